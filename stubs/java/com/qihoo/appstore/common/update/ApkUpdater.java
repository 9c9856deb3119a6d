/*
 * Stand-in for the 360 app-store update SDK class com.qihoo.appstore.common.update.ApkUpdater
 * (the SDK is not served by any registry). The store has no update for this app, so nothing is updated.
 */
package com.qihoo.appstore.common.update;

import com.qihoo.appstore.common.product.ApkUpdateInfo;

class ApkUpdater {

    boolean update(ApkUpdateInfo info) {
        return false;
    }
}
