package com.talletro.cloudhome.task.m.imp;

import android.os.Handler;

import com.talletro.gs.assist.ContentManageCenter;

/**
 * 摄像机配网 (PairNetActivity)：提示 → 9199；绑定成功 (6120) → 5008；摄像机连上 Wi-Fi (6058) → 5007 带文字；
 * Wi-Fi 错误 (6054~6057) → 5011 带原因；上报的摄像机 UID (6085) 存入 ContentManageCenter.cameraUid 后 → 5009
 */
public class PairCallbackListener extends BaseCallbackListener {

	public PairCallbackListener(Handler handler) {
		super(handler);
	}

	@Override
	public void callBack(String what, Object... obj) {
		Object text = getHint(obj);
		if ("6005".equals(what)) {
			sendMessage(9199, text);
		} else if ("6120".equals(what)) {
			sendMessage(5008, null);
		} else if ("6058".equals(what)) {
			sendMessage(5007, text);
		} else if ("6054".equals(what) || "6055".equals(what) || "6056".equals(what) || "6057".equals(what)) {
			sendMessage(5011, text);
		} else if ("6085".equals(what) && text instanceof String) {
			ContentManageCenter.cameraUid = (String) text;
			sendMessage(5009, null);
		} else {
			super.callBack(what, obj);
		}
	}
}
