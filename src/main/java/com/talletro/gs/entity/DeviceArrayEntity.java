/*
 * Wraps the BoundDeviceEntity items that make up an account's devices; the getter returns the list
 * itself.
 */
package com.talletro.gs.entity;

import java.util.List;

/**
 * 账户设备列表的数据
 */
public class DeviceArrayEntity {

	private List<BoundDeviceEntity> boundDevices;

	public List<BoundDeviceEntity> getBoundDevices() {
		return boundDevices;
	}

	@Override
	public String toString() {
		return "DeviceArrayEntity [boundDevices=" + boundDevices + "]";
	}
}
