/*
 * One child device under a gateway, with its id, type and name. The fields are read-only here, and
 * toString lists all three.
 */
package com.talletro.gs.entity;

/**
 * 网关下的子设备
 */
public class MonitorChildDeviceEntity {

	private String deviceId;
	private String type;
	private String name;

	public String getDeviceId() {
		return deviceId;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "MonitorChildDeviceEntity [deviceId=" + deviceId + ", type=" + type + ", name=" + name + "]";
	}
}
