/*
 * Stand-in for the V3 route API that RouteLibraryController calls (/v3/...: GET with the parameters in
 * the query, POST as a form; every call carries "app"; "auth" is a session token: a V3 login's or the V6
 * cloud's). Replies are JSON with "status" 1 for done, 0 with error_code and error_msg for refused.
 * Pairing: /v3/bind/check gives a seed (sent as hex of its bytes XOR the reply's timestamp, as
 * getDecodeString undoes) for the account and device; the device that gets the seed in its pairing data
 * (the gateway stand-in, Store.pairWithSeed) binds itself to that account, which /v3/bind/result then
 * reports (status 1, result 1). /v3/app/captcha hands the captcha for the guid to the app, which sends it
 * back with the register or reset call; a password reset mail is printed.
 */
package stubs.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubs.cloud.Store.Account;
import stubs.cloud.Store.Device;

public class V3Api extends CloudServer.Handler {

	V3Api(Store store) {
		super(store);
	}

	@Override
	void serve(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath().substring("/v3".length());
		Map<String, String> p = CloudServer.query(ex.getRequestURI().getRawQuery());
		if ("POST".equals(ex.getRequestMethod())) {
			p.putAll(CloudServer.query(CloudServer.text(ex)));
		}
		JSONObject reply = new JSONObject(true);
		synchronized (store) {
			String error = answer(path, p, reply);
			reply.put("status", error == null ? 1 : 0);
			if (error != null) {
				reply.put("error_code", error.substring(0, error.indexOf(' ')));
				reply.put("error_msg", error.substring(error.indexOf(' ') + 1));
			}
		}
		CloudServer.json(ex, reply.toJSONString());
	}

	/** @return null, or "code message" */
	private String answer(String path, Map<String, String> p, JSONObject reply) {
		if ("/app/captcha".equals(path)) {
			String code = Store.randomDigits(4);
			store.codes.put("guid:" + p.get("guid"), code);
			reply.put("captcha", code);
			return null;
		} else if ("/app/email".equals(path) || "/app/mobile".equals(path)) {
			// is the address well formed (email 1), and still free (user 1) or an account's (user 0)
			String to = p.containsKey("email") ? p.get("email") : p.get("mobile");
			JSONObject valid = new JSONObject(true);
			valid.put("email", to != null && (to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || to.matches("\\+?[0-9]{5,15}")) ? 1 : 0);
			valid.put("user", store.account(to) == null ? 1 : 0);
			reply.put("valid", valid);
			return null;
		} else if ("/user/register/email".equals(path)) {
			if (!codeOk(p, p.get("email"))) {
				return "1002 wrong captcha";
			}
			if (store.account(p.get("email")) != null || store.account(p.get("username")) != null) {
				return "1003 account exists";
			}
			store.register(null, null, p.get("email"), p.get("username"), Ams.md5Form(p.get("password")));
			store.codes.remove("guid:" + p.get("guid"));
			reply.put("result", 1);
			return null;
		} else if ("/user/forget/email".equals(path) || "/user/forget/mobile".equals(path)) {
			String to = p.containsKey("email") ? p.get("email") : p.get("mobile");
			if (store.account(to) == null) {
				return "1004 no such account";
			}
			if (!codeOk(p, to)) {
				return "1002 wrong captcha";
			}
			String password = Store.randomDigits(8);
			store.account(to).password = Ams.md5Form(password);
			store.codes.remove("guid:" + p.get("guid"));
			System.out.println("[V3] password reset mail to " + to + ": new password " + password);
			reply.put("result", 1);
			return null;
		} else if ("/login".equals(path)) {
			Account a = store.account(p.get("username"));
			if (a == null || !a.password.equals(Ams.md5Form(p.get("password")))) {
				return "1001 wrong user name or password";
			}
			a.v3Token = Store.randomText(32);
			reply.put("auth", a.v3Token);
			reply.put("suid", a.uId);
			reply.put("sdomain", store.base.substring("http://".length()));
			reply.put("uuid", a.uId);
			reply.put("expire", System.currentTimeMillis() / 1000 + 7 * 24 * 3600); // when the session ends, in seconds
			// every field is there (the app reads each one), empty when the account has none
			reply.put("username", a.userName == null ? "" : a.userName);
			reply.put("email", a.email == null ? "" : a.email);
			reply.put("mobile", a.phone == null ? "" : a.phone);
			reply.put("avatar", a.avatar == null ? "" : store.base + "/api/user/avatar/" + a.uId + ".jpg");
			return null;
		} else if ("/server".equals(path)) {
			JSONObject ret = new JSONObject();
			ret.put("server", store.base);
			reply.put("retData", ret);
			return null;
		}
		Account a = store.byToken(p.get("auth"));
		if (a == null) {
			return "1000 not logged in";
		}
		String deviceId = p.get("deviceId");
		Device d = store.device(deviceId);
		if ("/logout".equals(path)) {
			a.v3Token = null;
			return null;
		} else if ("/app/flag".equals(path)) {
			reply.put("flag", d != null && a.devices.contains(deviceId) ? 1 : 0);
			return null;
		} else if ("/user/devices".equals(path)) {
			// the account's devices: owned (it is the admin) and shared with it
			JSONArray owned = new JSONArray();
			JSONArray shared = new JSONArray();
			for (Device each : store.devicesOf(a)) {
				JSONObject dev = new JSONObject(true);
				dev.put("did", each.deviceId);
				dev.put("nick", each.name);
				dev.put("online", each.online ? "1" : "0");
				dev.put("description", each.model);
				dev.put("sdomain", store.base.substring("http://".length()));
				dev.put("updated", String.valueOf(each.registDate / 1000));
				(a.uId.equals(each.admin) ? owned : shared).add(dev);
			}
			reply.put("owned", owned);
			reply.put("shared", shared);
			return null;
		} else if ("/notice/video/list".equals(path) || "/notice/move/list".equals(path)) {
			// the pictures (move: url) and videos (url_pic, url_video) the devices took, newer than time
			// (seconds), as their object keys in the bucket that the download token names
			JSONArray list = new JSONArray();
			long from = Long.parseLong(p.containsKey("time") ? p.get("time") : "0") * 1000;
			boolean videos = path.contains("video");
			for (Device each : store.devicesOf(a)) {
				if (deviceId != null && !deviceId.equals(each.deviceId)) {
					continue;
				}
				for (JSONObject r : store.records(null, each.deviceId)) {
					JSONObject ext = r.containsKey("extData") ? JSON.parseObject(r.getString("extData")) : null;
					if (ext == null || r.getLongValue("time") < from || (ext.getString("video") != null) != videos) {
						continue;
					}
					JSONObject item = new JSONObject(true);
					if (videos) {
						item.put("url_pic", ext.getString("pic"));
						item.put("url_video", ext.getString("video"));
					} else {
						item.put("url", ext.getString("pic"));
					}
					item.put("isread", 0);
					item.put("createdat", (int) (r.getLongValue("time") / 1000));
					list.add(item);
				}
			}
			reply.put("data", list);
			reply.put("page", p.containsKey("page") ? p.get("page") : "1");
			reply.put("pages", "1");
			return null;
		} else if ("/token/download/pic".equals(path) || "/token/download/video".equals(path)
				|| "/token/upload/avatar".equals(path)) {
			JSONObject key = store.ossKey();
			JSONObject data = new JSONObject(true);
			data.put("Bucket", "standin");
			data.put("Region", "oss-standin");
			data.put("AccessKeyId", key.getString("accessKeyId"));
			data.put("AccessKeySecret", key.getString("accessKeySecret"));
			data.put("SecurityToken", key.getString("securityToken"));
			reply.put("data", data);
			return null;
		} else if ("/app/bell".equals(path)) {
			if (d == null || !a.devices.contains(deviceId)) {
				return "1005 no such device";
			}
			d.values.put("awake", String.valueOf(System.currentTimeMillis()));
			return null;
		} else if ("/bind/check".equals(path)) {
			if (d != null && d.admin != null && !d.admin.equals(a.uId)) {
				reply.put("username", store.accounts.get(d.admin).userName);
				reply.put("email", store.accounts.get(d.admin).email);
				return null;
			}
			String seed = Store.randomText(12);
			String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
			store.seeds.put(seed, a.uId + ":" + deviceId);
			StringBuilder hex = new StringBuilder();
			byte[] bytes = seed.getBytes(StandardCharsets.UTF_8);
			for (int i = 0; i < bytes.length; i++) {
				hex.append(String.format("%02x", (bytes[i] ^ timestamp.charAt(i % timestamp.length())) & 0xff));
			}
			reply.put("seed", hex.toString());
			reply.put("timestamp", timestamp);
			reply.put("username", a.userName);
			reply.put("email", a.email);
			return null;
		} else if ("/bind/result".equals(path)) {
			// a camera is bound too once the account's device that holds it (its relation) has paired
			boolean bound = d != null && a.devices.contains(deviceId);
			for (Device each : store.devicesOf(a)) {
				bound |= deviceId != null && deviceId.equals(each.values.get("relation"));
			}
			reply.put("result", bound ? 1 : 0);
			return null;
		} else if ("/bind/unbind".equals(path)) {
			if (d == null || !a.devices.contains(deviceId)) {
				return "1005 no such device";
			}
			store.unbind(a, d);
			reply.put("result", 1);
			return null;
		}
		return "404 unknown call";
	}

	private boolean codeOk(Map<String, String> p, String to) {
		String code = p.get("captcha");
		return code != null && (code.equals(store.codes.get("guid:" + p.get("guid"))) || code.equals(store.codes.get(to)));
	}
}
