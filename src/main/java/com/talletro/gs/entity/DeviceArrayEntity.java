package com.talletro.gs.entity;

import java.util.List;
import zennozo.talletro.cc.cateye.entity.BaseEntity;

/**
 * 账户下的设备列表
 */
public class DeviceArrayEntity extends BaseEntity {

	private List<BoundDeviceEntity> boundDevices;

	public List<BoundDeviceEntity> getBoundDevices() {
		return boundDevices;
	}
}
