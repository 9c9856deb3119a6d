/*
 * Stand-in for the 360 app-store update SDK class com.qihoo.appstore.common.updatesdk.lib.UpdateHelper.
 * There is no app store here: autoUpdate runs its query through the SDK's UpdateEngine (the project's
 * own copy), whose query finds no update for the package, so nothing is downloaded or installed.
 */
package com.qihoo.appstore.common.updatesdk.lib;

import android.content.Context;

import com.qihoo.appstore.common.update.UpdateEngine;
import com.qihoo.appstore.common.update.UpdateQueryCallback;
import com.qihoo.appstore.common.update.UpdateRequest;
import com.qihoo.appstore.common.utils.ContextUtils;
import com.qihoo.appstore.common.utils.DebugUtils;

public class UpdateHelper {
    private static final UpdateHelper instance = new UpdateHelper();
    private boolean debugMode;
    private boolean engineStarted;
    /** when the last query ran, so autoUpdate asks again only after its interval */
    private long lastQuery;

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
        long now = System.currentTimeMillis();
        if (lastQuery != 0 && now - lastQuery < interval) {
            return;
        }
        lastQuery = now;
        UpdateEngine engine = UpdateEngine.getInstance();
        if (!engineStarted) {
            engine.init(ContextUtils.getAppContext());
            engineStarted = true;
        }
        final int[] id = new int[1];
        id[0] = engine.registerQuery(packageName, new UpdateQueryCallback() {
            @Override
            public int onQueryUpdateInfoSuccess(UpdateRequest request, Boolean[] flags) {
                if (request.updateInfos.isEmpty()) {
                    // nothing to update: skip, and ask for the result
                    flags[0] = true;
                    return 2;
                }
                return 0;
            }

            @Override
            public void onUpdateResult(boolean updated, int code, UpdateRequest request, Object extra) {
                if (debugMode) {
                    DebugUtils.log("UpdateHelper", request.name + ": no update");
                }
                UpdateEngine.getInstance().removeRequest(id[0]);
            }
        });
        engine.queryUpdate(ContextUtils.getAppContext(), id[0]);
    }
}
