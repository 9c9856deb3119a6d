/*
 * Stand-in for the 360 app-store update SDK class com.qihoo.appstore.common.update.QueryUpdateTask
 * (the SDK is not served by any registry). The store stand-in has no update for this app: the query
 * leaves updateInfos empty and hands the result back on the main thread.
 */
package com.qihoo.appstore.common.update;

class QueryUpdateTask implements Runnable {
    final UpdateEngine engine;
    final UpdateRequest request;
    final Boolean[] flags;

    QueryUpdateTask(UpdateEngine engine, UpdateRequest request, Boolean[] flags) {
        this.engine = engine;
        this.request = request;
        this.flags = flags;
    }

    @Override
    public void run() {
        request.updateInfos.clear();
        engine.mainHandler.post(new QueryResultRunnable(this));
    }
}
