/*
 * Holds one gateway connection's settings as a JSON object. The constructor stores the connection
 * type under KEY_CONNECTION_TYPE, and getConnectionType reads it back. Callers add all other keys
 * with put.
 */
package cc.talletro.ihome.wan.core;

import com.alibaba.fastjson.JSONObject;

/**
 * 一个网关连接的配置，键值保存在 JSON 里（KEY_CONNECTION_ID、KEY_GATEWAY_ID、KEY_CUSTOM_IP ...），
 * 连接类型保存在 KEY_CONNECTION_TYPE 下。
 */
public class Configuration extends JSONObject {

	private static final long serialVersionUID = 1L;

	public Configuration(String connectionType) {
		put("KEY_CONNECTION_TYPE", connectionType);
	}

	/**
	 * CONNECTION_TYPE_SOCKET_TALLETRO、CONNECTION_TYPE_SOCKET_LAN、CONNECTION_TYPE_MQTT_TALLETRO
	 * 或 CONNECTION_TYPE_SOCKET_THIRD
	 */
	public String getConnectionType() {
		return getString("KEY_CONNECTION_TYPE");
	}
}
