package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

/**
 * 网关下设备的SIP信息
 */
public class DeviceSipEntity extends BaseEntity {

	private String deviceId;
	private String sdomain;

	public String getDeviceId() {
		return deviceId;
	}

	public String getSdomain() {
		return sdomain;
	}
}
