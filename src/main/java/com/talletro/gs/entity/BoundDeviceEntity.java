package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

/**
 * 账户下绑定的设备 (JSON: deviceId, name, type, softVersion, state, password, sdomain, sipInfo)
 */
public class BoundDeviceEntity extends BaseEntity {

	private String deviceId;
	private String name;
	private String type;
	private String softVersion;
	private String state;
	private String password;
	private String sdomain;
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
}
