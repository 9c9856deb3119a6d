/*
 * Callback a Connection uses for packets that no waiting request took.
 */
package cc.talletro.ihome.wan.core;

/**
 * 接收连接上没有被等待中的请求收下的包
 */
public interface PacketListener {
	void processPacket(GatewayRequest packet);
}
