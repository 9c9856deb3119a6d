/*
 * Task result listener built on BaseTaskResultListener whose Activity and Handler can be swapped
 * after construction through setCtx and setmHandler, which overwrite the inherited fields.
 */
package com.talletro.cloudhome.task.h.imp;

import android.app.Activity;
import android.os.Handler;

import com.talletro.cloudhome.task.h.ITaskResultListener;

public class AddGwTaskResultListener extends BaseTaskResultListener implements ITaskResultListener {

	public AddGwTaskResultListener(Activity ctx, Handler mHandler) {
		super(ctx, mHandler);
	}

	public void setCtx(Activity ctx) {
		this.ctx = ctx;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

}
