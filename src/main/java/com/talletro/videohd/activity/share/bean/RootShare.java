/*
 * Holds a total count and a list of UsersShare entries through plain accessors; nothing ties total
 * to the list's size.
 */
package com.talletro.videohd.activity.share.bean;

import java.util.List;

public class RootShare {
    private int total;
    private List<UsersShare> users;
    public void setTotal(int total) {
        this.total = total;
    }
    public int getTotal() {
        return total;
    }
    public void setUsers(List<UsersShare> users) {
        this.users = users;
    }
    public List<UsersShare> getUsers() {
        return users;
    }
}
