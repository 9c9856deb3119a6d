/*
 * Passes a query task's result to its engine only while the task's request still has a callback,
 * then clears that callback so the same request's result is handled at most once.
 */
package com.qihoo.appstore.common.update;

class QueryResultRunnable implements Runnable
{
    final QueryUpdateTask task;
    
    QueryResultRunnable(final QueryUpdateTask task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        if (this.task.engine.hasCallback(this.task.request)) {
            this.task.engine.handleQueryResult(this.task.request, this.task.flags);
            this.task.request.callback = null;
        }
    }
}
