/*
 * Stand-in for the Aliyun OSS object service, path style /<bucket>/<key>: HEAD, GET (a Range gives 206
 * with Content-Range and x-oss-next-append-position, the object's length so far), DELETE, PUT and
 * append (POST ?append&position=N, as a recording device grows an object). Requests must be signed with
 * a temporary key that the cloud gave out (Store.ossKey): header "Authorization: OSS <keyId>:<signature>"
 * with Date and x-oss-security-token, or a presigned URL (OSSAccessKeyId, Expires, Signature,
 * security-token); the signature is the Base64 HMAC-SHA1 of "<VERB>\n\n\n<Date|Expires>\n" +
 * ["x-oss-security-token:<token>\n"] + "/<bucket>/<key>" (presigned: "?security-token=<token>" after it).
 */
package stubs.cloud;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps objects in the Store's map under bucket/key and checks each request's signature before
 * handling PUT, append, DELETE, or GET and HEAD with optional byte ranges.
 */
public class Oss extends CloudServer.Handler {

	Oss(Store store) {
		super(store);
	}

	@Override
	void serve(HttpExchange ex) throws Exception {
		String method = ex.getRequestMethod();
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = CloudServer.query(ex.getRequestURI().getRawQuery());
		// A path with no key after the bucket gets 404 here, whereas OSS would list the bucket's
		// objects.
		if (path.length() < 2 || path.indexOf('/', 1) < 0) {
			CloudServer.send(ex, 404, null, null);
			return;
		}
		if (!signed(ex, method, path, q)) {
			CloudServer.send(ex, 403, null, null);
			return;
		}
		String name = path.substring(1);
		byte[] object;
		synchronized (store) {
			object = store.objects.get(name);
			if ("PUT".equals(method)) {
				store.objects.put(name, CloudServer.body(ex));
				CloudServer.send(ex, 200, null, null);
				return;
			} else if ("POST".equals(method) && q.containsKey("append")) {
				byte[] more = CloudServer.body(ex);
				int position = Integer.parseInt(q.get("position"));
				int length = object == null ? 0 : object.length;
				if (position != length) {
					CloudServer.send(ex, 409, null, null);
					return;
				}
				byte[] grown = new byte[length + more.length];
				if (object != null) {
					System.arraycopy(object, 0, grown, 0, length);
				}
				System.arraycopy(more, 0, grown, length, more.length);
				store.objects.put(name, grown);
				ex.getResponseHeaders().set("x-oss-next-append-position", String.valueOf(grown.length));
				CloudServer.send(ex, 200, null, null);
				return;
			} else if ("DELETE".equals(method)) {
				store.objects.remove(name);
				CloudServer.send(ex, 204, null, null);
				return;
			}
		}
		if (object == null) {
			CloudServer.send(ex, 404, null, null);
			return;
		}
		ex.getResponseHeaders().set("x-oss-next-append-position", String.valueOf(object.length));
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range == null || !range.startsWith("bytes=")) {
			if ("HEAD".equals(method)) {
				ex.getResponseHeaders().set("Content-Length", String.valueOf(object.length));
			}
			CloudServer.send(ex, 200, "application/octet-stream", object);
			return;
		}
		String[] ends = range.substring(6).split("-", -1);
		int from = ends[0].isEmpty() ? Math.max(0, object.length - Integer.parseInt(ends[1])) : Integer.parseInt(ends[0]);
		int to = ends[0].isEmpty() || ends[1].isEmpty() ? object.length - 1 : Math.min(Integer.parseInt(ends[1]), object.length - 1);
		if (from >= object.length || from > to) {
			ex.getResponseHeaders().set("Content-Range", "bytes */" + object.length);
			CloudServer.send(ex, 416, null, null);
			return;
		}
		byte[] part = new byte[to - from + 1];
		System.arraycopy(object, from, part, 0, part.length);
		ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + object.length);
		CloudServer.send(ex, 206, "application/octet-stream", part);
	}

	private boolean signed(HttpExchange ex, String method, String path, Map<String, String> q) throws Exception {
		String keyId;
		String signature;
		String text;
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (auth != null && auth.startsWith("OSS ")) {
			keyId = auth.substring(4, auth.lastIndexOf(':'));
			signature = auth.substring(auth.lastIndexOf(':') + 1);
			String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
			// Content-MD5 and Content-Type are always signed as empty and no x-oss- header but the
			// token is signed, and the resource is the bare path without subresources such as
			// append and position; OSS signs all of these when they are sent.
			text = method + "\n\n\n" + ex.getRequestHeaders().getFirst("Date") + "\n"
					+ (token != null ? "x-oss-security-token:" + token + "\n" : "") + path;
			if (!tokenOk(keyId, token)) {
				return false;
			}
		} else if (q.containsKey("OSSAccessKeyId")) {
			keyId = q.get("OSSAccessKeyId");
			signature = q.get("Signature");
			String token = q.get("security-token");
			if (Long.parseLong(q.get("Expires")) * 1000 < System.currentTimeMillis() || !tokenOk(keyId, token)) {
				return false;
			}
			text = method + "\n\n\n" + q.get("Expires") + "\n" + path + (token != null ? "?security-token=" + token : "");
		} else {
			return false;
		}
		JSONObject key;
		synchronized (store) {
			key = store.ossKeys.get(keyId);
		}
		if (key == null || key.getLongValue("expiration") < System.currentTimeMillis()) {
			return false;
		}
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(key.getString("accessKeySecret").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
		return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8))).equals(signature);
	}

	private boolean tokenOk(String keyId, String token) {
		synchronized (store) {
			JSONObject key = store.ossKeys.get(keyId);
			return key != null && key.getString("securityToken").equals(token);
		}
	}
}
