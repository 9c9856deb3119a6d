/*
 * MQTT connection settings inherited from CcpMqttConfigInfo, plus a QoS for subscribing that stays
 * 0 until setQos is called.
 */
package com.talletro.gs.mqtt;

import com.talletro.common.mqtt.CcpMqttConfigInfo;

/**
 * MQTT连接配置，另带订阅用的QoS
 */
public class MqttConfigInfo extends CcpMqttConfigInfo {

	private int qos;

	public int getQos() {
		return qos;
	}

	public void setQos(int qos) {
		this.qos = qos;
	}
}
