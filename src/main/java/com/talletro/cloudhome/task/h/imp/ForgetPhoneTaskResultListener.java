package com.talletro.cloudhome.task.h.imp;

import android.app.Activity;
import android.os.Handler;

import com.talletro.cloudhome.task.h.ITaskResultListener;

public class ForgetPhoneTaskResultListener extends BaseTaskResultListener implements ITaskResultListener {
	
	public ForgetPhoneTaskResultListener(Activity ctx, Handler mHandler) {
		super(ctx, mHandler);
	}

	/**
	 * @param ctx the ctx to set
	 */
	public void setCtx(Activity ctx) {
		this.ctx = ctx;
	}

	/**
	 * @param mHandler the mHandler to set
	 */
	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

}
