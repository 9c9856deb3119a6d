/*
 * Turns ICallbackListener events into Handler messages, first writing state-bearing reports into
 * the shared device and gateway caches so the message is handled against the new state. Subclasses
 * override callBack to remap codes for their screen and fall back to super for the rest, which
 * runs the same cache update. The static callbackListener helpers are the sending side: they can
 * emit the hint as 6005 and then emit the event code to a listener.
 */
package com.talletro.cloudhome.task.m.imp;

import android.os.Handler;
import android.os.Message;

import com.talletro.cloudhome.task.m.ICallbackListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.entity.GatewayEntity;
import com.talletro.gs.entity.LockStateEntity;
import com.talletro.gs.entity.PirConfigurationEntity;
import com.talletro.gs.factory.SingleFactory;

import zennozo.talletro.cc.cateye.entity.DeviceEntity;

/**
 * 把回调事件转成 Handler 消息：msg.what = Integer.parseInt(what)。
 * 6005（提示）时 msg.obj 为整个参数数组，其余为第一个参数（DeviceEntity 换成设备 ID）。
 * 带状态的上报（6059 PIR 配置、6083 锁状态、6126 网关信息）先写进缓存的设备 / 网关，界面读到的是新值。
 * 子类按各自界面的 Handler 改发消息码。
 */
public class BaseCallbackListener implements ICallbackListener {

	/**
	 * May be null; sendMessage then drops every message.
	 */
	protected Handler handler;

	public BaseCallbackListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void callBack(String what, Object... obj) {
		if (what == null) {
			return;
		}
		// A non-numeric what throws NumberFormatException before anything is cached or sent.
		int code = Integer.parseInt(what);
		// Runs before sendMessage so the receiving Handler already sees the updated cache.
		updateData(code, obj);
		if (code == 6005) {
			sendMessage(code, obj);
		} else if (obj != null && obj.length > 0) {
			// Only the first argument travels with the message; the rest, including any entity, is
			// not sent.
			sendMessage(code, obj[0] instanceof DeviceEntity ? ((DeviceEntity) obj[0]).getDeviceId() : obj[0]);
		} else {
			sendMessage(code, null);
		}
	}

	protected void sendMessage(int what, Object obj) {
		if (handler != null) {
			Message msg = handler.obtainMessage(what, obj);
			handler.sendMessage(msg);
		}
	}

	/**
	 * 提示文字：多于一个参数时为第二个，否则为第一个
	 */
	protected static Object getHint(Object[] objs) {
		// Examples: {id, "text", entity} gives "text"; {"text"} gives "text"; null or empty gives
		// null.
		return objs == null || objs.length == 0 ? null : objs.length > 1 ? objs[1] : objs[0];
	}

	/**
	 * 上报的状态写进缓存：objs 为 {设备/网关 ID, 提示, 实体}
	 */
	private void updateData(int code, Object[] objs) {
		// Events without an id string first and an entity third leave the caches untouched.
		if (objs == null || objs.length < 3 || !(objs[0] instanceof String)) {
			return;
		}
		String id = (String) objs[0];
		if (code == 6059 && objs[2] instanceof PirConfigurationEntity) { // PIR 配置
			DeviceEntity de = SingleFactory.deu.getDeviceEntity(id);
			PirConfigurationEntity pce = (PirConfigurationEntity) objs[2];
			if (de != null) {
				// 两位十进制，界面以 "00" 为关
				de.setEventPirSensitivity(String.format("%02d", pce.getSensitivity()));
				de.setEventPirCheckTime(String.format("%02d", pce.getCheckTime()));
				// These three use uppercase hex, so a mode of 10 becomes "0A".
				de.setEventPirBootMode(String.format("%02X", pce.getPirEventMode()));
				de.setEventBellBootMode(String.format("%02X", pce.getBellEventMode()));
				de.setEventBellBootVoltege(String.format("%02X", pce.getStartVoltage()));
			}
		} else if (code == 6083 && objs[2] instanceof LockStateEntity) { // 锁状态，没有上报的字段不变
			DeviceEntity de = SingleFactory.deu.getDeviceEntity(id);
			LockStateEntity lse = (LockStateEntity) objs[2];
			if (de != null) {
				// Each null field means not reported, so the cached value is kept.
				if (lse.getDeadboltState() != null) de.setTongueStatus(lse.getDeadboltState());
				if (lse.getSystemLockingState() != null) de.setSystemLockSatus(lse.getSystemLockingState());
				if (lse.getCounterLockState() != null) de.setAntiLockStatus(lse.getCounterLockState());
				if (lse.getBattery() != null) de.setBatteryStatus(lse.getBattery());
				if (lse.getIsAllowTempPwd() != null) de.setIsTempPwdPermit(lse.getIsAllowTempPwd());
				if (lse.getIsInstallDoorGussetPlate() != null) de.setIsInstallDeflector(lse.getIsInstallDoorGussetPlate());
				if (lse.getDoorState() != null) de.setDoorStatus(lse.getDoorState());
			}
		} else if (code == 6126 && objs[2] instanceof GatewayEntity) { // 网关信息，按网关 ID 存
			GatewayEntity ge = (GatewayEntity) objs[2];
			GatewayEntity old = SingleFactory.deu.getGatewayEntity(id);
			if (old != null) {
				// Known gateway: the new report is merged into the cached entity.
				SingleFactory.deu.modificationGatewayEntity(old, ge);
			} else {
				// Unknown gateway: the entity is given the id and stored under it, so the next
				// report for this id takes the merge branch.
				ge.setDevID(id);
				ContentManageCenter.gwList.put(id, ge);
			}
		}
	}

	/**
	 * isCallBack：是否回调（what 和提示）；isShowHint：是否以 6005 回调提示文字（getHint 为字符串时）
	 */
	public static void callbackListener(ICallbackListener listener, boolean isCallBack, boolean isShowHint, String what, Object[] objs) {
		if (listener == null) {
			return;
		}
		// isCallBack false (history records being rendered) calls back nothing, the hint included
		if (isCallBack && isShowHint && getHint(objs) instanceof CharSequence) {
			// The hint is delivered as 6005 before the event code, so handlers see the hint first.
			listener.callBack("6005", objs);
		}
		if (isCallBack && what != null) {
			listener.callBack(what, objs);
		}
	}

	/**
	 * Varargs form with isCallBack fixed to true.
	 */
	public static void callbackListener(ICallbackListener listener, boolean isShowHint, String what, Object... objs) {
		callbackListener(listener, true, isShowHint, what, objs);
	}

	public static void callbackListener(ICallbackListener listener, boolean isShowHint, String what) {
		// Passes an empty array, so getHint returns null and no hint is sent even when isShowHint
		// is true.
		callbackListener(listener, true, isShowHint, what, new Object[0]);
	}
}
