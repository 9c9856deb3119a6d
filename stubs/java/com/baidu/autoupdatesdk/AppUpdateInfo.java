/*
 * Stand-in for the Baidu auto-update SDK class com.baidu.autoupdatesdk.AppUpdateInfo: a new version the
 * store offers. The stand-in store never offers one, so none is ever made.
 */
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {
    private long appPathSize;
    private long appSize;
    private int appVersionCode;
    private String appChangeLog;
    private int forceUpdate;

    public long getAppPathSize() {
        return appPathSize;
    }

    public long getAppSize() {
        return appSize;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppChangeLog() {
        return appChangeLog;
    }

    /** 1 = the update is forced */
    public int getForceUpdate() {
        return forceUpdate;
    }
}
