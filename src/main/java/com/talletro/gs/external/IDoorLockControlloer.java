package com.talletro.gs.external;

import com.alibaba.fastjson.JSONArray;

import java.util.Map;

/**
 * Every method returns void, so nothing is returned to the caller. requestId is the command number
 * both sides agree on, per the parameter docs. Parameter names for the same role differ in
 * spelling and case across methods (mobUID, mobUid, mobID; gatewayID, gatewayId), so match
 * arguments by position, not by name. cmdType carries different code sets in baseScene and
 * baseArea; check each method's own list. userType is a String everywhere, even where its doc
 * gives numeric ranges.
 */
public interface IDoorLockControlloer {
	
	/**
	 * Map-based overload of the positional base(...) at the end; this signature places no rule on
	 * which keys the map holds.
	 */
	void base(Map<String,Object> map);
	/**
	 * X3、X5摄像机 
	 * 发送网关命令
	 * @param sourcedId
	 * @param devId
	 * @param mobUid
	 * @param requestId
	 * @param args
	 */
	public void makeDoorLockAppSendSSIDAccountAndPwd(String sourcedId,String devId,String mobUid,
													 String requestId, String ... args);
	/**
	 * 获取网关信息（主要是提供网关版本）
	 */
	public void makeDoorLockGetGwInformation(String gatewayIdTemp,String devId,String mobUID);
	/**
	 * 修改网关密码
	 */
	public void makeDoorLockModificationGwPwd(String gatewayID,String devID,String gwID,String oldPwd,String newPwd);

	/**
	 * 远程重启网关
	 */
	public void makeDoorLockRebootGw(String gatewayID,String devID,String gatewayId);
	/**
	 * 重置ZIGBEE
	 */
	public void makeDoorLockResetGwZigbee(String gatewayID,String devID,String GatewayId);
	/**
	 * 修改网关信息(主要是时区)
	 */
	public void makeDoorLockModificationGwInformation(String gatewayID,String devID,String gatewayIdTemp);
	/**
	 * 恢复网关功能的默认出厂设置
	 */
	public void makeDoorLockRestoreFactoryDefaultsGwFunctionality(String gatewayID,String devID,String mobUid);
	/**
	 * 完全恢复出产设置
	 */
	public void makeDoorLockCompletelyRestoreFactorySettingsGwInformation(String gatewayID,String devID,String mobUid);
	
	/**
	 * 从设备:获取从设备信息
	 */
	public void makeDoorLockGetSetGwInformation(String gatewayID,String devID,String mobUID,int andType);
	/**
	 * 发送网关命令（从设备：异步API）
	 */
	public void makeDoorLockSetDeviceInformation(String gatewayID,String devId,String mobUID,String requestId,String deviceName,int type);
	/**
	 * 从设备：删除从设备信息
	 */
	public void makeDoorLockDeleteDevice(String gatewayID,String devID,String srcID);
	
	/**
	 * 从设备：获取设备列表
	 */
	public void makeDoorLockGetGwDeviceList(String gatewayID,String devID,String mobUID);

	/**
	 * 发送配网命令
	 */
	public void makeDoorLockSendPairCmd(String devID, String devType, String mobUid,String requestId);
	
	/**
	 * 删除网关用户
	 */
	public void makeDoorLockDeleteUser(String gatewayID,String devID,String mobUid,String requestID,String ID,String time);
	
	/**
	 * code and desc are both ints here, as in the positional base(...).
	 */
	public void baseEndpoints(String devId,String gateWayId,String userId,String requestId,int code,int desc,String addre);

	/**
	 * 门锁：获取锁使用日志
	 * @param gatewayID
	 * @param devID
	 * @param mobUID
	 * @param requestID
	 */
	public void makeDoorLockCheckLockUseRecord(String gatewayID,String devID,String mobUID,String requestID);
	/**
	 * 获取锁版本
	 * @param gatewayID
	 * @param devID
	 * @param mobUID
	 * @param requestID
	 */
	public void makeDoorLockCheckLockFirmwareVersion(String gatewayID,String devID,String mobUID,String requestID);
	/**
	 * 门锁状态查询
	 * @param gatewayID
	 * @param devID
	 * @param mobUID
	 * @param requestID
	 */
	public void makeDoorLockCheckLockStatus(String gatewayID,String devID,String mobUID,String requestID);
	
	/**
	 * 按ID删除门锁用户 
	 * @param gatewayID
	 * @param devID
	 * @param mobUID
	 */
	public void makeDoorLockDeleteUserData(String gatewayID,String devID,String mobUID);
	/**
	 * 获取门锁用户列表数据
	 */
	public void makeDoorLockGetUserListData(String devID, String devType, String mobUid);
	/**
	 * 添加门锁用户
	 * @param gatewayID
	 * @param devID
	 * @param mobUID
	 * @param requestID
	 * @param ID
	 * @param password
	 * @param fingerprintID
	 * @param cardID
	 * @param time
	 */
	public void makeDoorLockAddUser(String gatewayID,String devID,String mobUID,String requestID,String ID,String password,String fingerprintID,String cardID,String time);
	/**
	 * 指定用户ID添加门锁用户数据
	 * @param gatewayID
	 * @param devID
	 * @param mobUID
	 * @param requestID
	 * @param ID
	 * @param name
	 */
	public void makeDoorLockAddUserData(String gatewayID,String devID,String mobUID,String requestID,String ID,String name);
	/**
	 * 修改门锁用户数据
	 */
	public void makeDoorLockModificationUserData(String devID, String devType, String mobUid,String requestId,
			String userType, String userID, String name, String explain);
	/**
	 * 设置离家布防：包括开启与关闭两种方式，控制公网命令，生成报文，控制本地
	 * @param gatewayID
	 * @param devID
	 * @param mobUID
	 * @param type
	 */
	public void makeDoorLockSetSecurityDefense(String gatewayID,String devID,String mobUID,int type,String sceneID,int setType);

	/**
	 * 重新设置布防和撤防
	 * @param gatewayID
	 * @param devID
	 * @param mobUID
	 * @param type
	 */
	public void makeDoorLockDecorateSecurityDefense(String gatewayID,String devID,String mobUID,int type);
	/**
	 * 取消设置布防
	 * @param gatewayID
	 * @param devID
	 * @param mobUID
	 * @param type
	 */
	public void makeDoorLockCancelSecurityDefense(String gatewayID,String devID,String mobUID,int type);
	/**
	 * 创建场景
	 * @param gatewayID
	 * @param devID
	 * @param mobID
	 * @param requestID
	 */
	public void makeDoorLockCreateScene(String gatewayID, String devID, String
			mobID, String requestID);
	/**
	 * 修改场景名称，
	 * @param gatewayID
	 * @param devID
	 * @param mobID
	 * @param requestID
	 * @param sceneID
	 * @param name
	 */
	public void makeDoorLockModificationScene(String gatewayID,String 
			devID,String mobID,String requestID,String sceneID,String name);
	/**
	 * 删除场景
	 * @param gatewayID
	 * @param devID
	 * @param mobID
	 */
	public void makeDoorLockDeleteScene(String gatewayID, String devID, String
			mobID);
	/**
	 * 切换场景
	 * @param gatewayID
	 * @param devID
	 * @param mobID
	 * @param requestID
	 * @param sceneID
	 * @param status
	 */
	public void makeDoorLockSwitchScene(String gatewayID, String devID, String
			mobID, String requestID, String sceneID, String status);
	/**
	 * 激活情景模式欢件
	 * @param gatewayID
	 * @param devID
	 * @param mobID
	 * @param requestID
	 * @param sceneID
	 */
	public void makeDoorLockActivateScene(String gatewayID, String devID, String
			mobID, String requestID, String sceneID);
	/**
	 * 撤销激活的情景模式
	 * @param gatewayID
	 * @param devID
	 * @param mobID
	 * @param requestID
	 * @param sceneID
	 */
	public void makeDoorLockCancelScene(String gatewayID, String devID, String
			mobID, String requestID, String sceneID);
	/**
	 * 获取场景列表
	 * @param gatewayID
	 */
	public void makeDoorLockGetSceneList(String gatewayID);
	/**
	 * 自动化任务：定时触发
	 */
	public void makeDoorLockAutomaticProgramTaskInformationTimeTrigger(String devID, String devType, String mobUid,String requestId,
			String programName, String status, JSONArray triggers, JSONArray conditions, JSONArray actions);
	/**
	 * 创建区域
	 * @param gatewayID
	 * @param devID
	 * @param mobID
	 * @param requestID
	 */
	public void makeDoorLockCreateArea(String gatewayID,String 
			devID,String mobID,String requestID);
	/**
	 * 修改区域
	 * @param gatewayID
	 * @param devID
	 * @param mobID
	 * @param requestID
	 */
	public void makeDoorLockModificationArea(String gatewayID,String 
			devID,String mobID,String requestID);
	/**
	 * 删除区域 
	 * @param gatewayID
	 */
	public void makeDoorLockDeleteArea(String gatewayID,String 
			devID,String mobID);
	/**
	 * 获取区域列表
	 * @param gatewayID
	 */
	public void makeDoorLockGetAreaList(String gatewayID);
	/**
	 * 发送网关命令 
	 * @param devID
	 * @param devType
	 * @param cmdType:
	 * 			 0：普通用户，1：管理员，2：云用户
	 * @param timeOutType
	 * 			0：超级时间，1：固定次数，2：日常时间
	 * @param requestId
	 * @param nameSpaceName
	 * @param clientId
	 */
	public void baseScene(String devID, String devType, int cmdType,
			String timeOutType, String requestId,String nameSpaceName,String clientId);
	/**
	 * 发送网关命令-1
	 * @param devID
	 * @param devType
	 * @param cmdType:
	 * 			 0：密码开锁，1：卡号开锁，2：ID号开锁，4：指纹开锁 3:胁迫密码
	 * @param userName
	 * @param password
	 * @param requestId
	 */
	public void baseArea(String devID, String devType, int cmdType,
			String userName, String password, String requestId);

	/**
	 * 关闭摄像头
	 * @param devID
	 * @param devType
	 * @param mobUid
	 * @param requestId
	 */
	public void makeDoorLockAppSendCloseCameraCmd(String devID, String devType, String mobUid,String requestId);
	/**
	 * Counterpart of makeDoorLockAppSendCloseCameraCmd, taking the same four arguments.
	 */
	public void makeDoorLockAppSendOpenCameraCmd(String devID, String devType, String mobUid,String requestId);
	/**
	 * 门锁建立网络连接
	 * @param devID
	 * @param devType
	 * @param mobUid
	 * @param nameSpaceName
	 */
	public void makeDoorLockAccessNetwork(String devID, String devType, String mobUid,int nameSpaceName);
	/**
	 * 门锁永远有效，或者永远无效
	 * @param devID
	 * @param devType
	 * @param mobUid
	 */
	public void makeDoorLockAccessNetworkAlwaysAllow(String devID, String devType, String mobUid);

	/**
	 * Counterpart of makeDoorLockAccessNetworkAlwaysAllow; the doc above that method covers both
	 * cases.
	 */
	public void makeDoorLockAccessNetworkAlwaysForbid(String devID, String devType, String mobUid);

	/**
	 *编辑用户
	 * @param userType  0-99代表普通用户，100-149属于老年,特殊 当用户类型为150-199时，则为临时用户
	 */
	public void makeDoorLockModificationNormalUser(String devID, String devType, String mobUid,String requestId,
			String userType, String userID, String password, String cardName,String fingerprint,String timedata ,String timeUnit);
	/**
	 * userType
	 */
	public void makeDoorLockModificationManagerUser(String devID, String devType, String mobUid, String requestId,
			String userType, String userID, String password, String cardName ,String fingerprint,String type ,String timedata); //type管理员模式：0具名模式，1不具名模式

	/**
	 *编辑用户
	 */
	public void makeDoorLockModificationTempUser(String devID, String devType, String mobUid, String requestId,
			String userType, String userID, String password, String cardName,String fingerprint,String type ,String time); //time次数

	/**
	 * 同步时间
	 * @param devID		设备ID
	 * @param devType	设备类型
	 * @param requestId		手机ID
	 */
	public void makeDoorLockSynchronizationTime(String devID, String devType, String requestId,String clusterId);
	/**
	 * 同步密码
	 * @param devID			设备ID
	 * @param devType		设备类型
	 * @param mobUid 		手机ID
	 * @param pwd			同步的密码
	 */
	public void makeDoorLockSynchronizationPwd(String devID, String devType, String mobUid,String clusterId,String... pwd);
	/**
	 * targetDevID null云，非null本地
	 */
	public void makeDoorLockCheckPirEventModeAndPirConfiguration(String devID, String devType, String targetDevID,String requestId);

	/**
	 * 设置摄像机工作方式
	 */
	public void makeDoorLockSetPirEventPirCloseBellCloseCamera(String devID, String devType, String targetDevID,String requestId);

	/**
	 * One fixed preset per method, chosen by the name. The arguments are the same as
	 * makeDoorLockSetPirEventPirCloseBellCloseCamera.
	 */
	public void makeDoorLockSetPirEventPirCloseBellOpenCamera(String devID, String devType, String targetDevID,String requestId);

	/**
	 * Fixed preset chosen by the name; same arguments as the other PIR event presets.
	 */
	public void makeDoorLockSetPirEventPirOpenPictureBellCloseCamera(String devID, String devType, String targetDevID,String requestId);

	/**
	 * Fixed preset chosen by the name; same arguments as the other PIR event presets.
	 */
	public void makeDoorLockSetPirEventPirOpenPictureBellOpenCamera(String devID, String devType, String targetDevID,String requestId);

	/**
	 * Fixed preset chosen by the name; same arguments as the other PIR event presets.
	 */
	public void makeDoorLockSetPirEventPirOpenVedioBellCloseCamera(String devID, String devType, String targetDevID,String requestId);

	/**
	 * Fixed preset chosen by the name; same arguments as the other PIR event presets.
	 */
	public void makeDoorLockSetPirEventPirOpenVedioBellOpenCamera(String devID, String devType, String targetDevID,String requestId);

	/**
	 * time is varargs, so a caller may pass none at all. The signature does not say how many
	 * values are read.
	 */
	public void makeDoorLockSetPirEventIsOpenCamera(String devID, String devType, String targetDevID,String requestId, String... time);

	/**
	 * 设置摄像机感应强度
	 */
	public void makeDoorLockSetPirSensitivity(String devID, String devType, String targetDevID,String requestId, String type);

	/**
	 * Nine fixed presets follow: Close, Medium and Higher, each with suffix 05, 10 or 15. They
	 * take the same arguments as makeDoorLockSetPirSensitivity, minus the type string.
	 */
	public void makeDoorLockSetPirSensitivityClose05(String devID, String devType, String targetDevID,String requestId);

	/**
	 * Fixed preset chosen by the name; same arguments as the other sensitivity presets.
	 */
	public void makeDoorLockSetPirSensitivityClose10(String devID, String devType, String targetDevID,String requestId);

	/**
	 * Fixed preset chosen by the name; same arguments as the other sensitivity presets.
	 */
	public void makeDoorLockSetPirSensitivityClose15(String devID, String devType, String targetDevID,String requestId);

	/**
	 * Fixed preset chosen by the name; same arguments as the other sensitivity presets.
	 */
	public void makeDoorLockSetPirSensitivityHigher05(String devID, String devType, String targetDevID,String requestId);

	/**
	 * Fixed preset chosen by the name; same arguments as the other sensitivity presets.
	 */
	public void makeDoorLockSetPirSensitivityHigher10(String devID, String devType, String targetDevID,String requestId);

	/**
	 * Fixed preset chosen by the name; same arguments as the other sensitivity presets.
	 */
	public void makeDoorLockSetPirSensitivityHigher15(String devID, String devType, String targetDevID,String requestId);

	/**
	 * Fixed preset chosen by the name; same arguments as the other sensitivity presets.
	 */
	public void makeDoorLockSetPirSensitivityMedium05(String devID, String devType, String targetDevID,String requestId);

	/**
	 * Fixed preset chosen by the name; same arguments as the other sensitivity presets.
	 */
	public void makeDoorLockSetPirSensitivityMedium10(String devID, String devType, String targetDevID,String requestId);

	/**
	 * Fixed preset chosen by the name; same arguments as the other sensitivity presets.
	 */
	public void makeDoorLockSetPirSensitivityMedium15(String devID, String devType, String targetDevID,String requestId);

	/**
	 * 添加挟持用户
	 * @param devID				设备ID
	 * @param devType			设备类型
	 * @param mobUid			手机唯一标示
	 * @param requestId			手机双方确定的唯一发送命令编号
	 * @param userType			用户类型
	 * @param userID			用户唯一标示
	 * @param username			用户名称
	 */
	public void makeDoorLockStressUser(String devID, String devType, String mobUid,String requestId,
			String userType, String userID,String username);
	/**
	 * 挟持用户数据
	 */
	public void makeDoorLockStressUserData(String devID, String devType, String mobUid,String requestId);

	/**
	 *  有效挟持用户
	 * @param devID				设备ID
	 * @param devType			设备类型
	 * @param mobUid			手机唯一标示
	 * @param requestId			手机双方确定的唯一发送命令编号
	 * @param userType			用户类型	
	 * @param userID			用户唯一标示
	 */
	public void makeDoorLockValidStress(String devID, String devType, String mobUid,String requestId,
			String userType, String userID);
	/**
	 * 	无效挟持用户
	 * @param devID				设备ID
	 * @param devType			设备类型
	 * @param mobUid			手机唯一标示
	 * @param requestId			手机双方确定的唯一发送命令编号
	 * @param userType			用户类型	
	 * @param userID			用户唯一标示
	 */
	public void makeDoorLockInvalidStress(String devID, String devType, String mobUid,String requestId,
			String userType, String userID);
	/**
	 * 删除所有用户数据
	 * @param devID				设备ID
	 * @param devType			设备类型
	 * @param mobUid			手机唯一标示
	 * @param requestId			手机双方确定的唯一发送命令编号
	 * @param userType			用户类型	
	 */
	public void makeDoorLockOnkeyClear(String devID, String devType, String mobUid,String requestId,
			String userType);
	/**
	 * 删除所有用户数据
	 * @param devID				设备ID
	 */
	public void makeDoorLockOnkeyClearData(String devID);
	/**
	 * 用户的管理信息
	 * @param devID					设备ID
	 * @param devType				设备类型
	 * @param mobUid				手机唯一标示
	 * @param requestId				手机双方确定的唯一发送命令编号
	 * @param distributionWiFi		配网方式：0：一键式配网，1：扫码式配网
	 */
	public void makeDoorLockUserManage(String devID, String devType, String mobUid,String requestId,
			int distributionWiFi, Map<String, Object> map);
	/**
	 * 获取所有用户列表 必须成功
	 */
	public void makeDoorLockUserManageGetAllUserListCoerceFinish(String devID, String devType, String mobUid,String requestId,
			String userType);
	/**
	 * 获取所有用户列表 可选完成
	 */
	public void makeDoorLockUserManageGetAllUserListOptionalFinish(String devID, String devType, String mobUid,String requestId,
			String userType);
	/**
	 * 获取所有管理员列表 必须成功
	 */
	public void makeDoorLockUserManageGetManagerUserListCoerceFinish(String devID, String devType, String mobUid,String requestId,
			String userType);
	/**
	 * 获取所有管理员列表  可选完成
	 */
	public void makeDoorLockUserManageGetManagerUserListOptionalFinish(String devID, String devType, String mobUid,String requestId,
			String userType);
	/**
	 * 获取所有普通用户列表 必须成功
	 */
	public void makeDoorLockUserManageGetNormalUserListCoerceFinish(String devID, String devType, String mobUid,String requestId,
			String userType);
	/**
	 * 获取所有普通用户列表 可选完成
	 */
	public void makeDoorLockUserManageGetNormalUserListOptionalFinish(String devID, String devType, String mobUid,String requestId,
			String userType);
	/**
	 * 获取所有临时用户列表  必须成功
	 */
	public void makeDoorLockUserManageGetTempUserListCoerceFinish(String devID, String devType, String mobUid,String requestId,
			String userType);
	/**
	 * 获取所有临时用户列表  可选完成
	 */
	public void makeDoorLockUserManageGetTempUserListOptionalFinish(String devID, String devType, String mobUid,String requestId,
			String userType);

	/**
	 * Same as the typed list getters above, plus an explain argument. CoerceFinish pairs with the
	 * "must succeed" wording on those methods.
	 */
	public void makeDoorLockUserManageGetUserListCoerceFinish(String devID, String devType, String mobUid,String requestId,
			String userType, String explain);

	/**
	 * OptionalFinish pairs with the "optional completion" wording on the typed getters above; it
	 * also takes the extra explain argument.
	 */
	public void makeDoorLockUserManageGetUserListOptionalFinish(String devID, String devType, String mobUid,String requestId,
			String userType, String explain);
	/**
	 * 查询门扣板是否安装
	 */
	public void makeDoorLockIsInstallDoorGussetPlate(String devID, String devType, String mobUid,String requestId, String... actionNumber);
	/**
	 * 设置门扣板已安装
	 */
	public void makeDoorLockSetInstallDoorGussetPlate(String devID, String devType, String mobUid,String requestId);
	/**
	 * 设置门扣板未安装
	 */
	public void makeDoorLockSetUninstallDoorGussetPlate(String devID, String devType, String mobUid,String requestId);
	/**
	 * 远程开关门
	 */
	public void makeDoorLockOpenLock(String devID, String devType, String mobUid,String requestId, String... type);
	/**
	 * 功能性校验
	 * @param devID				设备ID
	 * @param devType			设备类型
	 * @param mobUid			手机唯一标示
	 * @param requestId			手机双方确定的唯一发送命令编号
	 */
	public void makeDoorLockFunctionCheck(String devID, String devType, String mobUid,String requestId);
	/**
	 * 验证管理员
	 */
	public void makeDoorLockVerifyAdministrator(String devID, String devType, String mobUid,String requestId, String... adminPassword);

	/**
	 * With no arguments the method receives an empty array; a single literal null argument arrives
	 * as a null array, not as an array holding null.
	 */
	public void baseArray(Map<String, Object> ... arg);

	/**
	 * Single-map form of baseArray.
	 */
	public void baseObject(Map<String, Object> arg);

	/**
	 * Five Strings, then four ints, then optional strings. The compiler cannot catch two swapped
	 * arguments within either group, so keep the order exact.
	 */
	public void base(String argc,String type,String requestId,String mobUid,String gatewayID,int phoneType,int cloudType,int
			code,int desc,String ...arg);
}
