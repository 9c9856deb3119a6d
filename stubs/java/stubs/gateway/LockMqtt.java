/*
 * Stand-in for the gateway and door lock on the V6 cloud's MQTT broker (the other front end of
 * Gateway). It logs in to the broker with the gateway's ID and password and takes the app's requests on
 * wl/user/<uId>/req from the accounts the gateway is bound to: each payload is the SecretUtil envelope
 * under the account's key (its secretKey + the second half of MD5(uId)), as MqttsClientPubMain sends it,
 * and holds a request as ConstructionRequestParamAPI builds it (cmd 501 lock commands by commandId, 502
 * device, 503/504 scenes, 509 gateway password, 510 device list, 511 permit join, 512 gateway, 520
 * users). Answers go back encrypted the same way on wl/user/<uId>/resp (a command's retCode, lists),
 * /state (queried state) ; the lock's reports go as cmd 500 attribute messages (cluster 257, attribute
 * 32769 alarm, 32770 unlock, 32771 authentication, 32773 state, 32774 error, 32775/32776 internal) on /data or /alarm
 * to every account the gateway is bound to.
 */
package stubs.gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talletro.gs.encrypt.SecretUtil;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import stubs.broker.Broker;
import stubs.cloud.Store;
import stubs.gateway.Gateway.Lock;
import stubs.gateway.Gateway.User;

public class LockMqtt implements Gateway.Listener {

	private final Store store;
	private final Gateway gateway;
	private MqttClient client;

	private final File keyStore;

	/** @param keyStore the broker's certificate (Broker.keyStore) */
	public LockMqtt(Store store, Gateway gateway, File keyStore) {
		this.store = store;
		this.gateway = gateway;
		this.keyStore = keyStore;
	}

	public void start() throws Exception {
		client = new MqttClient(store.mqttProtocol + store.mqttHost + ":" + store.mqttPort, "gateway-" + gateway.gwID,
				new MemoryPersistence());
		MqttConnectOptions options = new MqttConnectOptions();
		options.setUserName(gateway.gwID);
		options.setPassword(gateway.password.toCharArray());
		options.setCleanSession(true);
		options.setAutomaticReconnect(true);
		// the device trusts the broker's certificate itself, with the JDK's TLS whatever provider comes first
		KeyStore trusted = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(keyStore)) {
			trusted.load(in, Broker.STORE_PASSWORD.toCharArray());
		}
		TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
		trust.init(trusted);
		SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
		tls.init(null, trust.getTrustManagers(), null);
		options.setSocketFactory(tls.getSocketFactory());
		client.setCallback(new MqttCallback() {
			@Override
			public void connectionLost(Throwable cause) {
			}

			@Override
			public void messageArrived(String topic, MqttMessage message) {
				try {
					request(topic.split("/")[2], new String(message.getPayload(), StandardCharsets.UTF_8));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void deliveryComplete(IMqttDeliveryToken token) {
			}
		});
		// a broker that has just started may drop the first TLS connection: the device tries again
		for (int i = 0;; i++) {
			try {
				client.connect(options);
				break;
			} catch (MqttException e) {
				if (i == 2) {
					throw e;
				}
				Thread.sleep(500);
			}
		}
		client.subscribe("wl/user/+/req", 1);
		gateway.addListener(this);
	}

	public void stop() {
		gateway.removeListener(this);
		try {
			if (client != null && client.isConnected()) {
				client.disconnect();
			}
			if (client != null) {
				client.close();
			}
		} catch (Exception e) {
			// closed
		}
	}

	private static String key(Store.Account a) {
		return a.secretKey + Store.md5(a.uId).substring(16);
	}

	private void publish(String uId, String kind, JSONObject json) {
		Store.Account a;
		synchronized (store) {
			a = store.accounts.get(uId);
		}
		if (a == null || a.secretKey == null) {
			return;
		}
		try {
			MqttMessage m = new MqttMessage(SecretUtil.encrypt(key(a), json.toJSONString()).getBytes(StandardCharsets.UTF_8));
			m.setQos(1);
			client.publish("wl/user/" + uId + "/" + kind, m);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** the accounts the gateway is bound to */
	private List<String> accounts() {
		synchronized (store) {
			Store.Device d = store.device(gateway.gwID);
			return d == null ? new ArrayList<String>() : new ArrayList<String>(d.users);
		}
	}

	void request(String uId, String payload) throws Exception {
		Store.Account a;
		synchronized (store) {
			a = store.accounts.get(uId);
		}
		if (a == null || a.secretKey == null || !accounts().contains(uId)) {
			return;
		}
		JSONObject envelope = JSON.parseObject(payload);
		JSONObject req = JSON.parseObject(SecretUtil.decrypt(key(a), envelope.getString("timestamp"),
				envelope.getString("nonce"), envelope.getString("signature"), envelope.getString("msgContent")));
		if (!gateway.gwID.equals(req.getString("gwID"))) {
			return;
		}
		String cmd = req.getString("cmd");
		Lock lock = gateway.lock(req.getString("devID"));
		JSONObject resp = base(cmd, lock);
		if ("501".equals(cmd)) {
			if (lock == null) {
				resp.put("retCode", 2);
			} else {
				lockCommand(uId, lock, req, resp);
			}
		} else if ("502".equals(cmd)) {
			resp.put("mode", req.getString("mode"));
			if (lock != null && "3".equals(req.getString("mode"))) {
				gateway.delete(lock);
			} else if (lock != null && "2".equals(req.getString("mode"))) {
				if (req.getString("name") != null) {
					lock.name = req.getString("name");
				}
				if (req.getString("roomID") != null) {
					lock.roomID = req.getString("roomID");
				}
			}
		} else if ("503".equals(cmd) || "505".equals(cmd)) {
			// scenes (503: mode 0 switch, 1 create, 2 modify, 3 delete) and areas (505: 1, 2, 3)
			boolean scene = "503".equals(cmd);
			JSONObject item = gateway.set(scene ? gateway.scenes : gateway.rooms, scene ? "sceneID" : "roomID", req);
			if (item == null) {
				resp.put("resultCode", "1");
			} else {
				resp.putAll(item);
			}
			resp.put("mode", req.getString("mode"));
		} else if ("506".equals(cmd)) {
			synchronized (gateway.rooms) {
				resp.put("data", new JSONArray(new ArrayList<Object>(gateway.rooms.values())));
			}
		} else if ("507".equals(cmd)) {
			// automation programs: C create, R read, U update, D delete, S status
			JSONObject program = gateway.set(gateway.programs, "programName", req);
			resp.put("operType", req.getString("operType"));
			if (program != null) {
				resp.putAll(program);
			}
		} else if ("504".equals(cmd)) {
			JSONArray list = new JSONArray();
			synchronized (gateway.scenes) {
				for (JSONObject s : gateway.scenes.values()) {
					JSONObject scene = new JSONObject(true);
					scene.put("sceneID", s.getString("sceneID"));
					scene.put("name", s.getString("name"));
					scene.put("icon", s.getString("icon"));
					scene.put("status", s.getString("status"));
					list.add(scene);
				}
			}
			resp.put("data", list);
		} else if ("509".equals(cmd)) {
			resp.put("data", gateway.changePassword(req.getString("gwPwd"), req.getString("data")) ? "0" : "-1");
		} else if ("510".equals(cmd)) {
			List<String> ids = new ArrayList<String>();
			for (Lock each : gateway.deviceList()) {
				ids.add(each.devID);
			}
			resp.put("data", ids);
		} else if ("511".equals(cmd)) {
			resp.put("data", req.getString("data"));
			int minutes = req.getIntValue("data");
			new Thread(() -> gateway.permitJoin(minutes == 255 ? 3600 : minutes * 60)).start();
		} else if ("512".equals(cmd)) {
			resp.put("mode", req.getString("mode"));
			resp.put("gwName", gateway.name);
			resp.put("gwType", "GW01");
			resp.put("gwVer", gateway.version);
			resp.put("online", true);
			resp.put("zone", gateway.timeZone);
		} else if ("520".equals(cmd)) {
			resp.put("operType", req.getIntValue("operType"));
			resp.put("data", users(lock, req));
		} else {
			return;
		}
		publish(uId, "resp", resp);
		if ("510".equals(cmd)) {
			// then each device's state report, which tells the app its type
			for (Lock each : gateway.deviceList()) {
				publish(uId, "data", attributes(each, 32773, "1" + (each.locked ? "01" : "00")));
			}
		}
	}

	private JSONObject base(String cmd, Lock lock) {
		JSONObject json = new JSONObject(true);
		json.put("cmd", cmd);
		json.put("gwID", gateway.gwID);
		if (lock != null) {
			json.put("devID", lock.devID);
		}
		json.put("resultCode", "0");
		return json;
	}

	/** cmd 501 by commandId; retCode 0 taken, 1 refused */
	private void lockCommand(String uId, Lock lock, JSONObject req, JSONObject resp) {
		int commandId = req.getIntValue("commandId");
		JSONArray parameter = req.getJSONArray("parameter");
		String p0 = parameter != null && parameter.size() > 0 ? parameter.getString(0) : "";
		int retCode = 0;
		switch (commandId) {
		case 0x8004: // open: the report of the opening goes to everyone; a wrong password, the lock's error report (32774 = 2)
			if (gateway.open(lock, p0, "03") == null) {
				publish(uId, "data", attributes(lock, 32774, "2"));
			}
			break;
		case 0x800A:
			publish(uId, "state", attributes(lock, 32773, "1" + (lock.locked ? "01" : "00") + "00" + "00"
					+ lock.level() + "01" + ("1".equals(lock.gussetPlate) ? "01" : "00")
					+ (lock.locked ? "14" : "10")));
			break;
		case 0x800B: {
			String token = gateway.authenticate(lock, p0);
			publish(uId, "data", token == null ? attributes(lock, 32771, "2") : attributes(lock, 32775, "01" + token));
			retCode = token == null ? 1 : 0;
			break;
		}
		case 0x800C: { // the admin password
			User admin = lock.admin();
			if (admin != null && !p0.isEmpty()) {
				admin.password = p0;
			}
			break;
		}
		case 0x8013:
			lock.pirEventMode = p0;
			publish(uId, "data", attributes(lock, 32776, "01"));
			break;
		case 0x8014: // sensitivity and check time as two decimal digits each (then the app's own suffix)
			if (p0.matches("\\d{4}.*")) {
				lock.pirSensitivity = String.format("%02X%02X", Integer.parseInt(p0.substring(0, 2)), Integer.parseInt(p0.substring(2, 4)));
			}
			publish(uId, "data", attributes(lock, 32776, "12"));
			break;
		case 0x8015:
			publish(uId, "state", attributes(lock, 32775, "04" + lock.pirSensitivity + lock.pirEventMode + "0C"));
			break;
		case 0x8016:
			lock.gussetPlate = "1".equals(p0) ? "1" : "0";
			gateway.report(lock, "1".equals(lock.gussetPlate) ? "021E" : "021F", false);
			publish(uId, "data", attributes(lock, 32775, "09"));
			break;
		case 0x8017: // Wi-Fi pairing data for the lock's camera
			retCode = gateway.pair(lock, p0) ? 0 : 1;
			if (retCode == 0) {
				publish(uId, "data", attributes(lock, 32776, "11"));
				// the camera is on the Wi-Fi: the cloud tells that it is bound to the lock
				JSONObject bound = base("bindDevice", lock);
				bound.put("cameraId", Gateway.camera(lock));
				publish(uId, "data", bound);
			}
			break;
		case 0x8019: // pairing starts: the lock reports its camera's UID
			publish(uId, "data", attributes(lock, 32775, "05" + Gateway.camera(lock)));
			break;
		case 0x8018:
			publish(uId, "state", attributes(lock, 32775, "07" + lock.firmware));
			break;
		case 0x801A: {
			StringBuilder record = new StringBuilder("08");
			for (int c : lock.counts) {
				record.append(String.format("%04d", c));
			}
			// a spare byte, then the PIR linkage, bell picture, gusset plate and bell binding states
			record.append("00").append("0101").append("1".equals(lock.gussetPlate) ? "01" : "00").append("01");
			publish(uId, "state", attributes(lock, 32775, record.toString()));
			break;
		}
		case 0x801B:
			gateway.snapshot(lock);
			publish(uId, "data", attributes(lock, 32776, "04"));
			break;
		default:
			// sync time, pair command, function check: taken
		}
		resp.put("retCode", retCode);
	}

	/** cmd 520 users: operType 1 list, 2 add, 3 delete, 4 modify; needs the device token (tk) */
	private JSONObject users(Lock lock, JSONObject req) {
		JSONObject data = new JSONObject(true);
		JSONObject d = req.getJSONObject("data");
		if (lock == null || d == null || !gateway.tokenOk(lock, d.getString("tk"))) {
			data.put("code", 1);
			return data;
		}
		String op = req.getString("operType");
		int code = 0;
		if ("2".equals(op)) {
			User u = gateway.addUser(lock, d.containsKey("ut") ? d.getString("ut") : "2", d.getString("pwd"), d.getString("name"),
					d.getString("st"), d.getString("et"));
			data.put("uid", u.uid);
		} else if ("3".equals(op)) {
			code = gateway.deleteUser(lock, d.getString("uid")) ? 0 : 1;
			data.put("uid", d.getString("uid"));
		} else if ("4".equals(op)) {
			User u = gateway.userByNo(lock, d.getString("uid"));
			if (u == null) {
				code = 1;
			} else {
				u.password = d.getString("pwd") != null ? d.getString("pwd") : u.password;
				u.name = d.getString("name") != null ? d.getString("name") : u.name;
				u.start = d.getString("st") != null ? d.getString("st") : u.start;
				u.end = d.getString("et") != null ? d.getString("et") : u.end;
				u.sceneId = d.getString("sceneId") != null ? d.getString("sceneId") : u.sceneId;
				u.valid = !"0".equals(d.getString("me"));
				data.put("uid", u.uid);
			}
		}
		JSONArray list = new JSONArray();
		for (User u : lock.users) {
			JSONObject user = new JSONObject(true);
			user.put("uid", u.uid);
			user.put("ut", u.type);
			user.put("pwd", u.password);
			user.put("st", u.start);
			user.put("et", u.end);
			user.put("name", u.name);
			user.put("sceneId", u.sceneId);
			list.add(user);
		}
		data.put("code", code);
		data.put("list", list);
		return data;
	}

	/** a cmd 500 report with one attribute of the lock's endpoint */
	private JSONObject attributes(Lock lock, int attributeId, String value) {
		JSONObject json = base("500", lock);
		json.put("type", lock.type);
		json.put("name", lock.name);
		json.put("messageCode", "0102011");
		JSONObject attribute = new JSONObject(true);
		attribute.put("attributeId", attributeId);
		attribute.put("attributeValue", value);
		JSONObject cluster = new JSONObject(true);
		cluster.put("clusterId", 257);
		cluster.put("attributes", new JSONArray(java.util.Collections.singletonList((Object) attribute)));
		JSONObject endpoint = new JSONObject(true);
		endpoint.put("endpointNumber", 1);
		endpoint.put("endpointName", lock.name);
		endpoint.put("endpointStatus", lock.locked ? "1" : "0");
		endpoint.put("clusters", new JSONArray(java.util.Collections.singletonList((Object) cluster)));
		json.put("endpoints", new JSONArray(java.util.Collections.singletonList((Object) endpoint)));
		return json;
	}

	/**
	 * the attribute {attributeId, attributeValue} that tells a lock report (epData) on the V6 side:
	 * opened (by password 1, fingerprint 3, card 4, key 5, app 6), locked again, tamper alarm, gusset
	 * plate set, PIR configuration, doorbell; null for the others
	 */
	public static JSONObject attribute(String epData) {
		int id;
		String value;
		if (epData.startsWith("0808")) {
			String how = epData.length() >= 10 ? epData.substring(8, 10) : "03";
			id = 32770;
			value = "00".equals(how) ? "1" : "01".equals(how) ? "3" : "02".equals(how) ? "4" : "03".equals(how) ? "6" : "5";
		} else if (epData.equals("0206")) {
			id = 32771;
			value = "4";
		} else if (epData.equals("0205")) {
			id = 32776;
			value = "16";
		} else if (epData.startsWith("080B")) {
			id = 32769;
			value = "3";
		} else if (epData.equals("021E") || epData.equals("021F")) {
			id = 32775;
			value = "09";
		} else if (epData.startsWith("080A")) {
			id = 32775;
			value = "04" + epData.substring(4);
		} else {
			return null;
		}
		JSONObject attribute = new JSONObject(true);
		attribute.put("attributeId", id);
		attribute.put("attributeValue", value);
		return attribute;
	}

	/** the lock's own reports, as attribute messages to every bound account */
	@Override
	public void report(Gateway g, Lock lock, String epData) {
		JSONObject attribute = attribute(epData);
		if (attribute == null) {
			return;
		}
		// the doorbell: its message code, and after its value's code the UID of the lock's camera the call goes to
		boolean bell = epData.equals("0205");
		JSONObject json = attributes(lock, attribute.getIntValue("attributeId"),
				bell ? attribute.getString("attributeValue") + Gateway.camera(lock) : attribute.getString("attributeValue"));
		if (bell) {
			json.put("messageCode", "0104021");
		}
		for (String uId : accounts()) {
			publish(uId, epData.startsWith("080B") ? "alarm" : "data", json);
		}
	}

	@Override
	public void devicesChanged(Gateway g, Lock joined, Lock left) {
		for (String uId : accounts()) {
			if (joined != null) {
				publish(uId, "data", attributes(joined, 32773, "1" + (joined.locked ? "01" : "00")));
			}
			if (left != null) {
				JSONObject gone = base("502", left);
				gone.put("mode", "3");
				publish(uId, "resp", gone);
			}
		}
	}
}
