/*
 * Base for cloud replies: three result fields plus checks that read resultCode and resultDesc;
 * subclasses add their own data and append this toString.
 */
package com.talletro.gs.entity;

import java.io.Serializable;

/**
 * 云端应答的公共结果字段；resultCode 为空或 "0" 表示成功
 */
public class BaseErrEntity implements Serializable {

	protected String requestId;
	protected String resultCode;
	protected String resultDesc;

	public boolean isRequestSuccessed() {
		// Only null, "" and "0" count as success; "00" or " 0" fail.
		return resultCode == null || resultCode.length() == 0 || "0".equals(resultCode);
	}

	/**
	 * 失败说明：有 resultDesc 时为 resultDesc，否则为结果码
	 */
	public String printResultStateInformation() {
		if (resultDesc != null && resultDesc.length() > 0) {
			return resultDesc;
		}
		// E.g. an empty resultDesc with resultCode "102" gives "resultCode=102"; a null code
		// prints as "resultCode=null".
		return "resultCode=" + resultCode;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

	@Override
	public String toString() {
		return "BaseErrEntity [requestId=" + requestId + ", resultCode=" + resultCode + ", resultDesc=" + resultDesc + "]";
	}
}
