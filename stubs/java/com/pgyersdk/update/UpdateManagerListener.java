/*
 * Stand-in for the Pgyer SDK class com.pgyersdk.update.UpdateManagerListener: told whether a new version
 * is there; startDownloadTask opens the download address.
 */
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public abstract class UpdateManagerListener {

    public abstract void onNoUpdateAvailable();

    /** result: {code, data:{versionCode, versionName, appUrl, releaseNote, downloadURL}} */
    public abstract void onUpdateAvailable(String result);

    public static void startDownloadTask(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
