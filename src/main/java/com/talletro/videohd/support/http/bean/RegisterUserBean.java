/*
 * Carries a single int userId, which reads 0 until setUserId is called.
 */
package com.talletro.videohd.support.http.bean;

public class RegisterUserBean {
    int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
