/*
 * Stand-in for the Baidu auto-update SDK class com.baidu.autoupdatesdk.BDAutoUpdateSDK (served by no
 * registry). There is no app store here: every check answers, on the main thread, that no update is
 * there, and there is nothing to download.
 */
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;

public class BDAutoUpdateSDK {
    private static final String TAG = "BDAutoUpdateSDK";
    private static final Handler main = new Handler(Looper.getMainLooper());

    /** Would download and install a new version in the background; there is none. */
    public static void silenceUpdateAction(Context context) {
        Log.d(TAG, "silent update: no update");
    }

    public static void cpUpdateCheck(Context context, final CPCheckUpdateCallback callback) {
        main.post(() -> callback.onCheckUpdateCallback(null, null));
    }

    public static void uiUpdateAction(Context context, final UICheckUpdateCallback callback) {
        main.post(() -> {
            callback.onNoUpdateFound();
            callback.onCheckComplete();
        });
    }

    /** Hands a downloaded package to the system installer. */
    public static void cpUpdateInstall(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Would let the store app download the update; there is none. */
    public static void cpUpdateDownloadByAs(Context context) {
        Log.d(TAG, "download by store: no update");
    }

    public static void cpUpdateDownload(Context context, AppUpdateInfo info, final CPUpdateDownloadCallback callback) {
        main.post(() -> callback.onFail(new IllegalStateException("no update"), "no update"));
    }
}
