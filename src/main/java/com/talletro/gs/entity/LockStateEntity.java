/*
 * Carries a lock's current state as raw strings: deadbolt, system locking mode, counter lock,
 * battery level, temporary-password support, door plate and door position. Values are kept as the
 * text codes listed beside each field. Nothing here parses or validates them, so callers must
 * compare against those codes, for example "1" for an open door.
 */
package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

public class LockStateEntity extends BaseEntity {

	private String deadboltState; //锁舌状态
	private String systemLockingState; //读取系统锁状态：0：常态；1：常撤；2：超级用户常撤；3：影音常撤；4：影音超级常撤
	private String counterLockState; //倒锁状态 0：关闭；1：开启
	/**
	 * Because the level is held as a string, it must be parsed before it can be checked against
	 * the ranges noted beside it.
	 */
	private String battery; //电量 0~100 0: 数据无效  10~20：提示换电池 0-5:电量报警
	private String isAllowTempPwd; //是否支持临时密码
	private String isInstallDoorGussetPlate; //是否安装门板 0：未安装；1：安装
	private String doorState ; //门状态 0：关门；1：开门

	
	public String getDeadboltState() {
		return deadboltState;
	}

	public void setDeadboltState(String deadboltState) {
		this.deadboltState = deadboltState;
	}

	public String getSystemLockingState() {
		return systemLockingState;
	}

	public void setSystemLockingState(String systemLockingState) {
		this.systemLockingState = systemLockingState;
	}

	public String getCounterLockState() {
		return counterLockState;
	}

	public void setCounterLockState(String counterLockState) {
		this.counterLockState = counterLockState;
	}

	public String getBattery() {
		return battery;
	}

	public void setBattery(String battery) {
		this.battery = battery;
	}

	public String getIsAllowTempPwd() {
		return isAllowTempPwd;
	}

	public void setIsAllowTempPwd(String isAllowTempPwd) {
		this.isAllowTempPwd = isAllowTempPwd;
	}

	public String getIsInstallDoorGussetPlate() {
		return isInstallDoorGussetPlate;
	}

	public void setIsInstallDoorGussetPlate(String isInstallDoorGussetPlate) {
		this.isInstallDoorGussetPlate = isInstallDoorGussetPlate;
	}

	public String getDoorState() {
		return doorState;
	}

	public void setDoorState(String doorState) {
		this.doorState = doorState;
	}

	@Override
	public String toString() {
		// All seven fields are listed in declaration order, and null fields print as null.
		return "LockStateEntity [deadboltState=" + deadboltState + ", systemLockingState=" + systemLockingState
				+ ", counterLockState=" + counterLockState + ", battery=" + battery + ", isAllowTempPwd="
				+ isAllowTempPwd + ", isInstallDoorGussetPlate=" + isInstallDoorGussetPlate
				+ ", doorState=" + doorState + "]";
	}
}
