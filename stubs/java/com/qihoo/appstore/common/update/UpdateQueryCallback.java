/*
 * Stand-in for the 360 app-store update SDK interface com.qihoo.appstore.common.update.UpdateQueryCallback
 * (the SDK is not served by any registry).
 */
package com.qihoo.appstore.common.update;

public interface UpdateQueryCallback {

    /** Returns 2 to skip the update; flags[0] set to true asks for onUpdateResult. */
    int onQueryUpdateInfoSuccess(UpdateRequest request, Boolean[] flags);

    void onUpdateResult(boolean updated, int code, UpdateRequest request, Object extra);
}
