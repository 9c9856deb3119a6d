/*
 * Pairs a phone string with a boolean flag that starts out false.
 */
package com.talletro.videohd.support.http.bean;

public class MessageCodeBean {
    private boolean isExist;
    private String  phone;

    /**
     * Under JavaBeans naming, isExist() and setExist define a property called exist, not isExist.
     */
    public boolean isExist() {
        return isExist;
    }

    public void setExist(boolean exist) {
        isExist = exist;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
