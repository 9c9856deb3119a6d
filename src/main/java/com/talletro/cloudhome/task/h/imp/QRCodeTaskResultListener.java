/*
 * Adds to BaseTaskResultListener only setters that replace the inherited activity and handler
 * after construction; all result handling is inherited.
 */
package com.talletro.cloudhome.task.h.imp;

import android.app.Activity;
import android.os.Handler;

import com.talletro.cloudhome.task.h.ITaskResultListener;

public class QRCodeTaskResultListener extends BaseTaskResultListener implements ITaskResultListener {

	public QRCodeTaskResultListener(Activity ctx, Handler mHandler) {
		super(ctx, mHandler);
	}

	public void setCtx(Activity ctx) {
		this.ctx = ctx;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
}
