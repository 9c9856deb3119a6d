/*
 * Sends hints as 9199 and forwards other codes, adding 8005 after a gateway report so the screen
 * rereads the gateway list.
 */
package com.talletro.cloudhome.task.m.imp;

import android.os.Handler;

/**
 * 我的网关（MyGatewayActivity）：提示 → 9199；网关信息（6126，已存进 ContentManageCenter.gwList）→ 8005
 */
public class GwInfomationCallbackListener extends BaseCallbackListener {

	public GwInfomationCallbackListener(Handler handler) {
		super(handler);
	}

	@Override
	public void callBack(String what, Object... obj) {
		if ("6005".equals(what)) {
			sendMessage(9199, getHint(obj));
			return;
		}
		// The base call stores or merges the gateway before 8005 is sent.
		super.callBack(what, obj);
		if ("6126".equals(what)) {
			sendMessage(8005, null);
		}
	}
}
