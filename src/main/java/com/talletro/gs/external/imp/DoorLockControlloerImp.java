package com.talletro.gs.external.imp;

import com.alibaba.fastjson.JSONArray;
import com.talletro.gs.construction.ConstructionRequestParamAPI;
import com.talletro.gs.external.IDoorLockControlloer;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.gs.mqtt.MqttsClientPubMain;

import java.util.Map;

/**
 * 门锁 IDoorLockControlloer interface的实现类
 */
public class DoorLockControlloerImp implements IDoorLockControlloer {
	/**
	 * Builds the payload for every command. Each method here passes its arguments to the matching
	 * builder method on this object and hands the result unchanged to publish.publish, adding
	 * nothing of its own.
	 */
	private ConstructionRequestParamAPI crp = new ConstructionRequestParamAPI();
	/**
	 * Filled from SingleFactory.p by the first command call that finds it non-null, then kept.
	 * After that, this instance never reads SingleFactory.p again, so a later reassignment of that
	 * field does not reach it.
	 */
	private MqttsClientPubMain publish;

	/**
	 * 不使用
	 */
	@Override
	public void baseObject(Map<String, Object> datas) {
	}

	/**
	 * 不使用
	 */
	@Override
	public void base(String cmd, String gwID, String userID, String devID,
			String appID, int commandType, int commandId, int clusterId,
			int endpointNumber, String... parameters) {

	}

	/**
	 * 不使用
	 */
	@Override
	public void base(Map<String, Object> datas) {
	}

	/**
	 * 不使用
	 */
	@Override
	public void baseArray(Map<String, Object>... datas) {
	}

	/**
	 * 不使用
	 */
	@Override
	public void baseEndpoints(String cmd, String gwID, String userID,
			String devID, int mode, int endpointNumber, String endpointStatus) {
	}

	/**
	 * 不使用
	 */
	@Override
	public void baseScene(String gwId, String uId, int mode, String status,
			String sceneID, String name, String icon) {
	}

	/**
	 * 不使用
	 */
	@Override
	public void baseArea(String gwId, String uid, int mode, String name,
			String icon, String roomID) {
	}

	/**
	 * 设置设备的PIR事件模式为：PIR关闭、门铃关闭、摄像头关闭
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            设备ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockSetPirEventPirCloseBellCloseCamera(String gwId,
			String uId, String devID, String appID) {
		// The publisher is looked up here, on first use, rather than in a constructor or field
		// initializer. That lets this object be created before SingleFactory.p is assigned. While
		// the lookup keeps returning null, it is retried on every call.
		if (publish == null) {
			publish = SingleFactory.p;
		}
		// If SingleFactory.p is still null, nothing is built or sent. The payload builder on crp
		// is not called, no exception is thrown and the method returns normally, so the caller
		// gets no sign that the command did not go out. Every command method below repeats this
		// guard and behaves the same way.
		if (publish != null) {
			publish.publish(crp
					.doorLockSetPirEventPirCloseBellCloseCameraParam(gwId, uId,
							devID, appID));
		}
	}

	/**
	 * 设置设备的PIR事件模式为：PIR关闭、门铃关闭、摄像头打开
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            设备ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockSetPirEventPirCloseBellOpenCamera(String gwId,
			String uId, String devID, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp
					.doorLockSetPirEventPirCloseBellOpenCameraParam(gwId, uId,
							devID, appID));
		}
	}

	/**
	 * 设置设备的PIR事件模式为：PIR打开拍照片、门铃关闭、摄像头关闭
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            设备ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockSetPirEventPirOpenPictureBellCloseCamera(
			String gwId, String uId, String devID, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp
					.doorLockSetPirEventPirOpenPictureBellCloseCameraParam(
							gwId, uId, devID, appID));
		}
	}

	/**
	 * 设置设备的PIR事件模式为：PIR打开拍照片、门铃关闭、摄像头打开
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            设备ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockSetPirEventPirOpenPictureBellOpenCamera(
			String gwId, String uId, String devID, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp
					.doorLockSetPirEventPirOpenPictureBellOpenCameraParam(gwId,
							uId, devID, appID));
		}
	}

	/**
	 * 设置设备的PIR事件模式为：PIR打开拍摄像、门铃关闭、摄像头关闭
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            设备ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockSetPirEventPirOpenVedioBellCloseCamera(
			String gwId, String uId, String devID, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp
					.doorLockSetPirEventPirOpenVedioBellCloseCameraParam(gwId,
							uId, devID, appID));
		}
	}

	/**
	 * 设置设备的PIR事件模式为：PIR打开拍摄像、门铃关闭、摄像头打开
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            设备ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockSetPirEventPirOpenVedioBellOpenCamera(
			String gwId, String uId, String devID, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp
					.doorLockSetPirEventPirOpenVedioBellOpenCameraParam(gwId,
							uId, devID, appID));
		}
	}

	/**
	 * 设置设备的PIR灵敏度为：低灵敏度、感应距离0-5米。
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            设备ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockSetPirSensitivityClose05(String gwId, String uId,
			String devID, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockSetPirSensitivityClose05Param(gwId,
					uId, devID, appID));
		}
	}

	/**
	 * 设置设备的PIR灵敏度为：低灵敏度、感应距离0-10米。
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            设备ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockSetPirSensitivityClose10(String gwId, String uId,
			String devID, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockSetPirSensitivityClose10Param(gwId,
					uId, devID, appID));
		}
	}

	/**
	 * 设置设备的PIR灵敏度为：低灵敏度、感应距离0-15米。
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            设备ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockSetPirSensitivityClose15(String gwId, String uId,
			String devID, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockSetPirSensitivityClose15Param(gwId,
					uId, devID, appID));
		}
	}

	/**
	 * 设置设备的PIR灵敏度为：中灵敏度、感应距离0-5米。
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            设备ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockSetPirSensitivityMedium05(String gwId, String uId,
			String devID, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockSetPirSensitivityMedium05Param(gwId,
					uId, devID, appID));
		}
	}

	/**
	 * 设置设备的PIR灵敏度为：中灵敏度、感应距离0-10米。
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            设备ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockSetPirSensitivityMedium10(String gwId, String uId,
			String devID, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockSetPirSensitivityMedium10Param(gwId,
					uId, devID, appID));
		}
	}

	/**
	 * 设置设备的PIR灵敏度为：中灵敏度、感应距离0-15米。
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            设备ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockSetPirSensitivityMedium15(String gwId, String uId,
			String devID, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockSetPirSensitivityMedium15Param(gwId,
					uId, devID, appID));
		}
	}

	/**
	 * 设置设备的PIR灵敏度为：高灵敏度感应距离0-5米。
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            设备ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockSetPirSensitivityHigher05(String gwId, String uId,
			String devID, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockSetPirSensitivityHigher05Param(gwId,
					uId, devID, appID));
		}
	}

	/**
	 * 设置设备的PIR灵敏度为：高灵敏度感应距离0-10米。
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            设备ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockSetPirSensitivityHigher10(String gwId, String uId,
			String devID, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockSetPirSensitivityHigher10Param(gwId,
					uId, devID, appID));
		}
	}

	/**
	 * 设置设备的PIR灵敏度为：高灵敏度感应距离0-15米。
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            设备ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockSetPirSensitivityHigher15(String gwId, String uId,
			String devID, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockSetPirSensitivityHigher15Param(gwId,
					uId, devID, appID));
		}
	}

	/**
	 * 设置设备的为：取消安装门锁门夹板
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            设备ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockSetUninstallDoorGussetPlate(String gwId,
			String uId, String devID, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockSetUninstallDoorGussetPlateParam(gwId,
					uId, devID, appID));
		}
	}

	/**
	 * 设置门夹板安装状态：mode "1" 安装，"0" 未安装
	 */
	@Override
	public void makeDoorLockIsInstallDoorGussetPlate(String gwId, String uId,
			String devID, String appID, String... mode) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockIsInstallDoorGussetPlateParam(gwId,
					uId, devID, appID, mode));
		}
	}

	/**
	 * 设置设备的为：安装门锁门夹板
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            设备ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockSetInstallDoorGussetPlate(String gwId, String uId,
			String devID, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockSetInstallDoorGussetPlateParam(gwId,
					uId, devID, appID));
		}
	}

	/**
	 * 查询设备的PIR事件模式和PIR灵敏度
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            设备ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockCheckPirEventModeAndPirConfiguration(String gwId,
			String uId, String devID, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp
					.doorLockCheckPirEventModeAndPirConfigurationParam(gwId,
							uId, devID, appID));
		}
	}

	/**
	 * 开门指令
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param appID
	 *            app ID
	 * @param pwds
	 *            制定设备的密码
	 */
	@Override
	public void makeDoorLockOpenLock(String gwId, String uId, String devID,
			String appID, String... pwds) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// pwds is forwarded as the varargs array itself. A call with no passwords gives the
			// builder a zero-length array, not null; only an explicit null array reaches the
			// builder as null.
			publish.publish(crp.doorLockOpenLockParam(gwId, uId, devID, appID,
					pwds));
		}
	}

	/**
	 * 检查门锁状态指令
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            设备ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockCheckLockStatus(String gwId, String uId,
			String devID, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockCheckLockStatusParam(gwId, uId, devID,
					appID));
		}

	}

	/**
	 * 验证管理员密码指令
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param appID
	 *            app ID
	 * @param pwd
	 *            管理员密码
	 */
	@Override
	public void makeDoorLockVerifyAdministrator(String gwId, String uId,
			String devID, String appID, String... pwd) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// pwd is a varargs array forwarded as-is. With no values the builder gets a
			// zero-length array.
			publish.publish(crp.doorLockVerifyAdministratorParam(gwId, uId,
					devID, appID, pwd));
		}
	}

	/**
	 * 密码同步指令
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param appID
	 *            app ID
	 * @param pwd
	 *            同步管理员密码
	 */
	@Override
	public void makeDoorLockSynchronizationPwd(String gwId, String uId,
			String devID, String appID, String... pwd) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// pwd is a varargs array forwarded as-is. With no values the builder gets a
			// zero-length array.
			publish.publish(crp.doorLockSynchronizationPwdParam(gwId, uId,
					devID, appID, pwd));
		}
	}

	/**
	 * 同步时间指令
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            设备ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockSynchronizationTime(String gwId, String uId,
			String devID, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockSynchronizationTimeParam(gwId, uId,
					devID, appID));
		}
	}

	/**
	 * 门前哨兵功能检测指令
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            设备ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockFunctionCheck(String gwId, String uId,
			String devID, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockFunctionCheckParam(gwId, uId, devID,
					appID));
		}
	}

	/**
	 * 设置门前哨兵拍照功能是否打开指令
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param appID
	 *            app ID
	 * @param mode
	 *            设置模式
	 */
	@Override
	public void makeDoorLockSetPirEventIsOpenCamera(String gwId, String uId,
			String devID, String appID, String... mode) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// mode is a varargs String array, unlike the int mode of other commands, and is
			// forwarded as-is. With no values the builder gets a zero-length array.
			publish.publish(crp.doorLockSetPirEventIsOpenCameraParam(gwId, uId,
					devID, appID, mode));
		}
	}

	/**
	 * 修改门前哨兵参数指令
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param appID
	 *            app ID
	 * @param paramete
	 *            目标灵敏度
	 */
	@Override
	public void makeDoorLockSetPirSensitivity(String gwId, String uId,
			String devID, String appID, String paramete) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockSetPirSensitivityParam(gwId, uId,
					devID, appID, paramete));
		}

	}

	/**
	 * This method and the five empty methods after it take only ut/uid/devToken style arguments
	 * and have empty bodies, so calling them publishes nothing. The methods that do send user
	 * commands are the makeDoorLock...User methods further down, which also take gwId, devID,
	 * appID and accountId.
	 */
	@Override
	public void makeDoorLockGetUserListData(String ut, String f,
			String devToken) {

	}

	@Override
	public void makeDoorLockAddUserData(String ut, String pwd, String st,
			String et, String name, String devToken) {

	}

	@Override
	public void makeDoorLockDeleteUserData(String ut, String uid,
			String devToken) {

	}

	@Override
	public void makeDoorLockModificationUserData(String ut, String uid,
			String pwd, String st, String et, String name, String sceneId,
			String devToken) {

	}

	@Override
	public void makeDoorLockOnkeyClearData(String devToken) {

	}

	@Override
	public void makeDoorLockStressUserData(String ut, String uid, String me,
			String devToken) {

	}

	/**
	 * App发送Wi-Fi的SSID、账号和密码指令
	 * 
	 * @param gwId
	 *            发送目标网关
	 * @param uId
	 *            用户ID
	 * @param appID
	 *            app ID
	 * @param parameters
	 *            前1为wifi名称，后2为登录账号和密码
	 */
	@Override
	public void makeDoorLockAppSendSSIDAccountAndPwd(String gwId, String uId,
			String devID, String appID, String... parameters) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// The values are forwarded as one array in the caller's order. Per the javadoc the
			// first is the Wi-Fi name and the next two are the account and password, so callers
			// must keep that order. Nothing here checks the count.
			publish.publish(crp.doorLockAppSendSSIDAccountAndPwdParam(gwId,
					uId, devID, appID, parameters));
		}
	}

	/**
	 * 查询门锁固件版本指令
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            设备ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockCheckLockFirmwareVersion(String gwId, String uId,
			String devID, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockCheckLockFirmwareVersionParam(gwId,
					uId, devID, appID));
		}
	}

	/**
	 * 发送配对指令
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            设备ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockSendPairCmd(String gwId, String uId, String devID,
			String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockSendPairCmdParam(gwId, uId, devID, appID));
		}
	}

	/**
	 * 门锁使用记录查询指令
	 * 
	 * @param gwId
	 *            网关ID
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            设备ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockCheckLockUseRecord(String gwId, String uId,
			String devID, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockCheckLockUseRecordParam(gwId, uId,
					devID, appID));
		}
	}

	/**
	 * App发送打开门锁摄像头电源指令
	 * 
	 * @param gwId
	 *            发送目标网关
	 * @param devID
	 *            目标设备ID
	 * @param appID
	 *            app ID
	 * @param uId
	 *            用户ID
	 */
	@Override
	public void makeDoorLockAppSendOpenCameraCmd(String gwId, String uId,
			String devID, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockAppSendOpenCameraCmdParam(gwId, uId,
					devID, appID));
		}
	}

	/**
	 * App发送关闭门锁摄像头电源指令
	 * 
	 * @param gwId
	 *            发送目标网关
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            目标设备ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockAppSendCloseCameraCmd(String gwId, String uId,
			String devID, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockAppSendCloseCameraCmdParam(gwId, uId,
					devID, appID));
		}
	}

	/**
	 * App发送对安防装修期的设置指令
	 * 
	 * @param gwId
	 *            发送目标网关
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            目标设备ID
	 * @param endpointNumber
	 *            节点个数
	 */
	@Override
	public void makeDoorLockDecorateSecurityDefense(String gwId, String uId,
			String devID, int endpointNumber) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// endpointNumber is forwarded as given, with no range check here.
			publish.publish(crp.doorLockDecorateSecurityDefenseParam(gwId, uId,
					devID, endpointNumber));
		}
	}

	/**
	 * App发送取消安防布防指令
	 * 
	 * @param gwId
	 *            发送目标网关
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            目标设备ID
	 * @param endpointNumber
	 *            节点个数
	 */
	@Override
	public void makeDoorLockCancelSecurityDefense(String gwId, String uId,
			String devID, int endpointNumber) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// endpointNumber is forwarded as given, with no range check here. The signature
			// matches the decorate command, so only the method name tells the two apart.
			publish.publish(crp.doorLockCancelSecurityDefenseParam(gwId, uId,
					devID, endpointNumber));
		}
	}

	/**
	 * App发送对安防布防设置指令
	 * 
	 * @param gwId
	 *            发送目标网关
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            目标设备ID
	 * @param mode
	 *            设置模式
	 * @param state
	 *            设置状态
	 * @param endpointNumber
	 *            节点个数
	 */
	@Override
	public void makeDoorLockSetSecurityDefense(String gwId, String uId,
			String devID, int mode, String state, int endpointNumber) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// mode, state and endpointNumber are forwarded unchecked; their accepted values are up
			// to the builder.
			publish.publish(crp.doorLockSetSecurityDefenseParam(gwId, uId,
					devID, mode, state, endpointNumber));
		}
	}

	/**
	 * App发送更改设备名和所属房间指令
	 * 
	 * @param gwId
	 *            发送目标网关
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            目标设备ID
	 * @param name
	 *            设备名称
	 * @param roomId
	 *            房间ID
	 * @param endpointNumber
	 *            节点个数
	 */
	@Override
	public void makeDoorLockSetDeviceInformation(String gwId, String uId,
			String devID, String name, String roomId, int endpointNumber) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// Name and room are handed to one builder, doorLockSetDeviceNameParam, in a single
			// command, together with endpointNumber.
			publish.publish(crp.doorLockSetDeviceNameParam(gwId, uId, devID,
					name, roomId, endpointNumber));
		}
	}

	/**
	 * App发送删除设备指令
	 * 
	 * @param gwId
	 *            发送目标网关
	 * @param uId
	 *            用户ID
	 * @param devID
	 *            目标设备ID
	 */
	@Override
	public void makeDoorLockDeleteDevice(String gwId, String uId, String devID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// Deleting a device needs no appID; only gateway, user and device IDs are passed.
			publish.publish(crp.doorLockDeleteDeviceParam(gwId, uId, devID));
		}
	}

	/**
	 * App发送取消一个场景指令
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param uId
	 *            用户ID
	 * @param sceneID
	 *            目标sceneID
	 * @param name
	 *            场景名称
	 * @param icon
	 *            图片名称
	 */
	@Override
	public void makeDoorLockCancelScene(String gwId, String uId, String sceneID,
			String name, String icon) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// Cancel and activate have identical signatures and differ only in the builder they
			// call, so a swapped call site would compile and send the other command.
			publish.publish(crp.doorLockCancelSceneParam(gwId, uId, sceneID,
					name, icon));
		}
	}

	/**
	 * App发送启动一个场景指令
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param uId
	 *            用户ID
	 * @param sceneID
	 *            目标sceneID
	 * @param name
	 *            场景名称
	 * @param icon
	 *            图片名称
	 */
	@Override
	public void makeDoorLockActivateScene(String gwId, String uId,
			String sceneID, String name, String icon) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockActivateSceneParam(gwId, uId, sceneID,
					name, icon));
		}
	}

	/**
	 * App发送切换场景状态的指令
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param uId
	 *            用户ID
	 * @param sceneID
	 *            目标场景ID
	 * @param status
	 *            场景状态
	 * @param name
	 *            场景名称
	 * @param icon
	 *            图片名称
	 */
	@Override
	public void makeDoorLockSwitchScene(String gwId, String uId, String status,
			String sceneID, String name, String icon) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// Arguments reach the builder in signature order, with status before sceneID. The
			// parameter list here uses the same order, while the javadoc above lists sceneID
			// first, so callers should follow the signature.
			publish.publish(crp.doorLockSwitchSceneParam(gwId, uId, status,
					sceneID, name, icon));
		}
	}

	/**
	 * App发送新建一个场景指令
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param uId
	 *            用户ID
	 * @param name
	 *            场景名称
	 * @param icon
	 *            图片名称
	 */
	@Override
	public void makeDoorLockCreateScene(String gwId, String uId, String name,
			String icon) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// Creating a scene takes no sceneID; only the name and icon go with the gateway and
			// user IDs.
			publish.publish(crp.doorLockCreateSceneParam(gwId, uId, name, icon));
		}
	}

	/**
	 * App发送修改场景的指令
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param uId
	 *            用户ID
	 * @param sceneID
	 *            目标场景ID
	 * @param status
	 *            场景状态
	 * @param name
	 *            场景名称
	 * @param icon
	 *            图片名称
	 */
	@Override
	public void makeDoorLockModificationScene(String gwId, String uId,
			String status, String sceneID, String name, String icon) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// Same argument order as the switch command: status is passed before sceneID.
			publish.publish(crp.doorLockModificationSceneParam(gwId, uId,
					status, sceneID, name, icon));
		}
	}

	/**
	 * App发送删除一个场景指令
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param uId
	 *            用户ID
	 * @param sceneID
	 *            目标场景ID
	 */
	@Override
	public void makeDoorLockDeleteScene(String gwId, String uId, String sceneID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockDeleteSceneParam(gwId, uId, sceneID));
		}
	}

	/**
	 * App发送获取所有场景的指令
	 * 
	 * @param gwId
	 *            目标网关ID
	 */
	@Override
	public void makeDoorLockGetSceneList(String gwId) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// Only the gateway ID is sent to the builder; no user or app ID is involved.
			publish.publish(crp.doorLockGetSceneListParam(gwId));
		}
	}

	/**
	 * App发送添加房间指令
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param uid
	 *            用户ID
	 * @param name
	 *            房间名称
	 * @param icon
	 *            房间图标
	 */
	@Override
	public void makeDoorLockCreateArea(String gwId, String uid, String name,
			String icon) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockCreateAreaParam(gwId, uid, name, icon));
		}
	}

	/**
	 * App发送编辑房间指令
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param name
	 *            房间名称
	 * @param icon
	 *            房间图标
	 * @param roomID
	 *            目标房间ID
	 */
	@Override
	public void makeDoorLockModificationArea(String gwId, String name,
			String icon, String roomID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// Editing a room passes no user ID to the builder, unlike creating or deleting one.
			publish.publish(crp.doorLockModificationAreaParam(gwId, name, icon,
					roomID));
		}
	}

	/**
	 * App发送删除房间指令
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param uid
	 *            用户ID
	 * @param roomID
	 *            目标房间ID
	 */
	@Override
	public void makeDoorLockDeleteArea(String gwId, String uid, String roomID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockDeleteAreaParam(gwId, uid, roomID));
		}
	}

	/**
	 * App发送获取所有房间指令
	 * 
	 * @param gwId
	 *            目标网关ID
	 */
	@Override
	public void makeDoorLockGetAreaList(String gwId) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// Only the gateway ID is sent to the builder; no user or app ID is involved.
			publish.publish(crp.doorLockGetAreaListParam(gwId));
		}
	}

	/**
	 * App允许设备接入网络指令
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param devID
	 *            目标设备ID
	 * @param appID
	 *            app ID
	 * @param data
	 *            接入参数
	 */
	@Override
	public void makeDoorLockAccessNetwork(String gwId, String devID,
			String appID, int data) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// data is forwarded as an int without any check; what the number means is decided by
			// the builder.
			publish.publish(crp.doorLockAccessNetworkParam(gwId, devID, appID,
					data));
		}
	}

	/**
	 * App允许设备接入网络指令（永久）
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param devID
	 *            目标设备ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockAccessNetworkAlwaysAllow(String gwId, String devID,
			String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// The always-allow and always-forbid commands take no uId and no data value, unlike
			// the timed access command above.
			publish.publish(crp.doorLockAccessNetworkAlwaysAllowParam(gwId,
					devID, appID));
		}
	}

	/**
	 * App设备禁止接入网络（永久）
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param devID
	 *            目标设备ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockAccessNetworkAlwaysForbid(String gwId,
			String devID, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockAccessNetworkAlwaysForbidParam(gwId,
					devID, appID));
		}
	}

	/**
	 * App发送修改网关密码指令
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param uId
	 *            用户ID
	 * @param appID
	 *            app ID
	 * @param oldPwd
	 *            旧密码
	 * @param newPwd
	 *            新密码
	 */
	@Override
	public void makeDoorLockModificationGwPwd(String gwId, String uId,
			String appID, String oldPwd, String newPwd) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// oldPwd and newPwd are both Strings in adjacent positions, so swapping them at a call
			// site still compiles; they are forwarded in the order given.
			publish.publish(crp.doorLockModificationGwPwdParam(gwId, uId,
					appID, oldPwd, newPwd));
		}
	}

	/**
	 * App发送获取网关下设备列表信息
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param uId
	 *            用户ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockGetGwDeviceList(String gwId, String uId,
			String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockGetGwDeviceListParam(gwId, uId, appID));
		}
	}

	/**
	 * App发送获取设置网关信息指令
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param uId
	 *            用户ID
	 * @param appID
	 *            app ID
	 * @param mode
	 *            模式
	 */
	@Override
	public void makeDoorLockGetSetGwInformation(String gwId, String uId,
			String appID, int mode) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// mode is forwarded unchecked.
			publish.publish(crp.doorLockGetSetGwInformationParam(gwId, uId,
					appID, mode));
		}
	}

	/**
	 * App发送获取网关信息指令
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param uId
	 *            用户ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockGetGwInformation(String gwId, String uId,
			String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockGetGwInformationParam(gwId, uId, appID));
		}
	}

	/**
	 * App发送修改网关信息指令
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param uId
	 *            用户ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockModificationGwInformation(String gwId, String uId,
			String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockModificationGwInformationParam(gwId,
					uId, appID));
		}
	}

	/**
	 * App发送重启网关指令
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param uId
	 *            用户ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockRebootGw(String gwId, String uId, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// Reboot, the two restore commands and the Zigbee reset all take the same three IDs
			// and differ only in the builder they call, so picking the wrong method still compiles
			// and sends a different gateway command.
			publish.publish(crp.doorLockRebootGwParam(gwId, uId, appID));
		}
	}

	/**
	 * App发送删除网关功能性数据
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param uId
	 *            用户ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockRestoreFactoryDefaultsGwFunctionality(String gwId,
			String uId, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockRestoreFactoryDefaultsGwFunctionalityParam(gwId, uId, appID));
		}
	}

	/**
	 * App发送重置网关Zigbee网络数据
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param uId
	 *            用户ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockResetGwZigbee(String gwId, String uId, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockResetGwZigbeeParam(gwId, uId, appID));
		}
	}

	/**
	 * App发送删除网关数据指令
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param uId
	 *            用户ID
	 * @param appID
	 *            app ID
	 */
	@Override
	public void makeDoorLockCompletelyRestoreFactorySettingsGwInformation(
			String gwId, String uId, String appID) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockCompletelyRestoreFactorySettingsGwInformationParam(gwId, uId, appID));
		}
	}

	/**
	 * App发送添加，修改自动化程序（定时） 的指令
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param appID
	 *            app ID
	 * @param operType
	 *            操作类型
	 * @param programName
	 *            程序的名字
	 * @param programType
	 *            程序的类型
	 * @param status
	 *            状态
	 * @param triggerArray
	 *            触发条件
	 * @param actionArray
	 *            执行动作
	 * @param conditionArray
	 *            限制条件
	 */
	@Override
	public void makeDoorLockAutomaticProgramTaskInformationTimeTrigger(
			String gwId, String appID, String operType, String programName,
			String programType, String status, JSONArray triggerArray,
			JSONArray actionArray, JSONArray conditionArray) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// The three JSONArray arguments are handed to the builder as the same objects the
			// caller passed; this method neither reads nor alters them.
			publish.publish(crp.doorLockAutomaticProgramTaskInformationTimeTrigger(
					gwId, appID, operType, programName, programType, status,
					triggerArray, actionArray, conditionArray));
		}
	}

	/**
	 * App发送用户管理指令
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param devID
	 *            目标设备ID
	 * @param appID
	 *            app ID
	 * @param accountId
	 *            用户ID
	 * @param operType
	 *            操作类型
	 * @param datas
	 *            该操作需要的其他数据
	 */
	@Override
	public void makeDoorLockUserManage(String gwId, String devID, String appID,
			String accountId, int operType, Map<String, Object> datas) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// datas is passed through without being inspected. Which entries it must carry depends
			// on operType, and that is left to the builder.
			publish.publish(crp.doorLockUserManageParam(gwId, devID, appID,
					accountId, operType, datas));
		}
	}

	/**
	 * 完整获取指定类型用户列表（用于同步）
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param devID
	 *            目标设备ID
	 * @param appID
	 *            app ID
	 * @param accountId
	 *            用户ID
	 * @param ut
	 *            用户类型
	 * @param devToken
	 *            设备倍数的验证权限
	 */
	@Override
	public void makeDoorLockUserManageGetUserListCoerceFinish(String gwId,
			String devID, String appID, String accountId, String ut,
			String devToken) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// This variant forwards accountId and ut along with devToken, unlike the fixed-type
			// list methods that follow it.
			publish.publish(crp.doorLockUserManageGetUserListCoerceFinishParam(
					gwId, devID, appID, accountId, ut, devToken));
		}
	}

	/**
	 * 完整获取用户列表（用于同步）
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param devID
	 *            目标设备ID
	 * @param appID
	 *            app ID
	 * @param accountId
	 *            用户ID
	 * @param devToken
	 *            设备倍数的验证权限
	 */
	@Override
	public void makeDoorLockUserManageGetAllUserListCoerceFinish(String gwId,
			String devID, String appID, String accountId, String devToken) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// accountId is accepted by this method but not forwarded; the builder receives only
			// gwId, devID, appID and devToken. The same holds for the manager, normal and temp
			// list methods below, in both the CoerceFinish and OptionalFinish groups. Only the two
			// variants that also take ut pass accountId on.
			publish.publish(crp
					.doorLockUserManageGetAllUserListCoerceFinishParam(gwId,
							devID, appID, devToken));
		}
	}

	/**
	 * 完整获取管理员列表列表（用于同步）
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param devID
	 *            目标设备ID
	 * @param appID
	 *            app ID
	 * @param accountId
	 *            用户ID
	 * @param devToken
	 *            设备倍数的验证权限
	 */
	@Override
	public void makeDoorLockUserManageGetManagerUserListCoerceFinish(
			String gwId, String devID, String appID, String accountId,
			String devToken) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp
					.doorLockUserManageGetManagerUserListCoerceFinishParam(
							gwId, devID, appID, devToken));
		}

	}

	/**
	 * 完整获取普通用户列表（用于同步）
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param devID
	 *            目标设备ID
	 * @param appID
	 *            app ID
	 * @param accountId
	 *            用户ID
	 * @param devToken
	 *            设备倍数的验证权限
	 */
	@Override
	public void makeDoorLockUserManageGetNormalUserListCoerceFinish(
			String gwId, String devID, String appID, String accountId,
			String devToken) {

		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp
					.doorLockUserManageGetNormalUserListCoerceFinishParam(gwId,
							devID, appID, devToken));
		}
	}

	/**
	 * 完整获取临时用户列表（用于同步）
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param devID
	 *            目标设备ID
	 * @param appID
	 *            app ID
	 * @param accountId
	 *            用户ID
	 * @param devToken
	 *            设备倍数的验证权限
	 */
	@Override
	public void makeDoorLockUserManageGetTempUserListCoerceFinish(String gwId,
			String devID, String appID, String accountId, String devToken) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp
					.doorLockUserManageGetTempUserListCoerceFinishParam(gwId,
							devID, appID, devToken));
		}

	}

	/**
	 * 自选获取指定类型用户列表（用于同步）
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param devID
	 *            目标设备ID
	 * @param appID
	 *            app ID
	 * @param accountId
	 *            用户ID
	 * @param ut
	 *            用户类型
	 * @param devToken
	 *            设备倍数的验证权限
	 */
	@Override
	public void makeDoorLockUserManageGetUserListOptionalFinish(String gwId,
			String devID, String appID, String accountId, String ut,
			String devToken) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// Like the CoerceFinish variant with ut, this one forwards accountId and ut; the
			// fixed-type OptionalFinish methods below drop accountId.
			publish.publish(crp.doorLockUserManageGetUserListOptionalFinishParam(
					gwId, devID, appID, accountId, ut, devToken));
		}

	}

	/**
	 * 自选获取用户列表（用于同步）
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param devID
	 *            目标设备ID
	 * @param appID
	 *            app ID
	 * @param accountId
	 *            用户ID
	 * @param devToken
	 *            设备倍数的验证权限
	 */
	@Override
	public void makeDoorLockUserManageGetAllUserListOptionalFinish(String gwId,
			String devID, String appID, String accountId, String devToken) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp
					.doorLockUserManageGetAllUserListOptionalFinishParam(gwId,
							devID, appID, devToken));
		}
	}

	/**
	 * 自选获取管理员用户列表（用于同步）
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param devID
	 *            目标设备ID
	 * @param appID
	 *            app ID
	 * @param accountId
	 *            用户ID
	 * @param devToken
	 *            设备倍数的验证权限
	 */
	@Override
	public void makeDoorLockUserManageGetManagerUserListOptionalFinish(
			String gwId, String devID, String appID, String accountId,
			String devToken) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp
					.doorLockUserManageGetManagerUserListOptionalFinishParam(
							gwId, devID, appID, devToken));
		}
	}

	/**
	 * 自选获取普通用户列表（用于同步）
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param devID
	 *            目标设备ID
	 * @param appID
	 *            app ID
	 * @param accountId
	 *            用户ID
	 * @param devToken
	 *            设备倍数的验证权限
	 */
	@Override
	public void makeDoorLockUserManageGetNormalUserListOptionalFinish(
			String gwId, String devID, String appID, String accountId,
			String devToken) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp
					.doorLockUserManageGetNormalUserListOptionalFinishParam(
							gwId, devID, appID, devToken));
		}

	}

	/**
	 * 自选获取临时用户列表（用于同步）
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param devID
	 *            目标设备ID
	 * @param appID
	 *            app ID
	 * @param accountId
	 *            用户ID
	 * @param devToken
	 *            设备倍数的验证权限
	 */
	@Override
	public void makeDoorLockUserManageGetTempUserListOptionalFinish(
			String gwId, String devID, String appID, String accountId,
			String devToken) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp
					.doorLockUserManageGetTempUserListOptionalFinishParam(gwId,
							devID, appID, devToken));
		}
	}

	/**
	 * 增加用户
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param devID
	 *            目标设备ID
	 * @param appID
	 *            app ID
	 * @param accountId
	 *            用户ID
	 * @param pwd
	 *            表示密码（Pwd为密码并加密的）
	 * @param name
	 *            表示姓名
	 * @param devToken
	 *            设备倍数的验证权限
	 */
	@Override
	public void makeDoorLockAddUser(String gwId, String devID, String appID,
			String accountId, String pwd, String st, String et, String name,
			String devToken) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// st and et are forwarded between pwd and name in the same positions as in the
			// signature. The javadoc notes that pwd is expected to be encrypted already, and
			// nothing here transforms it.
			publish.publish(crp.doorLockAddUserParam(gwId, devID, appID,
					accountId, pwd, st, et, name, devToken));
		}
	}

	/**
	 * 删除用户
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param devID
	 *            目标设备ID
	 * @param appID
	 *            app ID
	 * @param accountId
	 *            用户ID
	 * @param uid
	 *            被删除用户ID
	 * @param devToken
	 *            设备倍数的验证权限
	 */
	@Override
	public void makeDoorLockDeleteUser(String gwId, String devID, String appID,
			String accountId, String uid, String devToken) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockDeleteUserParam(gwId, devID, appID,
					accountId, uid, devToken));
		}
	}

	/**
	 * 修改管理员用户
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param devID
	 *            目标设备ID
	 * @param appID
	 *            app ID
	 * @param accountId
	 *            用户ID
	 * @param devToken
	 *            设备倍数的验证权限
	 * @param uid
	 *            被修改用户ID
	 * @param pwd
	 *            表示密码（Pwd为密码并加密的）
	 * @param name
	 *            表示姓名
	 */
	@Override
	public void makeDoorLockModificationManagerUser(String gwId, String devID,
			String appID, String accountId, String uid, String pwd, String st,
			String et, String name, String sceneId, String devToken) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// The manager, normal and temp modification methods share one signature and differ
			// only in the builder, so the user type is chosen by which method is called, not by an
			// argument.
			publish.publish(crp.doorLockModificationManagerUserParam(gwId,
					devID, appID, accountId, uid, pwd, st, et, name, sceneId,
					devToken));
		}
	}

	/**
	 * 修改普通用户
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param devID
	 *            目标设备ID
	 * @param appID
	 *            app ID
	 * @param accountId
	 *            用户ID
	 * @param devToken
	 *            设备倍数的验证权限
	 * @param uid
	 *            被修改用户ID
	 * @param pwd
	 *            表示密码（Pwd为密码并加密的）
	 * @param name
	 *            表示姓名
	 */
	@Override
	public void makeDoorLockModificationNormalUser(String gwId, String devID,
			String appID, String accountId, String uid, String pwd, String st,
			String et, String name, String sceneId, String devToken) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockModificationNormalUserParam(gwId,
					devID, appID, accountId, uid, pwd, st, et, name, sceneId,
					devToken));
		}
	}

	/**
	 * 修改临时用户
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param devID
	 *            目标设备ID
	 * @param appID
	 *            app ID
	 * @param accountId
	 *            用户ID
	 * @param devToken
	 *            设备倍数的验证权限
	 * @param uid
	 *            被修改用户ID
	 * @param pwd
	 *            表示密码（Pwd为密码并加密的）
	 * @param name
	 *            表示姓名
	 */
	@Override
	public void makeDoorLockModificationTempUser(String gwId, String devID,
			String appID, String accountId, String uid, String pwd, String st,
			String et, String name, String sceneId, String devToken) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockModificationTempUserParam(gwId, devID,
					appID, accountId, uid, pwd, st, et, name, sceneId, devToken));
		}
	}

	/**
	 * 一键清空权限
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param devID
	 *            目标设备ID
	 * @param appID
	 *            app ID
	 * @param accountId
	 *            用户ID
	 * @param devToken
	 *            设备倍数的验证权限
	 */
	@Override
	public void makeDoorLockOnkeyClear(String gwId, String devID, String appID,
			String accountId, String devToken) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// Only accountId and devToken accompany the gateway, device and app IDs; there is no
			// per-user target.
			publish.publish(crp.doorLockOnkeyClearParam(gwId, devID, appID,
					accountId, devToken));
		}
	}

	/**
	 * 胁迫用户
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param devID
	 *            目标设备ID
	 * @param appID
	 *            app ID
	 * @param accountId
	 *            用户ID
	 * @param devToken
	 *            设备倍数的验证权限
	 * @param uid
	 *            目标用户ID
	 */
	@Override
	public void makeDoorLockStressUser(String gwId, String devID, String appID,
			String accountId, String uid, String me, String devToken) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// me is forwarded unchanged between uid and devToken.
			publish.publish(crp.doorLockStressUserParam(gwId, devID, appID,
					accountId, uid, me, devToken));
		}

	}

	/**
	 * 有效胁迫
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param devID
	 *            目标设备ID
	 * @param appID
	 *            app ID
	 * @param accountId
	 *            用户ID
	 * @param devToken
	 *            设备倍数的验证权限
	 * @param uid
	 *            目标用户ID
	 */
	@Override
	public void makeDoorLockValidStress(String gwId, String devID,
			String appID, String accountId, String uid, String devToken) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			// Valid and invalid stress have identical signatures and differ only in the builder
			// they call, so a swapped call site would compile and send the opposite command.
			publish.publish(crp.doorLockValidStressParam(gwId, devID, appID,
					accountId, uid, devToken));
		}

	}

	/**
	 * 无效胁迫
	 * 
	 * @param gwId
	 *            目标网关ID
	 * @param devID
	 *            目标设备ID
	 * @param appID
	 *            app ID
	 * @param accountId
	 *            用户ID
	 * @param devToken
	 *            设备倍数的验证权限
	 * @param uid
	 *            目标用户ID
	 */
	@Override
	public void makeDoorLockInvalidStress(String gwId, String devID,
			String appID, String accountId, String uid, String devToken) {
		if (publish == null) {
			publish = SingleFactory.p;
		}
		if (publish != null) {
			publish.publish(crp.doorLockInvalidStressParam(gwId, devID, appID,
					accountId, uid, devToken));
		}
	}
}
