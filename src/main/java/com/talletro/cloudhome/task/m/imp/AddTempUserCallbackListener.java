/*
 * Routes events for the add-temporary-user screen, sending hints and failure reasons as 9199 and a
 * successful add-user report as 9200 with its entity.
 */
package com.talletro.cloudhome.task.m.imp;

import android.os.Handler;

import com.talletro.gs.constant.ConstantTypeTools;
import com.talletro.gs.entity.ReportMessage520Entity;

/**
 * 添加临时用户（AddTempUserActivity）：提示 → 9199；添加用户成功（520，code 0）→ 9200(ReportMessage520Entity)；
 * 用户操作失败 → 9199(失败原因)
 */
public class AddTempUserCallbackListener extends BaseCallbackListener {

	public AddTempUserCallbackListener(Handler handler) {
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
			} else if (entity.getOperType() == ConstantTypeTools.USER_MANANGE_520_OPER_TYPE_ADD_USER.valueOfInt) {
				sendMessage(9200, entity);
			}
		} else {
			super.callBack(what, obj);
		}
	}
}
