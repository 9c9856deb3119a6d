/*
 * One device entry from the cloud list, read-only through getters, with SIP details nested in a
 * SipInfoEntity.
 */
package com.talletro.gs.entity;

/**
 * 账户下绑定的设备(云端设备列表的一项)
 */
public class BoundDeviceEntity {

	private String deviceId;
	private String name;
	private String type;
	private String softVersion;
	private String state; // "1" 在线
	private String password; // 网关密码MD5
	private String sdomain; // SIP域
	private SipInfoEntity sipInfo;

	public String getDeviceId() {
		return deviceId;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getSoftVersion() {
		return softVersion;
	}

	public String getState() {
		return state;
	}

	public String getPassword() {
		return password;
	}

	public String getSdomain() {
		return sdomain;
	}

	public SipInfoEntity getSipInfo() {
		return sipInfo;
	}

	@Override
	public String toString() {
		// Prints every field as is, the password digest included, and the nested sipInfo through
		// its own toString or as "null".
		return "BoundDeviceEntity [deviceId=" + deviceId + ", name=" + name + ", type=" + type + ", softVersion=" + softVersion + ", state=" + state + ", password=" + password + ", sdomain=" + sdomain + ", sipInfo=" + sipInfo + "]";
	}
}
