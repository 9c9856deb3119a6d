/*
 * Stand-in for the vendor's cloud servers, all on one small HTTP server on 127.0.0.1 (plain http; the
 * system property standin.host points the app's addresses here, see ServerAddress):
 *   /sso, /api, /iot/v2   the V6 IoT cloud (V6Api)
 *   /v3                   the V3 route API (V3Api)
 *   /AMS                  the AMS account and device service (Ams)
 *   /acs, /dev, /gateway          the ACS gateway cloud: history, connect address, time zones, alarm pictures (Acs)
 *   /quanjiaodu_zh.xml, /firmware, /file   the camera OTA list, firmware images, user files (Files)
 *   /agreement, /en/agreement, /tr/agreement   the user agreement page (Files)
 *   /<bucket>/<key>       OSS objects (Oss)
 * Everything it answers comes from the Store, filled by the calls themselves.
 */
package stubs.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CloudServer {

	public final Store store;
	private HttpServer server;
	private ExecutorService executor;

	public CloudServer(Store store) {
		this.store = store;
	}

	/** starts on 127.0.0.1:port (0: a free port); returns the port */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		store.base = "http://127.0.0.1:" + server.getAddress().getPort();
		V6Api v6 = new V6Api(store);
		server.createContext("/sso", v6);
		server.createContext("/api", v6);
		server.createContext("/iot", v6);
		server.createContext("/v3", new V3Api(store));
		server.createContext("/AMS", new Ams(store));
		Acs acs = new Acs(store);
		server.createContext("/acs", acs);
		server.createContext("/dev", acs);
		server.createContext("/gateway", acs);
		Files files = new Files(store);
		server.createContext("/quanjiaodu_zh.xml", files);
		server.createContext("/firmware", files);
		server.createContext("/file", files);
		server.createContext("/agreement", files);
		server.createContext("/en/agreement", files);
		server.createContext("/tr/agreement", files);
		server.createContext("/", new Oss(store));
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "cloud-stand-in");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
		}
	}

	/** a handler that answers 500 with the error text when it throws */
	abstract static class Handler implements HttpHandler {
		final Store store;

		Handler(Store store) {
			this.store = store;
		}

		@Override
		public final void handle(HttpExchange ex) throws IOException {
			try {
				serve(ex);
			} catch (Exception e) {
				e.printStackTrace();
				send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} finally {
				ex.close();
			}
		}

		abstract void serve(HttpExchange ex) throws Exception;
	}

	static byte[] body(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	static String text(HttpExchange ex) throws IOException {
		return new String(body(ex), StandardCharsets.UTF_8);
	}

	/** the query parameters (and, for a form body, those too) */
	static Map<String, String> query(String query) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (query == null || query.isEmpty()) {
			return map;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (Exception e) {
				map.put(k, v);
			}
		}
		return map;
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		if (type != null) {
			ex.getResponseHeaders().set("Content-Type", type);
		}
		if ("HEAD".equals(ex.getRequestMethod()) || body == null) {
			ex.sendResponseHeaders(status, -1);
			return;
		}
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.flush();
	}

	static void json(HttpExchange ex, Object json) throws IOException {
		send(ex, 200, "application/json;charset=UTF-8", String.valueOf(json).getBytes(StandardCharsets.UTF_8));
	}
}
