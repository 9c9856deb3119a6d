package com.talletro.requestUtils.routelibrary.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;
import com.talletro.gs.constant.RouteApiType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The V3 client against an HTTP server on 127.0.0.1: the request it sends and the reply reaching its listener. */
@RunWith(RobolectricTestRunner.class)
public class RouteLibraryControllerTest {

	private HttpServer server;
	private final List<String> requests = new ArrayList<String>();

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from getAddress when the
		// library path is set.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// the seed "s33d" sent as hex, each byte xor the timestamp's characters
		server.createContext("/v3/bind/check", exchange -> {
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
			byte[] body = "{\"seed\":\"42040354\",\"timestamp\":\"1700\",\"username\":\"\",\"email\":\"\",\"status\":1}"
					.getBytes(StandardCharsets.UTF_8);
			// The declared length must match the bytes written, or the client may read a truncated
			// or hanging body.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.createContext("/v3/bind/unbind", exchange -> {
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
			// A length of -1 sends no body; close ends the exchange so the client gets only the
			// 500 status.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		server.start();
		// The app name "bell" is what later shows up as the app query parameter in the recorded
		// request.
		RouteLibraryController.getInstance().initRouteLibrary(RuntimeEnvironment.getApplication(), "bell");
		RouteLibraryController.getInstance().setLibraryPath("http://127.0.0.1:" + server.getAddress().getPort());
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static class Result implements TaskResultListener {
		RouteApiType type;
		String json;
		Exception error;
		/**
		 * Recorded inside the callback so a test can assert that the controller delivers replies
		 * on the main looper.
		 */
		boolean onMainThread;

		@Override
		public void OnSuccess(RouteApiType type, String json) {
			this.type = type;
			this.json = json;
			onMainThread = Looper.myLooper() == Looper.getMainLooper();
		}

		@Override
		public void OnFail(RouteApiType type, Exception e) {
			this.type = type;
			this.error = e;
			onMainThread = Looper.myLooper() == Looper.getMainLooper();
		}
	}

	private static void await(Result result) throws InterruptedException {
		// A 10 s deadline; on timeout it returns quietly, and the test's own assertions then fail
		// on the null type.
		long end = System.currentTimeMillis() + 10000;
		while (result.type == null && System.currentTimeMillis() < end) {
			// Idling runs the callback posted to the main thread, and the sleep gives the HTTP
			// thread time to finish.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void bindCheckAsksForTheSeedAndHandsTheReplyToTheListenerOnTheCallingThread() throws Exception {
		Result result = new Result();
		RouteLibraryController.getInstance().V3BindCheck("AUTH-1", "cmic0001", result);
		await(result);

		// A GET whose query carries app, auth and deviceId in that order.
		assertEquals("GET /v3/bind/check?app=bell&auth=AUTH-1&deviceId=cmic0001", requests.get(0));
		assertSame(RouteApiType.V3_BIND_CHECK, result.type);
		assertTrue(result.onMainThread);
		com.alibaba.fastjson.JSONObject reply = JSON.parseObject(result.json);
		// The seed field is decoded with the reply's timestamp, and the result must be "s33d".
		assertEquals("s33d", RouteLibraryController.getDecodeString(reply.getString("seed"), reply.getString("timestamp")));
	}

	@Test
	public void anHttpErrorReachesOnFail() throws Exception {
		Result result = new Result();
		RouteLibraryController.getInstance().V3BindUnbind("AUTH-1", "cmic0001", result);
		await(result);

		// Unbind is a POST with nothing in its query string, so its parameters do not appear in
		// the URI.
		assertEquals("POST /v3/bind/unbind", requests.get(0));
		assertSame(RouteApiType.V3_BIND_UNBIND, result.type);
		// The 500 reaches OnFail as an exception, also delivered on the main thread.
		assertNotNull(result.error);
		assertTrue(result.onMainThread);
	}
}
