/*
 * Sends hints as 9199 and forwards other codes, adding 8005 after a PIR report so the screen
 * rereads the device.
 */
package com.talletro.cloudhome.task.m.imp;

import android.os.Handler;

/**
 * 移动侦测设置（PirCheckAlarmActivity）：提示 → 9199；PIR 配置（6059）写进设备后 → 8005 刷新界面
 */
public class PirCheckAlarmCallbackListener extends BaseCallbackListener {

	public PirCheckAlarmCallbackListener(Handler handler) {
		super(handler);
	}

	@Override
	public void callBack(String what, Object... obj) {
		if ("6005".equals(what)) {
			sendMessage(9199, getHint(obj));
			return;
		}
		// The base call writes the PIR fields into the cached device before 8005.
		super.callBack(what, obj);
		if ("6059".equals(what)) {
			sendMessage(8005, null);
		}
	}
}
