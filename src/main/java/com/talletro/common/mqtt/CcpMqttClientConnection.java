/*
 * Builds a Paho MqttClient from a CcpMqttConfigInfo and connects it before returning.
 */
package com.talletro.common.mqtt;

import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * 按配置创建已连接的MQTT客户端
 */
public class CcpMqttClientConnection {

	/**
	 * @param clientId 客户端ID
	 * @param callback 消息回调
	 * @param config 连接配置
	 * @return 已连接的客户端
	 */
	public static MqttClient createMqttClient(String clientId, MqttCallback callback, CcpMqttConfigInfo config)
			throws MqttException {
		String url = config.getProtocal() + config.getHost() + ":" + config.getPort();
		// MemoryPersistence keeps in-flight state in memory only, so it is lost when the process
		// ends.
		MqttClient client = new MqttClient(url, clientId, new MemoryPersistence());
		// Set before connect, so no message can arrive without a callback.
		client.setCallback(callback);

		MqttConnectOptions options = new MqttConnectOptions();
		options.setCleanSession(config.isClean());
		options.setKeepAliveInterval(config.getKeepAliveInterval());
		// Null username or password leave the option at its Paho default.
		if (config.getUsername() != null) {
			options.setUserName(config.getUsername());
		}
		if (config.getPassword() != null) {
			options.setPassword(config.getPassword().toCharArray());
		}
		// Blocks until connected or throws MqttException, so only a connected client is returned.
		client.connect(options);
		return client;
	}
}
