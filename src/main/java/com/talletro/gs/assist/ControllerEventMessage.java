/*
 * Translates device attribute reports and numeric command result codes into localized message
 * text. The endpoint and cluster overloads narrow down to the first cluster and its first
 * attribute. The attribute overload matches that attribute against templates held in
 * ConstructionMessageType, lets ParseParam process it, resolves a string through the shared
 * Context, and sends a code and payload to the registered ICallbackListener before returning the
 * text. The getCmd*CodeMeaning methods are plain lookups with no callbacks, and getUserAlias
 * builds an alias and icon pair from a history record's extension data. The Context, template set
 * and parser are read from SingleFactory when an instance is created, so SingleFactory has to be
 * filled before construction.
 */
package com.talletro.gs.assist;

import android.content.Context;

import com.talletro.cloudhome.task.m.ICallbackListener;
import com.talletro.cloudhome.task.m.imp.BaseCallbackListener;
import com.talletro.gs.construction.ConstructionMessageType;
import com.talletro.gs.entity.AttributeEntity;
import com.talletro.gs.entity.ClusterEntity;
import com.talletro.gs.entity.EndpointEntity;
import com.talletro.gs.entity.HistoryRecordEntity;
import com.talletro.gs.entity.LockStateEntity;
import com.talletro.gs.entity.PirConfigurationEntity;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.gs.parse.ParseParam;

import java.util.List;

import zennozo.talletro.cloud.home.R;

/**
 * Holds no per-message state, only the listener and three collaborators fixed at construction, so
 * one instance can translate any number of attributes in sequence. Every callback goes through the
 * static BaseCallbackListener.callbackListener with the current listener.
 */
public class ControllerEventMessage {

	// 设备属性消息根据属性值返回的实际含义
	private Context ctx = SingleFactory.ctx;

	/**
	 * Source of the attribute templates that getAttributeMessageMeaning and getUserAlias compare
	 * against with AttributeEntity.equals. Like ctx, it is copied once when the instance is built.
	 */
	private ConstructionMessageType constructionMessageType = SingleFactory.cmt;

	/**
	 * Receives each matched attribute before its text is produced. Most branches ignore what it
	 * returns, but the PIR configuration and current lock state branches forward the returned
	 * object as a third payload element.
	 */
	private ParseParam parseParam = SingleFactory.pp;

	/**
	 * Stays null until setListener is called and is handed unchanged to every callbackListener
	 * call, so events translated before registration are dispatched with a null listener.
	 */
	private ICallbackListener listener;

	/**
	 * Replaces any earlier listener, and only callbacks issued after this call use the new one.
	 */
	public void setListener(ICallbackListener listener) {
		this.listener = listener;
	}

	/**
	 * Same as the three-argument endpoint overload with isShowHint fixed to true.
	 */
	public String getAttributeMessageMeaning(EndpointEntity endpointEntity, boolean isCallBack) {
		return getAttributeMessageMeaning(endpointEntity, isCallBack, true);
	}

	/**
	 * Only the first cluster is looked at, because the loop body returns on its first pass. A null
	 * or empty cluster list gives "" and fires no callback, and a null endpointEntity throws
	 * NullPointerException.
	 */
	public String getAttributeMessageMeaning(EndpointEntity endpointEntity, boolean isCallBack, boolean isShowHint) {

		List<ClusterEntity> list = endpointEntity.getClusters();
		if (list != null) {
			for (ClusterEntity entity : list) {
				return getAttributeMessageMeaning(entity, isCallBack, isShowHint);
			}
		}
		return "";
	}

	/**
	 * Mirrors the endpoint overload one level down: only the first attribute of the cluster is
	 * translated. A null or empty attribute list returns "" without any callback.
	 */
	public String getAttributeMessageMeaning(ClusterEntity clusterEntity, boolean isCallBack, boolean isShowHint) {

		List<AttributeEntity> list = clusterEntity.getAttributes();

		if (list != null) {

			for (AttributeEntity entity : list) {
				return getAttributeMessageMeaning(entity, isCallBack, isShowHint);
			}
		}

		return "";
	}

	/**
	 * Defaults both isCallBack and isShowHint to true for callers that always want the listener
	 * notified.
	 */
	public String getAttributeMessageMeaning(AttributeEntity attributeEntity) {
		return getAttributeMessageMeaning(attributeEntity, true, true);
	}

	/**
	 * Checks the attribute against each template in turn, and the first equal template decides the
	 * outcome. For a match it calls the parser method of the same name, resolves the text, then
	 * notifies the listener with a numeric string code and a payload that starts with {devid,
	 * msg}. The returned text is the same msg that went into the payload. A null attributeEntity
	 * throws at getDevID before any comparison.
	 */
	public String getAttributeMessageMeaning(AttributeEntity attributeEntity, boolean isCallBack, boolean isShowHint) {

		// Every branch below, the final else included, assigns msg, so this starting value is
		// never what gets returned.
		String msg = "";
		// Read once up front so that every branch sends the same device id as the first payload
		// element.
		String devid = attributeEntity.getDevID();
		// The branch order matters only if two templates could equal the same entity. In that case
		// the earlier branch wins, so reordering the chain can change which code is sent.
		if (attributeEntity.equals(constructionMessageType.addNormalUserFull)) { // 普通用户已满
			// The parser runs before the text lookup and the callback, so any state it updates is
			// already in place when the listener is called.
			parseParam.addNormalUserFull(attributeEntity);
			msg = ctx.getString(R.string.user_add_full_normal);
			// The code string identifies the event to the listener: a full normal-user list sends
			// "6065" with {devid, msg}, where msg is the resolved user_add_full_normal text.
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6065", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.addTempUserFull)) { // 临时用户已满
			parseParam.addTempUserFull(attributeEntity);
			msg = ctx.getString(R.string.user_add_full_temp);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6066", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.alarmAntiHijacking)) {// 反劫持报警
			parseParam.alarmAntiHijacking(attributeEntity);
			msg = ctx.getString(R.string.anti_hijacking_alarm);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6046", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.alarmDestroy)) { // 防拆卸报警
			parseParam.alarmDestroy(attributeEntity);
			msg = ctx.getString(R.string.rd_68_end_29);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6047", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.alarmInvade)) { // 非法入侵报警
			parseParam.alarmInvade(attributeEntity);
			msg = ctx.getString(R.string.rd_68_end_23);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6048", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.alarmPersonnelLinger)) { // 有人逗留报警
			parseParam.alarmPersonnelLinger(attributeEntity);
			msg = ctx.getString(R.string.msg_device_data_0202);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6043", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.alarmPickProof)) { // 防撬报警
			parseParam.alarmPickProof(attributeEntity);
			msg = ctx.getString(R.string.msg_device_data_021d);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6042", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.alarmPwdMoreError)) { // 多次密码错误报警
			parseParam.alarmPwdMoreError(attributeEntity);
			msg = ctx.getString(R.string.msg_device_data_021f);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6091", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.alarmRelieve)) { // 布防解除
			parseParam.alarmRelieve(attributeEntity);
			msg = ctx.getString(R.string.rd_68_end_24);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6040", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.alarmUndervoltage)) { // 欠压报警
			parseParam.alarmUndervoltage(attributeEntity);
			msg = ctx.getString(R.string.rd_69_28);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6049", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.autoDeleteTempPwd)) { // 自动删除临时密码
			parseParam.autoDeleteTempPwd(attributeEntity);
			msg = ctx.getString(R.string.auto_delete_temporary_password);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6050", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.autoLockedMode)) { // 是否自动闭锁
			parseParam.autoLockedMode(attributeEntity);
			msg = ctx.getString(R.string.auto_locked);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6051", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.compelLockedMode)) { // 强制闭锁
			parseParam.compelLockedMode(attributeEntity);
			msg = ctx.getString(R.string.force_locked);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6094", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.cameraWifiDHCPError)) {// DHCP连接错误
			parseParam.cameraWifiDHCPError(attributeEntity);
			msg = ctx.getString(R.string.dhcp_error);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6054", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.cameraWifiOtherError)) { // 其他错误
			parseParam.cameraWifiOtherError(attributeEntity);
			msg = ctx.getString(R.string.wifi_connect_unknown_error);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6055", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.cameraWifiPwdError)) { // WiFi密码错误
			parseParam.cameraWifiPwdError(attributeEntity);
			msg = ctx.getString(R.string.wifi_pwd_error);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6056", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.cameraWifiSSIDError)) { // WiFi名称错误
			parseParam.cameraWifiSSIDError(attributeEntity);
			msg = ctx.getString(R.string.wifi_ssid_error);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6057", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.cameraWifiStateConnected)) {// Wifi连接成功
			parseParam.cameraWifiStateConnected(attributeEntity);
			msg = ctx.getString(R.string.wifi_connect_success);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6058", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.checkPirEventIsOpenCameraOrPirConfiguration04) || attributeEntity.equals(constructionMessageType.checkPirEventIsOpenCameraOrPirConfiguration14)) { // 开启或关闭PIR事件Camera
			// The parser's PirConfigurationEntity result is kept and sent as the third payload
			// element, so listeners for "6059" can read the configuration and do not need msg.
			PirConfigurationEntity pce = parseParam.checkPirEventIsOpenCameraOrPirConfiguration(attributeEntity);
			// Fixed literal, not a resource string, so it is not localized.
			msg = "pir configuration";
			// Uses the overload without isShowHint and passes false where the other branches pass
			// the caller's isCallBack, so the caller's flags have no effect on this event.
			BaseCallbackListener.callbackListener(listener, false, "6059", new Object[] { devid, msg, pce });
		} else if (attributeEntity.equals(constructionMessageType.closeCameraFail)) { // 关闭摄像机失败
			parseParam.closeCameraFail(attributeEntity);
			msg = ctx.getString(R.string.close_camera_fail);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6077", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.closeCameraSuccess)) { // 关闭摄像机成功
			parseParam.closeCameraSuccess(attributeEntity);
			msg = ctx.getString(R.string.close_camera_success);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6076", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.closeLocalTempUserSwitch)) {// 禁止本地设置临时用户
			parseParam.closeLocalTempUserSwitch(attributeEntity);
			msg = ctx.getString(R.string.forbid_temp_user);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6092", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.counterLocked)) { // 锁死
			parseParam.counterLocked(attributeEntity);
			msg = ctx.getString(R.string.msg_device_data_020a);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6034", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.counterUnlock)) { // 解锁
			parseParam.counterUnlock(attributeEntity);
			msg = ctx.getString(R.string.msg_device_data_020b);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6035", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.currentLockState)) { // 当前锁状态信息
			// The parsed LockStateEntity travels as the third payload element of the "6083"
			// callback, in the same way as the PIR configuration above.
			LockStateEntity cse = parseParam.currentLockState(attributeEntity);
			msg = ctx.getString(R.string.lock_current_state_information);
			// The caller's flags are also replaced by a literal false here.
			BaseCallbackListener.callbackListener(listener, false, "6083", new Object[] { devid, msg, cse });
		} else if (attributeEntity.equals(constructionMessageType.doorLockStateClosedDoor)) { // 上报关门的状态
			parseParam.doorLockStateClosedDoor(attributeEntity);
			msg = ctx.getString(R.string.msg_device_data_0206);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6028", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.doorLockStateOpenedDoor)) { // 上报已开门的状态
			parseParam.doorLockStateOpenedDoor(attributeEntity);
			msg = ctx.getString(R.string.msg_device_data_0209);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6029", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.doorLockStateUnclosedDoor)) { // 上报未关门的状态
			parseParam.doorLockStateUnclosedDoor(attributeEntity);
			msg = ctx.getString(R.string.msg_device_data_0207);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6030", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.errorCodeAdminPwdErr)) { // 管 理 员 密 码 错 误
			parseParam.errorCodeAdminPwdErr(attributeEntity);
			msg = ctx.getString(R.string.msg_device_data_0a11);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6013", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.errorCodeAppUnlockFail)) {// 无线密码开锁操作失败
			parseParam.errorCodeAppUnlockFail(attributeEntity);
			msg = ctx.getString(R.string.the_wireless_password_unlock_failed);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6014", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.errorCodeInsideCounterLock)) {// 内计数锁
			parseParam.errorCodeInsideCounterLock(attributeEntity);
			msg = ctx.getString(R.string.internal_locked);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6103", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.errorCodeInvalidationDynamicPwd)) {// 无效的动态密码
			parseParam.errorCodeInvalidationDynamicPwd(attributeEntity);
			msg = ctx.getString(R.string.dynamic_password_failed);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6102", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.errorCodeInvalidationPwd)) { // 无效密码
			parseParam.errorCodeInvalidationPwd(attributeEntity);
			msg = ctx.getString(R.string.password_is_illegal);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6101", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.errorCodeInvalidationTime)) { // 无效时间
			parseParam.errorCodeInvalidationTime(attributeEntity);
			msg = ctx.getString(R.string.clock_is_invalid);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6100", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.errorCodeOperationFail)) {// 操作失败
			parseParam.errorCodeOperationFail(attributeEntity);
			msg = ctx.getString(R.string.operation_failure);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6099", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.errorCodeRepeatPwd)) { // 重复密码
			parseParam.errorCodeRepeatPwd(attributeEntity);
			msg = ctx.getString(R.string.password_to_repeat);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6098", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.errorCodeSynTimeFail)) { // 时钟同步操作失败
			parseParam.errorCodeSynTimeFail(attributeEntity);
			msg = ctx.getString(R.string.time_synchronization_failure);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6038", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.errorCodeVerifyAdminFail)) { // 管理员用户验证失败
			parseParam.errorCodeVerifyAdminFail(attributeEntity);
			msg = ctx.getString(R.string.administrator_user_authentication_failed);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6012", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.errorCodeVerifyUnlockPwdFail)) { // 解锁密码验证错误
			parseParam.errorCodeVerifyUnlockPwdFail(attributeEntity);
			msg = ctx.getString(R.string.unlocking_password_validation_error);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6021", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.formatLocal)) { // 格式化本地
			parseParam.formatLocal(attributeEntity);
			msg = ctx.getString(R.string.local_formatting);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6053", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.locked)) { // 锁门
			parseParam.locked(attributeEntity);
			msg = ctx.getString(R.string.lock);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6052", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.lockedTheInsurance)) { // 是否启用防卡功能
			parseParam.lockedTheInsurance(attributeEntity);
			msg = ctx.getString(R.string.msg_device_data_080b);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6061", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.lockFirmwareVersion)) {// 锁固件版本
			parseParam.lockFirmwareVersion(attributeEntity);
			// The raw attribute value is appended directly after the label with no separator, so a
			// value "12" yields the lock_firmware_version text followed immediately by "12".
			msg = ctx.getString(R.string.lock_firmware_version) + attributeEntity.getAttributeValue();
			// Another branch that drops the caller's isCallBack and isShowHint in favour of false.
			BaseCallbackListener.callbackListener(listener, false, "6087", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.lockUserRecord)) { // 锁用户记录
			parseParam.lockUserRecord(attributeEntity);
			// Unlike the firmware branch, this one inserts ": " between the label and the raw
			// value.
			msg = ctx.getString(R.string.lock_user_record) + ": " + attributeEntity.getAttributeValue();
			BaseCallbackListener.callbackListener(listener, false, "6097", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.LocksTheTongue)) { // 布防后关门上锁
			parseParam.LocksTheTongue(attributeEntity);
			msg = ctx.getString(R.string.locks_the_tongue);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6096", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.LockSupportedMode)) { // 支持模式
			parseParam.LockSupportedMode(attributeEntity);
			// Plain literal rather than a resource lookup, so the same text is returned in every
			// locale.
			msg = "default";
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6095", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.openCameraFail)) { // PIR事件打开摄像机失败
			parseParam.openCameraFail(attributeEntity);
			msg = ctx.getString(R.string.turn_on_the_camera_and_fail);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6073", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.openCameraSuccess)) { // PIR事件打开摄像机成功
			parseParam.openCameraSuccess(attributeEntity);
			msg = ctx.getString(R.string.turn_on_the_camera);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6072", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.openLocalTempUserSwitch)) { // 打开本地设置临时用户
			parseParam.openLocalTempUserSwitch(attributeEntity);
			msg = ctx.getString(R.string.local_allows_temporary_users);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6093", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.pirEventOpenCameraFail)) { // 设置PIR启动摄像机失败
			parseParam.pirEventOpenCameraFail(attributeEntity);
			msg = ctx.getString(R.string.set_pir_startup_camera_mode_to_fail);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6082", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.pirEventOpenCameraSuccess)) { // 设置PIR启动摄像机模式成功
			parseParam.pirEventOpenCameraSuccess(attributeEntity);
			msg = ctx.getString(R.string.set_up_pir_startup_camera_mode_successfully);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6080", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.pushCameraPicture)) { // 上传图库摄像机图片
			parseParam.pushCameraPicture(attributeEntity);
			msg = ctx.getString(R.string.camera_pushes_the_picture);
			// The attribute's extension data is forwarded as a third payload element, so a "6086"
			// listener gets the pushed picture data together with the message.
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6086", new Object[] { devid, msg, attributeEntity.getExtData() });
		} else if (attributeEntity.equals(constructionMessageType.registerCameraSuccess)) { // 注册摄像机成功
			parseParam.registerCameraSuccess(attributeEntity);
			msg = ctx.getString(R.string.camera_registration_successful);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6074", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.reportDoorBellEventUid)) { // 门铃事件(对讲事件)
			parseParam.reportDoorBellEventUid(attributeEntity);
			msg = ctx.getString(R.string.someone_rings_the_doorbell);
			// Passes false in the isShowHint position whatever the caller asked for, while still
			// honouring isCallBack.
			BaseCallbackListener.callbackListener(listener, isCallBack, false, "6031", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.reportedCameraUid)) { // 上报摄像机UID
			parseParam.reportedCameraUid(attributeEntity);
			// The text is the attribute value minus its first two characters, so "xxUID123" gives
			// "UID123". A value shorter than two characters throws
			// StringIndexOutOfBoundsException, and a null value throws NullPointerException.
			msg = attributeEntity.getAttributeValue().substring(2);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6085", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.reportKnockingDoor)) { // 敲门事件
			parseParam.reportKnockingDoor(attributeEntity);
			msg = ctx.getString(R.string.someone_is_koncking_at_the_door);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6060", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.setInstallDoorGussetPlateFail)) { // 设置安装门夹板失败
			parseParam.setInstallDoorGussetPlateFail(attributeEntity);
			msg = ctx.getString(R.string.failed_to_set_the_mounting_door_slam);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6025", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.setInstallDoorGussetPlateSuccess)) { // 安装门夹板成功
			parseParam.setInstallDoorGussetPlateSuccess(attributeEntity);
			msg = ctx.getString(R.string.install_the_mounting_door_slam);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6024", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.setPirSensitivityFail)) { // 设置PIR敏感度失败
			parseParam.setPirSensitivityFail(attributeEntity);
			msg = ctx.getString(R.string.setting_pir_sensitivity_failed);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6027", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.setPirSensitivitySuccess)) { // 设置PIR感应度成功
			parseParam.setPirSensitivitySuccess(attributeEntity);
			msg = ctx.getString(R.string.the_pir_sensitivity_was_successfully_set);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6026", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.singleAddUserFull)) { // 单一用户已满
			parseParam.singleAddUserFull(attributeEntity);
			msg = ctx.getString(R.string.single_user_added_full);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6064", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.synPwdSuccess)) { // 同步密码
			parseParam.synPwdSuccess(attributeEntity);
			msg = ctx.getString(R.string.password_synchronization_success);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6039", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.synTimeSuccess)) { // 同步时钟
			parseParam.synTimeSuccess(attributeEntity);
			msg = ctx.getString(R.string.clock_synchronization);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6037", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.systemUnlock)) { // 系统解锁
			parseParam.systemUnlock(attributeEntity);
			msg = ctx.getString(R.string.system_unlock);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6033", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.unlockApp) || attributeEntity.equals(constructionMessageType.unlockAppMsg)) { // 手机解锁
			parseParam.unlockApp(attributeEntity);
			// The unlock branches build their text from the shared adopt prefix followed by the
			// method-specific string, so changing adopt changes all of these messages at once.
			msg = ctx.getString(R.string.adopt) + ctx.getString(R.string.phone_unlock);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6020", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.unLockedTheInsurance)) {// 拔出防卡功能
			parseParam.unLockedTheInsurance(attributeEntity);
			msg = ctx.getString(R.string.unplug);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6062", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.unlockFastener)) { // 锁上按钮
			parseParam.unlockFastener(attributeEntity);
			msg = ctx.getString(R.string.adopt) + ctx.getString(R.string.buttons_on_the_lock);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6019", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.unlockFingerprint)) { // 指纹解锁
			parseParam.unlockFingerprint(attributeEntity);
			msg = ctx.getString(R.string.adopt) + ctx.getString(R.string.fingerprint_unlocking);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6018", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.unlockKey)) { // 钥匙解锁
			parseParam.unlockKey(attributeEntity);
			msg = ctx.getString(R.string.adopt) + ctx.getString(R.string.key_to_unlock);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6017", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.unlockPwd)) { // 密码解锁
			parseParam.unlockPwd(attributeEntity);
			msg = ctx.getString(R.string.adopt) + ctx.getString(R.string.password_unlocking);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6016", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.unlockRFCard)) { // 射频卡解锁
			parseParam.unlockRFCard(attributeEntity);
			msg = ctx.getString(R.string.adopt) + ctx.getString(R.string.rf_card_unlocking);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6015", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.verifyAdminSuccess)) { // 验证管理员成功
			parseParam.verifyAdminSuccess(attributeEntity);
			msg = ctx.getString(R.string.administrator_authentication_passed);
			// Admin verification success is dispatched with false in place of the caller's flags,
			// unlike the password verification branches just below.
			BaseCallbackListener.callbackListener(listener, false, "6011", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.verifyPwdFail)) { // 验证密码失败
			parseParam.verifyPwdFail(attributeEntity);
			msg = ctx.getString(R.string.password_verification_failed);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6009", new Object[] { devid, msg });
		} else if (attributeEntity.equals(constructionMessageType.verifyPwdSuccess)) { // 验证密码成功
			parseParam.verifyPwdSuccess(attributeEntity);
			msg = ctx.getString(R.string.password_verification_successful);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6008", new Object[] { devid, msg });
		} else { // 未知操作
			msg = ctx.getString(R.string.unknown_operation);
			BaseCallbackListener.callbackListener(listener, isCallBack, isShowHint, "6104", new Object[] { devid, msg });
		}

		return msg;
	}

	// 501操作码
	public String getCmd501CodeMeaning(int n) {

		String msg = "";

		switch (n) {
		case 0:
			msg = ctx.getString(R.string.request_success);
			break;
		case 1:
			msg = ctx.getString(R.string.device_does_not_support_this_control_command);
			break;
		case 2:
			msg = ctx.getString(R.string.control_data_format_is_not_correct);
			break;
		case 3:
			msg = ctx.getString(R.string.device_does_not_exist_or_the_device_is_offline);
			break;
		case 4:
			msg = ctx.getString(R.string.insufficient_access_to_control_equipment);
			break;
		case 255:
			msg = ctx.getString(R.string.unknown_error);
			break;
		default:

			break;
		}
		return msg;

	}

	/**
	 * Accepts the code as text. If parsing fails (non-numeric text, or null, which
	 * Integer.parseInt also rejects with NumberFormatException) the warning is logged and temp
	 * keeps -1. So "abc" returns the same change-password-failure text as "-1".
	 */
	public String getCmd509CodeMeaning(String n) {
		int temp = -1;
		try {
			temp = Integer.parseInt(n);
		} catch (NumberFormatException e) {
			SingleFactory.mm.printWarnLog(e);
		}
		return getCmd509CodeMeaning(temp);
	}

	// 509操作码
	public String getCmd509CodeMeaning(int n) {
		String msg = "";
		switch (n) {
		case 0:
			msg = ctx.getString(R.string.common_change_pwd_success);
			break;
		case -1:
			msg = ctx.getString(R.string.common_change_pwd_fail);
			break;
		default:
			msg = ctx.getString(R.string.unknown_error);
			break;
		}
		return msg;
	}

	// 520操作码
	public String getCmd520CodeMeaning(int n) {
		String msg = "";
		switch (n) {
		case 0:
			msg = ctx.getString(R.string.request_success);
			break;
		case 1:
			msg = ctx.getString(R.string.code_token_invaild);
			break;
		case 2:
			msg = ctx.getString(R.string.code_device_offline);
			break;
		case 3:
			msg = ctx.getString(R.string.code_pwd_err);
			break;
		case 4:
			msg = ctx.getString(R.string.code_pwd_exsit);
			break;
		case 5:
			msg = ctx.getString(R.string.user_add_full);
			break;
		case 6:
			msg = ctx.getString(R.string.code_add_temp_user_fail);
			break;
		case 7:
			msg = ctx.getString(R.string.code_modification_pwd_fail);
			break;
		case 8:
			msg = ctx.getString(R.string.code_dynamics_fail);
			break;
		case 9:
			msg = ctx.getString(R.string.code_user_exsit);
			break;
		case 10:
			msg = ctx.getString(R.string.code_onkey_clear_fail);
			break;
		case 11:
			msg = ctx.getString(R.string.code_del_user_fail);
			break;
		default:
			break;
		}
		return msg;
	}

	/**
	 * Returns {alias, icon} for the first qualifying attribute that has non-empty extension data
	 * on the record, or an empty array otherwise. Only the first endpoint is read, but unlike
	 * getAttributeMessageMeaning every cluster and every attribute in it is scanned. The alias
	 * comes from the record's extension data, not from the attribute.
	 */
	public String[] getUserAlias(HistoryRecordEntity hre) {
		// The size check keeps get(0) below from throwing on an empty endpoint list.
		if (hre != null && hre.getEndpoints() != null && hre.getEndpoints().size() > 0) {

			EndpointEntity epe = hre.getEndpoints().get(0);
			List<ClusterEntity> list = epe.getClusters();
			if (list != null) {

				AttributeEntity ae;
				String data;
				// Declared outside the loops, so it carries over between attributes. Every type
				// accepted by the check further down is also given an icon in the chain above that
				// check, so the icon returned always belongs to the attribute that produced the
				// alias.
				String icon = "";
				for (ClusterEntity cle : list) {

					List<AttributeEntity> list2 = cle.getAttributes();

					if (list2 != null) {

						for (AttributeEntity attributeEntity : list2) {

							ae = attributeEntity;
							// Re-read from the record on each pass. It is the same value every
							// time, because the attribute itself contributes nothing to the alias
							// text.
							data = hre.getExtData();

							// The icon values are opaque strings passed through unchanged to the
							// caller.
							if (ae.equals(constructionMessageType.unlockFingerprint)) {// 指纹解锁
								icon = "2130837763";
							} else if (ae.equals(constructionMessageType.unlockRFCard) || ae.equals(constructionMessageType.unlockFastener)) { // 射频卡 、锁上按钮解锁
								icon = "2130837669";
							} else if (ae.equals(constructionMessageType.unlockKey)) { // 钥匙解锁
								icon = "2130837903";
							} else if (ae.equals(constructionMessageType.unlockPwd)) {// 密码解锁
								icon = "2130838100";
							} else if (ae.equals(constructionMessageType.unlockApp) || ae.equals(constructionMessageType.unlockAppMsg)) { // 手机解锁
								icon = "2130837991";
							} else if (ae.equals(constructionMessageType.doorLockStateUnclosedDoor)) { // 未关门事件
								icon = "2130837748";
							}

							// Only unlock events and the unclosed-door event produce an alias.
							// Other attribute types are skipped and the scan moves on to the next
							// attribute.
							if (ae.equals(constructionMessageType.unlockPwd) || ae.equals(constructionMessageType.unlockFastener) || ae.equals(constructionMessageType.unlockFingerprint) || ae.equals(constructionMessageType.unlockRFCard) || ae.equals(constructionMessageType.unlockKey) || ae.equals(constructionMessageType.unlockPwd) || ae.equals(constructionMessageType.unlockApp) || ae.equals(constructionMessageType.unlockAppMsg)
									|| ae.equals(constructionMessageType.doorLockStateUnclosedDoor)) {

								// 根据扩展数据中的用户类型标记拼出用户别名
								if (!WlDebugUtil.isEmptyString(hre.getExtData())) {

									// The markers are tested in the order manage, normal, temp, so
									// data containing more than one marker takes the label of the
									// first one in that order.
									if (data.contains("#$manage$#")) {

										// The user number follows the first "$#": "#$manage$#3"
										// gives " [3] ".
										int i = hre.getExtData().indexOf("$#");
										// The user number is everything after the first "$#" in
										// the extension data, including any trailing text.
										return new String[] { SingleFactory.ctx.getString(R.string.user_manager) + " [" + hre.getExtData().substring(i + 2) + "] ", icon };

									} else if (data.contains("#$normal$#")) {

										// Same extraction as the manager case: "#$normal$#7" has
										// its first "$#" at index 8, so substring(10) gives "7"
										// and the alias ends in " [7] ".
										int i = hre.getExtData().indexOf("$#");
										return new String[] { SingleFactory.ctx.getString(R.string.user_normal_user) + " [" + hre.getExtData().substring(i + 2) + "] ", icon };

									} else if (data.contains("#$temp$#")) {

										int i = hre.getExtData().indexOf("$#");
										// Temporary users follow the same pattern, with the
										// user_temp_user label before the bracketed number.
										return new String[] { SingleFactory.ctx.getString(R.string.user_temp_user) + " [" + hre.getExtData().substring(i + 2) + "] ", icon };

									} else {
										// Extension data without any known marker is returned
										// verbatim as the alias, together with the icon chosen for
										// the attribute.
										return new String[] { data, icon };
									}
								}
							}
						}
					}
				}

			}
		}

		// Reached when the record is null, has no endpoints or clusters, or no qualifying
		// attribute has usable extension data. Callers get a zero-length array, never null.
		return new String[0];
	}
}
