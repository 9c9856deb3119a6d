/*
 * Sends hints and password-change failures as 9199 and success as message 0 with no data.
 */
package com.talletro.cloudhome.task.m.imp;

import android.os.Handler;

/**
 * 修改网关密码（UpdateGatewayPwdActivity）：提示 → 9199；修改成功（509 → 6127）→ 0；修改失败（6128）→ 9199(失败原因)
 */
public class ModificationGwPwdCallbackListener extends BaseCallbackListener {

	public ModificationGwPwdCallbackListener(Handler handler) {
		super(handler);
	}

	@Override
	public void callBack(String what, Object... obj) {
		if ("6005".equals(what)) {
			sendMessage(9199, getHint(obj));
		} else if ("6127".equals(what)) {
			// Message 0 carries null data.
			sendMessage(0, null);
		} else if ("6128".equals(what)) {
			// The failure reason is taken from the arguments with getHint.
			sendMessage(9199, getHint(obj));
		} else {
			super.callBack(what, obj);
		}
	}
}
