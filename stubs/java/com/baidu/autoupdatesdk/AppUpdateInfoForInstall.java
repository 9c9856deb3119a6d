/*
 * Stand-in for the Baidu auto-update SDK class com.baidu.autoupdatesdk.AppUpdateInfoForInstall: an update
 * package already downloaded. The stand-in store never has one.
 */
package com.baidu.autoupdatesdk;

public class AppUpdateInfoForInstall {
    private String installPath;

    public String getInstallPath() {
        return installPath;
    }
}
