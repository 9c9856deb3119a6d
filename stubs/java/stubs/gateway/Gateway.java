/*
 * Stand-in for the home gateway and the door lock joined to it (one kit): the device state that the
 * socket (GatewaySocket, the wan SDK's protocol) and the broker (LockMqtt, the V6 MQTT protocol) front
 * ends read and change. The lock is locked or open (it locks again by itself after a few seconds), has
 * users with passwords (number 00 is the admin), a device token given on admin authentication, PIR
 * event mode and sensitivity, door gusset plate, alarm switch, firmware versions and use counters; the
 * gateway has its password, name, rooms, scenes, programs, time zone and device list (the lock leaves it when
 * deleted and joins again while joining is permitted). Each change goes out as the lock's own report
 * (epData: a 4-character type, then the fields) to every front end, and into the cloud's history. Its
 * camera, when woken, takes a picture that goes to the cloud's OSS bucket and history.
 * A desk camera (deskCamera) is a gateway of its own, without a lock: its password is the last 6
 * characters of its ID, and it reports the TUTK UID and password of its camera.
 */
package stubs.gateway;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import stubs.cloud.Store;

public class Gateway {

	/** a lock user: type 0 admin, 1 normal, 2 temporary */
	public static class User {
		public String uid;
		public String type;
		public String password;
		public String name;
		public String start;
		public String end;
		public String sceneId;
		public boolean valid = true;

		JSONObject json() {
			JSONObject json = new JSONObject(true);
			json.put("userID", uid);
			json.put("userType", type);
			json.put("cname", name);
			json.put("password", password);
			json.put("peroid", start != null ? start + "-" + end : null);
			json.put("sceneId", sceneId);
			return json;
		}
	}

	/** the door lock */
	public static class Lock {
		public String devID;
		public String type = "Bc";
		public String ep = "14";
		public String name = "Door lock";
		public String roomID = "1";
		public boolean locked = true;
		public String token;
		public final List<User> users = new ArrayList<User>();
		public String pirEventMode = "0101";
		/** sensitivity and check time, one byte each as the lock reports them */
		public String pirSensitivity = "280A";
		public String gussetPlate = "1";
		/** the alarm switch by weekday (1 on), fortify and unfortify */
		public String alarmH = "1111111";
		public String alarmL = "1111111";
		public String firmware = "430-V1.2#ZB-V2.1#3518-V1.0";
		public int battery = 90;
		/** opened by password, fingerprint, card, app, doorbell, PIR, PIR event, tamper, main lock, back lock, camera, camera time */
		public final int[] counts = new int[12];
		public final Map<String, String> config = new LinkedHashMap<String, String>();
		public final Map<String, List<JSONObject>> bindScenes = new LinkedHashMap<String, List<JSONObject>>();
		int wrongTries;

		public User user(String password) {
			for (User u : users) {
				if (u.valid && u.password.equals(password)) {
					return u;
				}
			}
			return null;
		}

		public User admin() {
			for (User u : users) {
				if ("0".equals(u.type)) {
					return u;
				}
			}
			return null;
		}

		public String status() {
			return "080C" + (locked ? "01" : "00") + "00" + ("1".equals(gussetPlate) ? "01" : "00")
					+ level() + "01" + "00" + (locked ? "01" : "00");
		}

		/** the battery as the lock reports it: level 00 (low, under 20 %) to 03 (80 % and more) */
		public String level() {
			return battery < 20 ? "00" : battery < 50 ? "01" : battery < 80 ? "02" : "03";
		}
	}

	/** a front end that passes the lock's reports on */
	public interface Listener {
		void report(Gateway gateway, Lock lock, String epData);

		void devicesChanged(Gateway gateway, Lock joined, Lock left);
	}

	public final String gwID;
	/** the password as on the label, and the MD5 of the one in force (the app changes it by its MD5) */
	public final String password;
	public String passwordMd5;
	public String name = "Home";
	public String version = "GW-V5.2.1";
	public String timeZoneName = "Asia/Shanghai";
	public String timeZone = "GMT+08:00";
	public final Map<String, Lock> devices = new LinkedHashMap<String, Lock>();
	public final Map<String, JSONObject> scenes = new LinkedHashMap<String, JSONObject>();
	public final Map<String, JSONObject> rooms = new LinkedHashMap<String, JSONObject>();
	public final Map<String, JSONObject> programs = new LinkedHashMap<String, JSONObject>();
	/** the lock of the kit, also while it is out of the device list */
	public final Lock kitLock;
	/** a desk camera's TUTK UID and password (null for the lock kit's gateway) */
	public String tutkUID;
	public String tutkPassword;
	public long joinUntil;
	public long relockMillis = 5000;
	private final Store store;
	private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "gateway-stand-in");
		t.setDaemon(true);
		return t;
	});
	private ScheduledFuture<?> relock;

	/**
	 * @param gwID the gateway's ID and password (as on its label), the lock's ID and admin password
	 */
	public Gateway(Store store, String gwID, String password, String lockID, String adminPassword) {
		this.store = store;
		this.gwID = gwID;
		this.password = password;
		this.passwordMd5 = Store.md5(password);
		kitLock = new Lock();
		kitLock.devID = lockID;
		User admin = new User();
		admin.uid = "00";
		admin.type = "0";
		admin.password = adminPassword;
		admin.name = "admin";
		kitLock.users.add(admin);
		devices.put(lockID, kitLock);
		JSONObject room = new JSONObject(true);
		room.put("roomID", "1");
		room.put("name", "Living room");
		room.put("icon", "1");
		rooms.put("1", room);
		if (store != null) {
			// AMS calls a gateway "GW", the V6 cloud by its model
			store.online(gwID, password, "GW", "GW01", null);
			Store.Device lock = store.online(lockID, adminPassword, kitLock.type, kitLock.type, gwID);
			lock.name = kitLock.name;
			store.firmware("GW01", version);
		}
	}

	private Gateway(Store store, String gwID, String tutkUID, String tutkPassword) {
		this.store = store;
		this.gwID = gwID;
		this.password = gwID.substring(gwID.length() - 6).toUpperCase();
		this.passwordMd5 = Store.md5(password);
		this.tutkUID = tutkUID;
		this.tutkPassword = tutkPassword;
		kitLock = null;
		if (store != null) {
			// the cloud knows the camera's P2P UID and password, as the V6 device info gives them
			Store.Device d = store.online(gwID, password, "cmic06", "CMICA4", null);
			d.values.put("tutkid", tutkUID);
			d.values.put("tutkidPwd", tutkPassword);
		}
	}

	/** the gateway of a desk camera whose ID ends in gwID (12 characters) */
	public static Gateway deskCamera(Store store, String gwID, String tutkUID, String tutkPassword) {
		return new Gateway(store, gwID, tutkUID, tutkPassword);
	}

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public void removeListener(Listener listener) {
		listeners.remove(listener);
	}

	public void stop() {
		timer.shutdownNow();
	}

	public synchronized Lock lock(String devID) {
		return devID == null ? null : devices.get(devID);
	}

	/** the lock reports: to every front end and into the cloud's history */
	public void report(Lock lock, String epData, boolean alarm) {
		if (store != null) {
			JSONObject r = new JSONObject(true);
			r.put("gwID", gwID);
			r.put("devID", lock.devID);
			r.put("type", lock.type);
			r.put("ep", lock.ep);
			r.put("epType", lock.type);
			r.put("epData", epData);
			r.put("epStatus", lock.locked ? "1" : "0");
			r.put("msgType", alarm ? "alarm" : "control");
			r.put("time", System.currentTimeMillis());
			r.put("createDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
			store.record(r);
		}
		for (Listener l : listeners) {
			l.report(this, lock, epData);
		}
	}

	/**
	 * open with a user's password; how: 00 password, 03 app. Wrong passwords five times in a row give a
	 * tamper alarm (080B, then 00: the alarm is on).
	 * @return the report, or null when the password opens nothing
	 */
	public String open(Lock lock, String password, String how) {
		User user;
		synchronized (this) {
			user = lock.user(password);
			if (user == null) {
				if (++lock.wrongTries >= 5) {
					lock.wrongTries = 0;
					report(lock, "080B00", true);
				}
				return null;
			}
			lock.wrongTries = 0;
			lock.locked = false;
			lock.counts["03".equals(how) ? 3 : 1]++;
			if (relock != null) {
				relock.cancel(false);
			}
			relock = timer.schedule(() -> relock(lock), relockMillis, TimeUnit.MILLISECONDS);
		}
		String epData = "0808" + String.format("%02d", Integer.parseInt(user.type)) + user.uid + how;
		report(lock, epData, false);
		return epData;
	}

	void relock(Lock lock) {
		synchronized (this) {
			if (lock.locked) {
				return;
			}
			lock.locked = true;
		}
		report(lock, "0206", false);
	}

	/**
	 * creates (mode 1 / operType C: the first free number), changes (mode 0 status, 2 / U, S) or deletes
	 * (3 / D) a scene, room or program from a request's keys; R reads
	 * @return the item after the change, or null when there is none
	 */
	public JSONObject set(Map<String, JSONObject> items, String idKey, JSONObject req) {
		String mode = req.containsKey("operType") ? req.getString("operType") : req.getString("mode");
		String id = req.getString(idKey);
		synchronized (items) {
			if ("1".equals(mode) || "C".equals(mode)) {
				if (!"programName".equals(idKey) || id == null) {
					int n = 1;
					while (items.containsKey(String.valueOf(n))) {
						n++;
					}
					id = String.valueOf(n);
				}
				items.put(id, new JSONObject(true));
			}
			if ("3".equals(mode) || "D".equals(mode)) {
				return items.remove(id);
			}
			JSONObject item = items.get(id);
			if (item == null || "R".equals(mode)) {
				return item;
			}
			for (Map.Entry<String, Object> e : req.entrySet()) {
				if (!"cmd".equals(e.getKey()) && !"mode".equals(e.getKey()) && !"operType".equals(e.getKey())
						&& !"gwID".equals(e.getKey()) && !"userID".equals(e.getKey()) && !"appID".equals(e.getKey())
						&& e.getValue() != null) {
					item.put(e.getKey(), e.getValue());
				}
			}
			item.put(idKey, id);
			return item;
		}
	}

	/** the app changes the gateway password: old and new as MD5 */
	public synchronized boolean changePassword(String oldMd5, String newMd5) {
		if (oldMd5 == null || newMd5 == null || !oldMd5.equalsIgnoreCase(passwordMd5)) {
			return false;
		}
		passwordMd5 = newMd5.toLowerCase();
		if (store != null) {
			synchronized (store) {
				Store.Device d = store.device(gwID);
				d.password = null;
				d.passwordMd5 = passwordMd5;
			}
		}
		return true;
	}

	/** pairing data reached the lock: a cloud seed in it binds the lock to the account that asked for it */
	public boolean pair(Lock lock, String pairingData) {
		if (store == null || store.pairWithSeed(lock.devID, pairingData) == null) {
			return false;
		}
		// the camera is on the Wi-Fi and bound to the lock (the relation the cloud keeps)
		synchronized (store) {
			store.device(lock.devID).values.put("relation", camera(lock));
		}
		return true;
	}

	/**
	 * someone moves in front of the lock: its camera records a clip, which goes up to the cloud's OSS
	 * bucket "standin" as v/<camera>/<time>_PIR.mp4 with its first frame (.jpg), and into the history as a
	 * camera record (0103071) whose extData is the clip's name
	 */
	public void pirClip(Lock lock) {
		if (store == null) {
			return;
		}
		long time = System.currentTimeMillis();
		String name = time + "_PIR.mp4";
		JSONObject r = new JSONObject(true);
		r.put("gwID", gwID);
		r.put("devID", lock.devID);
		r.put("type", lock.type);
		r.put("ep", lock.ep);
		r.put("epType", lock.type);
		r.put("msgType", "alarm");
		// a record with a picture or clip from the lock's camera
		r.put("messageCode", "0103071");
		r.put("extData", name);
		r.put("time", time);
		synchronized (store) {
			store.objects.put("standin/v/" + camera(lock) + "/" + name, ("CLIP " + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
			store.objects.put("standin/v/" + camera(lock) + "/" + name.replace(".mp4", ".jpg"), new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 });
		}
		store.record(r);
	}

	/** a visitor presses the lock's doorbell */
	public void ring(Lock lock) {
		report(lock, "0205", false);
	}

	/** the UID of the lock's built-in camera (a gateway camera, cmic10...) */
	public static String camera(Lock lock) {
		return "cmic10" + lock.devID.toLowerCase();
	}

	/**
	 * the lock's camera wakes and takes a picture: a small grey JPEG that goes up to the cloud's OSS bucket
	 * "standin" as <lock>/<time>.jpg, and into the history with extData {bucket, region, pic}
	 */
	public void snapshot(Lock lock) {
		if (store == null) {
			return;
		}
		long time = System.currentTimeMillis();
		String key = lock.devID + "/" + time + ".jpg";
		java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 48; y++) {
				image.setRGB(x, y, 0x808080);
			}
		}
		try {
			javax.imageio.ImageIO.write(image, "jpg", jpeg);
		} catch (java.io.IOException e) {
			return;
		}
		JSONObject extData = new JSONObject(true);
		extData.put("bucket", "standin");
		extData.put("region", "oss-standin");
		extData.put("pic", key);
		JSONObject r = new JSONObject(true);
		r.put("gwID", gwID);
		r.put("devID", lock.devID);
		r.put("type", lock.type);
		r.put("ep", lock.ep);
		r.put("epType", lock.type);
		r.put("msgType", "picture");
		r.put("extData", extData.toJSONString());
		r.put("time", time);
		synchronized (store) {
			store.objects.put("standin/" + key, jpeg.toByteArray());
		}
		store.record(r);
	}

	/** admin authentication: the device token, or null */
	public synchronized String authenticate(Lock lock, String password) {
		User admin = lock.admin();
		if (admin == null || !admin.password.equals(password)) {
			return null;
		}
		lock.token = Store.randomText(8).toUpperCase();
		return lock.token;
	}

	public synchronized boolean tokenOk(Lock lock, String token) {
		return lock.token != null && lock.token.equals(token);
	}

	/** adds a user; its number is the first free one */
	public synchronized User addUser(Lock lock, String type, String password, String name, String start, String end) {
		int no = 1;
		while (userByNo(lock, String.format("%02d", no)) != null) {
			no++;
		}
		User u = new User();
		u.uid = String.format("%02d", no);
		u.type = type;
		u.password = password;
		u.name = name;
		u.start = start;
		u.end = end;
		lock.users.add(u);
		return u;
	}

	public synchronized User userByNo(Lock lock, String uid) {
		for (User u : lock.users) {
			if (u.uid.equals(uid)) {
				return u;
			}
		}
		return null;
	}

	public synchronized boolean deleteUser(Lock lock, String uid) {
		User u = userByNo(lock, uid);
		if (u == null || "0".equals(u.type)) {
			return false;
		}
		lock.users.remove(u);
		return true;
	}

	/** the lock leaves the gateway, and so the lists of the accounts it was bound to on the cloud */
	public void delete(Lock lock) {
		synchronized (this) {
			if (devices.remove(lock.devID) == null) {
				return;
			}
		}
		if (store != null) {
			synchronized (store) {
				Store.Device d = store.device(lock.devID);
				if (d != null && d.admin != null) {
					// its admin unbound, its shares go too
					store.unbind(store.account(d.admin), d);
				}
			}
		}
		for (Listener l : listeners) {
			l.devicesChanged(this, null, lock);
		}
	}

	/** joining is permitted for the seconds given; the kit's lock, when out of the list, joins */
	public void permitJoin(int seconds) {
		Lock joined = null;
		synchronized (this) {
			joinUntil = System.currentTimeMillis() + seconds * 1000L;
			if (seconds > 0 && !devices.containsKey(kitLock.devID)) {
				devices.put(kitLock.devID, kitLock);
				joined = kitLock;
			}
		}
		if (joined != null) {
			for (Listener l : listeners) {
				l.devicesChanged(this, joined, null);
			}
		}
	}

	public synchronized List<Lock> deviceList() {
		return new ArrayList<Lock>(devices.values());
	}
}
