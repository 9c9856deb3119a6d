package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

/*************************************************
 * 描述：接口返回的结果状态 (JSON: requestId, resultCode, resultDesc)
 * resultCode "0" 表示成功；网关上报的消息不带 resultCode，也算成功
 *************************************************/
public class BaseErrEntity extends BaseEntity {

	protected String requestId;
	protected String resultCode;
	protected String resultDesc;

	public boolean isRequestSuccessed() {
		return resultCode == null || "0".equals(resultCode);
	}

	/**
	 * 给用户看的失败原因：有 resultDesc 用它，否则用 resultCode
	 */
	public String printResultStateInformation() {
		if (resultDesc != null && resultDesc.length() > 0) {
			return resultDesc;
		}
		return "resultCode: " + resultCode;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

	@Override
	public String toString() {
		return "BaseErrEntity [requestId=" + requestId + ", resultCode=" + resultCode + ", resultDesc=" + resultDesc + "]";
	}
}
