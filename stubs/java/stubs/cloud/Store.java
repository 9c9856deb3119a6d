/*
 * Stand-in for the vendor clouds' data (V6 IoT cloud, AMS, ACS, V3 route API, OSS): what they keep, in
 * memory. Accounts come from the register calls, devices from the device stand-ins that come on line
 * (their ID and password, as on a device's label), bindings and shares from the bind and share calls,
 * records from the reports of the devices. Nothing is there before the calls make it.
 */
package stubs.cloud;

import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

	private static final SecureRandom random = new SecureRandom();

	/** a user account, the same for the V6 cloud, AMS and the V3 API */
	public static class Account {
		public String uId;
		public String phone;
		public String countryCode;
		public String email;
		public String userName;
		/** MD5 (lower-case hex) of the password */
		public String password;
		public String nick;
		public byte[] avatar;
		public String terminalId;
		/** V6 session */
		public String token;
		public String secretKey;
		public String mqttPassword;
		/** AMS session */
		public String amsToken;
		/** V3 session */
		public String v3Token;
		public final Set<String> devices = new LinkedHashSet<String>();
	}

	/** a device that came on line: a gateway, lock or camera stand-in */
	public static class Device {
		public String deviceId;
		/** the device password, plain as on its label (null once changed to one known only by its MD5) */
		public String password;
		public String passwordMd5;
		public String type;
		public String model;
		public String name;
		public String alias;
		public String common;
		public String gatewayId;
		public boolean online = true;
		/** uId of the first account that bound it (the admin) */
		public String admin;
		public final Set<String> users = new LinkedHashSet<String>();
		public final Map<String, String> values = new LinkedHashMap<String, String>();
		public long registDate = System.currentTimeMillis();
	}

	public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	public final Map<String, Device> devices = new LinkedHashMap<String, Device>();
	/** device reports: gwID, devID, type, ep, epType, epData, msgType, time, ... */
	public final List<JSONObject> records = new ArrayList<JSONObject>();
	/** phone or e-mail -> the verification code last sent to it */
	public final Map<String, String> codes = new LinkedHashMap<String, String>();
	/** OSS objects by "bucket/key" */
	public final Map<String, byte[]> objects = new LinkedHashMap<String, byte[]>();
	/** OSS temporary keys: access key id -> {secret, token, expiration} */
	public final Map<String, JSONObject> ossKeys = new LinkedHashMap<String, JSONObject>();
	/** share tokens -> {deviceId, uId of the sharer, rights} */
	public final Map<String, JSONObject> shareTokens = new LinkedHashMap<String, JSONObject>();
	/** firmware images the devices run: model -> {version, image} */
	public final Map<String, JSONObject> firmware = new LinkedHashMap<String, JSONObject>();
	/** the partners the V6 cloud knows: partner id -> key (the app is registered with the id and key in ContentManageCenter) */
	public final Map<String, String> partners = new LinkedHashMap<String, String>();
	/** terminals (phones) registered: terminalId -> what they sent */
	public final Map<String, JSONObject> terminals = new LinkedHashMap<String, JSONObject>();
	/** pairing seeds given out: seed -> uId:deviceId */
	public final Map<String, String> seeds = new LinkedHashMap<String, String>();
	/** ACS keys given out: gwID -> OAUTH_APP_KEY */
	public final Map<String, String> acsKeys = new LinkedHashMap<String, String>();
	/** where the broker is: protocol (ssl://), host, port */
	public String mqttProtocol = "ssl://";
	public String mqttHost = "127.0.0.1";
	public int mqttPort;
	/** the cloud's own base address (http://host:port) */
	public String base;
	private int nextUser = 10001;

	public Store() {
		partners.put("your_partner_id", "your_partner_key");
	}

	public synchronized Account register(String phone, String countryCode, String email, String userName, String password) {
		Account a = new Account();
		a.uId = String.valueOf(nextUser++);
		a.phone = empty(phone) ? null : phone;
		a.countryCode = countryCode;
		a.email = empty(email) ? null : email;
		a.userName = empty(userName) ? (a.phone != null ? a.phone : a.email) : userName;
		a.password = password;
		a.nick = a.userName;
		accounts.put(a.uId, a);
		return a;
	}

	/** the account with this phone, e-mail, user name or uId */
	public synchronized Account account(String name) {
		if (empty(name)) {
			return null;
		}
		for (Account a : accounts.values()) {
			if (name.equals(a.phone) || name.equalsIgnoreCase(String.valueOf(a.email)) || name.equals(a.userName)
					|| name.equals(a.uId)) {
				return a;
			}
		}
		return null;
	}

	public synchronized Account byToken(String token) {
		if (empty(token)) {
			return null;
		}
		for (Account a : accounts.values()) {
			if (token.equals(a.token) || token.equals(a.amsToken) || token.equals(a.v3Token)) {
				return a;
			}
		}
		return null;
	}

	/** a device stand-in comes on line with its ID and password */
	public synchronized Device online(String deviceId, String password, String type, String model, String gatewayId) {
		Device d = devices.get(deviceId);
		if (d == null) {
			d = new Device();
			d.deviceId = deviceId;
			devices.put(deviceId, d);
		}
		d.password = password;
		d.passwordMd5 = md5(password);
		d.type = type;
		d.model = model;
		d.gatewayId = gatewayId;
		d.online = true;
		return d;
	}

	/**
	 * a device got pairing data: a seed in it (as sent or encoded as the pairing data encodes it) binds
	 * the device to the account that asked for the seed
	 * @return the account, or null
	 */
	public synchronized Account pairWithSeed(String deviceId, String pairingData) {
		for (Map.Entry<String, String> e : new ArrayList<Map.Entry<String, String>>(seeds.entrySet())) {
			String seed = e.getKey();
			if (pairingData.contains(seed) || pairingData.contains(new String(new zennozo.talletro.cc.gateway.secret.QRWifiEncode().encodeWiFi(seed.toCharArray())))) {
				String[] who = e.getValue().split(":");
				Account a = accounts.get(who[0]);
				Device d = devices.get(deviceId);
				if (a != null && d != null) {
					seeds.remove(seed);
					bind(a, d);
					return a;
				}
			}
		}
		return null;
	}

	/** a device's firmware image, offered for download */
	public synchronized void firmware(String model, String version) {
		JSONObject f = new JSONObject();
		f.put("version", version);
		f.put("image", ("FIRMWARE " + model + " " + version + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
		firmware.put(model, f);
	}

	public synchronized Device device(String deviceId) {
		return deviceId == null ? null : devices.get(deviceId);
	}

	/** the device password matches: given plain or as its MD5 */
	public static boolean passwordMatches(Device d, String given) {
		return d != null && given != null && (given.equals(d.password) || given.equalsIgnoreCase(d.passwordMd5));
	}

	public synchronized void bind(Account a, Device d) {
		if (d.admin == null) {
			d.admin = a.uId;
		}
		d.users.add(a.uId);
		a.devices.add(d.deviceId);
	}

	public synchronized void unbind(Account a, Device d) {
		d.users.remove(a.uId);
		a.devices.remove(d.deviceId);
		if (a.uId.equals(d.admin)) {
			// the admin leaves: every share of the device goes too
			for (String uId : new ArrayList<String>(d.users)) {
				Account other = accounts.get(uId);
				if (other != null) {
					other.devices.remove(d.deviceId);
				}
			}
			d.users.clear();
			d.admin = null;
		}
	}

	public synchronized List<Device> devicesOf(Account a) {
		List<Device> list = new ArrayList<Device>();
		for (String id : a.devices) {
			Device d = devices.get(id);
			if (d != null) {
				list.add(d);
			}
		}
		return list;
	}

	/** a device report, kept for the history queries */
	public synchronized void record(JSONObject record) {
		if (!record.containsKey("time")) {
			record.put("time", System.currentTimeMillis());
		}
		records.add(record);
	}

	/** records of one gateway (and device), newest first */
	public synchronized List<JSONObject> records(String gwID, String devID) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = records.size() - 1; i >= 0; i--) {
			JSONObject r = records.get(i);
			if ((gwID == null || gwID.equals(r.getString("gwID"))) && (devID == null || devID.equals(r.getString("devID")))) {
				list.add(r);
			}
		}
		return list;
	}

	/** a new temporary OSS key pair for the device's objects */
	public synchronized JSONObject ossKey() {
		JSONObject key = new JSONObject();
		key.put("accessKeyId", "STS." + randomText(16));
		key.put("accessKeySecret", randomText(30));
		key.put("securityToken", randomText(40));
		key.put("expiration", System.currentTimeMillis() + 3600 * 1000L);
		ossKeys.put(key.getString("accessKeyId"), key);
		return key;
	}

	public static String randomText(int length) {
		String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}

	public static String randomDigits(int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	public static String md5(String s) {
		try {
			byte[] b = MessageDigest.getInstance("MD5").digest(String.valueOf(s).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte x : b) {
				sb.append(String.format("%02x", x & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static boolean empty(String s) {
		return s == null || s.length() == 0;
	}
}
