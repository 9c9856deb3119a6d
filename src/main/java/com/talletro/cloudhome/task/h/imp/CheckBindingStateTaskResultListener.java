/*
 * Handles results exactly as BaseTaskResultListener does, adding setters so the receiving Activity
 * and Handler can be swapped once the listener already exists.
 */
package com.talletro.cloudhome.task.h.imp;

import android.app.Activity;
import android.os.Handler;

import com.talletro.cloudhome.task.h.ITaskResultListener;

public class CheckBindingStateTaskResultListener extends BaseTaskResultListener implements ITaskResultListener {

	public CheckBindingStateTaskResultListener(Activity context, Handler handler) {
		super(context, handler);
	}

	public void setCtx(Activity ctx) {
		this.ctx = ctx;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

}
