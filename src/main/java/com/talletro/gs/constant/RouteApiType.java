package com.talletro.gs.constant;

/**
 * 
 * 请求api的 请求方式 与 url
 *
 */
public enum RouteApiType {
	/********700***********/
	USER_LOGIN_WLAIKAN("",""),
	
	/********1001***********/
	APP_BELL("",""),//	应用端铃声
	APP_CAPTCHA("",""),//	验证码
	APP_EMAIL("",""),//	应用端邮箱地址验证
	APP_FEEDBACK("",""),//	意见反馈
	APP_FLAG("",""),//	应用端国旗
	APP_MOBILE("",""),//	应用端移动号码验证
	APP_SMS("",""),//	应用端获取验证码
	APP_SMS_CHECK("",""),//	应用端验证码校验
	
	/********1021***********/
	BIND_CHECK("",""),//	检测绑定
	BIND_RESULT("",""),//	绑定结果
	BIND_UNBIND("",""),//	解绑定
	/********1051***********/
	LOGIN("",""),//	登录
	LOGIN_THIRD("",""),//	第三方登录
	SMARTROOM_LOGIN("",""),//	smartroom登录
	LOGOUT("",""),//	退出登录
	/********1101***********/
	NOTICE_MOVE_LIST("",""),//	监控移动警报归档记录
	NOTICE_VIDEO_LIST("",""),//	监控录像归档记录
	/********1201***********/
	SERVER("",""),//	系统信息
	SERVER_TIME("",""),//	服务器时间
	/********1301***********/
	SHARE("",""),//	终止分享
	SHARE_LIST("",""),//	分享列表
	SHARE_REQUEST("",""),//	请求分享
	SHARE_RESPONSE("",""),//	接受分享邀请
	SHARE_UNSHARE("",""),//	终止分享
	/********1401***********/
	TOKEN_DOWNLOAD_PIC("",""),//	下载图片token
	TOKEN_DOWNLOAD_REPLAY("",""),//	下载录制视频token
	TOKEN_DOWNLOAD_VIDEO("",""),//	下载视频token
	TOKEN_UPLOAD_AVATAR("",""),//	上传头像token
	TOKEN_UPLOAD_LOG("",""),//	上传日志token
	/********1501***********/
	USER("",""),//	用户信息查询
	USER_AVATAR("",""),//	头像更换
	USER_DEVICE("",""),//	设备查询
	USER_DEVICES("",""),//	设备列表查询
	USER_EMAIL("",""),//	修改邮箱
	USER_FORGET_EMAIL("",""),//	E-mail找回密码
	USER_FORGET_MOBILE("",""),//	短信找回密码
	USER_INFO("",""),//	用户注册信息初查询
	USER_MOBILE("",""),//	修改移动号码
	USER_MOBILE_UNBIND("",""),//	解除移动绑定
	USER_PASSWORD("",""),//	修改用户密码
	USER_REGISTER("",""),//	移动号码注册
	USER_REGISTER_EMAIL("",""),//	邮箱注册
	USER_USERNAME("",""),//	用户注册信息初查询
	/********1551***********/
	VERSION_DEV("",""),//	开发版本
	VERSION_STABLE("",""),//	稳定版本
	
	/********1101***********/
	DEVICE_REGISTER("",""),
	/********1101***********/
	ACCOUNT_DEVICE_LIST("",""),// 获取绑定的设备列表
	/********1151***********/
	GATEWAY_LOGIN("",""),// 网关登录
	/********802***********/
	GET_GW_DEVICE_LIST("",""),// 获取网关下设备列表列表
	/********803***********/
	GET_CAMERA_DEVICE_LIST("",""),// 获取网关下摄像头列表
	/********804***********/
	BIND_DEVICE_V6_ACCOUNT("",""),// 摄像头绑定至v6账号
	/********805***********/
	UNBIND_DEVICE_V6_ACCOUNT("",""),// 摄像头从v6账号解绑
	/********806***********/
	GET_DEVICE_MSG_RECORD("",""),// 获取设备状态信息记录
	/********807***********/
	GET_CAMERA_BIND_SEED("",""),//	bc获取摄像头绑定信息
	/********808***********/
	SAVE_CAMERA_PAIR_CONFIGURATION("",""),//	bc开启摄像头配对配置
	/********809***********/
	GET_BC_CAMERA_ID("",""),//	bc获取摄像头Id
	/********810***********/
	MODIFICATION_USER_INFO("",""),//	修改用户信息
	/********811***********/
	VERIFY_REGISTER_VERIFYCATION_CODE("",""),//	验证应用平台注册返回的验证码
	/********812***********/
	UPDATE_CAMERA_NAME("",""),//	更新摄像头名
	/********813***********/
	SET_BIND_LOCK_RELATIONSHIP("",""),//	设置绑定锁关系
	/********814***********/
	GET_BIND_LOCK_RELATIONSHIP("",""),//	获取绑定的锁关系
	/********815***********/
	DEL_BIND_LOCK_RELATIONSHIP("",""),//	删除绑定的锁关系
	/********816***********/
	GET_ONLINE_FIREWARE_VERSION("",""),//	获取在线固件版本号
	/********817***********/
	GET_DEV_INFO("",""),//	获取设备信息
	/********818***********/
	GET_MONITOR_DATA("",""),//	获取监控数据
	/********819***********/
	SET_TIME_ZONE("",""),//	设置时区
	/********820***********/
	GET_TIME_ZONE("",""),//	获取时区信息
	/********821***********/
	SET_PUSH_ALARM_CONFIG("",""),//	设置推送报警配置
	/********822***********/
	GET_PUSH_ALARM_CONFIG("",""),//	获取推送报警配置
	/********V3（RouteLibraryController）：url 为路径，string 为请求方式***********/
	V3_APP_BELL("/v3/app/bell","POST"),//	唤醒设备
	V3_APP_CAPTCHA("/v3/app/captcha","GET"),//	验证码
	V3_APP_EMAIL("/v3/app/email","POST"),//	邮箱地址验证
	V3_APP_FLAG("/v3/app/flag","GET"),//	国旗
	V3_APP_MOBILE("/v3/app/mobile","POST"),//	移动号码验证
	V3_BIND_CHECK("/v3/bind/check","GET"),//	检测绑定（种子）
	V3_BIND_RESULT("/v3/bind/result","GET"),//	绑定结果
	V3_BIND_UNBIND("/v3/bind/unbind","POST"),//	解绑定
	V3_LOGIN("/v3/login","POST"),//	登录
	V3_LOGOUT("/v3/logout","POST"),//	退出登录
	V3_NOTICE_MOVE_LIST("/v3/notice/move/list","GET"),//	移动警报记录
	V3_NOTICE_VIDEO_LIST("/v3/notice/video/list","GET"),//	录像记录
	V3_SERVER("/v3/server","GET"),//	系统信息
	V3_TOKEN_DOWNLOAD_PIC("/v3/token/download/pic","GET"),//	下载图片token
	V3_TOKEN_DOWNLOAD_VIDEO("/v3/token/download/video","GET"),//	下载视频token
	V3_TOKEN_UPLOAD_AVATAR("/v3/token/upload/avatar","GET"),//	上传头像token
	V3_USER_AVATAR("/v3/user/avatar","POST"),//	头像更换
	V3_USER_DEVICES("/v3/user/devices","GET"),//	设备列表查询
	V3_USER_EMAIL("/v3/user/email","POST"),//	修改邮箱
	V3_USER_FORGET_EMAIL("/v3/user/forget/email","POST"),//	E-mail找回密码
	V3_USER_FORGET_MOBILE("/v3/user/forget/mobile","POST"),//	短信找回密码
	V3_USER_REGISTER_EMAIL("/v3/user/register/email","POST"),//	邮箱注册
	V3_USER_USERNAME("/v3/user/username","POST"),//	修改用户名
	/**
	 * This ends the constant list. Adding or reordering entries above it shifts ordinal() values
	 * but leaves name() and valueOf() results unchanged.
	 */
	;

	/**
	 * The first argument becomes the URL and the second the string. The V3_ constants pass their path
	 * and request method; the others pass two empty strings, so both stay empty until a setter
	 * assigns them.
	 */
	RouteApiType(String mURL, String mString) {
		this.mURL = mURL;
		this.mString = mString;
	}
	



	/**
	 * This returns whatever was last set, or the constructor value if no setter has run.
	 */
	public String getString() {
		return mString;
	}

	public String getmURL() {
		return mURL;
	}

	/**
	 * The setters change the single shared enum instance. A new value is seen by every caller that
	 * reads this constant afterwards, not only by the one that set it.
	 */
	public void setString(String mString) {
		this.mString = mString;
	}

	public void setmURL(String mURL) {
		this.mURL = mURL;
	}

	/**
	 * Both fields can be changed through the setters below, unlike the usual fixed enum state.
	 */
	private String mURL;
	private String mString;
	
}
