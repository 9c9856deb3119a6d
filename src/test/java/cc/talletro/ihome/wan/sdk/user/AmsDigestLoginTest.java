/*
 * Checks that AMServiceStub.login answers an HTTP Digest challenge and returns the token. An
 * HttpServer on a loopback port challenges every request to /AMS/user/access until its
 * Authorization header has qop and algorithm quoted and a response computed from app/secret. It
 * then records the cmd header and body and replies with a token. The test points BASEURL at that
 * server, sets the NetSDK credentials, logs in, and checks the status, token, command and JSON
 * body.
 */
package cc.talletro.ihome.wan.sdk.user;

import static org.junit.Assert.assertEquals;

import cc.talletro.ihome.wan.NetSDK;
import cc.talletro.ihome.wan.sdk.user.entity.User;
import cc.talletro.ihome.wan.sdk.user.entity.UserResultModel;
import cc.talletro.ihome.wan.util.MD5Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * AMS login over HTTP Digest: the service, played by the test on 127.0.0.1, challenges, checks the
 * digest (with qop and algorithm quoted) and answers with a token.
 */
public class AmsDigestLoginTest {

	@Test
	public void loginAnswersTheDigestChallengeAndKeepsTheToken() throws Exception {
		// Written by the server thread while it handles the accepted request, and read by the test
		// after login returns.
		final Map<String, String> seen = new HashMap<String, String>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/AMS/user/access", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String auth = exchange.getRequestHeaders().getFirst("Authorization");
				// A missing header and a wrong digest both get the 401 challenge, so the client
				// must retry with credentials.
				if (auth == null || !digestMatches(auth, "app", "secret", exchange.getRequestMethod())) {
					exchange.getResponseHeaders().add("WWW-Authenticate",
							"Digest realm=\"AMS\", qop=\"auth\", nonce=\"n0nce\", algorithm=MD5");
					// A length of -1 means the response has no body.
					exchange.sendResponseHeaders(401, -1);
				} else {
					seen.put("cmd", exchange.getRequestHeaders().getFirst("cmd"));
					seen.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
					// The body field is itself a JSON string holding the token, so the client has
					// to parse it a second time to get T-1.
					reply(exchange, "{\"header\":{\"status\":\"0\"},\"body\":\"{\\\"token\\\":\\\"T-1\\\"}\"}");
				}
				exchange.close();
			}
		});
		server.start();
		try {
			// These are the digest username and password the server checks, separate from the
			// user's account and password in the body.
			NetSDK.setUsername("app");
			NetSDK.setPassword("secret");
			AMServiceStub ams = new AMServiceStub();
			ams.BASEURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/AMS";
			User user = new User();
			user.setAccount("user@mail.example");
			user.setMd5password(MD5Util.encrypt("pw"));

			UserResultModel.LoginResult result = ams.login(user);

			assertEquals(0, result.status);
			assertEquals("T-1", result.token);
			assertEquals("userLogin", seen.get("cmd"));
			JSONObject body = JSON.parseObject(seen.get("body"));
			assertEquals("user@mail.example", body.getString("account"));
			assertEquals(MD5Util.encrypt("pw"), body.getString("password"));
		} finally {
			server.stop(0);
		}
	}

	private static boolean digestMatches(String auth, String user, String password, String method) {
		// The challenge sends algorithm unquoted, yet the response must quote it; a header without
		// both values quoted counts as a failed digest.
		if (!auth.contains("qop=\"auth\"") || !auth.contains("algorithm=\"MD5\"")) {
			return false;
		}
		Map<String, String> p = new HashMap<String, String>();
		// Collects key=value pairs with or without quotes; e.g. username="app" gives username ->
		// app, and a value stops at a comma or a quote.
		Matcher m = Pattern.compile("(\\w+)=\"?([^\",]*)\"?").matcher(auth.substring("Digest ".length()));
		while (m.find()) {
			p.put(m.group(1), m.group(2));
		}
		// HA1 = MD5(user:AMS:password), HA2 = MD5(method:uri), and the expected response =
		// MD5(HA1:n0nce:nc:cnonce:auth:HA2), using the fixed nonce from the challenge.
		String ha1 = MD5Util.encrypt(user + ":AMS:" + password);
		String ha2 = MD5Util.encrypt(method + ":" + p.get("uri"));
		String expected = MD5Util.encrypt(ha1 + ":n0nce:" + p.get("nc") + ":" + p.get("cnonce") + ":auth:" + ha2);
		// The username must also match, not only the response hash.
		return user.equals(p.get("username")) && expected.equals(p.get("response"));
	}

	private static void reply(HttpExchange exchange, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		// Sends the exact byte length as Content-Length; the handler closes the exchange after
		// this returns.
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
	}
}
