/*
 * Pairs a device id with its SIP domain; both fields have getters only and appear in toString.
 */
package com.talletro.gs.entity;

/**
 * 网关下的一个SIP设备
 */
public class DeviceSipEntity {

	private String deviceId;
	private String sdomain;

	public String getDeviceId() {
		return deviceId;
	}

	public String getSdomain() {
		return sdomain;
	}

	@Override
	public String toString() {
		return "DeviceSipEntity [deviceId=" + deviceId + ", sdomain=" + sdomain + "]";
	}
}
