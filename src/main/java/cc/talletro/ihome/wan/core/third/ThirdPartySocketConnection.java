package cc.talletro.ihome.wan.core.third;

import cc.talletro.ihome.wan.core.socket.SocketConnection;

/**
 * 第三方网关（CONNECTION_TYPE_SOCKET_THIRD）的连接，与 SocketConnection 用同样的 DES 行协议
 */
public class ThirdPartySocketConnection extends SocketConnection {
}
