/*
 * Stand-in for the Xiaomi market update SDK class com.xiaomi.market.sdk.XiaomiUpdateAgent (served by no
 * registry). There is no app store here: a check finds no update, so no popup shows.
 */
package com.xiaomi.market.sdk;

import android.content.Context;
import android.util.Log;

public class XiaomiUpdateAgent {
    private static boolean checkOnlyWifi;
    private static boolean autoPopup;

    public static void setCheckUpdateOnlyWifi(boolean onlyWifi) {
        checkOnlyWifi = onlyWifi;
    }

    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static String getSDKVersion() {
        return "1.0";
    }

    public static void update(Context context) {
        Log.d("XiaomiUpdateAgent", "update check (wifi only " + checkOnlyWifi + ", popup " + autoPopup + "): no update");
    }
}
