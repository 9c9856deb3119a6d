/*
 * Sends hints and failed user operations as 9199 and any successful user report as 8006.
 */
package com.talletro.cloudhome.task.m.imp;

import android.os.Handler;

import com.talletro.gs.entity.ReportMessage520Entity;

/**
 * 用户管理（UserManageActivity）：提示 → 9199；用户列表变更（520，code 0，列表已更新到 ContentManageCenter.users）→ 8006；
 * 用户操作失败 → 9199(失败原因)
 */
public class UserManagerCallbackListener extends BaseCallbackListener {

	public UserManagerCallbackListener(Handler handler) {
		super(handler);
	}

	@Override
	public void callBack(String what, Object... obj) {
		if ("6005".equals(what)) {
			sendMessage(9199, getHint(obj));
		} else if ("6118".equals(what) && obj.length > 2 && obj[2] instanceof ReportMessage520Entity) {
			ReportMessage520Entity entity = (ReportMessage520Entity) obj[2];
			// A null data part counts as success.
			if (entity.getData() != null && entity.getData().getCode() != 0) {
				sendMessage(9199, obj[1]);
			} else {
				// Unlike AddTempUserCallbackListener, any successful operation type sends 8006.
				sendMessage(8006, null);
			}
		} else {
			super.callBack(what, obj);
		}
	}
}
