/*
 * Holds a lock's usage statistics as twelve int counters plus four int switch states, and renders
 * them in two ways. print builds a labelled multi-line report: first a timestamp line from
 * DateUtils.formatDate, then one line per field in declaration order, ending with a blank line.
 * toString gives a single-line key=value dump of all sixteen fields, also in declaration order.
 * Fields that were never set stay 0, and both outputs show them as 0 rather than as missing.
 */
package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

import com.talletro.gs.assist.DateUtils;

public class LockUseRecordEntity extends BaseEntity {

	private int totalUnlockFingerprint; //总指纹开锁次数 单位次
	private int totalUnlockPwd; //总密码开锁次数 单位次
	private int totalUnlockCard; //总刷卡开锁次数 单位次
	private int totalUnlockApp; //总APP开锁次数 单位次
	private int totalBellTigger; //总门铃触发次数 单位次
	private int totalPirTigger; //总PIR触发次数 单位次
	private int totalPirEvent; //总PIR事件次数 单位次
	private int totalPryingResistant; //总防撬触发次数 单位次
	private int totalSafing; //总上保险次数 单位次
	private int totalCounterLock; //总反锁次数 单位次
	private int totalStartCamera; //总摄像机开启次数 单位次
	/**
	 * An int holds at most 2147483647, which as seconds is about 68 years before overflow.
	 */
	private int totalWorkTimeCamera; //摄像机工作时长 单位秒
	/**
	 * These four switch fields are ints, not booleans, so a value other than 0 or 1 is stored and
	 * printed unchanged.
	 */
	private int statePirLinkage; //PIR是否联动开关 0：未选定；1：选定
	private int stateBellTakePhotos; //门铃拍照开关 0：未选定；1：选定
	private int stateDoorGussetPlate; //门板设置开关 0：未选定；1：选定
	private int stateBellBind; //室内门铃绑定开关 0：未选定；1：选定

	
	public int getTotalUnlockFingerprint() {
		return totalUnlockFingerprint;
	}

	public void setTotalUnlockFingerprint(int totalUnlockFingerprint) {
		this.totalUnlockFingerprint = totalUnlockFingerprint;
	}

	public int getTotalUnlockPwd() {
		return totalUnlockPwd;
	}

	public void setTotalUnlockPwd(int totalUnlockPwd) {
		this.totalUnlockPwd = totalUnlockPwd;
	}

	public int getTotalUnlockCard() {
		return totalUnlockCard;
	}

	public void setTotalUnlockCard(int totalUnlockCard) {
		this.totalUnlockCard = totalUnlockCard;
	}

	public int getTotalUnlockApp() {
		return totalUnlockApp;
	}

	public void setTotalUnlockApp(int totalUnlockApp) {
		this.totalUnlockApp = totalUnlockApp;
	}

	public int getTotalBellTigger() {
		return totalBellTigger;
	}

	public void setTotalBellTigger(int totalBellTigger) {
		this.totalBellTigger = totalBellTigger;
	}

	public int getTotalPirTigger() {
		return totalPirTigger;
	}

	public void setTotalPirTigger(int totalPirTigger) {
		this.totalPirTigger = totalPirTigger;
	}

	public int getTotalPirEvent() {
		return totalPirEvent;
	}

	public void setTotalPirEvent(int totalPirEvent) {
		this.totalPirEvent = totalPirEvent;
	}

	public int getTotalPryingResistant() {
		return totalPryingResistant;
	}

	public void setTotalPryingResistant(int totalPryingResistant) {
		this.totalPryingResistant = totalPryingResistant;
	}

	public int getTotalSafing() {
		return totalSafing;
	}

	public void setTotalSafing(int totalSafing) {
		this.totalSafing = totalSafing;
	}

	public int getTotalCounterLock() {
		return totalCounterLock;
	}

	public void setTotalCounterLock(int totalCounterLock) {
		this.totalCounterLock = totalCounterLock;
	}

	public int getTotalStartCamera() {
		return totalStartCamera;
	}

	public void setTotalStartCamera(int totalStartCamera) {
		this.totalStartCamera = totalStartCamera;
	}

	public int getTotalWorkTimeCamera() {
		return totalWorkTimeCamera;
	}

	public void setTotalWorkTimeCamera(int totalWorkTimeCamera) {
		this.totalWorkTimeCamera = totalWorkTimeCamera;
	}

	public int getStatePirLinkage() {
		return statePirLinkage;
	}

	public void setStatePirLinkage(int statePirLinkage) {
		this.statePirLinkage = statePirLinkage;
	}

	public int getStateBellTakePhotos() {
		return stateBellTakePhotos;
	}

	public void setStateBellTakePhotos(int stateBellTakePhotos) {
		this.stateBellTakePhotos = stateBellTakePhotos;
	}

	public int getStateDoorGussetPlate() {
		return stateDoorGussetPlate;
	}

	public void setStateDoorGussetPlate(int stateDoorGussetPlate) {
		this.stateDoorGussetPlate = stateDoorGussetPlate;
	}

	public int getStateBellBind() {
		return stateBellBind;
	}

	public void setStateBellBind(int stateBellBind) {
		this.stateBellBind = stateBellBind;
	}

	/**
	 * Builds the report in a StringBuffer, appending label, value and newline for each field. The
	 * timestamp is obtained by calling DateUtils.formatDate each time print runs, not when the
	 * counters were filled in.
	 */
	public String print(){
		StringBuffer sb = new StringBuffer();
		sb.append("统计时间:" + DateUtils.formatDate() +"\n");
		sb.append("指纹开锁次数:" + totalUnlockFingerprint +"\n");
		sb.append("密码开锁次数:" + totalUnlockPwd +"\n");
		sb.append("此卡开锁次数:" + totalUnlockCard +"\n");
		sb.append("APP 开锁次数:" + totalUnlockApp +"\n");
		sb.append("门铃触发次数:" + totalBellTigger +"\n");
		sb.append("PIR 触发次数:" + totalPirTigger +"\n");
		sb.append("PIR 事件次数:" + totalPirEvent +"\n");
		sb.append("防撬触发次数:" + totalPryingResistant +"\n");
		sb.append("上保险次数:" + totalSafing +"\n");
		sb.append("反锁次数:" + totalCounterLock +"\n");
		sb.append("摄像机开启次数:" + totalStartCamera +"\n");
		// The value is printed as a raw number with no unit in the label; for example, 3600
		// seconds shows as 3600.
		sb.append("摄像机工作总时长:" + totalWorkTimeCamera +"\n");
		// The four switch states print as their raw int values.
		sb.append("PIR是否联动:" + statePirLinkage +"\n");
		sb.append("门铃拍照开关:" + stateBellTakePhotos +"\n");
		sb.append("门口板设置开关:" + stateDoorGussetPlate +"\n");
		// The extra newline leaves a blank line after the report, so concatenated reports stay
		// separated.
		sb.append("室内门铃绑定开关:" + stateBellBind +"\n\n");
		return sb.toString();
	}
	
	@Override
	public String toString() {
		// The printed prefix is LockUserRecordEntity, so log searches should use that text.
		return "LockUserRecordEntity [totalUnlockFingerprint=" + totalUnlockFingerprint + ", totalUnlockPwd="
				+ totalUnlockPwd + ", totalUnlockCard=" + totalUnlockCard + ", totalUnlockApp=" + totalUnlockApp
				+ ", totalBellTigger=" + totalBellTigger + ", totalPirTigger=" + totalPirTigger + ", totalPirEvent="
				+ totalPirEvent + ", totalPryingResistant=" + totalPryingResistant + ", totalSafing=" + totalSafing
				+ ", totalCounterLock=" + totalCounterLock + ", totalStartCamera=" + totalStartCamera
				+ ", totalWorkTimeCamera=" + totalWorkTimeCamera + ", statePirLinkage=" + statePirLinkage
				+ ", stateBellTakePhotos=" + stateBellTakePhotos + ", stateDoorGussetPlate=" + stateDoorGussetPlate
				+ ", stateBellBind=" + stateBellBind + "]";
	}
}
