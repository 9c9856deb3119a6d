/*
 * Supplies and retires pooled MQTT clients for a keyed commons-pool pool, where each key is a
 * client id string. makeObject builds a client from the key plus the callback and config set
 * through the setters, so both setters should be called before the pool creates its first object.
 * destroyObject and validateObject both go by the client's connection state: destroy disconnects a
 * live client, and only a connected client counts as valid.
 */
package com.talletro.common.mqtt.pool;

import com.talletro.common.exception.CcpException;
import com.talletro.common.mqtt.CcpMqttClientConnection;
import com.talletro.common.mqtt.CcpMqttConfigInfo;

import org.apache.commons.pool.KeyedPoolableObjectFactory;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MQTT连接池工厂类
 */
public class CcpMqttClientPoolFactory implements KeyedPoolableObjectFactory {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(CcpMqttClientPoolFactory.class);

	/**
	 * 消息回调接口
	 */
	private MqttCallback mqttCallback;

	/**
	 * Mqtt配置
	 */
	private CcpMqttConfigInfo mqttConfigInfo;

	@Override
	public Object makeObject(Object key) throws Exception {
		// The key is cast to String, so a key of any other type fails here with
		// ClassCastException.
		return CcpMqttClientConnection.createMqttClient((String) key,
				mqttCallback, mqttConfigInfo);
	}

	@Override
	public void destroyObject(Object key, Object obj) throws Exception {
		MqttClient mqttClient = (MqttClient) obj;
		if (mqttClient != null && mqttClient.isConnected()) {
			try {
				mqttClient.disconnect();
			} catch (Exception e) {
				LOGGER.error(e.getMessage());
				throw new CcpException(e);
			}
		}
	}

	@Override
	public boolean validateObject(Object key, Object obj) {
		MqttClient mqttClient = (MqttClient) obj;
		return mqttClient != null && mqttClient.isConnected();
	}

	@Override
	public void activateObject(Object key, Object obj) throws Exception {

	}

	@Override
	public void passivateObject(Object key, Object obj) throws Exception {

	}

	public CcpMqttConfigInfo getMqttConfigInfo() {
		return mqttConfigInfo;
	}

	public void setMqttConfigInfo(CcpMqttConfigInfo mqttConfigInfo) {
		this.mqttConfigInfo = mqttConfigInfo;
	}

	public MqttCallback getMqttCallback() {
		return mqttCallback;
	}

	public void setMqttCallback(MqttCallback mqttCallback) {
		this.mqttCallback = mqttCallback;
	}

}
