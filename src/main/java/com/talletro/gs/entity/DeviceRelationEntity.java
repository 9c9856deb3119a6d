/*
 * One pairing of deviceId with targetDeviceId, as listed in GetBindRelationshipDataEntity; both
 * are read-only.
 */
package com.talletro.gs.entity;

/**
 * 一条绑定关系
 */
public class DeviceRelationEntity {

	private String deviceId;
	private String targetDeviceId;

	public String getDeviceId() {
		return deviceId;
	}

	public String getTargetDeviceId() {
		return targetDeviceId;
	}

	@Override
	public String toString() {
		return "DeviceRelationEntity [deviceId=" + deviceId + ", targetDeviceId=" + targetDeviceId + "]";
	}
}
