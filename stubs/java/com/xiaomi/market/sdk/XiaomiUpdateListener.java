/*
 * Stand-in for the Xiaomi market update SDK interface com.xiaomi.market.sdk.XiaomiUpdateListener.
 */
package com.xiaomi.market.sdk;

public interface XiaomiUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
