/*
 * Wraps the list of alert records under retData; getRetData returns the stored list itself, or
 * null until it is set.
 */
package com.talletro.videohd.activity.protect.bean;

import java.util.ArrayList;

public class AlertRootBean {
    private ArrayList<AlertRetData> retData ;

    public void setRetData(ArrayList<AlertRetData> retData) {
        this.retData = retData;
    }

    public ArrayList<AlertRetData> getRetData() {
        return retData;
    }
}
