/*
 * Stand-in for the 360 app-store update SDK class com.qihoo.appstore.common.utils.DebugUtils:
 * log lines and failed checks go to the Android log.
 */
package com.qihoo.appstore.common.utils;

import android.util.Log;

public class DebugUtils {

    public static void assertTrue(boolean condition, String message) {
        if (!condition) {
            Log.e("DebugUtils", "assert failed: " + message);
        }
    }

    public static void checkState(boolean state) {
        if (!state) {
            Log.e("DebugUtils", "illegal state", new IllegalStateException());
        }
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
