/*
 * Holds a tutkid and its tutkpwd as two plain strings, read and written only through the getters
 * and setters below.
 */
package com.talletro.videohd.support.http.bean;

public class CommonTutkBean {

    private String tutkpwd;
    private String tutkid;

    public String getTutkpwd() {
        return tutkpwd;
    }

    public void setTutkpwd(String tutkpwd) {
        this.tutkpwd = tutkpwd;
    }

    public String getTutkid() {
        return tutkid;
    }

    public void setTutkid(String tutkid) {
        this.tutkid = tutkid;
    }
}
