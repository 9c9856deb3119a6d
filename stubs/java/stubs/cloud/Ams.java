/*
 * Stand-in for the AMS account and device service (/AMS/user/access, /user/device, /user/rights), as
 * AMServiceStub and videohd's support/http call it: POST of a JSON body, the command in the header "cmd",
 * the session in the header "token". Every reply carries its status twice, as both clients read it:
 * {"header":{"status"},"body":"<the body as JSON text>"} for AMServiceStub, and "status" plus the body's
 * fields at the top for videohd's Gson beans. Status 0 ok, 1 refused, 3 no such account or device,
 * 4 bound by another account, 2000 no valid token.
 */
package stubs.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import stubs.cloud.Store.Account;
import stubs.cloud.Store.Device;

public class Ams extends CloudServer.Handler {

	Ams(Store store) {
		super(store);
	}

	@Override
	void serve(HttpExchange ex) throws Exception {
		String cmd = ex.getRequestHeaders().getFirst("cmd");
		String text = CloudServer.text(ex);
		JSONObject req = text.trim().startsWith("{") ? JSON.parseObject(text) : new JSONObject();
		JSONObject body = new JSONObject();
		int status;
		synchronized (store) {
			if ("isNameExist".equals(cmd)) {
				body.put("isExist", store.account(req.getString("userName")) != null);
				status = 0;
			} else if ("isPhoneExist".equals(cmd)) {
				status = sendCode(req, body);
			} else if ("registByPhone".equals(cmd)) {
				status = register(req, body);
			} else if ("userLogin".equals(cmd)) {
				status = login(req, body);
			} else if ("loginByThird".equals(cmd)) {
				Account a = store.byToken(req.getString("userToken"));
				status = a == null ? 2000 : 0;
				if (a != null) {
					a.amsToken = Store.randomText(32);
					body.put("token", a.amsToken);
				}
			} else if ("resetPasswdByPhone".equals(cmd)) {
				Account a = store.account(req.getString("phone"));
				String code = store.codes.get(req.getString("phone"));
				status = a == null ? 3 : code == null || !code.equals(req.getString("authCode")) ? 1 : 0;
				if (status == 0) {
					a.password = req.getString("newPassword").toLowerCase();
					store.codes.remove(req.getString("phone"));
				}
			} else {
				Account a = store.byToken(ex.getRequestHeaders().getFirst("token"));
				status = a == null ? 2000 : account(a, cmd, req, body);
			}
		}
		reply(ex, status, body);
	}

	static void reply(HttpExchange ex, int status, JSONObject body) throws Exception {
		JSONObject header = new JSONObject();
		header.put("status", String.valueOf(status));
		JSONObject reply = new JSONObject(true);
		reply.putAll(body);
		reply.put("status", String.valueOf(status));
		reply.put("header", header);
		reply.put("body", body.toJSONString());
		CloudServer.json(ex, reply.toJSONString());
	}

	/** the phone's verification code goes out by "SMS": it is printed */
	private int sendCode(JSONObject req, JSONObject body) {
		String phone = req.getString("phone");
		boolean exists = store.account(phone) != null;
		body.put("isExist", exists);
		body.put("phone", phone);
		String code = Store.randomDigits(6);
		store.codes.put(phone, code);
		System.out.println("[AMS] SMS to " + phone + ": code " + code);
		return 0;
	}

	private int register(JSONObject req, JSONObject body) {
		String phone = req.getString("phone");
		if (store.account(phone) != null || store.account(req.getString("userName")) != null) {
			return 1;
		}
		String code = store.codes.get(phone);
		if (code != null && req.containsKey("authCode") && !code.equals(req.getString("authCode"))) {
			return 1;
		}
		Account a = store.register(phone, req.getString("phoneCountryCode"), req.getString("email"),
				req.getString("userName"), md5Form(req.getString("password")));
		body.put("userId", Integer.parseInt(a.uId));
		return 0;
	}

	private int login(JSONObject req, JSONObject body) {
		Account a = store.account(req.getString("account"));
		if (a == null) {
			return 3;
		}
		if (!a.password.equalsIgnoreCase(String.valueOf(req.getString("password")))) {
			return 1;
		}
		a.amsToken = Store.randomText(32);
		body.put("token", a.amsToken);
		body.put("userId", a.uId);
		JSONObject mainSys = new JSONObject();
		mainSys.put("ams", store.base + "/AMS");
		body.put("mainSys", mainSys);
		return 0;
	}

	private int account(Account a, String cmd, JSONObject req, JSONObject body) {
		String deviceId = req.getString("deviceId");
		Device d = store.device(deviceId);
		if ("getUserInfo".equals(cmd)) {
			body.put("userId", a.uId);
			body.put("userName", a.userName);
			body.put("phone", a.phone);
			body.put("email", a.email);
			body.put("nick", a.nick);
			return 0;
		} else if ("updatePasswd".equals(cmd)) {
			if (!a.password.equalsIgnoreCase(String.valueOf(req.getString("oldPasswd")))) {
				return 1;
			}
			a.password = req.getString("newPasswd").toLowerCase();
			return 0;
		} else if ("userMailChange".equals(cmd)) {
			a.email = req.getString("email");
			return 0;
		} else if ("userNameAuth".equals(cmd)) {
			if (store.account(req.getString("userName")) != null) {
				return 1;
			}
			a.userName = req.getString("userName");
			return 0;
		} else if ("getDeviceByUser".equals(cmd) || "getSimpleDeviceByUser".equals(cmd)) {
			JSONArray list = new JSONArray();
			for (Device each : store.devicesOf(a)) {
				if (Store.empty(deviceId) || deviceId.equals(each.deviceId)) {
					list.add(deviceJson(a, each));
				}
			}
			body.put("devices", list);
			return 0;
		} else if ("getRightsShareToken".equals(cmd)) {
			if (d == null || !a.devices.contains(deviceId)) {
				return 3;
			}
			if (!a.password.equalsIgnoreCase(String.valueOf(req.getString("adminPasswd")))) {
				return 1;
			}
			JSONObject share = new JSONObject();
			share.put("deviceId", deviceId);
			share.put("uId", a.uId);
			share.put("userRights", req.get("userRights"));
			String token = Store.randomText(24);
			store.shareTokens.put(token, share);
			body.put("shareToken", token);
			return 0;
		} else if ("setShareRights".equals(cmd)) {
			JSONObject share = store.shareTokens.remove(req.getString("shareToken"));
			if (share == null) {
				return 1;
			}
			Device shared = store.device(share.getString("deviceId"));
			store.bind(a, shared);
			shared.values.put("rights:" + a.uId, JSON.toJSONString(share.get("userRights")));
			return 0;
		} else if ("bindUser".equals(cmd) || "unbindUser".equals(cmd)) {
			Account other = store.account(req.getString("ngAccount"));
			if (other == null) {
				return 3;
			}
			if (!a.password.equalsIgnoreCase(String.valueOf(req.getString("adminPasswd")))) {
				return 1;
			}
			for (Object id : req.getJSONArray("deviceIds")) {
				Device each = store.device(String.valueOf(id));
				if (each == null || !a.uId.equals(each.admin)) {
					return 1;
				}
				if ("bindUser".equals(cmd)) {
					store.bind(other, each);
				} else {
					store.unbind(other, each);
				}
			}
			return 0;
		}
		// the rest name one device
		if (d == null) {
			return 3;
		}
		if ("bindDevice".equals(cmd)) {
			if (!Store.passwordMatches(d, req.getString("devicePasswd"))) {
				return 1;
			}
			if (d.admin != null && !d.admin.equals(a.uId)) {
				return 4;
			}
			if (!Store.empty(req.getString("deviceModel"))) {
				d.model = req.getString("deviceModel");
			}
			store.bind(a, d);
			return 0;
		}
		if (!a.devices.contains(deviceId)) {
			return 3;
		}
		if ("unbindDevice".equals(cmd)) {
			store.unbind(a, d);
			return 0;
		} else if ("deviceUpdate".equals(cmd)) {
			if (req.containsKey("password") && !Store.empty(req.getString("password"))) {
				d.values.put("password", req.getString("password"));
			}
			for (String key : new String[] { "common", "deviceAlias", "deviceName" }) {
				if (req.getString(key) != null) {
					d.values.put(key, req.getString(key));
				}
			}
			d.common = d.values.get("common");
			d.alias = d.values.get("deviceAlias");
			if (d.values.get("deviceName") != null) {
				d.name = d.values.get("deviceName");
			}
			return 0;
		} else if ("getDeviceInfo".equals(cmd)) {
			body.putAll(deviceJson(a, d));
			body.put("type", d.type);
			body.put("model", d.model);
			body.put("common", d.common);
			body.put("registDate", String.valueOf(d.registDate));
			return 0;
		} else if ("getUserByDevice".equals(cmd)) {
			JSONArray users = new JSONArray();
			for (String uId : d.users) {
				Account u = store.accounts.get(uId);
				JSONObject user = new JSONObject();
				user.put("userId", Integer.parseInt(uId));
				user.put("userName", u.userName);
				user.put("isAdmin", uId.equals(d.admin) ? "1" : "0");
				users.add(user);
			}
			body.put("total", users.size());
			body.put("users", users);
			return 0;
		} else if ("getRights".equals(cmd)) {
			String rights = d.values.get("rights:" + a.uId);
			JSONArray list = rights == null ? new JSONArray() : JSON.parseArray(rights);
			if (req.containsKey("rightsType")) {
				JSONArray typed = new JSONArray();
				for (int i = 0; i < list.size(); i++) {
					if (req.getString("rightsType").equals(list.getJSONObject(i).getString("type"))) {
						typed.add(list.get(i));
					}
				}
				list = typed;
			}
			body.put("userRights", list);
			return 0;
		} else if ("getDeviceMqttInfo".equals(cmd)) {
			body.put("protocol", store.mqttProtocol);
			body.put("host", store.mqttHost);
			body.put("port", store.mqttPort);
			body.put("topic", "Device/" + deviceId);
			return 0;
		}
		return 1;
	}

	private JSONObject deviceJson(Account a, Device d) {
		JSONObject json = new JSONObject(true);
		json.put("deviceId", d.deviceId);
		json.put("deviceType", d.type);
		json.put("deviceModel", d.model);
		json.put("deviceName", d.name);
		json.put("deviceAlias", d.alias);
		json.put("isAdmin", a.uId.equals(d.admin) ? "1" : "0");
		json.put("masterGw", d.gatewayId);
		json.put("status", d.online ? "1" : "0");
		json.put("mode", a.uId.equals(d.admin) ? "0" : "1");
		return json;
	}

	/** a password as sent: its MD5 already when it is 32 hex characters */
	static String md5Form(String password) {
		if (password == null) {
			return null;
		}
		return password.matches("[0-9a-fA-F]{32}") ? password.toLowerCase() : Store.md5(password);
	}
}
