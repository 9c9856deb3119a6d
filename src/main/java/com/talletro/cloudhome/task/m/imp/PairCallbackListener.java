/*
 * Handles camera pairing: stores the reported camera UID and sends 5009 and 5012, sends Wi-Fi
 * errors as 5011, and on a bound camera cancels pending 5010 and sends 5008.
 */
package com.talletro.cloudhome.task.m.imp;

import android.os.Handler;

import com.talletro.gs.assist.ContentManageCenter;

/**
 * 摄像机配对（PairNetActivity）：提示 → 9199；上报摄像机 UID（6085）→ 存 ContentManageCenter.cameraUid，5009 显示、5012 查绑定状态；
 * Wi-Fi 连接错误（6054 - 6057）→ 5011(原因)；绑定摄像机成功（6120）→ 取消超时 5010，5008
 */
public class PairCallbackListener extends BaseCallbackListener {

	public PairCallbackListener(Handler handler) {
		super(handler);
	}

	@Override
	public void callBack(String what, Object... obj) {
		if ("6005".equals(what)) {
			sendMessage(9199, getHint(obj));
		} else if ("6085".equals(what)) {
			// The hint is cast to String, so a non-String hint throws ClassCastException.
			ContentManageCenter.cameraUid = (String) getHint(obj);
			sendMessage(5009, null);
			sendMessage(5012, null);
		} else if ("6054".equals(what) || "6055".equals(what) || "6056".equals(what) || "6057".equals(what)) {
			sendMessage(5011, getHint(obj));
		} else if ("6120".equals(what)) {
			// Uses handler directly, unlike sendMessage, so this needs a non-null handler; pending
			// 5010 messages are cancelled before 5008 is sent.
			handler.removeMessages(5010);
			sendMessage(5008, null);
		} else {
			super.callBack(what, obj);
		}
	}
}
