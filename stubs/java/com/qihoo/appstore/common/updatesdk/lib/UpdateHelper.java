/*
 * Stand-in for the 360 app-store update SDK class com.qihoo.appstore.common.updatesdk.lib.UpdateHelper.
 * There is no app store here: every update check answers that no update is there.
 */
package com.qihoo.appstore.common.updatesdk.lib;

import android.content.Context;

import com.qihoo.appstore.common.utils.ContextUtils;
import com.qihoo.appstore.common.utils.DebugUtils;

public class UpdateHelper {
    private static final UpdateHelper instance = new UpdateHelper();
    private boolean debugMode;

    public static UpdateHelper getInstance() {
        return instance;
    }

    public void init(Context context, int color) {
        ContextUtils.setAppContext(context);
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public void autoUpdate(String packageName, boolean silent, long interval) {
        if (debugMode) {
            DebugUtils.log("UpdateHelper", packageName + ": no update");
        }
    }
}
