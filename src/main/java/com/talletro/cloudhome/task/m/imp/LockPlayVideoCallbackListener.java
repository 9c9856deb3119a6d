/*
 * Sends hints as 9199, turns a phone unlock into 6044 with the device data, and turns a wrong
 * unlock password into a bare 6044.
 */
package com.talletro.cloudhome.task.m.imp;

import android.os.Handler;

/**
 * 视频锁画面（LockPlayVideoActivity）：提示 → 9199；手机开锁（6020）→ 6044 门已开锁；
 * 开锁密码错误（6021）→ 6044 关闭等待框（提示由 9199 显示）
 */
public class LockPlayVideoCallbackListener extends BaseCallbackListener {

	public LockPlayVideoCallbackListener(Handler handler) {
		super(handler);
	}

	@Override
	public void callBack(String what, Object... obj) {
		if ("6005".equals(what)) {
			sendMessage(9199, getHint(obj));
		} else if ("6020".equals(what)) {
			// Going through super keeps the cache update and the DeviceEntity-to-id swap, only
			// under code 6044.
			super.callBack("6044", obj);
		} else if ("6021".equals(what)) {
			// No data is attached, so the receiver can only close the waiting dialog.
			sendMessage(6044, null);
		} else {
			super.callBack(what, obj);
		}
	}
}
