/*
 * MQTT connection details from the login reply: protocol, host, port (kept as a string) and
 * passwd. None of these is settable here.
 */
package com.talletro.gs.entity;

/**
 * 登录应答中的MQTT连接信息
 */
public class MqttInfoEntity {

	/**
	 * Since the value already carries the separator, a caller joins protocal + host directly
	 * without adding one.
	 */
	private String protocal; // 含 "://"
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

	@Override
	public String toString() {
		return "MqttInfoEntity [protocal=" + protocal + ", host=" + host + ", port=" + port + ", passwd=" + passwd + "]";
	}
}
