/*
 * Public fields for one MQTT connection, read and written directly.
 */
package cc.talletro.ihome.wan.entity;

/**
 * MQTT 连接参数：协议（默认 tcp://）、服务器、账号密码和发布用的 qos
 */
public class MqttConnectionInfo {
	public String host;
	public String protocol;
	public String user;
	public String passwd;
	public int qos;
}
