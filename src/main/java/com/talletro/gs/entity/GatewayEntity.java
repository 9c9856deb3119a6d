/*
 * Gateway description carried as a message, adding name, type, version, online flag and grouping
 * fields to the message base; every field has a setter, so it can be filled from a reply or built
 * by hand.
 */
package com.talletro.gs.entity;

/**
 * 网关信息(512 网关信息的应答，也由云端设备列表生成)；整数字段未设置时为 Integer.MIN_VALUE
 */
public class GatewayEntity extends BaseMsgEntity {

	private String gwName;
	private String gwType;
	private String gwVer;
	/**
	 * Defaults to false until set.
	 */
	private boolean online;
	private String bn;
	/**
	 * Integer.MIN_VALUE marks unset, so 0 stays a real value; check for it before using gwChannel
	 * or master.
	 */
	private int gwChannel = Integer.MIN_VALUE;
	private int master = Integer.MIN_VALUE;
	private String masterGw;
	private String zone;

	public String getGwName() {
		return gwName;
	}

	public void setGwName(String gwName) {
		this.gwName = gwName;
	}

	public String getGwType() {
		return gwType;
	}

	public void setGwType(String gwType) {
		this.gwType = gwType;
	}

	public String getGwVer() {
		return gwVer;
	}

	public void setGwVer(String gwVer) {
		this.gwVer = gwVer;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public String getBn() {
		return bn;
	}

	public void setBn(String bn) {
		this.bn = bn;
	}

	public int getGwChannel() {
		return gwChannel;
	}

	public void setGwChannel(int gwChannel) {
		this.gwChannel = gwChannel;
	}

	public int getMaster() {
		return master;
	}

	public void setMaster(int master) {
		this.master = master;
	}

	public String getMasterGw() {
		return masterGw;
	}

	public void setMasterGw(String masterGw) {
		this.masterGw = masterGw;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	@Override
	public String toString() {
		// Appends the message base, which in turn appends the result fields.
		return "GatewayEntity [gwName=" + gwName + ", gwType=" + gwType + ", gwVer=" + gwVer + ", online=" + online + ", bn=" + bn
				+ ", gwChannel=" + gwChannel + ", master=" + master + ", masterGw=" + masterGw + ", zone=" + zone + "] " + super.toString();
	}
}
