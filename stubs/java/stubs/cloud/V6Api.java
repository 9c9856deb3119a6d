/*
 * Stand-in for the V6 IoT cloud that ServerTools/HttpUtilsV6 call: /sso (terminal, register, codes,
 * login, logout), /api (user info, avatar, password, feedback) and /iot/v2 (devices, bind, gateway
 * password, records, camera pairing, OSS keys, relations, versions). Every request must carry the
 * WL-* headers: WL-SIGN = SHA1 of "partnerId&json&partnerKey&WL-TIMESTAMP" for a partner the cloud knows
 * (Store.partners), where json is the body (POST/PUT) or the query string as the client built it (GET and
 * DELETE: as sent or with its parameters sorted), and is left out with its "&" when empty. /api and
 * /iot/v2 need a WL-TOKEN from a login (and the uId in the path must be that account's). Bodies of the
 * /iot/v2 writes come as the SecretUtil envelope under the account's key (its secretKey + the second half
 * of MD5(uId)); /iot/v2 replies (and the feedback reply) go back in that envelope, /sso and /api replies
 * in clear. A reply is {"resultCode":"0", "data":...} or {"resultCode":"<code>","resultDesc":...}.
 * The login reply hands over the session: token, uId, secretKey, this server's address and the MQTT
 * broker (protocal, host, port, passwd). Verification codes go out by "SMS": they are printed.
 */
package stubs.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.talletro.gs.encrypt.DesUtil;
import com.talletro.gs.encrypt.SecretUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.cloud.Store.Account;
import stubs.cloud.Store.Device;

public class V6Api extends CloudServer.Handler {

	V6Api(Store store) {
		super(store);
	}

	/** a refused call: its resultCode and description */
	private static class Refused extends Exception {
		final String code;

		Refused(String code, String desc) {
			super(desc);
			this.code = code;
		}
	}

	@Override
	void serve(HttpExchange ex) throws Exception {
		String method = ex.getRequestMethod();
		String path = ex.getRequestURI().getPath();
		String rawQuery = ex.getRequestURI().getRawQuery();
		Map<String, String> q = CloudServer.query(rawQuery);
		byte[] raw = CloudServer.body(ex);
		String body = new String(raw, StandardCharsets.UTF_8);
		if ("GET".equals(method) && path.startsWith("/api/user/avatar/")) {
			Account owner = store.account(path.substring("/api/user/avatar/".length()).replace(".jpg", ""));
			CloudServer.send(ex, owner == null || owner.avatar == null ? 404 : 200, "image/jpeg", owner == null ? null : owner.avatar);
			return;
		}
		Account a = store.byToken(ex.getRequestHeaders().getFirst("WL-TOKEN"));
		boolean encrypted = path.startsWith("/iot/") || path.endsWith("/saveFeedback");
		JSONObject reply = new JSONObject(true);
		try {
			if (!signed(ex, method, path, rawQuery, body)) {
				throw new Refused("401", "bad signature");
			}
			Object data;
			synchronized (store) {
				if (path.startsWith("/sso/")) {
					data = sso(path, q, body.startsWith("{") ? JSON.parseObject(body) : new JSONObject());
				} else {
					// a forgotten password is reset by SMS code without a session
					if (a == null && !path.startsWith("/api/user/updatepass/")) {
						throw new Refused("1001", "token invalid");
					}
					JSONObject req = new JSONObject();
					if (body.startsWith("{") && a != null && a.secretKey != null && JSON.parseObject(body).containsKey("msgContent")) {
						JSONObject env = JSON.parseObject(body);
						req = JSON.parseObject(SecretUtil.decrypt(key(a), env.getString("timestamp"), env.getString("nonce"),
								env.getString("signature"), env.getString("msgContent")));
					} else if (body.startsWith("{")) {
						req = JSON.parseObject(body);
					}
					data = path.startsWith("/api/") ? api(a, method, path, q, req, raw, ex) : iot(a, method, path, q, req);
				}
			}
			reply.put("resultCode", "0");
			if (data != null) {
				reply.put("data", data);
			}
		} catch (Refused r) {
			reply.put("resultCode", r.code);
			reply.put("resultDesc", r.getMessage());
		}
		String text = reply.toJSONString();
		if (encrypted && a != null && a.secretKey != null) {
			text = SecretUtil.encrypt(key(a), text);
		}
		CloudServer.json(ex, text);
	}

	static String key(Account a) {
		return a.secretKey + Store.md5(a.uId).substring(16);
	}

	private boolean signed(HttpExchange ex, String method, String path, String rawQuery, String body) {
		String partnerId = ex.getRequestHeaders().getFirst("WL-PARTNER-ID");
		String time = ex.getRequestHeaders().getFirst("WL-TIMESTAMP");
		String partnerKey = store.partners.get(partnerId);
		if (partnerKey == null || time == null) {
			return false;
		}
		String sign = ex.getRequestHeaders().getFirst("WL-SIGN");
		if (sign == null) {
			// the multipart avatar upload carries no signature, only partner, token and time
			return path.endsWith("/avatar/update");
		}
		List<String> jsons = new ArrayList<String>();
		if ("POST".equals(method) || "PUT".equals(method)) {
			jsons.add(body);
		} else {
			String query = rawQuery == null ? "" : rawQuery;
			jsons.add(query);
			List<String> parts = new ArrayList<String>();
			for (String part : query.split("&")) {
				parts.add(part);
			}
			Collections.sort(parts);
			jsons.add(String.join("&", parts));
			jsons.add("");
		}
		for (String json : jsons) {
			String text = json.isEmpty() ? partnerId + "&" + partnerKey + "&" + time : partnerId + "&" + json + "&" + partnerKey + "&" + time;
			if (sign.equals(DesUtil.getSHA1(text))) {
				return true;
			}
		}
		return false;
	}

	private Object sso(String path, Map<String, String> q, JSONObject req) throws Refused {
		if (path.equals("/sso/terminal/reg")) {
			JSONObject data = new JSONObject();
			String terminalId = Store.md5(String.valueOf(req.getString("deviceId"))).substring(0, 16);
			store.terminals.put(terminalId, req);
			data.put("terminalId", terminalId);
			return data;
		} else if (path.equals("/sso/reg/phonecode")) {
			if (store.account(q.get("phone")) != null) {
				throw new Refused("2001", "account exists");
			}
			sendCode(q.get("phone"));
			return null;
		} else if (path.equals("/sso/reg/iot/v3/registCheckCode") || path.equals("/sso/user/iot/v3/updatePassCheckCode")) {
			String to = Store.empty(q.get("phone")) ? q.get("email") : q.get("phone");
			String code = store.codes.get(to);
			if (code == null || !code.equals(q.get("authCode"))) {
				throw new Refused("2002", "wrong verification code");
			}
			store.codes.put(to, "verified:" + code);
			return null;
		} else if (path.equals("/sso/reg/iot/v3/registByEmailAndPhone")) {
			String name = req.containsKey("email") ? req.getString("email") : req.getString("phone");
			if (store.account(name) != null) {
				throw new Refused("2001", "account exists");
			}
			String code = store.codes.get(name);
			if (code != null && !code.startsWith("verified:")) {
				throw new Refused("2002", "verification code not checked");
			}
			store.codes.remove(name);
			Account a = store.register(req.getString("phone"), req.getString("phoneCountryCode"), req.getString("email"), null,
					Ams.md5Form(req.getString("password")));
			a.terminalId = req.getString("terminalId");
			JSONObject data = new JSONObject();
			data.put("uId", a.uId);
			return data;
		} else if (path.equals("/sso/login/byphone")) {
			Account a = store.account(req.containsKey("email") ? req.getString("email") : req.getString("phone"));
			if (a == null) {
				throw new Refused("2003", "no such account");
			}
			if (!a.password.equalsIgnoreCase(String.valueOf(req.getString("password")))) {
				throw new Refused("2004", "wrong password");
			}
			a.terminalId = req.getString("terminalId");
			a.token = Store.randomText(32);
			a.secretKey = Store.randomText(16);
			a.mqttPassword = Store.randomText(16);
			JSONObject mqtt = new JSONObject(true);
			mqtt.put("protocal", store.mqttProtocol);
			mqtt.put("host", store.mqttHost);
			mqtt.put("port", String.valueOf(store.mqttPort));
			mqtt.put("passwd", a.mqttPassword);
			JSONObject data = new JSONObject(true);
			data.put("mqttInfo", mqtt);
			data.put("secretKey", a.secretKey);
			data.put("server", store.base);
			data.put("token", a.token);
			data.put("uId", a.uId);
			return data;
		} else if (path.equals("/sso/login/logout")) {
			Account a = store.byToken(req.getString("token"));
			if (a != null) {
				a.token = null;
				a.mqttPassword = null;
			}
			return null;
		}
		throw new Refused("404", "no such call");
	}

	private void sendCode(String to) {
		String code = Store.randomDigits(6);
		store.codes.put(to, code);
		System.out.println("[V6] SMS to " + to + ": code " + code);
	}

	private Object api(Account a, String method, String path, Map<String, String> q, JSONObject req, byte[] raw, HttpExchange ex)
			throws Refused {
		if (path.equals("/api/user/info")) {
			JSONObject data = new JSONObject(true);
			data.put("nick", a.nick);
			data.put("username", a.userName);
			data.put("avatar", a.avatar == null ? null : store.base + "/api/user/avatar/" + a.uId + ".jpg");
			return data;
		} else if (path.equals("/api/user/info/update")) {
			a.nick = req.getString("nick");
			return null;
		} else if (path.equals("/api/user/avatar/update")) {
			a.avatar = filePart(raw, ex.getRequestHeaders().getFirst("Content-Type"));
			if (a.avatar == null) {
				throw new Refused("3001", "no file");
			}
			return null;
		} else if (path.equals("/api/user/updatepass")) {
			if (!a.password.equalsIgnoreCase(String.valueOf(req.getString("password")))) {
				throw new Refused("2004", "wrong password");
			}
			a.password = Ams.md5Form(req.getString("newPassword"));
			return null;
		} else if (path.equals("/api/user/updatepass/phonecode")) {
			// the number is the account's only with its country's calling code
			Account owner = store.account(q.get("phone"));
			if (owner == null || !String.valueOf(owner.countryCode).equals(q.get("phoneCountryCode"))) {
				throw new Refused("2003", "no such account");
			}
			sendCode(q.get("phone"));
			return null;
		} else if (path.equals("/api/user/updatepass/byphone")) {
			Account owner = store.account(req.getString("phone"));
			String code = owner == null ? null : store.codes.get(owner.phone);
			if (code == null || !code.replace("verified:", "").equals(req.getString("authCode"))) {
				throw new Refused("2002", "wrong verification code");
			}
			store.codes.remove(owner.phone);
			owner.password = Ams.md5Form(req.getString("password"));
			return null;
		} else if (path.equals("/api/feedback/saveFeedback")) {
			JSONObject r = new JSONObject(true);
			r.putAll(req);
			r.put("msgType", "feedback");
			store.record(r);
			return null;
		}
		throw new Refused("404", "no such call");
	}

	/** the bytes of the multipart part named "file" */
	private static byte[] filePart(byte[] raw, String contentType) {
		if (contentType == null || !contentType.contains("boundary=")) {
			return null;
		}
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
		String text = new String(raw, StandardCharsets.ISO_8859_1);
		int part = text.indexOf("name=\"file\"");
		if (part < 0) {
			return null;
		}
		int start = text.indexOf("\r\n\r\n", part) + 4;
		int end = text.indexOf("\r\n" + boundary, start);
		return end < start ? null : text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
	}

	private Object iot(Account a, String method, String path, Map<String, String> q, JSONObject req) throws Refused {
		String[] p = path.split("/");
		// /iot/v2/users/{uId}/... or /iot/v2/records/{uId}/devices/{devId}
		if (p.length < 6 || !a.uId.equals(p[4])) {
			throw new Refused("1002", "not this account");
		}
		String rest = path.substring(("/iot/v2/" + p[3] + "/" + p[4]).length());
		if (p[3].equals("records")) {
			return records(a, p.length > 6 ? p[6] : null, q);
		}
		if (rest.equals("/devices") && "GET".equals(method)) {
			JSONArray list = new JSONArray();
			for (Device d : store.devicesOf(a)) {
				JSONObject dev = new JSONObject(true);
				dev.put("deviceId", d.deviceId);
				dev.put("name", d.name);
				dev.put("type", d.model);
				dev.put("softVersion", store.firmware.containsKey(d.model) ? store.firmware.get(d.model).getString("version") : null);
				dev.put("state", d.online ? "1" : "0");
				// what the app logs in to the gateway with, and the SIP account it registers with
				dev.put("password", d.passwordMd5 != null ? d.passwordMd5 : Store.md5(d.password));
				dev.put("sdomain", store.base.substring("http://".length()));
				JSONObject sip = new JSONObject(true);
				sip.put("suid", a.uId);
				sip.put("spassword", Store.md5(a.uId + ":" + d.deviceId));
				sip.put("sdomain", store.base.substring("http://".length()));
				// the cameras of the locks under a gateway
				JSONArray cameras = new JSONArray();
				for (Device child : store.devices.values()) {
					if (d.deviceId.equals(child.gatewayId) && child.values.get("relation") != null) {
						JSONObject camera = new JSONObject(true);
						camera.put("deviceId", child.values.get("relation"));
						camera.put("sdomain", store.base.substring("http://".length()));
						cameras.add(camera);
					}
				}
				sip.put("deviceSips", cameras);
				dev.put("sipInfo", sip);
				list.add(dev);
			}
			JSONObject data = new JSONObject();
			data.put("boundDevices", list);
			return data;
		} else if (rest.equals("/devices") && "POST".equals(method)) {
			Device d = store.device(req.getString("deviceId"));
			if (d == null) {
				throw new Refused("4001", "no such device");
			}
			if (!Store.passwordMatches(d, req.getString("devicePasswd"))) {
				throw new Refused("4002", "wrong device password");
			}
			if (d.admin != null && !d.admin.equals(a.uId)) {
				throw new Refused("4003", "bound by another account");
			}
			store.bind(a, d);
			return null;
		} else if (rest.startsWith("/devices/") && "DELETE".equals(method)) {
			Device d = mine(a, p[6]);
			store.unbind(a, d);
			return null;
		} else if (rest.equals("/rememberCurrentDevice/verfyPassword")) {
			Device d = mine(a, req.getString("deviceId"));
			if (!Store.passwordMatches(d, req.getString("devicePassword"))) {
				throw new Refused("4002", "wrong device password");
			}
			a.devices.remove(d.deviceId);
			a.devices.add(d.deviceId);
			return null;
		} else if (rest.equals("/users-devices-verify")) {
			// 2: the camera is bound to this device; 1: pairing open (the device is the account's, or under
			// its gateway); 0: not for this account
			Device target = store.device(req.getString("targetDeviceId"));
			String camera = target == null ? null : target.values.get("relation");
			JSONObject data = new JSONObject();
			data.put("boundRelation", camera != null && camera.equalsIgnoreCase(req.getString("compoundDeviceId")) ? "2"
					: target != null && (a.devices.contains(target.deviceId) || a.devices.contains(target.gatewayId)) ? "1" : "0");
			return data;
		} else if (rest.endsWith("/bound-relation-code")) {
			mine(a, p[6]);
			String seed = Store.randomText(12);
			store.seeds.put(seed, a.uId + ":" + q.get("targetDeviceId"));
			JSONObject data = new JSONObject();
			data.put("seed", seed);
			return data;
		} else if (rest.equals("/saveDeviceKeyValue")) {
			mine(a, req.getString("deviceId")).values.put("bindResult", req.getString("bindResult"));
			return null;
		} else if (rest.equals("/getBcCameraId")) {
			Device d = mine(a, q.get("deviceId"));
			JSONObject data = new JSONObject();
			data.put("cameraId", d.values.get("relation"));
			return data;
		} else if (rest.equals("/devices/resource-token")) {
			mine(a, withCamera(req.getString("deviceId")));
			JSONObject key = store.ossKey();
			JSONObject data = new JSONObject(true);
			data.put("region", "oss-standin");
			data.put("bucket", "standin");
			data.put("accessKeyId", key.getString("accessKeyId"));
			data.put("accessKeySecret", key.getString("accessKeySecret"));
			data.put("securityToken", key.getString("securityToken"));
			return data;
		} else if (rest.equals("/ctrl-device")) {
			Device d = mine(a, req.getString("deviceId"));
			d.values.put("awake", String.valueOf(System.currentTimeMillis()));
			return null;
		} else if (rest.equals("/devices/info")) {
			mine(a, req.getString("deviceId")).name = req.getString("name");
			return null;
		} else if (rest.equals("/device-relation")) {
			Device d = mine(a, req.getString("deviceId"));
			d.values.put("relation", req.getString("targetDeviceid"));
			return null;
		} else if (rest.startsWith("/device-relation/")) {
			Device d = mine(a, p[6]);
			String target = d.values.get("relation");
			if ("DELETE".equals(method)) {
				d.values.remove("relation");
			}
			JSONArray list = new JSONArray();
			if (target != null) {
				JSONObject r = new JSONObject();
				r.put("deviceId", d.deviceId);
				r.put("targetDeviceId", target);
				list.add(r);
			}
			JSONObject data = new JSONObject();
			data.put("deviceRelation", list);
			return data;
		} else if (rest.equals("/devices/version")) {
			JSONArray list = new JSONArray();
			for (Map.Entry<String, JSONObject> e : store.firmware.entrySet()) {
				if (Store.empty(q.get("search")) || e.getKey().contains(q.get("search"))) {
					JSONObject v = new JSONObject(true);
					v.put("model", e.getKey());
					v.put("version", e.getValue().getString("version"));
					v.put("url", store.base + "/firmware/" + e.getValue().getString("version") + ".bin");
					list.add(v);
				}
			}
			return list;
		} else if (rest.endsWith("/getChildDevices")) {
			Device d = mine(a, p[6]);
			JSONArray children = new JSONArray();
			for (Device child : store.devices.values()) {
				if (d.deviceId.equals(child.gatewayId)) {
					JSONObject c = new JSONObject(true);
					c.put("deviceId", child.deviceId);
					c.put("type", child.type);
					c.put("name", child.name);
					children.add(c);
				}
			}
			JSONObject top = new JSONObject(true);
			top.put("deviceId", d.deviceId);
			top.put("tutkid", d.values.get("tutkid"));
			top.put("tutkidPwd", d.values.get("tutkidPwd"));
			JSONObject group = new JSONObject();
			group.put("childDevices", children);
			JSONObject data = new JSONObject(true);
			data.put("topDevice", top);
			data.put("childDevices", new JSONArray(Collections.singletonList((Object) group)));
			return data;
		} else if (rest.startsWith("/devices/") && p.length == 7) {
			Device d = mine(a, p[6]);
			JSONObject data = new JSONObject(true);
			data.put("deviceId", d.deviceId);
			// a camera's P2P (TUTK) UID and password, as on its label
			data.put("tutkid", d.values.get("tutkid"));
			data.put("tutkidPwd", d.values.get("tutkidPwd"));
			return data;
		}
		throw new Refused("404", "no such call");
	}

	/** a device of the account, or one under a gateway of the account */
	private Device mine(Account a, String deviceId) throws Refused {
		Device d = store.device(deviceId);
		if (d == null || !(a.devices.contains(deviceId) || d.gatewayId != null && a.devices.contains(d.gatewayId))) {
			throw new Refused("4001", "no such device");
		}
		return d;
	}

	/** the device whose camera (relation) this is, or the id itself */
	private String withCamera(String deviceId) {
		synchronized (store) {
			for (Device d : store.devices.values()) {
				if (deviceId != null && deviceId.equalsIgnoreCase(d.values.get("relation"))) {
					return d.deviceId;
				}
			}
		}
		return deviceId;
	}

	/**
	 * the device's reports as history records (newest first), each with its attribute; dataType 2 the
	 * controls and states, 1 the alarms and doorbell rings; a messageCode only those
	 */
	private Object records(Account a, String deviceId, Map<String, String> q) throws Refused {
		Device d = mine(a, deviceId);
		long start = parse(q.get("startTime"), 0);
		long end = parse(q.get("endTime"), Long.MAX_VALUE);
		int size = (int) parse(q.get("pageSize"), 20);
		JSONArray list = new JSONArray();
		List<JSONObject> all = d.gatewayId == null ? store.records(d.deviceId, null) : store.records(null, d.deviceId);
		for (JSONObject r : all) {
			long t = r.getLongValue("time");
			if (t < start || t > end || list.size() >= size || !(r.containsKey("epData") || r.containsKey("extData"))) {
				continue;
			}
			String messageCode = r.containsKey("messageCode") ? r.getString("messageCode") : "alarm".equals(r.getString("msgType")) ? "0102031"
					: "0205".equals(r.getString("epData")) ? "0103061" : "0102011";
			if ("2".equals(q.get("dataType")) && !"0102011".equals(messageCode) || "1".equals(q.get("dataType")) && "0102011".equals(messageCode)
					|| !Store.empty(q.get("messageCode")) && !q.get("messageCode").equals(messageCode)) {
				continue;
			}
			JSONObject attribute = r.containsKey("epData") ? stubs.gateway.LockMqtt.attribute(r.getString("epData")) : null;
			JSONObject rec = new JSONObject(true);
			rec.put("cmd", "500");
			rec.put("gwID", r.getString("gwID"));
			rec.put("devID", r.getString("devID"));
			rec.put("type", r.getString("type"));
			rec.put("name", store.device(r.getString("devID")) == null ? null : store.device(r.getString("devID")).name);
			rec.put("time", String.valueOf(t));
			rec.put("messageCode", messageCode);
			rec.put("extData", r.getString("extData"));
			if (attribute != null) {
				JSONObject cluster = new JSONObject(true);
				cluster.put("clusterId", 257);
				cluster.put("attributes", new JSONArray(Collections.singletonList((Object) attribute)));
				JSONObject endpoint = new JSONObject(true);
				endpoint.put("endpointNumber", 1);
				endpoint.put("clusters", new JSONArray(Collections.singletonList((Object) cluster)));
				rec.put("endpoints", new JSONArray(Collections.singletonList((Object) endpoint)));
			}
			list.add(rec);
		}
		JSONObject data = new JSONObject();
		data.put("recordList", list);
		return data;
	}

	private static long parse(String s, long otherwise) {
		try {
			return Long.parseLong(s);
		} catch (Exception e) {
			return otherwise;
		}
	}
}
