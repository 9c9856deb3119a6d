/*
 * Wraps one commons-pool GenericKeyedObjectPool.Config for an MQTT client pool.
 */
package com.talletro.common.mqtt.pool;

import org.apache.commons.pool.impl.GenericKeyedObjectPool;

/**
 * MQTT连接池配置 (每个 key 的最大连接数、等待时间等)
 */
public class CcpMqttClentPoolConfigInfo {

	/**
	 * Final and returned as is, so callers change settings on this same instance.
	 */
	private final GenericKeyedObjectPool.Config config = new GenericKeyedObjectPool.Config();

	public GenericKeyedObjectPool.Config getConfig() {
		return config;
	}
}
