/*
 * Routes every event code exactly as LockPlayVideoCallbackListener does, adding no behavior.
 */
package com.talletro.cloudhome.task.m.imp;

import android.os.Handler;

/**
 * 播放中的视频锁画面（LockPlayVideoActivity 开始播放后）：同 LockPlayVideoCallbackListener
 */
public class DevicePlayCallbackListener extends LockPlayVideoCallbackListener {

	public DevicePlayCallbackListener(Handler handler) {
		super(handler);
	}
}
