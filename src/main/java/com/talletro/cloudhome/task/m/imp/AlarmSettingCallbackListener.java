/*
 * Sends hints as 9199 and forwards every other code through the base class, adding 8005 after PIR
 * and lock-state reports.
 */
package com.talletro.cloudhome.task.m.imp;

import android.os.Handler;

/**
 * 报警设置（AlarmSettingActivity）：提示 → 9199；上报码原样转发，PIR 配置（6059）和锁状态（6083）写进设备后再发 8005 刷新界面
 */
public class AlarmSettingCallbackListener extends BaseCallbackListener {

	public AlarmSettingCallbackListener(Handler handler) {
		super(handler);
	}

	@Override
	public void callBack(String what, Object... obj) {
		if ("6005".equals(what)) {
			sendMessage(9199, getHint(obj));
			return;
		}
		// The base call writes the report into the cached device first, so the 8005 that follows
		// is read against the new values.
		super.callBack(what, obj);
		if ("6059".equals(what) || "6083".equals(what)) {
			sendMessage(8005, null);
		}
	}
}
