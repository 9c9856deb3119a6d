/*
 * Login result event whose success flag and gateway ID are derived once, in the constructor.
 */
package com.talletro.videohd.gatetool.event;

import cc.talletro.ihome.wan.entity.GatewayInfo;

/** 网关登录结果, result 0 为成功 */
public class SigninEvent {
	public String action;
	public boolean isSigninSuccess;
	public String gwID;
	public GatewayInfo gatewayInfo;
	private int result;

	public SigninEvent(String action, GatewayInfo gatewayInfo, int result) {
		this.action = action;
		this.gatewayInfo = gatewayInfo;
		this.result = result;
		this.isSigninSuccess = result == 0;
		// A null gatewayInfo gives a null gwID rather than an exception.
		this.gwID = gatewayInfo == null ? null : gatewayInfo.getGwID();
	}

	public int getResult() {
		return result;
	}
}
