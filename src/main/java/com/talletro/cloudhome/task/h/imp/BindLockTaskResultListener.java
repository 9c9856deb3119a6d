/*
 * Inherits all result handling from BaseTaskResultListener unchanged and adds setters, so the
 * Activity and Handler that receive messages can be replaced after construction.
 */
package com.talletro.cloudhome.task.h.imp;

import android.app.Activity;
import android.os.Handler;

import com.talletro.cloudhome.task.h.ITaskResultListener;

public class BindLockTaskResultListener extends BaseTaskResultListener implements ITaskResultListener {

	public BindLockTaskResultListener(Activity context, Handler handler) {
		super(context, handler);
	}

	public void setCtx(Activity ctx) {
		this.ctx = ctx;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

}
