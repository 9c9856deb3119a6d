/*
 * Gateway (top-level device) record with its device id, tutkid and tutkidPwd. The fields are
 * read-only here, and toString prints all three.
 */
package com.talletro.gs.entity;

/**
 * 网关(顶层设备)信息
 */
public class MonitorTopDeviceEntity {

	private String deviceId;
	private String tutkid;
	private String tutkidPwd;

	public String getDeviceId() {
		return deviceId;
	}

	public String getTutkid() {
		return tutkid;
	}

	public String getTutkidPwd() {
		return tutkidPwd;
	}

	@Override
	public String toString() {
		return "MonitorTopDeviceEntity [deviceId=" + deviceId + ", tutkid=" + tutkid + ", tutkidPwd=" + tutkidPwd + "]";
	}
}
