package com.talletro.gs.entity;

import java.util.List;
import zennozo.talletro.cc.cateye.entity.BaseEntity;

/**
 * 网关的SIP信息及其下设备的SIP信息
 */
public class SipInfoEntity extends BaseEntity {

	private String suid;
	private String spassword;
	private String sdomain;
	private List<DeviceSipEntity> deviceSips;

	public String getSuid() {
		return suid;
	}

	public String getSpassword() {
		return spassword;
	}

	public String getSdomain() {
		return sdomain;
	}

	public List<DeviceSipEntity> getDeviceSips() {
		return deviceSips;
	}
}
