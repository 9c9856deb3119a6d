/*
 * Login reply data: the MQTT connection details, key, request address, token and user id. Nothing
 * in this class sets these fields; they are only read through getters.
 */
package com.talletro.gs.entity;

/**
 * 登录应答的数据
 */
public class LoginDataEntity {

	/**
	 * A nested MqttInfoEntity, printed inside toString through that class's own toString.
	 */
	private MqttInfoEntity mqttInfo;
	private String secretKey; // 加密密钥
	private String server; // 请求地址
	private String token;
	private String uId;

	public MqttInfoEntity getMqttInfo() {
		return mqttInfo;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public String getServer() {
		return server;
	}

	public String getToken() {
		return token;
	}

	public String getUId() {
		return uId;
	}

	@Override
	public String toString() {
		return "LoginDataEntity [mqttInfo=" + mqttInfo + ", secretKey=" + secretKey + ", server=" + server + ", token=" + token + ", uId=" + uId + "]";
	}
}
