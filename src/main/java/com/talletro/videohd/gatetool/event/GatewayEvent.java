/*
 * One event type for several gateway state changes, told apart by the action string; the ACTION_
 * constants below are the four values defined for it.
 */
package com.talletro.videohd.gatetool.event;

/** 网关连接状态与网关数据(改密码结果)事件 */
public class GatewayEvent {
	public static final String ACTION_CONNECTED = "GatewayEvent.action.CONNECTED";
	public static final String ACTION_CONNECTING = "GatewayEvent.action.CONNECTING";
	public static final String ACTION_DISCONNECTED = "GatewayEvent.action.DISCONNECTED";
	public static final String ACTION_CHANGE_PWD = "GatewayEvent.action.CHANGE_PWD";

	public String action;
	public String gwID;
	public int result;

	public GatewayEvent(String action, String gwID, int result) {
		this.action = action;
		this.gwID = gwID;
		this.result = result;
	}
}
