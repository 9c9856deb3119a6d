package com.talletro.requestUtils.routelibrary.controller;

import com.talletro.gs.constant.RouteApiType;

/**
 * V3 接口结果：OnSuccess 带服务器返回的 json 原文；请求失败（连接错误或 HTTP 状态不是 200）时 OnFail
 */
public interface TaskResultListener {

	void OnSuccess(RouteApiType type, String json);

	void OnFail(RouteApiType type, Exception e);

}
