/*
 * Terminal registration reply data, holding only the terminal id, which is read through one
 * getter.
 */
package com.talletro.gs.entity;

/**
 * 终端注册应答的数据
 */
public class RegisterDeviceDataEntity {

	private String terminalId;

	public String getTerminalId() {
		return terminalId;
	}

	@Override
	public String toString() {
		return "RegisterDeviceDataEntity [terminalId=" + terminalId + "]";
	}
}
