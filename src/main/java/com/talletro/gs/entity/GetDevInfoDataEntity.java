/*
 * Read-only device id plus tutkid and tutkidPwd values; toString prints all three, tutkidPwd
 * included.
 */
package com.talletro.gs.entity;

/**
 * 云端设备信息的数据
 */
public class GetDevInfoDataEntity {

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
		return "GetDevInfoDataEntity [deviceId=" + deviceId + ", tutkid=" + tutkid + ", tutkidPwd=" + tutkidPwd + "]";
	}
}
