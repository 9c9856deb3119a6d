/*
 * Runs NetSDK's LAN login and one device control against a gateway that the test plays on a
 * loopback socket. A daemon thread accepts one client, records each packet it receives in
 * received, and answers commands 03, 00 and 12. Meanwhile NetSDK's callback pushes connect results
 * and device reports onto events. The test thread polls events in order (a status 3, then the
 * GatewayInfo, then the device report) and only then inspects what the gateway saw. tearDown
 * disconnects NetSDK before closing the server socket.
 */
package cc.talletro.ihome.wan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cc.talletro.ihome.wan.entity.DeviceEPInfo;
import cc.talletro.ihome.wan.entity.GatewayInfo;
import cc.talletro.ihome.wan.entity.RegisterInfo;
import cc.talletro.ihome.wan.util.DesCipher;
import cc.talletro.ihome.wan.util.MD5Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import zennozo.talletro.cc.gateway.utils.callback.IGatewayMessageCallback;

/**
 * Log in to a gateway over the DES line socket and control a device: a gateway played by the test
 * on 127.0.0.1 reads what NetSDK writes and answers the way the socket classes frame it.
 */
public class GatewaySocketTest {

	private static final String GW = "A1B2C3D4E5F6";
	private static final String IMEI = "860000000000001";

	/**
	 * Filled from the callback thread and the gateway thread, and polled by the test with
	 * timeouts; a gateway-side exception lands here as a string, so the poll shows it instead of
	 * the expected value.
	 */
	private final BlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
	/**
	 * Copy-on-write because the gateway thread adds packets while find iterates on the test
	 * thread.
	 */
	private final List<JSONObject> received = new CopyOnWriteArrayList<JSONObject>();
	private ServerSocket server;

	@After
	public void tearDown() throws Exception {
		NetSDK.disconnectAll();
		server.close();
	}

	@Test
	public void logsInAndControlsALockOverTheDesSocket() throws Exception {
		// Port 0 lets the system pick a free port; backlog 1 and the loopback address keep this to
		// the one local client.
		server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		Thread gateway = new Thread(new Runnable() {
			@Override
			public void run() {
				serveOneClient();
			}
		});
		gateway.setDaemon(true);
		gateway.start();

		NetSDK.init(new IGatewayMessageCallback() {
			@Override
			public void ConnectGateway(int resultCode, String gateWayID, GatewayInfo gateWayInfo) {
				// Non-zero codes become 'status N' strings so they can be compared in order with
				// the GatewayInfo that a code 0 delivers.
				events.add(resultCode == 0 ? gateWayInfo : "status " + resultCode);
			}

			@Override
			public void DeviceData(String gwID, String devID, String type, DeviceEPInfo devep) {
				events.add(gwID + "/" + devID + "/" + type + "/" + devep.getEp() + "/" + devep.getEpData());
			}
		});
		// The password is passed already MD5-hashed, and the gateway side later checks that same
		// hash in the login packet.
		NetSDK.connectLan(GW, "127.0.0.1:" + server.getLocalPort(), MD5Util.encrypt("123456"), new RegisterInfo(IMEI));

		assertEquals("status 3", events.poll(5, TimeUnit.SECONDS));
		GatewayInfo info = (GatewayInfo) events.poll(10, TimeUnit.SECONDS);
		assertEquals("Home", info.getGwName());
		assertEquals("127.0.0.1", info.getGwSerIP());
		assertTrue(NetSDK.isConnected(GW));

		// Controls endpoint 14 of D0001; the gateway thread answers cmd 12 with fixed data 080C01,
		// which comes back through DeviceData.
		NetSDK.sendControlDevMsg(GW, "D0001", "14", "OW", "34");
		assertEquals(GW + "/D0001/OW/14/080C01", events.poll(10, TimeUnit.SECONDS));

		JSONObject login = find("03");
		assertEquals(IMEI, login.getString("imeiId"));
		assertEquals(MD5Util.encrypt("123456"), login.getJSONArray("data").getJSONObject(0).getString("gwPwd"));
		assertEquals("34", find("12").getString("epData"));
	}

	/**
	 * Returns the first packet with the given cmd, or fails with a list of everything the gateway
	 * got.
	 */
	private JSONObject find(String cmd) {
		for (JSONObject json : received) {
			if (cmd.equals(json.getString("cmd"))) {
				return json;
			}
		}
		throw new AssertionError("gateway never got cmd " + cmd + ": " + received);
	}

	/** The gateway side: first line in clear, every later line (both ways) hex DES keyed by the phone id. */
	private void serveOneClient() {
		DesCipher cipher = new DesCipher();
		// The key is the first 8 characters of the MD5 of the IMEI; NetSDK must derive the same
		// key for the hex lines to decrypt.
		cipher.setKey(MD5Util.encrypt(IMEI).substring(0, 8));
		try (Socket socket = server.accept()) {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			// The opening line is parsed as plain JSON; every line after it must be hex
			// ciphertext.
			String line = in.readLine();
			received.add(JSON.parseObject(line));
			send(out, cipher, "{\"cmd\":\"01\",\"data\":\"0\"}");
			while ((line = in.readLine()) != null) {
				if (!line.matches("[0-9A-F]+")) {
					// AssertionError is an Error, so the catch below does not record it; the
					// thread ends and the test's next poll times out with null.
					throw new AssertionError("not upper-case hex: " + line);
				}
				JSONObject json = JSON.parseObject(cipher.decrypt(line));
				received.add(json);
				String cmd = json.getString("cmd");
				if ("03".equals(cmd)) {
					send(out, cipher, "{\"cmd\":\"03\",\"data\":\"0\",\"gwID\":\"" + GW + "\",\"gwName\":\"Home\"}");
				} else if ("00".equals(cmd)) {
					send(out, cipher, "{\"cmd\":\"00\"}");
				} else if ("12".equals(cmd)) {
					send(out, cipher, "{\"cmd\":\"12\",\"gwID\":\"" + GW + "\",\"devID\":\"" + json.getString("devID")
							+ "\",\"type\":\"OW\",\"ep\":\"14\",\"epType\":\"OW\",\"epData\":\"080C01\"}");
				}
			}
		} catch (Exception e) {
			events.add(e.toString());
		}
	}

	/**
	 * Writes one encrypted line ended by CRLF and flushes so the client sees it at once.
	 */
	private static void send(Writer out, DesCipher cipher, String json) throws Exception {
		out.write(cipher.encrypt(json) + "\r\n");
		out.flush();
	}
}
