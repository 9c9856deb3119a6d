package com.talletro.requestUtils.routelibrary.common;

/**
 * V3 云端接口的类型，及其相对 libraryPath 的地址
 */
public enum RouteApiType {
	USER_LOGIN_WLAIKAN(""),

	V3_LOGIN("/v3/login"),// 登录
	V3_LOGOUT("/v3/logout"),// 退出登录
	V3_SERVER("/v3/server"),// 服务器地址
	V3_APP_BELL("/v3/app/bell"),// 唤醒设备
	V3_APP_CAPTCHA("/v3/app/captcha"),// 验证码
	V3_APP_EMAIL("/v3/app/email"),// 邮箱验证
	V3_APP_MOBILE("/v3/app/mobile"),// 手机号验证
	V3_APP_FLAG("/v3/app/flag"),// 设备标记
	V3_BIND_CHECK("/v3/bind/check"),// 检测绑定，返回绑定种子
	V3_BIND_RESULT("/v3/bind/result"),// 绑定结果
	V3_BIND_UNBIND("/v3/bind/unbind"),// 解绑定
	V3_NOTICE_MOVE_LIST("/v3/notice/move/list"),// 移动侦测图片记录
	V3_NOTICE_VIDEO_LIST("/v3/notice/video/list"),// 录像记录
	V3_TOKEN_DOWNLOAD_PIC("/v3/token/download/pic"),// 下载图片凭证
	V3_TOKEN_DOWNLOAD_VIDEO("/v3/token/download/video"),// 下载视频凭证
	V3_TOKEN_UPLOAD_AVATAR("/v3/token/upload/avatar"),// 上传头像凭证
	V3_USER_AVATAR("/v3/user/avatar"),// 更换头像
	V3_USER_DEVICES("/v3/user/devices"),// 设备列表
	V3_USER_EMAIL("/v3/user/email"),// 绑定邮箱
	V3_USER_USERNAME("/v3/user/username"),// 绑定用户名
	V3_USER_FORGET_EMAIL("/v3/user/forget/email"),// 邮箱找回密码
	V3_USER_FORGET_MOBILE("/v3/user/forget/mobile"),// 短信找回密码
	V3_USER_REGISTER_EMAIL("/v3/user/register/email");// 邮箱注册

	private String path;

	RouteApiType(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
