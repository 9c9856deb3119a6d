package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

/**
 * 门口机主设备
 */
public class MonitorTopDeviceEntity extends BaseEntity {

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
}
