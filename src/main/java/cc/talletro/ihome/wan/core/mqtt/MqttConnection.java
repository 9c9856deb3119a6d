/*
 * Runs a gateway connection over MQTT with the Paho async client. connect checks the connection
 * and register info, builds the connect options and calls runConnect, which creates the client,
 * installs the callback, waits for the connect and starts a MqttWriterThread that publishes queued
 * requests. Incoming messages are parsed as JSON and offered to pending collectors first, then to
 * packet listeners. setRegisterInfo must come before connect, since the client id and the device
 * id check depend on it, and login subscribes to a gateway's response topic once connected.
 */
package cc.talletro.ihome.wan.core.mqtt;

import cc.talletro.ihome.wan.core.Configuration;
import cc.talletro.ihome.wan.core.ConnectionListener;
import cc.talletro.ihome.wan.core.GatewayRequest;
import cc.talletro.ihome.wan.core.base.BaseConnection;
import cc.talletro.ihome.wan.core.base.PacketCmdFilter;
import cc.talletro.ihome.wan.core.base.PacketCollector;
import cc.talletro.ihome.wan.core.base.PacketFilter;
import cc.talletro.ihome.wan.entity.MqttConnectionInfo;
import cc.talletro.ihome.wan.entity.RegisterInfo;
import cc.talletro.ihome.wan.util.Logger;
import cc.talletro.ihome.wan.util.MD5Util;
import cc.talletro.ihome.wan.util.StringUtil;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttConnection extends BaseConnection {
    public static final String PROTOCOL_TCP = "tcp://";
    public static final String KEY_PARAMETER_TOPIC = "KEY_PARAMETER_TOPIC";
    /**
     * Timeouts are in milliseconds; connect divides them by 1000 because the Paho options take
     * seconds, giving a 6 s connect timeout and a 10 s keep-alive.
     */
    public static final int CONNECT_TIMEOUT = 6000;
    public static final int REQUEST_TIMEOUT = 10000;
    public static final int KEEPALIVEINTERVAL_TIME = 10000;

    private MqttAsyncClient client;
    private MqttWriterThread writerThread;

    protected MqttConnectionInfo connectionInfo;
    protected MqttConnectOptions options;

    private RegisterInfo registerInfo;
    private String clientInfo;
    protected String clientID = null;


    public MqttConnection() {
        this.connectionInfo = new MqttConnectionInfo();
    }

    /**
     * 返回这个连接所使用的协议
     *
     * @return protocal protocal
     */
    private String getProtocal() {
        // Falls back to PROTOCOL_TCP when the configured protocol is null or empty.
        return !StringUtil.isNullOrEmpty(connectionInfo.protocol) ? connectionInfo.protocol : PROTOCOL_TCP;
    }

    /**
     * 获取订阅的主题
     *
     * @param config 返回这个网关的订阅主题
     * @return String 订阅主题
     */
    private String getSubscriberGatewayResponseTopic(Configuration config) {
        // For a KEY_MQTT_TOPIC_CONNECTION_ID of g1 this yields Device/g1/data, the counterpart of
        // the Device/g1/request topic used for publishing.
        return "Device/" + config.getString("KEY_MQTT_TOPIC_CONNECTION_ID") + "/" + "data";
    }

    public void addConnectionListener(ConnectionListener connectionListener) {
        connectionListeners.add(connectionListener);
    }

    public void addPacketCollector(PacketCollector packetCollector) {
        packetCollectors.add(packetCollector);
    }

    /**
     * Interrupting the writer thread ends its run loop; nulling both fields in finally, even when
     * disconnect throws, makes isConnected false and lets runConnect build a fresh client. A
     * second call only logs, because both fields are already null.
     */
    public synchronized void close() {
        try {
            Logger.debug("close client");
            if (writerThread != null) {
                writerThread.interrupt();
            }
            if (client != null) {
                client.disconnect();
            }
        } catch (Exception e) {
            // Ignore, we don't care at this point
        } finally {
            client = null;
            writerThread = null;
        }
    }

    public synchronized int connect(String host, int port) {
        // Does nothing when already connected; the return value is 0 either way.
        if (!isConnected()) {
            // 设置主机和端口号
            this.currentHost = host;
            this.currentPort = port;
            options = new MqttConnectOptions();
            if (connectionInfo == null) {
                throw new UnsupportedOperationException("MQTTConnection info 必须的");
            }
            if (registerInfo == null || StringUtil.isNullOrEmpty(registerInfo.getDeviceId())) {
                throw new UnsupportedOperationException("设备imei必须的");
            }
            options.setPassword(connectionInfo.passwd.toCharArray());
            options.setUserName(connectionInfo.user);
            options.setKeepAliveInterval(MqttConnection.KEEPALIVEINTERVAL_TIME / 1000);
            // Clean session false asks the broker to keep this client's session, including
            // subscriptions, across reconnects.
            options.setCleanSession(false);
            options.setConnectionTimeout(MqttConnection.CONNECT_TIMEOUT / 1000);
            runConnect();
        }
        return 0;
    }

    @Override
    public String decode(String data) {
        return data;
    }

    public String encode(String data) {
        return data;
    }

    @Override
    public void fireDisconnected(int errorCode) {
        // The client is closed before listeners hear of the disconnect, so they see isConnected
        // false.
        close();
        super.fireDisconnected(errorCode);
    }

    @Override
    public boolean firePacketCollector(GatewayRequest packet) {
        // Unlike the base version, this does not update the last-receive time.
        boolean result = false;
        for (PacketCollector packetCollector : packetCollectors) {
            result = packetCollector.collect(packet) || result;
        }
        return result;
    }

    public String getAppID() {
        return registerInfo.getAppID();
    }

    /**
     * 获取MqtttClient对象
     *
     * @return MqttAsyncClient
     */
    public MqttAsyncClient getClient() {
        return client;
    }

    /**
     * 获取mqtt client id
     *
     * @return String
     */
    public String getClientID() {
        return clientID;
    }

    public String getClientInfo() {
        return clientInfo;
    }

    /**
     * 连接对象
     *
     * @return MQTTConectionInfo
     */
    public MqttConnectionInfo getConnectionInfo() {
        return connectionInfo;
    }

    public String getHost() {
        return this.currentHost;
    }

    public int getPort() {
        return this.currentPort;
    }

    public String getPublishGatewayRequestTopic(Configuration config) {
        return "Device/" + config.getString("KEY_MQTT_TOPIC_CONNECTION_ID") + "/" + "request";
    }

    public RegisterInfo getRegisterInfo() {
        return registerInfo;
    }

    public MqttWriterThread getWriterThread() {
        return writerThread;
    }

    public boolean isConnected() {
        // A client exists only between runConnect and close, so null means disconnected.
        return (client != null)?client.isConnected():false;
    }

    public int login(Configuration config) {
        // 订阅服务器返回的主题
        this.subscribe(this.getSubscriberGatewayResponseTopic(config));
        return 0;
    }

    protected void processReceiveMessage(final String topic, MqttMessage message)
            throws UnsupportedEncodingException {
        // The payload is read as UTF-8 and must be a JSON object; a parse failure propagates to
        // messageArrived, which logs it.
        final String data = new String(message.getPayload(), "utf-8");
        Logger.debug("receive<--" +topic+":"+ data);
        GatewayRequest result = new GatewayRequest("ACTION_READ", JSON.parseObject(data));
        // Collectors get first claim, so a reply awaited by a blocking send is not also passed to
        // packet listeners.
        boolean isHandled = this.firePacketCollector(result);
        if (!isHandled) {
            this.firePacketProcessed(result);
        }
    }

    /**
     * 重新连接mqtt server
     */
    public synchronized void reconnect() {
        // Reuses the last host, port and options, so connect must have run once before.
        close();
        runConnect();
    }

    public void removeConnectionListener(ConnectionListener connectionListener) {
        connectionListeners.remove(connectionListener);
    }

    public void removePacketCollector(PacketCollector packetCollector) {
        packetCollectors.remove(packetCollector);
    }

    protected void runConnect() {
        try {
            // A client that still exists is left alone, so only a preceding close leads to a new
            // connection.
            if (client == null) {
                String protocal = getProtocal();
                String url = protocal + currentHost + ":" + currentPort;
                Logger.debug("connect:" + url+"/clientID="+getClientID());
                client = new MqttAsyncClient(url, getClientID(), null);
                client.setCallback(new MqttCallback() {

                    @Override
                    public final void connectionLost(Throwable cause) {
                        Logger.error("message send messagelosted");
                        // close runs here and again inside fireDisconnected, which reports code 2;
                        // the second run finds nothing to close.
                        MqttConnection.this.close();
                        MqttConnection.this.fireDisconnected(2);
                    }

                    @Override
                    public final void deliveryComplete(IMqttDeliveryToken imqttdeliverytoken) {

                    }

                    @Override
                    public final void messageArrived(final String topic, MqttMessage mqttmessage) {
                        try {
                            // Exceptions are caught so a bad message is logged instead of escaping
                            // into the client's callback.
                            processReceiveMessage(topic, mqttmessage);
                        } catch (Exception e) {
                            Logger.error(e);
                        }
                    }
                });
                IMqttToken token = client.connect(options);
                // Blocks up to REQUEST_TIMEOUT for the connect to finish before the writer thread
                // is started.
                token.waitForCompletion(MqttConnection.REQUEST_TIMEOUT);
                // start write thread
                writerThread = new MqttWriterThread(this, client);
                writerThread.start();
                fireConnected();
            }
        } catch (Exception e) {
            Logger.error(e);
            // Any failure while creating or connecting the client reports -1 to listeners, after
            // fireDisconnected closes what was built.
            fireDisconnected(-1);
        }
    }

    public void sendPacket(GatewayRequest packet) {
        // Only queues the packet; the writer thread publishes it later, so this returns before
        // anything is sent.
        writerThread.enqueue(packet);
    }

    /**
     * Blocking variant like sendPacketCallBack, but without the connection and cmd checks, and an
     * interrupt is thrown to the caller instead of yielding null. Returns null when no matching
     * reply arrives within 10 seconds.
     */
    public GatewayRequest sendPacketResponse(GatewayRequest request) throws InterruptedException {
        PacketFilter packetFilter = new PacketCmdFilter(request.getParams());
        PacketCollector packetCollection = new PacketCollector(packetFilter);
        this.addPacketCollector(packetCollection);
        try {
            this.sendPacket(request);
            GatewayRequest result = packetCollection.nextPacket(10000L);
            return result;
        } finally {
            this.removePacketCollector(packetCollection);
        }
    }

    public void setConnectionInfo(MqttConnectionInfo conectionInfo) {
        this.connectionInfo = conectionInfo;
    }

    public void setHost(String host) {
        this.currentHost = host;
    }

    public void setPort(int port) {
        this.currentPort = port;
    }

    public void setRegisterInfo(RegisterInfo info) {
        this.registerInfo = info;
        // The client id is computed from the app id alone.
        this.clientID = MD5Util.encrypt(this.registerInfo.getAppID());
    }

    public void setRegisterInfo(RegisterInfo info, String clientInfo) {
        this.registerInfo = info;
        this.clientInfo = clientInfo;
        // Here clientInfo is appended to the app id before the client id is computed.
        this.clientID = MD5Util.encrypt(this.registerInfo.getAppID() + this.clientInfo);
    }

    public void subscribe(String topic) {
        try {
            Logger.debug("监听("+topic+")成功");
            IMqttToken token = client.subscribe(topic, connectionInfo.qos);
            // Waits without a time limit for the broker to confirm; any failure, including a
            // missing client, is only logged.
            token.waitForCompletion();
        }catch(Exception e){
            Logger.error("sub error :" + e.getMessage());
        }
    }
    
    public void unsubscribe(String topic) throws MqttException {
        if (client != null) {
            // Does nothing when no client exists.
            client.unsubscribe(topic);
        }
    }

}
