/*
 * Operations on named MQTT clients, each reporting failure as CcpException except isConnected.
 */
package com.talletro.common.mqtt;

import com.talletro.common.exception.CcpException;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * MQTT客户端操作接口
 */
public interface ICcpMqttClientAction {

	void initClient(String clientId) throws CcpException;

	void stopClient(String clientId) throws CcpException;

	boolean isConnected(String clientId);

	/**
	 * publish, subscribe and unSubscribe take clientKey where the other three take clientId.
	 */
	void publish(String clientKey, String topic, MqttMessage message) throws CcpException;

	void subscribe(String clientKey, String topic) throws CcpException;

	void unSubscribe(String clientKey, String topic) throws CcpException;
}
