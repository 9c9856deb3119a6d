/*
 * A gateway's SIP account (user id, password, domain) plus the list of SIP devices under it. All
 * of these are read-only here.
 */
package com.talletro.gs.entity;

import java.util.List;

/**
 * 网关的SIP账号及其下的SIP设备
 */
public class SipInfoEntity {

	private String suid;
	private String spassword;
	private String sdomain;
	/**
	 * toString prints this list through List.toString, which calls each DeviceSipEntity's own
	 * toString.
	 */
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

	@Override
	public String toString() {
		return "SipInfoEntity [suid=" + suid + ", spassword=" + spassword + ", sdomain=" + sdomain + ", deviceSips=" + deviceSips + "]";
	}
}
