/*
 * Holds one pair of integer readings, tem and hum, used as the map values inside
 * DeviceTemDataBean.
 */
package com.talletro.videohd.activity.subdevice.bean;

public class DataRetData {
    private int tem;
    private int hum;
    public void setTem(int tem) {
        this.tem = tem;
    }
    public int getTem() {
        return tem;
    }
    public void setHum(int hum) {
        this.hum = hum;
    }
    public int getHum() {
        return hum;
    }

}
