/*
 * Reply to message 502 (setting or deleting device info), adding a mode string and an endpoint
 * number to BaseMsgEntity's fields.
 */
package com.talletro.gs.entity;

/**
 * 502 设备信息设置/删除的应答
 */
public class ReportMessage502Entity extends BaseMsgEntity {

	/**
	 * Mode is a string, so compare it as text with "2" or "3".
	 */
	private String mode; // 2 修改 3 删除
	private int endpointNumber;

	public String getMode() {
		return mode;
	}

	public int getEndpointNumber() {
		return endpointNumber;
	}

	@Override
	public String toString() {
		return "ReportMessage502Entity [mode=" + mode + ", endpointNumber=" + endpointNumber + "]" + " " + super.toString();
	}
}
