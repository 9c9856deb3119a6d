package com.talletro.videohd.gatetool.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cc.talletro.ihome.wan.NetSDK;
import cc.talletro.ihome.wan.entity.RegisterInfo;
import cc.talletro.ihome.wan.util.DesCipher;
import cc.talletro.ihome.wan.util.MD5Util;

import com.alibaba.fastjson.JSON;
import com.talletro.videohd.gatetool.event.GatewayEvent;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The camera side's gateway session: NetSDK with the videohd ServiceCallback against a gateway the
 * test plays on 127.0.0.1; the connect result and the password-change answer come out as the
 * GatewayEvents the screens read, and the sign-in result reaches AccountManager's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewaySessionTest {
	private static final String GW = "A1B2C3D4E5F6";
	private static final String IMEI = "860000000000001";

	private final BlockingQueue<GatewayEvent> events = new LinkedBlockingQueue<GatewayEvent>();
	private ServerSocket server;
	private boolean signedIn;

	/** EventBus 2 subscriber, called on the posting thread. */
	public void onEvent(GatewayEvent event) {
		events.add(event);
	}

	@After
	public void tearDown() throws Exception {
		EventBus.getDefault().unregister(this);
		NetSDK.disconnectAll();
		server.close();
		// the logout's sign-in result goes to AccountManager on the main thread: let it arrive, or
		// EventBus's main-thread delivery waits for a message the next test's looper no longer has
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void connectAndPasswordAnswersBecomeGatewayEvents() throws Exception {
		server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		Thread gateway = new Thread(new Runnable() {
			@Override
			public void run() {
				serveOneClient();
			}
		});
		gateway.setDaemon(true);
		gateway.start();
		EventBus.getDefault().register(this);
		AccountManager.getAccountManger().setConnectGatewayCallback(new AccountManager.ConnectGatewayCallback() {
			@Override
			public void connectSucceed() {
				signedIn = true;
			}

			@Override
			public void connectFailed(int errcode, String gwID) {
			}
		});

		NetSDK.init(new ServiceCallback(RuntimeEnvironment.getApplication()));
		NetSDK.connectLan(GW, "127.0.0.1:" + server.getLocalPort(), MD5Util.encrypt("123456"), new RegisterInfo(IMEI));

		GatewayEvent connecting = events.poll(5, TimeUnit.SECONDS);
		assertEquals(GatewayEvent.ACTION_CONNECTING, connecting.action);
		GatewayEvent connected = events.poll(10, TimeUnit.SECONDS);
		assertEquals(GatewayEvent.ACTION_CONNECTED, connected.action);
		assertEquals(GW, connected.gwID);
		for (int i = 0; i < 500 && !signedIn; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(signedIn);

		NetSDK.sendChangeGwPwdMsg(GW, MD5Util.encrypt("NEW123"), MD5Util.encrypt("123456"));
		// the answer first logs the session out (DISCONNECTED), then reports the result
		GatewayEvent changed = events.poll(10, TimeUnit.SECONDS);
		while (changed != null && !GatewayEvent.ACTION_CHANGE_PWD.equals(changed.action)) {
			changed = events.poll(10, TimeUnit.SECONDS);
		}
		assertEquals(GW, changed.gwID);
		assertEquals(0, changed.result);
	}

	/** The gateway: first line in clear, every later line (both ways) hex DES keyed by the phone id. */
	private void serveOneClient() {
		DesCipher cipher = new DesCipher();
		cipher.setKey(MD5Util.encrypt(IMEI).substring(0, 8));
		try (Socket socket = server.accept()) {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			in.readLine();
			send(out, cipher, "{\"cmd\":\"01\",\"data\":\"0\"}");
			String line;
			while ((line = in.readLine()) != null) {
				String cmd = JSON.parseObject(cipher.decrypt(line)).getString("cmd");
				if ("03".equals(cmd)) {
					send(out, cipher, "{\"cmd\":\"03\",\"data\":\"0\",\"gwID\":\"" + GW + "\",\"gwName\":\"Home\"}");
				} else if ("00".equals(cmd)) {
					send(out, cipher, "{\"cmd\":\"00\"}");
				} else if ("05".equals(cmd)) {
					send(out, cipher, "{\"cmd\":\"05\",\"data\":\"0\",\"gwID\":\"" + GW + "\"}");
				}
			}
		} catch (Exception e) {
			// the client went away
		}
	}

	private static void send(Writer out, DesCipher cipher, String json) throws Exception {
		out.write(cipher.encrypt(json) + "\r\n");
		out.flush();
	}
}
