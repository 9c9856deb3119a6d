/*
 * Adds command, gateway, device and account fields to the result fields, plus two transient values
 * kept for local use.
 */
package com.talletro.gs.entity;

/**
 * MQTT消息和云端应答的公共字段
 */
public class BaseMsgEntity extends BaseErrEntity {

	protected String cmd;
	protected String gwID;
	protected String devID;
	/**
	 * Has no accessor; it appears only in toString.
	 */
	protected String accountID;

	// 消息来自的主题类型(resp/data/state/alarm/will)，不在JSON中
	private transient String berichthType;
	// 最近一次设置的子数据，只用于日志
	private transient Object subField;

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getGwID() {
		return gwID;
	}

	public void setGwID(String gwID) {
		this.gwID = gwID;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public String getBerichthType() {
		return berichthType;
	}

	public void setBerichthType(String berichthType) {
		this.berichthType = berichthType;
	}

	/**
	 * Replaces any earlier value; nothing here reads it except toString.
	 */
	public void setSubField(Object subField) {
		this.subField = subField;
	}

	@Override
	public String toString() {
		// Ends with the parent's toString, so one line shows both levels.
		return "BaseMsgEntity [cmd=" + cmd + ", gwID=" + gwID + ", devID=" + devID + ", accountID=" + accountID
				+ ", berichthType=" + berichthType + ", subField=" + subField + "] " + super.toString();
	}
}
