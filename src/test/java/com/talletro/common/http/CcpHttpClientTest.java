/*
 * Runs CcpHttpClient's GET and POST helpers against an in-process JDK HttpServer that echoes the
 * method, raw query, body and X-Token header in one line, so each assertion shows exactly what the
 * client sent. The server binds port 0 to get a free port and is stopped in finally.
 */
package com.talletro.common.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class CcpHttpClientTest {

	@Test
	public void getAndPostAgainstALocalServer() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " " + body
					+ " " + exchange.getRequestHeaders().getFirst("X-Token")).getBytes(StandardCharsets.UTF_8);
			// The retCode response header is what the client reports back under RET_CODE.
			exchange.getResponseHeaders().add("retCode", "0");
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			Map<String, String> got = CcpHttpClient.sendRequestByGet(base + "/state?gwID=GW01");
			// With no body and no token header the echo ends "  null": two spaces around the empty
			// body, then getFirst's null.
			assertEquals("GET gwID=GW01  null", got.get(CcpHttpClient.RET_DATA));
			assertEquals("0", got.get(CcpHttpClient.RET_CODE));
			// The expected text has an empty query, an empty body and a null token.
			assertEquals("GET   null", CcpHttpClient.sendByGet(base + "/state", null, null));
			// The header map entry arrives as X-Token "t1" and the body arrives unchanged; with no
			// query string the query slot prints "null".
			assertEquals("POST null {\"cmd\":\"unlock\"} t1", CcpHttpClient.sendByPost(base + "/cmd",
					Collections.singletonMap("X-Token", "t1"), "{\"cmd\":\"unlock\"}"));
		} finally {
			server.stop(0);
		}
	}
}
