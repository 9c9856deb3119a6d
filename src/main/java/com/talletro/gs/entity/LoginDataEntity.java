package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

/*************************************************
 * 描述：登录返回的数据 (JSON: mqttInfo, secretKey, server, token, uId)
 *************************************************/
public class LoginDataEntity extends BaseEntity {

	private MqttInfoEntity mqttInfo;
	private String secretKey;
	private String server;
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
}
