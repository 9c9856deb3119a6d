/*
 * Stand-in for the ACS gateway cloud:
 *  - /acs/gateway/queryDeviceData and /acs/gateway/getConnectAddr as the wan SDK calls them
 *    (ServerUrlManager): header OAUTH_APP_KEY = the DES key, body = hex DES of the JSON request, reply
 *    {"body": hex DES of the JSON answer}; getConnectAddr also in plain JSON (GatewayManage, /gateway/..);
 *  - /acs/timeZone/search {city, pageNum, pageSize, lang}: the JDK's time zones, {"retData":[{timeZone,gmt,city}]};
 *  - /dev/oauth, /dev/queryDeviceData, /dev/queryDeviceDataAmount (alarms per day), /dev/countQuarterHour,
 *    /dev/saveComment as videohd's HttpSubDeviceApi calls them, the header "retCode: SUCCESS" on an answer.
 * History = the reports the device stand-ins made (Store.records). Mode 0 alarms, 1 alarms newer than
 * time, 2 controls, 3 all newer than time; no mode: all older than time.
 */
package stubs.cloud;

import cc.talletro.ihome.wan.util.DesCipher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class Acs extends CloudServer.Handler {

	Acs(Store store) {
		super(store);
	}

	@Override
	void serve(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath();
		String key = ex.getRequestHeaders().getFirst("OAUTH_APP_KEY");
		String text = CloudServer.text(ex);
		if (path.startsWith("/dev/")) {
			Map<String, String> params = CloudServer.query(ex.getRequestURI().getRawQuery());
			if (text.trim().startsWith("{")) {
				for (Map.Entry<String, Object> e : JSON.parseObject(text).entrySet()) {
					params.put(e.getKey(), String.valueOf(e.getValue()));
				}
			}
			ex.getResponseHeaders().set("retCode", "SUCCESS");
			CloudServer.json(ex, dev(path, params).toJSONString());
			return;
		}
		boolean encrypted = key != null && text.matches("[0-9A-Fa-f]+");
		DesCipher cipher = null;
		if (encrypted) {
			cipher = new DesCipher();
			cipher.setKey(key);
			text = cipher.decrypt(text);
		}
		JSONObject req = text.trim().startsWith("{") ? JSON.parseObject(text) : new JSONObject();
		JSONObject answer;
		if (path.endsWith("/queryDeviceData")) {
			answer = new JSONObject();
			answer.put("retData", history(req.getString("gwID"), req.getString("devID"), req.getString("mode"),
					req.getLongValue("time"), req.getIntValue("pageSize")));
		} else if (path.endsWith("/getConnectAddr")) {
			answer = new JSONObject();
			JSONObject ret = new JSONObject();
			ret.put("gwID", req.getString("gwID"));
			ret.put("interfaceAddress", store.base.substring("http://".length()));
			answer.put("retData", ret);
		} else if (path.endsWith("/timeZone/search")) {
			answer = new JSONObject();
			answer.put("retData", timeZones(req.getString("city"), req.getIntValue("pageNum"), req.getIntValue("pageSize")));
		} else {
			CloudServer.send(ex, 404, null, null);
			return;
		}
		if (encrypted) {
			JSONObject reply = new JSONObject();
			reply.put("body", cipher.encrypt(answer.toJSONString()));
			CloudServer.json(ex, reply.toJSONString());
		} else {
			CloudServer.json(ex, answer.toJSONString());
		}
	}

	private JSONObject dev(String path, Map<String, String> p) {
		JSONObject answer = new JSONObject();
		String gwID = p.get("gwID") != null ? p.get("gwID") : p.get("gwId");
		String devID = "self".equals(p.get("devID")) ? gwID : p.get("devID");
		if (path.endsWith("/oauth")) {
			synchronized (store) {
				String key = store.acsKeys.get(gwID);
				if (key == null) {
					key = Store.randomText(8);
					store.acsKeys.put(gwID, key);
				}
				JSONObject ret = new JSONObject();
				ret.put("gwId", gwID);
				ret.put("oauth_app_key", key);
				ret.put("url", store.base.substring("http://".length()));
				answer.put("retData", ret);
			}
		} else if (path.endsWith("/queryDeviceData")) {
			answer.put("retData", history(gwID, devID, p.get("mode"), parseLong(p.get("time")), (int) parseLong(p.get("pageSize"))));
		} else if (path.endsWith("/queryDeviceDataAmount")) {
			JSONObject ret = new JSONObject();
			ret.put("gwID", gwID);
			ret.put("data", alarmDays(gwID, devID));
			answer.put("retData", ret);
		} else if (path.endsWith("/countQuarterHour")) {
			// reports per quarter hour, newest first
			JSONArray list = new JSONArray();
			long quarter = 15 * 60 * 1000L;
			JSONObject counts = new JSONObject(true);
			for (JSONObject r : store.records(gwID, devID)) {
				String slot = String.valueOf(r.getLongValue("time") / quarter * quarter);
				counts.put(slot, counts.getIntValue(slot) + 1);
			}
			for (Map.Entry<String, Object> e : counts.entrySet()) {
				JSONObject row = new JSONObject();
				row.put(e.getKey(), e.getValue());
				list.add(row);
			}
			answer.put("retData", list);
		} else if (path.endsWith("/saveComment")) {
			JSONObject r = new JSONObject(new java.util.LinkedHashMap<String, Object>(p));
			r.put("msgType", "comment");
			store.record(r);
			answer.put("retData", new JSONArray());
		}
		return answer;
	}

	/** the alarms per day, newest day first: [{data: yyyy-MM-dd, accmount: n}] */
	private JSONArray alarmDays(String gwID, String devID) {
		JSONObject counts = new JSONObject(true);
		for (JSONObject r : store.records(gwID, devID)) {
			if ("alarm".equals(r.getString("msgType"))) {
				String day = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new java.util.Date(r.getLongValue("time")));
				counts.put(day, counts.getIntValue(day) + 1);
			}
		}
		JSONArray list = new JSONArray();
		for (Map.Entry<String, Object> e : counts.entrySet()) {
			JSONObject day = new JSONObject(true);
			day.put("data", e.getKey());
			day.put("accmount", e.getValue());
			list.add(day);
		}
		return list;
	}

	/** the gateway's reports by mode and time, newest first (mode 1, alarms newer than time: oldest first), at most pageSize (10 when not given, 50 at most) */
	private JSONArray history(String gwID, String devID, String mode, long time, int pageSize) {
		if (pageSize <= 0) {
			pageSize = 10;
		}
		pageSize = Math.min(pageSize, 50);
		JSONArray list = new JSONArray();
		if (time <= 0) {
			time = Long.MAX_VALUE;
		}
		List<JSONObject> records = store.records(gwID, devID);
		if ("1".equals(mode)) {
			Collections.reverse(records);
		}
		for (JSONObject r : records) {
			long t = r.getLongValue("time");
			boolean alarm = "alarm".equals(r.getString("msgType"));
			boolean ok;
			if ("0".equals(mode)) {
				ok = alarm && t < time;
			} else if ("1".equals(mode)) {
				ok = alarm && t > time;
			} else if ("2".equals(mode)) {
				ok = !alarm && t < time;
			} else if ("3".equals(mode)) {
				ok = t > time;
			} else {
				ok = t < time;
			}
			if (ok && list.size() < pageSize) {
				list.add(r);
			}
		}
		return list;
	}

	/** the JDK's time zones whose city (the last part of the ID) contains the text, one page */
	private JSONArray timeZones(String city, int pageNum, int pageSize) {
		if (pageSize <= 0) {
			pageSize = 20;
		}
		pageNum = Math.max(pageNum, 1);
		List<String> ids = new ArrayList<String>(Arrays.asList(TimeZone.getAvailableIDs()));
		JSONArray list = new JSONArray();
		int skip = (pageNum - 1) * pageSize;
		for (String id : ids) {
			if (!id.contains("/") || id.startsWith("Etc/") || id.startsWith("SystemV/")) {
				continue;
			}
			String name = id.substring(id.lastIndexOf('/') + 1).replace('_', ' ');
			if (city != null && !name.toLowerCase(Locale.ROOT).contains(city.toLowerCase(Locale.ROOT))) {
				continue;
			}
			if (skip-- > 0) {
				continue;
			}
			int offset = TimeZone.getTimeZone(id).getRawOffset() / 60000;
			JSONObject zone = new JSONObject(true);
			zone.put("timeZone", id);
			zone.put("gmt", String.format(Locale.ROOT, "GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60));
			zone.put("city", name);
			list.add(zone);
			if (list.size() == pageSize) {
				break;
			}
		}
		return list;
	}

	private static long parseLong(String s) {
		try {
			return Long.parseLong(s);
		} catch (Exception e) {
			return 0;
		}
	}
}
