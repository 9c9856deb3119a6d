/*
 * Plain holder for one MQTT connection's settings, read by
 * CcpMqttClientConnection.createMqttClient to build the URL and connect options.
 */
package com.talletro.common.mqtt;

/**
 * MQTT连接配置
 */
public class CcpMqttConfigInfo {

	// 协议及 "://", 如 "tcp://", "ssl://"
	private String protocal = "tcp://";

	/**
	 * host starts null and port 0; both must be set before createMqttClient.
	 */
	private String host;

	private int port;

	/**
	 * Starts true, so each connection starts a clean session.
	 */
	private boolean clean = true;

	private String username;

	/**
	 * Null skips setting a password.
	 */
	private String password;

	// 心跳间隔, 单位: 秒
	private int keepAliveInterval = 60;

	public String getProtocal() {
		return protocal;
	}

	public void setProtocal(String protocal) {
		this.protocal = protocal;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public boolean isClean() {
		return clean;
	}

	public void setClean(boolean clean) {
		this.clean = clean;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getKeepAliveInterval() {
		return keepAliveInterval;
	}

	public void setKeepAliveInterval(int keepAliveInterval) {
		this.keepAliveInterval = keepAliveInterval;
	}
}
