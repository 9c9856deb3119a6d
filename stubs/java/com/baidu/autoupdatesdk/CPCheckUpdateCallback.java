/*
 * Stand-in for the Baidu auto-update SDK interface com.baidu.autoupdatesdk.CPCheckUpdateCallback: the
 * check result (both null when there is no update).
 */
package com.baidu.autoupdatesdk;

public interface CPCheckUpdateCallback {

    void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall);
}
