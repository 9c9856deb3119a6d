/*
 * Runs publish, subscribe and unsubscribe on MQTT clients drawn from a keyed pool built from the
 * injected factory and config. Each operation borrows the client stored under clientKey, uses it
 * once and hands it back in a finally block. Any failure becomes a CcpException carrying an error
 * code specific to that operation.
 */
package com.talletro.common.mqtt.pool;

import com.talletro.common.exception.CcpErrorCode;
import com.talletro.common.exception.CcpException;
import com.talletro.common.mqtt.ICcpMqttClientAction;

import org.apache.commons.pool.impl.GenericKeyedObjectPool;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MQTT连接池封装类
 */
public class CcpMqttClientPoolProxy implements ICcpMqttClientAction {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(CcpMqttClientPoolProxy.class);

	/**
	 * 连接池工厂对象
	 */
	private CcpMqttClientPoolFactory poolFactory;

	/**
	 * 连接池config对象
	 */
	private CcpMqttClentPoolConfigInfo poolConfig;

	/**
	 * 池对象
	 */
	private GenericKeyedObjectPool mqttClientPool;

	// Created on first use, after poolFactory and poolConfig have been set
	private synchronized GenericKeyedObjectPool getMqttClientPool() {
		// The pool is built once from whatever factory and config are set at this moment, so
		// calling the setters afterwards does not change the existing pool. Because the method is
		// synchronized, concurrent first calls create only one pool.
		if (mqttClientPool == null) {
			mqttClientPool = new GenericKeyedObjectPool(poolFactory,
					poolConfig.getConfig());
		}
		return mqttClientPool;
	}

	public void initClient(String clientId) throws CcpException {

	}

	public void stopClient(String clientId) throws CcpException {

	}

	public boolean isConnected(String clientId) {
		return false;
	}

	public void publish(String clientKey, String topic, MqttMessage message)
			throws CcpException {
		MqttClient mqttClient = null;
		try {
			// Borrowing may create a new client through the factory when no idle client exists for
			// this key.
			mqttClient = (MqttClient) getMqttClientPool().borrowObject(clientKey);
			mqttClient.publish(topic, message);
		} catch (Exception e) {
			LOGGER.error(e.getMessage());
			throw new CcpException(CcpErrorCode.ERROR_MQTT_PUBLISH_FAIL);
		} finally {
			// If the borrow itself failed, mqttClient is still null and nothing is returned. If
			// returnObject throws here, its exception replaces the one raised in the catch block.
			if (mqttClient != null) {
				returnObject(clientKey, mqttClient);
			}
		}
	}

	public void subscribe(String clientKey, String topic) throws CcpException {
		MqttClient mqttClient = null;
		try {
			mqttClient = (MqttClient) getMqttClientPool().borrowObject(clientKey);
			mqttClient.subscribe(topic);
		} catch (Exception e) {
			LOGGER.error(e.getMessage());
			throw new CcpException(CcpErrorCode.ERROR_MQTT_SUBSCRIBE_FAIL);
		} finally {
			if (mqttClient != null) {
				returnObject(clientKey, mqttClient);
			}
		}
	}

	public void unSubscribe(String clientKey, String topic) throws CcpException {
		MqttClient mqttClient = null;
		try {
			mqttClient = (MqttClient) getMqttClientPool().borrowObject(clientKey);
			mqttClient.unsubscribe(topic);
		} catch (Exception e) {
			LOGGER.error(e.getMessage());
			throw new CcpException(CcpErrorCode.ERROR_MQTT_UNSUBSCRIBE_FAIL);
		} finally {
			if (mqttClient != null) {
				returnObject(clientKey, mqttClient);
			}
		}
	}

	/**
	 * Hands the client back under the same key it was borrowed with, and wraps a pool failure in
	 * the return-failure error code.
	 */
	private void returnObject(String clientKey, MqttClient mqttClient)
			throws CcpException {
		if (null != mqttClient) {
			try {
				getMqttClientPool().returnObject(clientKey, mqttClient);
			} catch (Exception e) {
				LOGGER.error(e.getMessage());
				throw new CcpException(
						CcpErrorCode.ERROR_MQTT_POOL_RETURN_OBJECT_FAIL);
			}
		}
	}

	public CcpMqttClientPoolFactory getPoolFactory() {
		return poolFactory;
	}

	public void setPoolFactory(CcpMqttClientPoolFactory poolFactory) {
		this.poolFactory = poolFactory;
	}

	public CcpMqttClentPoolConfigInfo getPoolConfig() {
		return poolConfig;
	}

	public void setPoolConfig(CcpMqttClentPoolConfigInfo poolConfig) {
		this.poolConfig = poolConfig;
	}

}
