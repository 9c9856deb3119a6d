/*
 * Stand-in for the 360 app-store update SDK interface com.qihoo.appstore.common.download.DownloadListener:
 * told when a download is added or changes.
 */
package com.qihoo.appstore.common.download;

import com.qihoo.appstore.common.download.model.DownloadItem;

public interface DownloadListener {

    void onDownloadAdded(DownloadItem item);

    void onDownloadChange(DownloadItem item, boolean changed);
}
