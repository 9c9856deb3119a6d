/*
 * Stand-in for the 360 app-store update SDK class com.qihoo.appstore.common.download.model.DownloadItem:
 * one download (status 200 = finished, type 1 = APK).
 */
package com.qihoo.appstore.common.download.model;

public class DownloadItem {
    public int status;
    public String url;
    public String savePath;
    public String packageName;
    public boolean autoInstall;
    public int type;
}
