/*
 * Stand-in for the legacy gateway socket that the wan SDK (NetSDK, SocketConnection) speaks, for the
 * gateways given (Gateway). UTF-8 lines ending in \r\n: the phone's first line {"cmd":"01","imeiId"} comes
 * in clear, every later line both ways is upper-case hex of DES/ECB (zero padded) under the first 8
 * characters of the lower-case hex MD5 of that imeiId. cmd 03 logs in to a gateway (gwPwd = MD5 of its
 * password; data 0 ok, 12 no such gateway, 13 wrong password; several gateways may log in on one socket,
 * each request goes to its gwID's), 00 is the heartbeat, the rest are the
 * commands of MessageDispatcher's table, each answered under its own cmd; the lock's reports go to every
 * phone logged in to its gateway as cmd 12 packets, device list changes as cmd 15 and 16. A desk
 * camera's gateway reports its camera's TUTK UID and password (cmd 43, mode 2) right after the login.
 */
package stubs.gateway;

import cc.talletro.ihome.wan.util.DesCipher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.cloud.Store;
import stubs.gateway.Gateway.Lock;
import stubs.gateway.Gateway.User;

/**
 * Runs a loopback server that imitates the gateway side of the phone protocol: an accept thread
 * wraps each connection in a Session on its own daemon thread and keeps it in the shared sessions
 * list that stop() walks. A Session reads the clear hello line and derives its cipher from it,
 * then decrypts each later line and passes it to answer(), which routes it by cmd to the gateway
 * named in the request, or to the last one logged in. As a Gateway listener, the Session also
 * pushes that gateway's lock reports and device list changes unprompted, and send() is
 * synchronized so these writes do not interleave with replies.
 */
public class GatewaySocket {

	private final Map<String, Gateway> gateways = new ConcurrentHashMap<String, Gateway>();
	private final List<Session> sessions = new CopyOnWriteArrayList<Session>();
	private ServerSocket server;

	public GatewaySocket(Gateway... gateways) {
		for (Gateway g : gateways) {
			this.gateways.put(g.gwID, g);
		}
	}

	public void add(Gateway g) {
		gateways.put(g.gwID, g);
	}

	/** listens on 127.0.0.1:port (0: a free port); returns the port */
	public int start(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Session s = new Session(server.accept());
					sessions.add(s);
					Thread t = new Thread(s, "gateway-socket-session");
					t.setDaemon(true);
					t.start();
				} catch (IOException e) {
					// closed
				}
			}
		}, "gateway-socket");
		accept.setDaemon(true);
		accept.start();
		return server.getLocalPort();
	}

	public void stop() throws IOException {
		if (server != null) {
			server.close();
		}
		for (Session s : sessions) {
			s.close();
		}
	}

	private class Session implements Runnable, Gateway.Listener {
		private final Socket socket;
		private Writer out;
		private DesCipher cipher;
		private Gateway gateway;
		/** the gateways logged in on this socket (the SDK shares one socket among them): a request goes to its gwID's */
		private final Map<String, Gateway> loggedIn = new ConcurrentHashMap<String, Gateway>();

		Session(Socket socket) {
			this.socket = socket;
		}

		@Override
		public void run() {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
				out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
				JSONObject hello = JSON.parseObject(in.readLine());
				cipher = new DesCipher();
				cipher.setKey(Store.md5(hello.getString("imeiId")).substring(0, 8));
				JSONObject ok = packet("01");
				ok.put("data", "0");
				send(ok);
				String line;
				while ((line = in.readLine()) != null) {
					JSONObject json = JSON.parseObject(cipher.decrypt(line.trim()));
					JSONObject reply = answer(json);
					if (reply != null) {
						send(reply);
					}
					if ("03".equals(json.getString("cmd")) && gateway != null && gateway.tutkUID != null) {
						send(gatewayInfo(packet("43"), gateway, "2"));
					}
				}
			} catch (Exception e) {
				// the phone went away
			} finally {
				close();
			}
		}

		void close() {
			sessions.remove(this);
			for (Gateway g : loggedIn.values()) {
				g.removeListener(this);
			}
			try {
				socket.close();
			} catch (IOException e) {
				// closed
			}
		}

		synchronized void send(JSONObject json) throws IOException {
			out.write(cipher.encrypt(json.toJSONString()) + "\r\n");
			out.flush();
		}

		JSONObject packet(String cmd) {
			return packet(cmd, gateway);
		}

		JSONObject packet(String cmd, Gateway g) {
			JSONObject json = new JSONObject(true);
			json.put("cmd", cmd);
			if (g != null) {
				json.put("gwID", g.gwID);
			}
			return json;
		}

		@Override
		public void report(Gateway g, Lock lock, String epData) {
			try {
				send(devicePacket("12", g, lock, epData));
			} catch (IOException e) {
				close();
			}
		}

		@Override
		public void devicesChanged(Gateway g, Lock joined, Lock left) {
			try {
				if (joined != null) {
					send(deviceJson(packet("15", g), g, joined));
				}
				if (left != null) {
					JSONObject down = packet("16", g);
					down.put("devID", left.devID);
					down.put("type", left.type);
					send(down);
				}
			} catch (IOException e) {
				close();
			}
		}

		JSONObject devicePacket(String cmd, Gateway g, Lock lock, String epData) {
			JSONObject json = packet(cmd, g);
			json.put("devID", lock.devID);
			json.put("type", lock.type);
			json.put("ep", lock.ep);
			json.put("epType", lock.type);
			json.put("epData", epData);
			return json;
		}

		JSONObject deviceJson(JSONObject json, Gateway g, Lock lock) {
			json.put("gwID", g.gwID);
			json.put("devID", lock.devID);
			json.put("type", lock.type);
			json.put("name", lock.name);
			json.put("roomID", lock.roomID);
			json.put("isOnline", "1");
			JSONArray eps = new JSONArray();
			JSONObject ep = new JSONObject(true);
			ep.put("ep", lock.ep);
			ep.put("epType", lock.type);
			ep.put("epData", lock.status());
			ep.put("epStatus", lock.locked ? "1" : "0");
			eps.add(ep);
			json.put("epList", eps);
			return json;
		}

		JSONObject answer(JSONObject req) {
			String cmd = req.getString("cmd");
			if ("00".equals(cmd)) {
				return packet("00");
			}
			if ("03".equals(cmd)) {
				return login(req);
			}
			if (gateway == null) {
				return null;
			}
			Gateway g = loggedIn.getOrDefault(String.valueOf(req.getString("gwID")), gateway);
			Lock lock = g.lock(req.getString("devID"));
			JSONObject reply = packet(cmd, g);
			switch (cmd) {
			case "05": {
				// gwPwd: the new password's MD5, data: the old one's
				reply.put("data", g.changePassword(req.getString("data"), req.getString("gwPwd")) ? "0" : "-1");
				return reply;
			}
			case "11": {
				JSONArray list = new JSONArray();
				for (Lock each : g.deviceList()) {
					list.add(deviceJson(new JSONObject(true), g, each));
				}
				reply.put("data", list);
				return reply;
			}
			case "12":
				return lock == null ? null : control(g, lock, req.getString("epData"));
			case "13": {
				int seconds = Integer.parseInt(req.getString("data"));
				reply.put("data", req.getString("data"));
				new Thread(() -> g.permitJoin(seconds)).start();
				return reply;
			}
			case "17":
				if (lock == null) {
					return null;
				}
				reply.put("devID", lock.devID);
				reply.put("data", "-48");
				reply.put("uplink", "-52");
				return reply;
			case "21": {
				if (lock == null) {
					return null;
				}
				String mode = req.getString("mode");
				if ("3".equals(mode)) {
					new Thread(() -> g.delete(lock)).start();
				} else {
					if (req.getString("name") != null) {
						lock.name = req.getString("name");
					}
					if (req.getString("roomID") != null) {
						lock.roomID = req.getString("roomID");
					}
				}
				deviceJson(reply, g, lock);
				reply.put("mode", mode);
				return reply;
			}
			case "22":
				return set(reply, req, g, g.rooms, "roomID");
			case "23":
				return set(reply, req, g, g.scenes, "sceneID");
			case "26":
				reply.put("data", new JSONArray(new java.util.ArrayList<Object>(g.rooms.values())));
				return reply;
			case "27":
				reply.put("data", new JSONArray(new java.util.ArrayList<Object>(g.scenes.values())));
				return reply;
			case "33":
			case "34": {
				if (lock == null) {
					return null;
				}
				if ("34".equals(cmd)) {
					JSONArray data = req.getJSONArray("data");
					List<JSONObject> list = new java.util.ArrayList<JSONObject>();
					for (int i = 0; data != null && i < data.size(); i++) {
						list.add(data.getJSONObject(i));
					}
					lock.bindScenes.put(lock.devID, list);
					reply.put("mode", req.getString("mode"));
				}
				reply.put("devID", lock.devID);
				List<JSONObject> bound = lock.bindScenes.get(lock.devID);
				reply.put("data", bound == null ? new JSONArray() : new JSONArray(new java.util.ArrayList<Object>(bound)));
				return reply;
			}
			case "36": {
				if (lock == null) {
					return null;
				}
				String key = req.getString("key");
				if ("1".equals(req.getString("mode"))) {
					lock.config.put(key, req.getString("data"));
				}
				reply.put("devID", lock.devID);
				reply.put("mode", req.getString("mode"));
				reply.put("time", String.valueOf(System.currentTimeMillis()));
				if (key == null && !lock.config.isEmpty()) {
					key = lock.config.keySet().iterator().next();
				}
				reply.put("key", key);
				reply.put("data", key == null ? "" : lock.config.get(key));
				return reply;
			}
			case "39":
				return lock == null ? null : account(g, lock, req, reply);
			case "41": {
				JSONObject data = req.getJSONObject("data");
				if ("1".equals(req.getString("mode")) && data != null) {
					if (data.getString("zoneName") != null) {
						g.timeZoneName = data.getString("zoneName");
					}
					if (data.getString("timeInZone") != null) {
						g.timeZone = data.getString("timeInZone");
					}
				}
				JSONObject zone = new JSONObject(true);
				zone.put("zoneID", g.timeZoneName);
				zone.put("zoneName", g.timeZoneName);
				zone.put("timeInZone", g.timeZone);
				zone.put("time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
				reply.put("mode", req.getString("mode"));
				reply.put("data", zone);
				return reply;
			}
			case "43":
				if (!"0".equals(req.getString("mode")) && req.getString("gwName") != null) {
					g.name = req.getString("gwName");
				}
				return gatewayInfo(reply, g, req.getString("mode"));
			default:
				return null;
			}
		}

		JSONObject gatewayInfo(JSONObject reply, Gateway g, String mode) {
			reply.put("mode", mode);
			reply.put("gwVer", g.version);
			reply.put("gwName", g.name);
			reply.put("roomID", "1");
			reply.put("gwLocation", g.timeZoneName);
			reply.put("tutkUID", g.tutkUID);
			reply.put("tutkPASSWD", g.tutkPassword);
			return reply;
		}

		JSONObject login(JSONObject req) {
			JSONObject gw = req.getJSONArray("data").getJSONObject(0);
			Gateway g = gateways.get(gw.getString("gwID"));
			JSONObject reply = packet("03");
			if (g == null) {
				reply.put("data", "12");
				return reply;
			}
			if (!g.passwordMd5.equalsIgnoreCase(String.valueOf(gw.getString("gwPwd")))) {
				reply.put("data", "13");
				return reply;
			}
			gateway = g;
			loggedIn.put(g.gwID, g);
			g.addListener(this);
			reply.put("gwID", g.gwID);
			reply.put("data", "0");
			reply.put("gwName", g.name);
			reply.put("gwVer", g.version);
			return reply;
		}

		/**
		 * cmd 12 to the lock: the command's type, then its fields. A query is answered to this phone
		 * alone; a change goes out as the lock's report (to every front end, and into the history).
		 */
		JSONObject control(Gateway g, Lock lock, String epData) {
			String answer;
			String change = null;
			if (epData.startsWith("1500116") || epData.startsWith("15000116")) {
				String token = g.authenticate(lock, epData.substring(epData.startsWith("15000116") ? 8 : 7));
				answer = token == null ? "0105" : "0105" + token;
			} else if (epData.startsWith("1106") || epData.startsWith("116")) {
				// the open (or nothing, for a wrong password) reaches the phone as the lock's report
				g.open(lock, epData.substring(epData.startsWith("1106") ? 4 : 3), "03");
				return null;
			} else if (epData.equals("34")) {
				answer = lock.status();
			} else if (epData.equals("30")) {
				StringBuilder hex = new StringBuilder("020F");
				for (byte b : lock.firmware.getBytes(StandardCharsets.UTF_8)) {
					hex.append(String.format("%02X", b));
				}
				answer = hex.toString();
			} else if (epData.equals("37")) {
				StringBuilder record = new StringBuilder("0210");
				for (int c : lock.counts) {
					record.append(String.format("%04d", c));
				}
				answer = record.append("00").append("01010101").toString();
			} else if (epData.equals("36")) {
				answer = "080A" + lock.pirSensitivity + lock.pirEventMode + "0C";
			} else if (epData.startsWith("27")) {
				lock.pirEventMode = epData.substring(epData.startsWith("270") ? 3 : 2);
				answer = "0206";
				change = "080A" + lock.pirSensitivity + lock.pirEventMode + "0C";
			} else if (epData.startsWith("28")) {
				lock.pirSensitivity = epData.substring(epData.startsWith("280") ? 3 : 2);
				answer = "0206";
				change = "080A" + lock.pirSensitivity + lock.pirEventMode + "0C";
			} else if (epData.startsWith("29")) {
				lock.gussetPlate = epData.endsWith("1") ? "1" : "0";
				answer = change = "1".equals(lock.gussetPlate) ? "021E" : "021F";
			} else if (epData.startsWith("16")) {
				// Wi-Fi pairing data: with a cloud seed in it the lock binds itself to that account
				answer = g.pair(lock, epData.substring(2)) ? "021100" : "021101";
			} else if (epData.startsWith("130216")) {
				// Bg/Bx temporary user: password (6), period, count
				User u = g.addUser(lock, "2", epData.substring(6, 12), "temp", epData.substring(12), null);
				answer = change = "0A14" + u.uid;
			} else if (epData.startsWith("1402")) {
				answer = g.deleteUser(lock, epData.substring(4)) ? "0222" + epData.substring(4) : "0A04";
				change = answer.startsWith("0222") ? answer : null;
			} else if (epData.startsWith("43006")) {
				User u = g.addUser(lock, "0", epData.substring(5), "temp admin", null, null);
				answer = change = "0A03" + u.uid;
			} else {
				// wake the camera (it takes a picture), start pairing, sync time, manager info: taken
				if (epData.equals("25")) {
					g.snapshot(lock);
				}
				answer = "0206";
			}
			if (change != null) {
				g.report(lock, change, false);
				if (change.equals(answer)) {
					return null;
				}
			}
			return devicePacket("12", g, lock, answer);
		}

		/** cmd 39, the lock's accounts (Bc): needs the device token from admin authentication */
		JSONObject account(Gateway g, Lock lock, JSONObject req, JSONObject reply) {
			String op = req.getString("operType");
			JSONObject data = req.getJSONObject("data");
			JSONObject result = new JSONObject(true);
			reply.put("devID", lock.devID);
			reply.put("operType", op);
			reply.put("data", result);
			if (data == null || !g.tokenOk(lock, data.getString("token"))) {
				result.put("result", "-1");
				return reply;
			}
			result.put("result", "0");
			switch (op) {
			case "1": {
				JSONArray list = new JSONArray();
				for (User u : lock.users) {
					if (Store.empty(data.getString("userType")) || data.getString("userType").equals(u.type)) {
						list.add(u.json());
					}
				}
				result.put("list", list);
				break;
			}
			case "2": {
				String[] period = String.valueOf(data.getString("peroid")).split("-");
				User u = g.addUser(lock, "2", data.getString("password"), data.getString("cname"), period[0],
						period.length > 1 ? period[1] : null);
				result.putAll(u.json());
				break;
			}
			case "3":
				if (!g.deleteUser(lock, data.getString("userID"))) {
					result.put("result", "-1");
				}
				result.put("userID", data.getString("userID"));
				break;
			case "4": {
				User u = g.userByNo(lock, data.getString("userID"));
				if (u == null) {
					result.put("result", "-1");
					break;
				}
				for (String key : new String[] { "cname", "password", "peroid", "sceneId" }) {
					String v = data.getString(key);
					if (v == null) {
						continue;
					}
					if ("cname".equals(key)) {
						u.name = v;
					} else if ("password".equals(key)) {
						u.password = v;
					} else if ("sceneId".equals(key)) {
						u.sceneId = v;
					} else {
						u.start = v.split("-")[0];
						u.end = v.contains("-") ? v.split("-")[1] : null;
					}
				}
				result.putAll(u.json());
				break;
			}
			case "13":
				lock.alarmH = data.getString("h");
				lock.alarmL = data.getString("l");
				// fall through: the switch as it is now
			case "12":
				result.put("h", lock.alarmH);
				result.put("l", lock.alarmL);
				break;
			default:
				result.put("result", "-1");
			}
			return reply;
		}

		JSONObject set(JSONObject reply, JSONObject req, Gateway g, Map<String, JSONObject> items, String idKey) {
			JSONObject item = g.set(items, idKey, req);
			if (item != null) {
				reply.putAll(item);
			}
			reply.put("mode", req.getString("mode"));
			return reply;
		}

	}
}
