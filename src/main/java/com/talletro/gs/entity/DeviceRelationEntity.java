package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

/**
 * 锁与摄像机的绑定关系
 */
public class DeviceRelationEntity extends BaseEntity {

	private String targetDeviceId;

	public String getTargetDeviceId() {
		return targetDeviceId;
	}
}
