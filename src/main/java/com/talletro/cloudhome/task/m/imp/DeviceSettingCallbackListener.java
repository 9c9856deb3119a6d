/*
 * Sends hints as 9199 and forwards every other code unchanged through the base class, which also
 * updates the cache.
 */
package com.talletro.cloudhome.task.m.imp;

import android.os.Handler;

/**
 * 设备设置（DeviceSettingActivity）：提示 → 9199；其余上报码（6059、6080、6082、6087、6111）原样转发
 */
public class DeviceSettingCallbackListener extends BaseCallbackListener {

	public DeviceSettingCallbackListener(Handler handler) {
		super(handler);
	}

	@Override
	public void callBack(String what, Object... obj) {
		if ("6005".equals(what)) {
			sendMessage(9199, getHint(obj));
		} else {
			// Base handling includes the PIR cache write for 6059.
			super.callBack(what, obj);
		}
	}
}
