/*
 * Keeps a process-wide list of named update requests, each with an integer id and a callback, and
 * runs their queries on a dedicated background thread. init must run before registerQuery, which
 * asserts it and returns the id that queryUpdate and removeRequest later look up. queryUpdate
 * posts a QueryUpdateTask for the matching request to the background handler. handleQueryResult
 * then lets the callback choose between skipping the update and starting it through ApkUpdater. As
 * a download listener, it also installs finished downloads that are flagged for auto-install.
 */
package com.qihoo.appstore.common.update;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.qihoo.appstore.common.InstallHelper;
import com.qihoo.appstore.common.product.ApkUpdateInfo;
import com.qihoo.appstore.common.utils.ContextUtils;
import com.qihoo.appstore.common.utils.DebugUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UpdateEngine implements com.qihoo.appstore.common.download.DownloadListener {
    private static UpdateEngine instance;
    private String tag;
    ApkUpdater updater;
    /**
     * Next id to hand out; it starts at 0 and grows by one for each registration, so ids are
     * distinct within this instance until the int wraps.
     */
    private int requestCounter;
    HandlerThread queryThread;
    Handler queryHandler;
    Handler mainHandler;
    /**
     * Raw list of UpdateRequest objects in registration order; lookups by id scan it from the
     * start and stop at the first match.
     */
    private List requests;

    static {
        UpdateEngine.instance = new UpdateEngine();
    }

    public UpdateEngine() {
        this.tag = "UpdateEngine";
        this.updater = new ApkUpdater();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.requests = new ArrayList();
    }

    public static UpdateEngine getInstance() {
        return UpdateEngine.instance;
    }

    /**
     * Starts the looper thread whose handler runs queries. Calling it again starts another thread
     * and replaces queryHandler, leaving the first thread running.
     */
    public void init(Context context) {
        this.queryThread = new HandlerThread("query-update-info");
        this.queryThread.start();
        this.queryHandler = new Handler(this.queryThread.getLooper());
    }

    public int registerQuery(String name, UpdateQueryCallback callback) {
        DebugUtils.assertTrue(this.queryThread != null, "please call UpdateEngine.init()");
        UpdateRequest request = new UpdateRequest();
        request.name = name;
        // Post-increment: the first request gets id 0, the second gets 1.
        request.id = requestCounter++;
        request.callback = callback;
        this.requests.add(request);
        return request.id;
    }

    public void removeRequest(int id) {
        UpdateRequest found = null;
        if (this.requests != null && this.requests.size() > 0) {
            for (Iterator iterator = this.requests.iterator(); iterator.hasNext(); ) {
                UpdateRequest request = (UpdateRequest) iterator.next();
                if (request != null && request.id == id) {
                    found = request;
                    break;
                }
            }
        }
        // Clearing the callback before removal makes hasCallback false for this request, so a task
        // already posted for it skips delivering its result. An id that matches nothing is
        // ignored.
        if (found != null) {
            found.callback = null;
            this.requests.remove(found);
        }
    }

    /**
     * Does nothing when the list is empty or no request has the id; otherwise only the first
     * matching request is posted. The context argument is not used here.
     */
    public void queryUpdate(Context context, int id) {
        if (this.requests != null && this.requests.size() > 0) {
            Iterator iterator = this.requests.iterator();
            UpdateRequest request;
            while (true) {
                if (!iterator.hasNext()) {
                    return;
                }
                request = (UpdateRequest) iterator.next();
                if (request != null && request.id == id) {
                    break;
                }
            }
            this.postQuery(request);
        }
    }

    private void postQuery(final UpdateRequest request) {
        DebugUtils.checkState(request != null);
        if (request != null) {
            // Single-element holder the callback can set while handling the result
            final Boolean[] flags = {false};
            // queryHandler is null until init runs, so posting before init throws
            // NullPointerException.
            this.queryHandler.post(new QueryUpdateTask(this, request, flags));
        }
    }

    /**
     * Runs only after hasCallback has confirmed a non-null callback. When the result is not 2, it
     * reads updateInfos.get(0), so the callback's request must hold at least one update info by
     * then.
     */
    void handleQueryResult(final UpdateRequest request, final Boolean[] flags) {
        DebugUtils.log("UpdateEngine", request.name + ": onQueryUpdateInfoSucess");
        // A result of 2 skips the update; any other result starts it with the first update info
        if (2 == request.callback.onQueryUpdateInfoSuccess(request, flags)) {
            // When skipping, onUpdateResult(false, 2, ...) is reported only if the callback set
            // flags[0] to true. postQuery creates that holder as false.
            if (flags[0]) {
                request.callback.onUpdateResult(false, 2, request, null);
            }
        } else {
            this.updater.update((ApkUpdateInfo) request.updateInfos.get(0));
        }
    }

    // A request whose callback was cleared has been removed or already handled
    final boolean hasCallback(final UpdateRequest request) {
        return request != null && request.callback != null;
    }

    @Override
    public void onDownloadAdded(final com.qihoo.appstore.common.download.model.DownloadItem item) {
    }

    @Override
    public void onDownloadChange(final com.qihoo.appstore.common.download.model.DownloadItem item, final boolean changed) {
        DebugUtils.log(this.tag, "onDownloadChange " + item.status + " " + item.url + " " + item.savePath + " " + item.packageName);
        // Installs only items whose status is 200, whose type is 1 and that are marked
        // autoInstall. Every other change is only logged.
        if (item != null && item.status == 200 && item.autoInstall && 1 == item.type) {
            InstallHelper.getInstance().install(ContextUtils.getAppContext(), item);
        }
    }

    /**
     * Delegates to the same ApkUpdater that handleQueryResult uses and returns its result
     * unchanged.
     */
    public boolean update(final ApkUpdateInfo apkUpdateInfo) {
        return this.updater.update(apkUpdateInfo);
    }
}
