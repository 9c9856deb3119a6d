/*
 * Holds a PIR sensor configuration as five ints: sensitivity, check time, the PIR and doorbell
 * event-reporting modes, and start voltage. It offers accessors and a single-line toString. No
 * range is checked, so any int a caller sets is kept.
 */
package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

public class PirConfigurationEntity extends BaseEntity {

	/**
	 * No scale is defined here, and the setter accepts any int, including negatives.
	 */
	private int sensitivity; //灵敏度
	/**
	 * No unit is stated or enforced; the value is kept as given.
	 */
	private int checkTime; //检测时间
	private int pirEventMode; //PIR事件上报模式 0：不上报；1：上报
	private int bellEventMode; //门铃事件上报模式 0：不上报；1：上报
	private int startVoltage; //启动电压值

	
	public int getSensitivity() {
		return sensitivity;
	}

	public void setSensitivity(int sensitivity) {
		this.sensitivity = sensitivity;
	}

	public int getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(int checkTime) {
		this.checkTime = checkTime;
	}

	public int getPirEventMode() {
		return pirEventMode;
	}

	public void setPirEventMode(int pirEventMode) {
		this.pirEventMode = pirEventMode;
	}

	public int getBellEventMode() {
		return bellEventMode;
	}

	public void setBellEventMode(int bellEventMode) {
		this.bellEventMode = bellEventMode;
	}

	public int getStartVoltage() {
		return startVoltage;
	}

	public void setStartVoltage(int startVoltage) {
		this.startVoltage = startVoltage;
	}

	@Override
	public String toString() {
		return "PirConfigurationEntity [sensitivity=" + sensitivity + ", checkTime=" + checkTime + ", pirEventMode="
				+ pirEventMode + ", bellEventMode=" + bellEventMode + ", startVoltage=" + startVoltage + "]";
	}
	
	
}
