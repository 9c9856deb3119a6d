/*
 * Describes a link to a server or LAN gateway that carries several gateway configurations, keyed
 * by connection ID. Callers connect first and then login with a Configuration. Each received line
 * is decoded and offered to waiting requests through firePacketCollector. Packets that no waiting
 * request takes go to the PacketListeners.
 */
package cc.talletro.ihome.wan.core;

/**
 * 到一台服务器（或局域网网关）的连接，可同时承载多个网关的配置，按 KEY_CONNECTION_ID 区分。
 */
public interface Connection {

	String getHost();

	int getPort();

	/**
	 * @return 0 成功，-1 失败
	 */
	int connect(String host, int port);

	/**
	 * @return 登录状态，0 成功
	 */
	int login(Configuration configuration);

	void close();

	boolean isConnected();

	void addPacketListener(PacketListener packetListener);

	void addConnectionListener(ConnectionListener connectionListener);

	void putConfiguration(Configuration configuration);

	void removeConfiguration(String connectionId);

	int configurationSize();

	Configuration getConfiguration(String connectionId);

	void fireDisconnected(int errorCode);

	/**
	 * @return 有等待应答的请求收下了这个包时为 true
	 */
	boolean firePacketCollector(GatewayRequest packet);

	void firePacketProcessed(GatewayRequest packet);

	/**
	 * 把收到的一行还原为 JSON 文本
	 */
	String decode(String message);

	String getAppID();

	void sendPacket(GatewayRequest packet);
}
