/*
 * Holds the phone details that go into a gateway login. deviceId is fixed when the object is
 * built. Every other field starts null and is filled one at a time through its setter.
 */
package cc.talletro.ihome.wan.entity;

/**
 * 手机的注册信息，登录网关（cmd 03）时随请求发出。deviceId（IMEI 或 ANDROID_ID）
 * 同时是 DES 密钥的来源。
 */
public class RegisterInfo {
	/**
	 * Final, so one object always carries the same device ID, and another device needs a new
	 * object.
	 */
	private final String deviceId;
	private String appID;
	private String sdkToken;
	private String appType;
	private String appVersion;
	private String simId;
	private String netType;
	private String simSerialNo;
	private String simCountryIso;
	private String simOperatorName;
	private String phoneType;
	private String phoneOS;
	private String lang;

	/**
	 * Accepts and keeps whatever ID it is given, including null; nothing here checks it.
	 */
	public RegisterInfo(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getAppID() {
		return appID;
	}

	public String getSdkToken() {
		return sdkToken;
	}

	/**
	 * The setters overwrite without checks. connect stores this same object inside the
	 * Configuration, so changes made after connect are still seen by the background connect task.
	 */
	public void setSdkToken(String sdkToken) {
		this.sdkToken = sdkToken;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getSimId() {
		return simId;
	}

	public void setSimId(String simId) {
		this.simId = simId;
	}

	public String getNetType() {
		return netType;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}

	public String getSimSerialNo() {
		return simSerialNo;
	}

	public void setSimSerialNo(String simSerialNo) {
		this.simSerialNo = simSerialNo;
	}

	public String getSimCountryIso() {
		return simCountryIso;
	}

	public void setSimCountryIso(String simCountryIso) {
		this.simCountryIso = simCountryIso;
	}

	public String getSimOperatorName() {
		return simOperatorName;
	}

	public void setSimOperatorName(String simOperatorName) {
		this.simOperatorName = simOperatorName;
	}

	public String getPhoneType() {
		return phoneType;
	}

	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}

	public String getPhoneOS() {
		return phoneOS;
	}

	public void setPhoneOS(String phoneOS) {
		this.phoneOS = phoneOS;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}
}
