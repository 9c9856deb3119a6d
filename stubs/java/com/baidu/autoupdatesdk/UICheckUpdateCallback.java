/*
 * Stand-in for the Baidu auto-update SDK interface com.baidu.autoupdatesdk.UICheckUpdateCallback.
 */
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {

    void onCheckComplete();

    void onNoUpdateFound();
}
