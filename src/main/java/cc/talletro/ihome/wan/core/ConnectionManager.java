/*
 * Keeps one shared connection per host:port and maps each connection id to the connection it
 * logged in on. connect tries the configured addresses in turn: it creates or reuses a connection,
 * connects, then logs in, and releases the configuration if login fails. The final status goes
 * through notifyGatewayStatus to the caller's MessageCallback. Status changes raised later by a
 * connection take the same notify path through the listener attached when the connection was
 * built.
 */
package cc.talletro.ihome.wan.core;

import cc.talletro.ihome.wan.MessageCallback;
import cc.talletro.ihome.wan.core.third.ThirdPartySocketConnection;
import cc.talletro.ihome.wan.core.mqtt.MqttConnection;
import cc.talletro.ihome.wan.core.socket.SocketConnection;
import cc.talletro.ihome.wan.entity.GatewayInfo;
import cc.talletro.ihome.wan.entity.MqttConnectionInfo;
import cc.talletro.ihome.wan.entity.RegisterInfo;
import cc.talletro.ihome.wan.util.Logger;
import cc.talletro.ihome.wan.util.MapUtil;
import cc.talletro.ihome.wan.util.StringUtil;

import com.alibaba.fastjson.JSONArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public final class ConnectionManager {
    private static ConnectionManager INSTANCE = new ConnectionManager();
    /**
     * Keyed by KEY_CONNECTION_ID; an entry is added only after a login returning 0, and removed by
     * disconnect or closeAll.
     */
    Map<String, Connection> gatewaySessions = new HashMap<>();
    /**
     * Keyed by "host:port". Entries are added after a successful connect and before login, so
     * getOrCreateConnection can reuse the same connection for another configuration.
     */
    Map<String, Connection> connectionsByAddress = new HashMap<>();
    /**
     * Keyed by gateway id; notifyGatewayStatus drops the entry on status -1 or 2.
     */
    private Map<String, Boolean> connectingFlags = new HashMap<>();

    private ConnectionManager() {
    }

    /**
     * Returns the connection already registered for host:port, or builds one whose class follows
     * the configuration's connection type; either way the configuration is then added to it.
     */
    private Connection getOrCreateConnection(Configuration configuration, String host, int port, PacketListener packetListener, final MessageCallback callback) {
        Connection connection = null;
        for (Connection tmp : connectionsByAddress.values()) {
            if (StringUtil.equals(host + ":" + port, tmp.getHost() + ":" + tmp.getPort())) {
                connection = tmp;
                break;
            }
        }
        if (connection == null) {
            String connType = configuration.getConnectionType();
            if ("CONNECTION_TYPE_MQTT_TALLETRO".equals(connType)) {
                MqttConnection mqttConnection = new MqttConnection();
                RegisterInfo registerInfo = configuration.getObject("KEY_GATEWAY_REGISTERINFO", RegisterInfo.class);
                MqttConnectionInfo connectionInfo = configuration.getObject("KEY_MQTT_CONNECTION_INFO", MqttConnectionInfo.class);
                mqttConnection.setRegisterInfo(registerInfo, "WLPush/Gateway/" + registerInfo.getDeviceId());
                mqttConnection.setConnectionInfo(connectionInfo);
                connection = mqttConnection;
            } else if ("CONNECTION_TYPE_SOCKET_TALLETRO".equals(connType)
											|| "CONNECTION_TYPE_SOCKET_LAN".equals(connType)){
								RegisterInfo registerInfo = configuration.getObject("KEY_GATEWAY_REGISTERINFO", RegisterInfo.class);
								SocketConnection socketConnection = new SocketConnection();
								socketConnection.setRegisterInfo(registerInfo);
								connection = socketConnection;
						} else if ("CONNECTION_TYPE_SOCKET_THIRD".equals(connType)){
								RegisterInfo registerInfo = configuration.getObject("KEY_GATEWAY_REGISTERINFO", RegisterInfo.class);
								ThirdPartySocketConnection thirdSocketConnection = new ThirdPartySocketConnection();
								thirdSocketConnection.setRegisterInfo(registerInfo);
								connection = thirdSocketConnection;
						} else {
                // Any other or missing type aborts before a connection is built or registered.
                throw new UnsupportedOperationException("unset connection type in configuration");
            }
            // Listeners are attached only to newly built connections, so a reused connection keeps
            // reporting through the callback captured when it was first created.
            connection.addPacketListener(packetListener);
            connection.addConnectionListener(new ConnectionListener() {
                @Override
                public void onStatusChanged(int status, List<Configuration> configurations) {
                    for (Configuration cfg : configurations) {
                        String sessionId = cfg.getString("KEY_CONNECTION_ID");
                        Connection conn = gatewaySessions.get(sessionId);
                        if (conn != null) {
                            // Finds the connection through each configuration's session id and
                            // drops its address entry, so a later connect to that host:port builds
                            // a fresh connection.
                            connectionsByAddress.remove(conn.getHost() + ':' + conn.getPort());
                        }
                        notifyGatewayStatus(status, cfg, callback);
                    }
                }
            });

        }
        // Also runs for reused connections, so one connection can carry several configurations
        // until releaseConnection removes them.
        connection.putConfiguration(configuration);
        return connection;
    }

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Removes one configuration; when none remain, the connection is dropped from the address map
     * and closed.
     */
    private void releaseConnection(Connection connection, String gatewayID) {
        connection.removeConfiguration(gatewayID);
        if (connection.configurationSize() == 0) {
            Logger.debug("检查到该链接为空，断开");
            connectionsByAddress.remove(connection.getHost() + ':' + connection.getPort());
            connection.close();
        }
    }

    public final Connection getSession(String gatewayID) {
        return gatewaySessions.get(gatewayID);
    }

    /**
     * Builds the GatewayInfo for the callback. For MQTT it is assembled from the configuration
     * (server host, current millis, default time zone, password) and stored back under
     * KEY_GATEWAYINFO. Socket types read the stored one, and unknown types report a null id and
     * info.
     */
    public final void notifyGatewayStatus(int status, Configuration configuration, MessageCallback callback) {
        String connType = configuration.getConnectionType();
        GatewayInfo gatewayInfo = null;
        String gatewayId = null;
        if ("CONNECTION_TYPE_MQTT_TALLETRO".equals(connType)) {
            gatewayId = configuration.getString("KEY_GATEWAY_ID");
            gatewayInfo = new GatewayInfo();
            gatewayInfo.setGwID(gatewayId);
            MqttConnectionInfo mqttInfo = configuration.getObject("KEY_MQTT_CONNECTION_INFO", MqttConnectionInfo.class);
            gatewayInfo.setGwSerIP(mqttInfo.host);
            gatewayInfo.setTime(System.currentTimeMillis() + "");
            gatewayInfo.setZoneID(TimeZone.getDefault().getID());
            gatewayInfo.setGwPwd(configuration.getString("KEY_GATEWAY_PASSWORD"));
            configuration.put("KEY_GATEWAYINFO", gatewayInfo);
        } else if ("CONNECTION_TYPE_SOCKET_TALLETRO".equals(connType)
										|| "CONNECTION_TYPE_SOCKET_LAN".equals(connType)) {
						gatewayInfo = configuration.getObject("KEY_GATEWAYINFO", GatewayInfo.class);
						gatewayId = configuration.getString("KEY_GATEWAY_ID");
				} else if ("CONNECTION_TYPE_SOCKET_THIRD".equals(connType)){
						gatewayInfo = configuration.getObject("KEY_GATEWAYINFO", GatewayInfo.class);
						gatewayId = configuration.getString("KEY_GATEWAY_ID");
				}
        // Statuses -1 and 2 end the session: the connecting flag is cleared and the connection id
        // is disconnected before the callback runs.
        if (status == -1 || status == 2) {
            connectingFlags.remove(gatewayId);
            disconnect(configuration.getString("KEY_CONNECTION_ID"));
        }
        callback.ConnectGateway(status, gatewayId, gatewayInfo);
    }

    /**
     * Example: with two addresses, if the first connect returns non-zero and the second logs in
     * with 11, the configuration is released and the loop ends with status 11, which is reported
     * as -1. With no addresses at all, status stays -1.
     */
    public final void connect(Configuration configuration, PacketListener packetListener, MessageCallback callback) {
        int port = configuration.getIntValue("KEY_CUSTOM_PORT");
        String sessionId = configuration.getString("KEY_CONNECTION_ID");
        int status = -1;
        JSONArray ips = configuration.getJSONArray("KEY_CUSTOM_IP");
        String[] ips2;
        String ip = null;
        ips2 = ips.toArray(new String[0]);
        Connection connection = null;
        for (String s : ips2) {
            ip = s;
            connection = getOrCreateConnection(configuration, ip, port, packetListener, callback);
            // Only a zero from connect leads to registration and login; otherwise the next address
            // is tried and status keeps its previous value.
            if (connection.connect(ip, port) == 0) {
                connectionsByAddress.put(ip + ":" + port, connection);
                status = connection.login(configuration);
                // A non-zero login detaches this configuration, which closes the connection if no
                // other configuration still uses it.
                if (status != 0) {
                    releaseConnection(connection, sessionId);
                }
                // 只有状态为 -1 或 11 时才尝试下一个地址
                if (status != -1 && status != 11) {
                    break;
                }
            }
        }
        // 状态为 14 时改用备用地址重试
        if (14 == status) {
            // Status 14 triggers one extra attempt against KEY_OTHER_IP, reusing KEY_CUSTOM_PORT
            // when present.
            ip = configuration.getString("KEY_OTHER_IP");
            port = configuration.containsKey("KEY_CUSTOM_PORT") ?
                    configuration.getInteger("KEY_CUSTOM_PORT") : port;
            connection = getOrCreateConnection(configuration, ip, port, packetListener, callback);
            if (connection.connect(ip, port) == 0) {
                connectionsByAddress.put(ip + ":" + port, connection);
                status = connection.login(configuration);
                if (status != 0) {
                    releaseConnection(connection, sessionId);
                }
            }
        }
        // Only a successful login is recorded as a session, keyed by connection id.
        if (status == 0) {
            gatewaySessions.put(sessionId, connection);
        }
        // Status 11 is reported as -1, so it also triggers the teardown in notifyGatewayStatus.
        notifyGatewayStatus(status == 11 ? -1 : status, configuration, callback);
    }

    public final void setConnecting(String gatewayID, boolean connecting) {
        connectingFlags.put(gatewayID, connecting);
    }

    /**
     * Each close is caught separately, so one failing connection does not stop the others from
     * closing; all three maps are emptied afterwards.
     */
    public final void closeAll() {
        for (Connection connection : MapUtil.values(connectionsByAddress)) {
            try {
                connection.close();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        gatewaySessions.clear();
        connectionsByAddress.clear();
        connectingFlags.clear();
    }

    /**
     * Expects the connection id used as the gatewaySessions key; ids with no session are ignored.
     */
    public final void disconnect(String gatewayID) {
        Connection connection = getSession(gatewayID);
        if (connection != null) {
            gatewaySessions.remove(gatewayID);
            releaseConnection(connection, gatewayID);
        }
    }

    public final boolean isConnecting(String gatewayID) {
        Boolean flag = connectingFlags.get(gatewayID);
        return flag != null ? flag : false;
    }

}
