/*
 * Holds ready-made entities for the events a gateway or door lock can report, so incoming reports
 * can be matched against them. Each 500 or 520 entity pairs a message type string with a numeric
 * code. Each AttributeEntity pairs a number shared by every field in one category with a string
 * value within that category, for example operation 0, alarm 32769 and unlock 32770. The fields
 * are instance fields rather than static ones, so every new object builds its own full set. They
 * are also public and not final, so any holder can replace them.
 */
package com.talletro.gs.construction;

import com.talletro.gs.entity.AttributeEntity;
import com.talletro.gs.entity.ReportMessage500Entity;
import com.talletro.gs.entity.ReportMessage520Entity;

/**
 * 
 * 用于判断型消息和枚举
 *
 */
public class ConstructionMessageType {

	/* 500 设备状态 事件消息 */
	public ReportMessage500Entity stateChange = new ReportMessage500Entity("500",0);//事件：设备状态变化
	/**
	 * The 500 events differ only in their second argument, 0 to 4, while the type string stays
	 * "500".
	 */
	public ReportMessage500Entity stateUpLine = new ReportMessage500Entity("500",1);//事件：设备上线 
	public ReportMessage500Entity stateDownLine = new ReportMessage500Entity("500",2);//事件：设备下线
	public ReportMessage500Entity stateExitNetwork = new ReportMessage500Entity("500",3);//事件：设备退网
	/**
	 * Code 4 marks a device found online for the first time, while code 1 marks a device coming
	 * back online.
	 */
	public ReportMessage500Entity stateFirstUpLine = new ReportMessage500Entity("500",4);//事件：发现设备上线 
	/* 门锁属性信息 */
	public AttributeEntity locked = new AttributeEntity(0,"1");// 操作：上锁
	/**
	 * Every lock operation shares category 0, so two operations are told apart only by their
	 * string value.
	 */
	public AttributeEntity lockedTheInsurance = new AttributeEntity(0,"2");// 操作：上保险
	public AttributeEntity unLockedTheInsurance = new AttributeEntity(0,"3");// 操作：解除保险
	public AttributeEntity counterLocked = new AttributeEntity(0,"4");// 操作：反锁
	public AttributeEntity counterUnlock = new AttributeEntity(0,"5");// 操作：止锁（反锁解除）
	public AttributeEntity LocksTheTongue = new AttributeEntity(0,"6");//操作：锁舌 
	public AttributeEntity systemUnlock = new AttributeEntity(0,"7");// 操作：系统解锁
	public AttributeEntity formatLocal = new AttributeEntity(0,"8");// 操作：格式化本地密码
	public AttributeEntity autoDeleteTempPwd = new AttributeEntity(0,"9");// 操作：自动删除临时用户密码
	public AttributeEntity addNormalUserFull = new AttributeEntity(0,"10");// 操作：添加normal用户满了
	/**
	 * Declared out of order: temp-full is "12" and combined add full is "11" on the next line, so
	 * read the values rather than the field order.
	 */
	public AttributeEntity addTempUserFull = new AttributeEntity(0,"12");// 操作：添加temp用户满了
	public AttributeEntity singleAddUserFull = new AttributeEntity(0,"11");// 操作：组合添加用户满了 
	/**
	 * Values "13" and "14" continue after "12", so the operation category runs from "1" to "14"
	 * with no gaps.
	 */
	public AttributeEntity synPwdSuccess = new AttributeEntity(0,"13");// 操作：同步密码成功 
	public AttributeEntity synTimeSuccess = new AttributeEntity(0,"14");// 操作：同步时间成功 
	/* 门锁报警事件值 */
	public AttributeEntity alarmInvade = new AttributeEntity(32769,"1");// 报警：入侵报警 被撬
	/**
	 * Alarm values share 32769 and run "1" to "8", mirroring the small numbers of the operation
	 * category but in a different category.
	 */
	public AttributeEntity alarmRelieve = new AttributeEntity(32769,"2");// 报警：非法操作解除报警  非正常解锁解除
	public AttributeEntity alarmDestroy = new AttributeEntity(32769,"3");// 报警：恶意安拆报警
	public AttributeEntity alarmPwdMoreError = new AttributeEntity(32769,"4");// 报警：开门密码多次错误
	public AttributeEntity alarmUndervoltage = new AttributeEntity(32769,"5");// 报警：低压报警
	public AttributeEntity alarmAntiHijacking = new AttributeEntity(32769,"6");// 报警：防劫持开锁
	public AttributeEntity alarmPickProof = new AttributeEntity(32769,"7");// 报警：防撬报警
	public AttributeEntity alarmPersonnelLinger = new AttributeEntity(32769,"8");// 报警：人员滞留过久
	/* 门锁解锁方式 */
	public AttributeEntity unlockPwd = new AttributeEntity(32770,"1");// 解锁：密码开锁
	/**
	 * Unlock methods share 32770, and each value's meaning depends on that category; "2" here is
	 * not the alarm "2".
	 */
	public AttributeEntity unlockFastener = new AttributeEntity(32770,"2");// 解锁：紧固件开锁
	public AttributeEntity unlockFingerprint = new AttributeEntity(32770,"3");//解锁：指纹开锁
	public AttributeEntity unlockRFCard = new AttributeEntity(32770,"4");// 解锁：RF卡开锁
	public AttributeEntity unlockKey = new AttributeEntity(32770,"5");// 解锁：钥匙开锁
	public AttributeEntity unlockApp = new AttributeEntity(32770,"6");// 解锁：APP开锁
	/**
	 * Same category as APP unlock "6" but with the value "6000", so a remote APP unlock and a
	 * local APP unlock are separate entries.
	 */
	public AttributeEntity unlockAppMsg = new AttributeEntity(32770,"6000");// APP远程开锁
	/* 认证事件值 */
	public AttributeEntity verifyPwdSuccess = new AttributeEntity(32771,"1");// 认证：密码正确
	/**
	 * Verification results share 32771; category 32772 is skipped between here and the query
	 * group.
	 */
	public AttributeEntity verifyPwdFail = new AttributeEntity(32771,"2");// 认证：密码错误 
	public AttributeEntity compelLockedMode = new AttributeEntity(32771,"3");// 认证：执行强制锁定模式
	public AttributeEntity autoLockedMode = new AttributeEntity(32771,"4");// 认证：执行自动锁定模式 
	/* 查询反馈事件值 */
	public AttributeEntity currentLockState = new AttributeEntity(32773,"1");// 查询反馈：当前门锁状态
	/**
	 * The only non-numeric value here, "default", so code that parses values as numbers must
	 * handle this entry.
	 */
	public AttributeEntity LockSupportedMode = new AttributeEntity(32773,"default");// 查询反馈：当前支持的模式 
	/* 错误代码事件值 */
	public AttributeEntity errorCodeAppUnlockFail = new AttributeEntity(32774,"1");//错误：APP开锁失败(非本家庭用户发起的操作)
	/**
	 * Error codes share 32774 and run "1" to "11" without leading zeros, unlike the internal
	 * groups below.
	 */
	public AttributeEntity errorCodeVerifyUnlockPwdFail = new AttributeEntity(32774,"2");// 错误：有效用户开锁密码错误
	public AttributeEntity errorCodeSynTimeFail = new AttributeEntity(32774,"3");// 错误：同步时间失败
	public AttributeEntity errorCodeVerifyAdminFail = new AttributeEntity(32774,"4");//错误：  验证管理员失败 
	public AttributeEntity errorCodeAdminPwdErr = new AttributeEntity(32774,"5");// 错误：管理员密码错误
	public AttributeEntity errorCodeInvalidationDynamicPwd = new AttributeEntity(32774,"6");// 错误：无效动态密码 
	public AttributeEntity errorCodeRepeatPwd = new AttributeEntity(32774,"7");//错误：  重复密码
	public AttributeEntity errorCodeInvalidationPwd = new AttributeEntity(32774,"8");//错误：  无效密码
	public AttributeEntity errorCodeInvalidationTime = new AttributeEntity(32774,"9");//错误：  无效时间
	/**
	 * Value "10" is a distinct string from "1", so prefix-based matching would confuse them;
	 * compare whole strings.
	 */
	public AttributeEntity errorCodeOperationFail = new AttributeEntity(32774,"10");//错误：  操作失败
	public AttributeEntity errorCodeInsideCounterLock = new AttributeEntity(32774,"11");//错误：  内部反锁
	/* 内部命令事件值 */
	public AttributeEntity verifyAdminSuccess = new AttributeEntity(32775,"01");//内部命令：   验证管理员成功
	/**
	 * Internal commands use zero-padded strings such as "01" and "04"; as strings, "01" does not
	 * equal "1", so an unpadded value would not match.
	 */
	public AttributeEntity checkPirEventIsOpenCameraOrPirConfiguration04 = new AttributeEntity(32775,"04");// 内部命令：  检查PIR事件是否开启摄像头或PIR配置 	
	/**
	 * Two fields cover the same check, with the values "04" and "14".
	 */
	public AttributeEntity checkPirEventIsOpenCameraOrPirConfiguration14 = new AttributeEntity(32775,"14");// 内部命令：  检查PIR事件是否开启摄像头或PIR配置 	
	public AttributeEntity reportedCameraUid = new AttributeEntity(32775,"05");// 内部命令：  获取摄像头Uid
	public AttributeEntity pushCameraPicture = new AttributeEntity(32775,"06");// 内部命令：  推送摄像头拍照
	/**
	 * The values "05" to "10" follow, but "02" and "03" are absent from this category.
	 */
	public AttributeEntity lockFirmwareVersion = new AttributeEntity(32775,"07");//内部命令：  锁固件版本   
	public AttributeEntity lockUserRecord = new AttributeEntity(32775,"08");//内部命令：  锁操作记录 
	public AttributeEntity setInstallDoorGussetPlateSuccess = new AttributeEntity(32775,"09");//  内部命令：  设置安装门斗板成功
	public AttributeEntity setInstallDoorGussetPlateFail = new AttributeEntity(32775,"10");// 内部命令：  设置安装门斗板失败 
	/* 内部状态事件值 */
	public AttributeEntity pirEventOpenCameraSuccess = new AttributeEntity(32776,"01");//内部状态：  启动摄像头成功
	/**
	 * Internal states share 32776 and are also zero-padded, "01" to "09".
	 */
	public AttributeEntity pirEventOpenCameraFail = new AttributeEntity(32776,"02");//内部状态：  启动摄像头失败
	public AttributeEntity reportKnockingDoor = new AttributeEntity(32776,"03");// 内部状态：  上报敲门
	public AttributeEntity openCameraSuccess = new AttributeEntity(32776,"04");// 内部状态：  摄像头开启成功
	public AttributeEntity openCameraFail = new AttributeEntity(32776,"05");// 内部状态：  摄像头开启失败
	public AttributeEntity closeCameraSuccess = new AttributeEntity(32776,"06");// 内部状态：  摄像头关闭成功
	public AttributeEntity closeCameraFail = new AttributeEntity(32776,"07");// 内部状态：  摄像头关闭失败
	public AttributeEntity openLocalTempUserSwitch = new AttributeEntity(32776,"08");//内部状态：   开启局域网临时用户开关
	public AttributeEntity closeLocalTempUserSwitch = new AttributeEntity(32776,"09");//内部状态：   关闭局域网临时用户开关
	public AttributeEntity doorLockStateOpenedDoor = new AttributeEntity(32776,"10");// 内部状态：  开门到位  
	/**
	 * Door-closed is "14" and not-closed is "15", declared before "11" to "13", so the field order
	 * does not follow the values.
	 */
	public AttributeEntity doorLockStateClosedDoor = new AttributeEntity(32776,"14");// 内部状态：  关门到位 
	public AttributeEntity doorLockStateUnclosedDoor = new AttributeEntity(32776,"15");// 内部状态：  没有关门到位 
	public AttributeEntity registerCameraSuccess = new AttributeEntity(32776,"11");// 内部状态：  注册摄像头信息成功
	public AttributeEntity setPirSensitivitySuccess = new AttributeEntity(32776,"12");//内部状态：   设置PIR灵敏度成功
	public AttributeEntity setPirSensitivityFail = new AttributeEntity(32776,"13");// 内部状态：  设置PIR灵敏度失败	
	/**
	 * Value "16" is the highest two-digit internal state; the four-digit values below follow it.
	 */
	public AttributeEntity reportDoorBellEventUid = new AttributeEntity(32776,"16");// 内部状态：  APP上报门铃事件通信获取到的Uid 	
	
	/**
	 * Camera Wi-Fi results reuse category 32776 with four-digit values "1701" to "1705", so they
	 * cannot clash with the two-digit states.
	 */
	public AttributeEntity cameraWifiStateConnected = new AttributeEntity(32776,"1701");//摄像头WIFI连接状态：已连接
	public AttributeEntity cameraWifiPwdError = new AttributeEntity(32776,"1702");//摄像头WIFI连接状态：密码错误
	public AttributeEntity cameraWifiSSIDError = new AttributeEntity(32776,"1703");//摄像头WIFI连接状态：SSID不存在
	public AttributeEntity cameraWifiDHCPError = new AttributeEntity(32776,"1704");//摄像头WIFI连接状态：DHCP错误
	/**
	 * "1705" covers every Wi-Fi failure not matched by the password, SSID or DHCP entries above.
	 */
	public AttributeEntity cameraWifiOtherError = new AttributeEntity(32776,"1705");//摄像头WIFI连接状态：其他错误

	/* 520 用户管理 事件消息 */
	public ReportMessage520Entity userManagerSuccess = new ReportMessage520Entity("520",0);// 000 成功
	/**
	 * The 520 results differ only in their integer code, 0 to 11; the "001"-style text in these
	 * comments is not part of the constructor arguments.
	 */
	public ReportMessage520Entity userManagerTokenError = new ReportMessage520Entity("520",1);//001 错误的令牌 
	public ReportMessage520Entity userManagerDeviceOffLine = new ReportMessage520Entity("520",2);//002 设备已离线 
	public ReportMessage520Entity userManagerPwdError = new ReportMessage520Entity("520",3);//003 密码错误 
	/**
	 * Code 4 reports a duplicate password, while code 9 below reports a duplicate user name.
	 */
	public ReportMessage520Entity userManagerExistPwd = new ReportMessage520Entity("520",4);//004 已经存在密码 
	public ReportMessage520Entity userManagerUserOverFlow = new ReportMessage520Entity("520",5);//005 超出用户容量 
	public ReportMessage520Entity userManagerAddFail = new ReportMessage520Entity("520",6);//006 添加失败
	public ReportMessage520Entity userManagerModificationPwdFail = new ReportMessage520Entity("520",7);//007 修改密码失败
	/**
	 * Code 8 is the only dynamic-password result in this group.
	 */
	public ReportMessage520Entity userManagerDynamicPwdInvalid = new ReportMessage520Entity("520",8);//008 动态密码无效
	public ReportMessage520Entity userManagerExistUserName = new ReportMessage520Entity("520",9);//009 用户名已存在
	public ReportMessage520Entity userManagerOneKeyClearFail = new ReportMessage520Entity("520",10);//010 一键清空失败
	/**
	 * Code 11 is the highest 520 result defined here, so any larger code has no matching field.
	 */
	public ReportMessage520Entity userManagerDeleteUserFail = new ReportMessage520Entity("520",11);//011 删除用户失败

}
