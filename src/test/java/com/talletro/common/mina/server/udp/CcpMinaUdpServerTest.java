/*
 * Starts CcpMinaUdpServer on a free UDP port with a text-line codec and a handler that answers
 * through CcpMinaUdpHelper by session id. A plain DatagramSocket then sends one line, and the test
 * checks the echoed reply and the helper's connection count taken while the message was handled.
 * The helper is given the server before start, and the server is stopped in finally.
 */
package com.talletro.common.mina.server.udp;

import static org.junit.Assert.assertEquals;

import com.talletro.common.mina.server.vo.CcpMinaUdpConfigVO;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.junit.Test;

public class CcpMinaUdpServerTest {

	@Test
	public void answersADatagramThroughTheHelper() throws Exception {
		final CcpMinaUdpHelper helper = new CcpMinaUdpHelper();
		// A one-element array lets the anonymous handler, which runs on a MINA thread, hand the
		// count back to the test thread.
		final int[] conNum = new int[1];
		CcpMinaUdpConfigVO config = new CcpMinaUdpConfigVO();
		// Port 0 lets the system pick a free port; the real port is read back from the acceptor's
		// local address.
		config.setServerPort(0);
		config.setReceiveBufferSize(2048);
		config.setMaxReadBufferSize(2048);
		config.setSendBufferSize(2048);
		// The line codec splits on the line end, so "ping\n" reaches the handler as "ping" and the
		// written reply goes out with "\n" appended, as the assertion expects.
		config.setProtocolCodecFactory(new TextLineCodecFactory(StandardCharsets.UTF_8));
		config.setHandler(new IoHandlerAdapter() {
			@Override
			public void messageReceived(IoSession session, Object message) throws Exception {
				conNum[0] = helper.getConNum();
				helper.write(session.getId(), "echo " + message);
			}
		});
		CcpMinaUdpServer server = new CcpMinaUdpServer();
		server.setMinaUdpConfigVO(config);
		helper.setCcpMinaUdpServer(server);
		server.start();
		try (DatagramSocket client = new DatagramSocket()) {
			int port = ((InetSocketAddress) server.getNioDatagramAcceptor().getLocalAddress()).getPort();
			byte[] out = "ping\n".getBytes(StandardCharsets.UTF_8);
			// Bounds receive to five seconds so a missing reply fails the test instead of hanging
			// it.
			client.setSoTimeout(5000);
			client.send(new DatagramPacket(out, out.length, new InetSocketAddress("127.0.0.1", port)));
			DatagramPacket in = new DatagramPacket(new byte[256], 256);
			client.receive(in);
			assertEquals("echo ping\n", new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8));
			// Exactly one session existed while the datagram was handled.
			assertEquals(1, conNum[0]);
		} finally {
			server.stop();
		}
	}
}
