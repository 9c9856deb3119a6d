package com.talletro.requestUtils.routelibrary.controller;

import com.talletro.requestUtils.routelibrary.common.RouteApiType;

/**
 * V3 云端接口的结果，在主线程回调
 */
public interface TaskResultListener {

	/**
	 * @param json 服务器返回的内容
	 */
	void OnSuccess(RouteApiType type, String json);

	void OnFail(RouteApiType type, Exception e);
}
