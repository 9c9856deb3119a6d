/*
 * Stand-in for the 360 app-store update SDK class com.qihoo.appstore.common.InstallHelper
 * (the SDK is not served by any registry). Hands a finished APK download to the system installer.
 */
package com.qihoo.appstore.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.qihoo.appstore.common.download.model.DownloadItem;

import java.io.File;

public class InstallHelper {
    private static final InstallHelper instance = new InstallHelper();

    public static InstallHelper getInstance() {
        return instance;
    }

    public void install(Context context, DownloadItem item) {
        if (context == null || item == null || item.savePath == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(item.savePath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
