/*
 * Stand-in for the 360 app-store update SDK class com.qihoo.appstore.common.utils.ContextUtils:
 * the application context, kept when UpdateHelper.init runs.
 */
package com.qihoo.appstore.common.utils;

import android.content.Context;

public class ContextUtils {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }
}
