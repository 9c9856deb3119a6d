package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

/**
 * 登录返回的MQTT连接信息 (protocal 带 "://")
 */
public class MqttInfoEntity extends BaseEntity {

	private String protocal;
	private String host;
	private String port;
	private String passwd;

	public String getProtocal() {
		return protocal;
	}

	public String getHost() {
		return host;
	}

	public String getPort() {
		return port;
	}

	public String getPasswd() {
		return passwd;
	}
}
