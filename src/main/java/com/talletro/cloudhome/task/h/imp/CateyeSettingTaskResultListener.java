/*
 * Reuses every BaseTaskResultListener branch as is, only adding setters that swap the Activity and
 * Handler receiving result messages after construction.
 */
package com.talletro.cloudhome.task.h.imp;

import android.app.Activity;
import android.os.Handler;

import com.talletro.cloudhome.task.h.ITaskResultListener;

public class CateyeSettingTaskResultListener extends BaseTaskResultListener implements ITaskResultListener{

	public CateyeSettingTaskResultListener(Activity context, Handler handler) {
		super(context, handler);
	}
	
	public void setCtx(Activity ctx) {
		this.ctx = ctx;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

}
