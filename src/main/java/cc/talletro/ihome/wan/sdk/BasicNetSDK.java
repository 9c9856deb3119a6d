/*
 * Static entry point for gateway sessions. init stores a default callback and wraps it in a
 * MessageDispatcher. connect and connectLan build a Configuration keyed by gateway ID, mark the
 * gateway as connecting, and hand the work to TaskExecutor. The shared router sends each incoming
 * packet either to that gateway's own dispatcher or to the default one. sendPacket finds the
 * session by gateway ID, and disconnect removes the per-gateway routing.
 */
package cc.talletro.ihome.wan.sdk;

import com.talletro.cloudhome.assist.ServerAddress;
import cc.talletro.ihome.wan.MessageCallback;
import cc.talletro.ihome.wan.StatusErrorException;
import cc.talletro.ihome.wan.core.Configuration;
import cc.talletro.ihome.wan.core.Connection;
import cc.talletro.ihome.wan.core.ConnectionManager;
import cc.talletro.ihome.wan.core.GatewayRequest;
import cc.talletro.ihome.wan.core.PacketListener;
import cc.talletro.ihome.wan.entity.RegisterInfo;
import cc.talletro.ihome.wan.util.Logger;
import cc.talletro.ihome.wan.util.TaskExecutor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 网关连接的基础：初始化回调、连接（云端或局域网）、断开、查询状态和发送请求。
 * 每个网关的连接 ID 就是网关 ID，所有请求都按网关 ID 找到它的连接。
 */
public class BasicNetSDK {

	/** 网关连接服务器，系统属性 standin.host 设置时改指向替身（见 ServerAddress） */
	private static final String DEFAULT_SERVER = "acs.gateway-cloud.example:33443";
	/** 局域网网关的端口，也是局域网搜索的 UDP 端口 */
	private static final int GATEWAY_PORT = 33443;
	/** 局域网搜索等待应答的时间 */
	private static final int SEARCH_TIMEOUT = 2000;

	protected static ConnectionManager connectionManager = ConnectionManager.getInstance();

	/**
	 * Set by init and null until then; isValid reports exactly this.
	 */
	private static MessageCallback messageCallback;
	private static PacketListener packetListener;
	/** 连接时给了自己回调的网关：连接共用时，包按 gwID 交给各自的回调，其余的交给 init 的回调 */
	private static final Map<String, MessageCallback> callbacks = new ConcurrentHashMap<String, MessageCallback>();
	private static final Map<String, PacketListener> listeners = new ConcurrentHashMap<String, PacketListener>();
	/**
	 * Every connection gets this router rather than a fixed listener, so routing follows the
	 * current maps and the current packetListener.
	 */
	private static final PacketListener router = new PacketListener() {
		@Override
		public void processPacket(GatewayRequest packet) {
			JSONObject json = packet.getParams();
			// String.valueOf turns a missing gwID into "null" instead of passing null, which
			// ConcurrentHashMap.get would reject. That key finds no entry, so the packet falls
			// back to the init dispatcher.
			PacketListener listener = json == null ? null : listeners.get(String.valueOf(json.getString("gwID")));
			(listener != null ? listener : packetListener).processPacket(packet);
		}
	};

	/**
	 * 设置回调，此后建立的连接把收到的数据交给它
	 */
	public static void init(MessageCallback callback) {
		// Replaces any earlier callback. Connections already started keep the callback they
		// captured, but their unrouted packets reach the new dispatcher through router.
		messageCallback = callback;
		packetListener = new MessageDispatcher(callback);
	}

	/**
	 * 是否已经 init
	 */
	public static boolean isValid() {
		return messageCallback != null;
	}

	/**
	 * 通过网关连接服务器连接并登录网关，结果由 ConnectGateway 回调（先回调 3 表示正在连接）
	 * @param gwID 网关ID
	 * @param gwPwd 网关密码（MD5）
	 * @param registerInfo 手机注册信息
	 */
	public static void connect(String gwID, String gwPwd, RegisterInfo registerInfo) {
		Configuration configuration = createConfiguration("CONNECTION_TYPE_SOCKET_TALLETRO", gwID, gwPwd, registerInfo);
		startConnect(configuration, ServerAddress.host(DEFAULT_SERVER, ServerAddress.GATEWAY_SOCKET));
	}

	/**
	 * 同 connect，这个网关的结果与数据交给给定的回调，不交给 init 的回调
	 */
	public static void connect(String gwID, String gwPwd, RegisterInfo registerInfo, MessageCallback callback) {
		// Registered before connecting so that startConnect picks this callback. The entry is
		// replaced even if startConnect returns early because the gateway is already in progress.
		callbacks.put(gwID, callback);
		listeners.put(gwID, new MessageDispatcher(callback));
		connect(gwID, gwPwd, registerInfo);
	}

	/**
	 * 直接连接局域网内的网关
	 * @param ip 网关地址，search 得到的 gwSerIP（可带 :端口）
	 */
	public static void connectLan(String gwID, String ip, String gwPwd, RegisterInfo registerInfo) {
		Configuration configuration = createConfiguration("CONNECTION_TYPE_SOCKET_LAN", gwID, gwPwd, registerInfo);
		startConnect(configuration, ip);
	}

	private static Configuration createConfiguration(String type, String gwID, String gwPwd, RegisterInfo registerInfo) {
		Configuration configuration = new Configuration(type);
		// The gateway ID doubles as the connection ID, which is how sessions are later found by
		// gwID.
		configuration.put("KEY_CONNECTION_ID", gwID);
		configuration.put("KEY_GATEWAY_ID", gwID);
		configuration.put("KEY_GATEWAY_PASSWORD", gwPwd);
		configuration.put("KEY_GATEWAY_REGISTERINFO", registerInfo);
		return configuration;
	}

	private static void startConnect(final Configuration configuration, String address) {
		final String gwID = configuration.getString("KEY_GATEWAY_ID");
		// Returns without any callback if the gateway is already connecting or connected.
		if (isConnecting(gwID) || isConnected(gwID)) {
			return;
		}
		// Splits host and port at the last colon. "host:8000" gives host "host" and port 8000, and
		// "host" alone gives port 33443. A non-numeric port throws NumberFormatException before
		// anything is marked as connecting.
		int colon = address.lastIndexOf(':');
		JSONArray ips = new JSONArray();
		ips.add(colon > 0 ? address.substring(0, colon) : address);
		configuration.put("KEY_CUSTOM_IP", ips);
		configuration.put("KEY_CUSTOM_PORT", colon > 0 ? Integer.parseInt(address.substring(colon + 1)) : GATEWAY_PORT);

		// Uses the per-gateway callback if one was registered, otherwise the init one, so init
		// must have run first.
		final MessageCallback callback = callbacks.containsKey(gwID) ? callbacks.get(gwID) : messageCallback;
		final PacketListener listener = router;
		// Marked before the task is queued, so a repeat call returns early. The finally block
		// clears the flag whether the connect succeeds or throws.
		connectionManager.setConnecting(gwID, true);
		// Status 3 is reported on the caller's thread, before any network work starts.
		callback.ConnectGateway(3, gwID, null);
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					connectionManager.connect(configuration, listener, callback);
				} catch (Exception e) {
					Logger.error(e);
					// On failure the callback first gets the exception and then a -1 status.
					callback.HandleException(e);
					connectionManager.notifyGatewayStatus(-1, configuration, callback);
				} finally {
					connectionManager.setConnecting(gwID, false);
				}
			}
		});
	}

	/**
	 * 在局域网里广播搜索网关，等待 2 秒
	 * @return 每个应答的网关一项，含 gwID 与 gwSerIP
	 */
	public static List<JSONObject> search() {
		List<JSONObject> result = new ArrayList<JSONObject>();
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			socket.setBroadcast(true);
			socket.setSoTimeout(SEARCH_TIMEOUT);
			byte[] request = "{\"cmd\":\"02\"}".getBytes(StandardCharsets.UTF_8);
			socket.send(new DatagramPacket(request, request.length, InetAddress.getByName("255.255.255.255"), GATEWAY_PORT));
			long end = System.currentTimeMillis() + SEARCH_TIMEOUT;
			// One buffer serves every reply. Each reply is turned into a String before the next
			// receive overwrites it, and a datagram longer than 2048 bytes is cut short.
			byte[] buffer = new byte[2048];
			// Each receive waits up to SEARCH_TIMEOUT on its own, so the search can last nearly
			// twice that while replies keep arriving. A quiet spell ends the search through
			// SocketTimeoutException.
			while (System.currentTimeMillis() < end) {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.receive(packet);
				// Text that is not JSON makes parseObject throw. The general catch then ends the
				// search and returns the replies gathered so far.
				JSONObject json = JSON.parseObject(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
				if (json != null && json.containsKey("gwID")) {
					// A reply without gwSerIP gets the sender's address, which connectLan can then
					// take as its ip.
					if (!json.containsKey("gwSerIP")) {
						json.put("gwSerIP", packet.getAddress().getHostAddress());
					}
					result.add(json);
				}
			}
		} catch (SocketTimeoutException e) {
			// 等待结束
		} catch (Exception e) {
			Logger.error(e);
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
		return result;
	}

	public static boolean isConnected(String gwID) {
		Connection connection = connectionManager.getSession(gwID);
		return connection != null && connection.isConnected();
	}

	public static boolean isConnecting(String gwID) {
		return connectionManager.isConnecting(gwID);
	}

	public static void disconnect(String gwID) {
		// The routing entries are removed after the session closes. A null gwID still reaches the
		// manager but skips the map removal.
		connectionManager.disconnect(gwID);
		if (gwID != null) {
			callbacks.remove(gwID);
			listeners.remove(gwID);
		}
	}

	public static void disconnectAll() {
		connectionManager.closeAll();
		callbacks.clear();
		listeners.clear();
	}

	protected static void sendPacket(String gwID, GatewayRequest request) {
		sendPacket(gwID, request, connectionManager.getSession(gwID));
	}

	/**
	 * 网关未连接时请求不发出，由 HandleException 通知
	 */
	protected static void sendPacket(String gwID, GatewayRequest request, Connection connection) {
		if (connection != null && connection.isConnected()) {
			connection.sendPacket(request);
		} else {
			// The null check avoids a ConcurrentHashMap lookup with null. If neither callback
			// exists, the request is dropped without notice.
			MessageCallback callback = gwID == null ? null : callbacks.get(gwID);
			if (callback == null) {
				callback = messageCallback;
			}
			if (callback != null) {
				callback.HandleException(new StatusErrorException("Gateway is not connected: " + gwID));
			}
		}
	}
}
