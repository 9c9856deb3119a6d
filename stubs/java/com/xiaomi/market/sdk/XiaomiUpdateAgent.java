/*
 * Stand-in for the Xiaomi market update SDK class com.xiaomi.market.sdk.XiaomiUpdateAgent (served by no
 * registry). There is no app store here: a check finds no update, so no popup shows, and the listener
 * set hears status 1 (no update) with no update response.
 */
package com.xiaomi.market.sdk;

import android.content.Context;
import android.util.Log;

public class XiaomiUpdateAgent {
    private static boolean checkOnlyWifi;
    private static boolean autoPopup;
    private static XiaomiUpdateListener listener;

    public static void setCheckUpdateOnlyWifi(boolean onlyWifi) {
        checkOnlyWifi = onlyWifi;
    }

    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static void setUpdateListener(XiaomiUpdateListener updateListener) {
        listener = updateListener;
    }

    public static String getSDKVersion() {
        return "1.0";
    }

    public static void update(Context context) {
        Log.d("XiaomiUpdateAgent", "update check (wifi only " + checkOnlyWifi + ", popup " + autoPopup + "): no update");
        if (listener != null) {
            listener.onUpdateReturned(1, null);
        }
    }
}
