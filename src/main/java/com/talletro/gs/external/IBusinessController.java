/*
 * Declares the business operations an app layer calls: account registration, verification codes
 * and passwords, login to the service and to a gateway, device and camera binding, gateway time
 * zone, lock scene links, feedback, push alarm and PIR settings. Every method returns void, so no
 * result comes back as a return value; the only callback hook declared is the ITaskResultListener
 * passed to setListener. Many methods take no arguments, so the device, gateway or account they
 * act on is not given through this interface.
 */
package com.talletro.gs.external;

import com.talletro.cloudhome.task.h.ITaskResultListener;

import java.util.List;

public interface IBusinessController {
	
	/**
	 * 设置任务监听
	 */
	public void setListener(ITaskResultListener listener);
	/**
	 * 注册
	 */
	public void registerAccount(String userName,String password,String code,String type);
	/**
	 * 修改密码
	 */
	public void updateAccountPwd(String password,String newPassword);
	/**
	 * 获取注册验证码
	 */
	public void getRegisterAccountVerificationCode(String accountId,String type);
	/**
	 * 验证注册验证码、手机验证码，邮箱验证码
	 */
	public void verifyRegistAccountVerificationCode(String accountId,String code,String type);
	/**
	 * 获取修改账号登陆/支付密码验证码
	 */
	public void getUpdateAccountPwdAuthCode(String accountId,String type);
	/**
	 * 手机帐号修改登陆密码
	 */
	public void updateAccountPwdForPhone(String phone,String code,String oldPassword,String newPassword);
	/**
	 * 验证手机验证码
	 */
	public void verifyPhoneAuthCode(String phone,String code,String userName);
	/**
	 * 登陆
	 */
	public void loginV6(String accountId, String password, String appId,String appKey);
	/**
	 * 登陆网关
	 */
	public void loginGateway(String gwID,String password);
	/**
	 * 登出
	 */
	public void logOut();
	/**
	 * 获取用户信息
	 */
	public void getAccountInfomation();
	/**
	 * 修改用户信息
	 */
	public void modificationUserInformation();
	/**
	 * 修改密码
	 */
	public void updateGwPwd();
	/**
	 * 用户管理列表（获取网关内用户列表）
	 */
	public void getUserList();
	/**
	 * 云-获取用户列表（授权的锁列表）
	 */
	public void getUserListForLock();
	/**
	 * 获取网关信息
	 */
	public void getGwInformation();
	/**
	 * 绑定设备
	 */
	public void bindDevice(String devID,String gwID,String uccKey);
	/**
	 * 解绑设备
	 */
	public void unbindDevice(String devID);
	
	/**
	 * 验证管理员密码
	 */
	public void verifyAdminPwd();
	/**
	 * 增加用户
	 */
	public void insertUserInformation();
	/**
	 * 删除用户
	 */
	public void deleteUserInformation();

	/**
	 * 设备注册
	 */
	public void registDevice();
	
	/**
	 * 注册无线设备
	 */
	public void addDevNetwork();
	/**
	 * 设置设备信息
	 */
	public void setDeviceName();
	/**
	 * 网关对时
	 */
	public void synTime();
	/**
	 * 获取Uid
	 */
	public void getBcCameraId(String devId);
	/**
	 * 获取摄像头状态
	 */
	public void getDeviceState();
	/**
	 * 获取设备使用记录
	 */
	public void getDeviceUseRecord();
	/**
	 * 修改设备名称
	 */
	public void updateCameraName(String musername, String muuid);
	/**
	 * 获取网关下的设备列表
	 */
	public void getGatewayDeviceList();  
	/*
     * 发送配网命令
     */
    public void sendPairCmd();
    /**
     * 绑定网关
     */
    public void sendSSIDAndPwd();
    /**
     * 获取设备版本
     */
    public void getDeviceVersion();
    /**
     * 按时间范围获取设备消息列表
     */
    public void getDeviceMsgList(long starttime,long endtime);
    /**
     * 获取设备配置信息
     * @param devId
     */
	public void getMonitorData(String devId);
	/**
	 * 获取网关的时区
	 */
	public void getGwTimeZone();
	/**
	 * 获取摄像头版本
	 */
	public void getOnlineFirewareVerion(String musername);
	 /**
     * 修改网关时区
     */
    public void setGwTimeZone();

	/**
	 * 发送网关从机器：开关、窗帘插座等
	 */
	public void getDevInfo(String devId);
	/**
	 * 唤醒猫眼 
	 */
	public void wakeCatEye(String devId);
	/**
	 * 唤醒摄像机
	 */
	public void wakeCamera();
	/**
	 * 查询摄像头绑定状态
	 */
	public void checkCameraBindStatus(String devId,String callName,String userName,String pwd);
	/**
	 * 获取摄像头绑定种子，将返回的code给摄像机扫描绑定 
	 */
	public void getCameraBindSeed(String userName,String type,String eseDevId);
	
	/**
	 * 阿里云获取秘钥接口
	 */
	public void getAliCloudSecuritKey(String accesKey,String serceurKey,String requestKey,String devId,List<Object> list);

	/**
	 * 发送网关命令（设置联动场景）
	 */
	public void setBindLockRelationship(String lockId,String gatewayId,String mobUid,String sceneId,String status,String requestId);

	/**
	 * 发送网关命令（获取联动场景绑定）
	 */
	public void getBindScene();

	/**
	 *发送网关命令（查看锁联动场景）
	 */
	public void getBindLockRelationship(String requestId);

	/**
	 * 设置联动锁场景
	 */
	public void setScene();

	/**
	 * 发送网关命令（开锁；校验密码）
	 */
	public void unlock();

	/**
	 * The final modifiers on ssid and pwd are not part of the signature, so implementations may
	 * declare these parameters without them.
	 */
	public void savePairNetConfigMsg(final String ssid, final String pwd);

	/**
	 * Takes only sceneId, while setBindLockRelationship takes the lock, gateway, mobUid, scene,
	 * status and requestId; no other identifier is passed here.
	 */
	public void delBindLockRelationship(String sceneId);

	/**
	 * 增加反馈消息
	 */
	public void saveFeedback(String cmd,String name);
	/**
	 * 同步密码
	 */
	public void synPwd(String pwd);
	/**
	 * 删除设备
	 */
	public void delDevice();
	/**
	 * 获取用户设备列表
	 */
	public void getUserDeviceList();
	
	/**
	 * Takes no arguments, so whatever account values it writes cannot come from the caller through
	 * this signature.
	 */
	public void setAccountInfomation();
	
	/**
	 * Also takes no arguments, so nothing to set is passed through this call.
	 */
	public void setAvtar();

	/**
	 * No argument carries the state to set, whereas IDoorLockControlloer has separate
	 * set-installed and set-uninstalled methods.
	 */
	public void setDoorGussetPlateInstallState();

	/**
	 * 获取推送告警配置
	 */
	public void getPushAlarmConfig();
	
	/**
	 * Pairs with getPushAlarmConfig but receives no configuration values as arguments.
	 */
	public void setPushAlarmConfig();

	/**
	 * 获取PIR配置
	 */
	void getPirConfiguration();

	/**
	 * Declared without public, like getPirConfiguration; this changes nothing, since interface
	 * methods are implicitly public.
	 */
	void setPirEvnetModel();

	/**
	 * Takes no sensitivity level, unlike makeDoorLockSetPirSensitivity, which takes a type and has
	 * fixed Close, Medium and Higher variants.
	 */
	void setPirSensitivity();
}
