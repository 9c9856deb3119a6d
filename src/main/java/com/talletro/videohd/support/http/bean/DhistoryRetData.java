/*
 * Wraps one RetData under the key retData, which stays null until setRetData is called.
 */
package com.talletro.videohd.support.http.bean;

public class DhistoryRetData {

    private RetData retData;

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public RetData getRetData() {
        return retData;
    }
}
