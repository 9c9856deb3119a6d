package com.talletro.cloudhome.task.h.imp;

import android.app.Activity;
import android.os.Handler;

import com.talletro.cloudhome.task.h.ITaskResultListener;

public class PersonalInfoTaskResultListener extends BaseTaskResultListener implements ITaskResultListener {
	
	public PersonalInfoTaskResultListener(Activity ctx, Handler mHandler) {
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
