/*
 * Stand-in for the Pgyer SDK class com.pgyersdk.update.PgyUpdateManager (served by no registry). There is
 * no distribution service here: a registered listener hears, on the main thread, that no update is there.
 */
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static UpdateManagerListener listener;

    public static void register(Activity activity, String authority, UpdateManagerListener updateListener) {
        listener = updateListener;
        main.post(() -> {
            if (listener == updateListener) {
                updateListener.onNoUpdateAvailable();
            }
        });
    }

    public static void unregister() {
        listener = null;
    }
}
