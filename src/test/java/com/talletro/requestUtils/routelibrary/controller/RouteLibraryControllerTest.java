package com.talletro.requestUtils.routelibrary.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;
import com.talletro.requestUtils.routelibrary.common.RouteApiType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The pairing check against the V3 cloud at the address its setting gives, as PairNetwrokUtil runs it. */
@RunWith(RobolectricTestRunner.class)
public class RouteLibraryControllerTest {

	private HttpServer server;
	private final BlockingQueue<String> requests = new ArrayBlockingQueue<String>(4);
	private final BlockingQueue<Object[]> results = new ArrayBlockingQueue<Object[]>(4);

	@Before
	public void startCloud() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/v3/bind/check", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			requests.add(exchange.getRequestURI().getPath() + "?" + URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
			// seed "S33D" sent as hex of its bytes XOR the timestamp characters
			String ts = "1700";
			StringBuilder seed = new StringBuilder();
			byte[] plain = "S33D".getBytes(StandardCharsets.UTF_8);
			for (int i = 0; i < plain.length; i++) {
				seed.append(String.format("%02x", plain[i] ^ ts.charAt(i % ts.length())));
			}
			byte[] reply = ("{\"status\":1,\"seed\":\"" + seed + "\",\"timestamp\":\"" + ts + "\",\"username\":\"u\"}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		});
		server.start();
	}

	@After
	public void stopCloud() {
		server.stop(0);
	}

	private TaskResultListener listener = new TaskResultListener() {
		@Override
		public void OnSuccess(RouteApiType type, String json) {
			results.add(new Object[] { type, json });
		}

		@Override
		public void OnFail(RouteApiType type, Exception e) {
			results.add(new Object[] { type, e });
		}
	};

	private Object[] nextResult() throws InterruptedException {
		for (int i = 0; i < 100 && results.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return results.poll(1, TimeUnit.SECONDS);
	}

	@Test
	public void bindCheckPostsToTheSetAddressAndTheSeedDecodes() throws Exception {
		RouteLibraryController rlc = RouteLibraryController.getInstance();
		rlc.initRouteLibrary(null, "bell");
		rlc.setLibraryPath("http://127.0.0.1:" + server.getAddress().getPort() + "/");
		rlc.V3BindCheck("AUTH1", "CMIC08AB", listener);

		Object[] result = nextResult();
		assertEquals(RouteApiType.V3_BIND_CHECK, result[0]);
		String request = requests.poll(1, TimeUnit.SECONDS);
		assertTrue(request, request.startsWith("/v3/bind/check?") && request.contains("app=bell")
				&& request.contains("auth=AUTH1") && request.contains("deviceId=CMIC08AB"));
		String json = (String) result[1];
		assertEquals("S33D", RouteLibraryController.getDecodeString(JSON.parseObject(json).getString("seed"), "1700"));

		// a path with no service answers 404: reported as a failure
		rlc.V3BindUnbind("AUTH1", "CMIC08AB", listener);
		Object[] fail = nextResult();
		assertEquals(RouteApiType.V3_BIND_UNBIND, fail[0]);
		assertTrue(fail[1] instanceof Exception);
	}
}
