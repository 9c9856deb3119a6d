/*
 * Holds a user's login parameters and profile data. setPassword also stores an MD5 hash, and
 * getLoginRequestBody sends that hash instead of the plaintext password. parseUserInfo fills the
 * profile from a server JSON object. account is the login key, and setUserId or setUserName fill
 * it only while it is still null. To build a complete login body, set account or an id or name,
 * plus the password or hash, before calling getLoginRequestBody.
 */
package cc.talletro.ihome.wan.sdk.user.entity;

import cc.talletro.ihome.wan.util.MD5Util;

import com.alibaba.fastjson.JSONObject;

public class User {
	/**
	 * 用户信息实体类
	 * 包含用户登录所需参数 包含用户信息参数
	 */

	//登录参数
	private String account;

	private String password;

	private String IMEI;

	private String OS;

	private String OSVer;

	private String appToken;

	private String appLang;

	private String appType;

	private String osType;

	private String pushType;

	private String md5password;//登录报文中的密码，为密码明文的md5值

	//用户信息
	private String userId;

	private String userName;

	private String mqsUrl;

	private String phone;

	private String birthday;

	private String height;

	private String gender;

	private String email;

	private String avatar;

	private String nick;

	private String thirdId;

	private String partnerId;


	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * MD5Util.encrypt returns the lowercase hex MD5 of the string's bytes in the platform default
	 * charset, so md5password is 32 hex characters. A null argument clears password but keeps
	 * whatever md5password held before.
	 */
	public void setPassword(String password) {
		this.password = password;
		//设置密码同时计算密码明文的md5值
		if(password != null) {
			this.md5password = MD5Util.encrypt(password);
		}
	}

	public String getIMEI() {
		return IMEI;
	}

	public void setIMEI(String IMEI) {
		this.IMEI = IMEI;
	}

	public String getOS() {
		return OS;
	}

	public void setOS(String OS) {
		this.OS = OS;
	}

	public String getOSVer() {
		return OSVer;
	}

	public void setOSVer(String OSVer) {
		this.OSVer = OSVer;
	}

	public String getAppToken() {
		return appToken;
	}

	public void setAppToken(String appToken) {
		this.appToken = appToken;
	}

	public String getAppLang() {
		return appLang;
	}

	public void setAppLang(String appLang) {
		this.appLang = appLang;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getOsType() {
		return osType;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

	public String getPushType() {
		return pushType;
	}

	public void setPushType(String pushType) {
		this.pushType = pushType;
	}

	public String getMd5password() {
		return md5password;
	}

	/**
	 * Replaces the derived hash directly. A later non-null setPassword overwrites this value
	 * again.
	 */
	public void setMd5password(String md5password) {
		this.md5password = md5password;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * The first of setUserId and setUserName to run while account is null sets account. For
	 * example, setUserName("bob") then setUserId("42") leaves account as "bob".
	 */
	public void setUserId(String userId) {
		this.userId = userId;
		if(account == null) {
			account = userId;
		}
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
		if(account == null) {
			account = userName;
		}
	}

	public String getMqsUrl() {
		return mqsUrl;
	}

	public void setMqsUrl(String mqsUrl) {
		this.mqsUrl = mqsUrl;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getThirdId() {
		return thirdId;
	}

	public void setThirdId(String thirdId) {
		this.thirdId = thirdId;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	/**
	 * Builds a JSON login body. account and password are always put; every other key is added only
	 * when its field is non-null.
	 */
	public String getLoginRequestBody() {
		JSONObject obj = new JSONObject();
		obj.put("account", account);
		// This is the hash, not the plaintext. It is null if neither setPassword nor
		// setMd5password has been called with a value.
		obj.put("password", getMd5password());
		if (IMEI != null) {
			obj.put("imei", IMEI);
		}
		if (OSVer != null) {
			// The OSVer field goes out under the key "appVer". The OS field is never written to
			// the body.
			obj.put("appVer", OSVer);
		}
		if (appLang != null) {
			obj.put("appLang", appLang);
		}
		if (appToken != null) {
			obj.put("appToken", appToken);
		}
		if (appType != null) {
			obj.put("appType", appType);
		}
		if (osType != null) {
			obj.put("osType", osType);
		}
		if (pushType != null) {
			obj.put("pushType", pushType);
		}
		return obj.toJSONString();
	}

	/**
	 * Each listed field is overwritten with data.getString, which gives null for an absent key, so
	 * a missing key erases the earlier value. Fields are assigned directly, bypassing setUserId
	 * and setUserName, so account is not filled from them. email, thirdId and partnerId are not
	 * read.
	 */
	public void parseUserInfo(JSONObject data) {
		userId = data.getString("userId");
		userName = data.getString("userName");
		phone = data.getString("phone");
		birthday = data.getString("birthday");
		height = data.getString("height");
		gender = data.getString("gender");
		avatar = data.getString("avatar");
		nick = data.getString("nick");
		mqsUrl = data.getString("mqsUrl");
		appLang = data.getString("appLang");
		appToken = data.getString("appToken");
		appType = data.getString("appType");
		osType = data.getString("osType");
		pushType = data.getString("pushType");
	}
}
