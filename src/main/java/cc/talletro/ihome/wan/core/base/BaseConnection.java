/*
 * Shared plumbing for a gateway connection: it keeps per-gateway configurations keyed by
 * connection id, the current host and port, and three listener lists. Incoming packets go first to
 * firePacketCollector, which offers them to the registered collectors, and MqttConnection passes
 * them to firePacketProcessed only when no collector took them. sendPacketCallBack turns the
 * asynchronous sendPacket of a subclass into a blocking request: it registers a cmd-matching
 * collector, sends, and waits for the matching reply. Subclasses supply sendPacket.
 */
package cc.talletro.ihome.wan.core.base;

import cc.talletro.ihome.wan.core.Configuration;
import cc.talletro.ihome.wan.core.Connection;
import cc.talletro.ihome.wan.core.ConnectionListener;
import cc.talletro.ihome.wan.core.GatewayRequest;
import cc.talletro.ihome.wan.core.PacketListener;
import cc.talletro.ihome.wan.util.Logger;
import cc.talletro.ihome.wan.util.MapUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseConnection implements Connection {
    protected String currentHost;
    protected int currentPort;
    /**
     * 监听此连接上的数据发送与接收
     */
    protected List<PacketListener> packetListeners = new CopyOnWriteArrayList<PacketListener>();
    /**
     * 监听连接状态的变化
     */
    protected List<ConnectionListener> connectionListeners = new ArrayList<ConnectionListener>();
    /**
     * 监听发出指令的返回值
     */
    protected CopyOnWriteArrayList<PacketCollector> packetCollectors = new CopyOnWriteArrayList<PacketCollector>();

    protected volatile boolean isFirstConnect = true;
    /** 此连接可以维护多个网关的连接对象配置 */
    protected Map<String, Configuration> configurationMap = new ConcurrentHashMap<String, Configuration>();
    /** 最后一条信息的发生时间 */
    private long lastTimeStampWhenRevMsg = 0;

    /**
     * 添加一个连接状态监听器来监听连接的时间
     * @param connectionListener
     */
    public void addConnectionListener(ConnectionListener connectionListener) {
        connectionListeners.add(connectionListener);
    }

    /**
     * 添加一个报文监听器来监听所有的数据发送与接收
     * @param packetListener
     */
    public void addPacketListener(PacketListener packetListener) {
        packetListeners.add(packetListener);
    }

    public int configurationSize() {
        return configurationMap.size();
    }

    public boolean containsConfiguration(String connectionId) {
        return configurationMap.containsKey(connectionId);
    }

    /**
     * 连接成功时调用，目前不通知任何监听器
     */
    public void fireConnected() {
        for (ConnectionListener listener : connectionListeners) {
        }
    }

    /**
     * 通知连接监听器连接断开
     * @param errorCode
     */
    public void fireDisconnected(int errorCode) {
        for (ConnectionListener listener : connectionListeners) {
            // Every listener receives the error code together with the current configurations,
            // taken through MapUtil.values.
            listener.onStatusChanged(errorCode, MapUtil.values(configurationMap));
        }
    }

    /**
     * 收集这个结果
     * @param packet
     * @return
     */
    public boolean firePacketCollector(GatewayRequest packet) {
        // The time is recorded on every call, even when no collector accepts the packet.
        lastTimeStampWhenRevMsg = new Date().getTime();
        // Add the new packet to all collectors
        boolean result = false;
        for (PacketCollector packetCollector : packetCollectors) {
            // The collect call comes first so that it runs for every collector even after one has
            // already returned true; reversing the operands would short-circuit the rest.
            result = packetCollector.collect(packet) || result;
        }
        return result;

    }

    /**
     * 参数列表监听器接收参数
     * @param packet
     */
    public void firePacketProcessed(GatewayRequest packet) {
        for (PacketListener packetListener : packetListeners) {
            packetListener.processPacket(packet);
        }
    }

    /**
     * 返回这个网关的连接配置
     * @param connectionId
     * @return
     */
    public Configuration getConfiguration(String connectionId) {
        return configurationMap.get(connectionId);
    }

    public Map<String, Configuration> getConfigurationMap() {
        return configurationMap;
    }

    public String getHost() {
        return this.currentHost;
    }

    public long getLastTimeStampWhenRevMsg() {
        return lastTimeStampWhenRevMsg;
    }

    public int getPort() {
        return this.currentPort;
    }

    public void putConfiguration(Configuration config) {
        // The map is keyed by the configuration's own KEY_CONNECTION_ID, so a second configuration
        // with the same id replaces the first; a null id makes ConcurrentHashMap throw
        // NullPointerException.
        String connectionId = config.getString("KEY_CONNECTION_ID");
        this.configurationMap.put(connectionId, config);
    }

    /**
     * 从配置列表中移除这个网关
     * @param connectionId
     */
    public void removeConfiguration(String connectionId) {
        configurationMap.remove(connectionId);
    }

    /**
     * 移除连接监听器
     * @param connectionListener
     */
    public void removeConnectionListener(ConnectionListener connectionListener) {
        connectionListeners.remove(connectionListener);
    }

    /**
     * 移除报文监听器
     * @param packetListener
     */
    public void removePacketListener(PacketListener packetListener) {
        packetListeners.remove(packetListener);
    }

    /**
     * 发送一个Packet请求到服务器去
     * @param packet
     */
    public abstract void sendPacket(GatewayRequest packet);

    /**
     * 阻塞方式发送Packet
     * @param requestPacket RequestPacket
     * @return ResponsePacket
     */
    public GatewayRequest sendPacketCallBack(GatewayRequest requestPacket) {
        // When not connected, the method returns null without sending anything.
        if (!this.isConnected()) {
            return null;
        }

        JSONObject json = requestPacket.getParams();
        // The reply is matched on cmd, so a request without it could never be paired with a
        // response.
        if (json == null || !json.containsKey("cmd")) {
            throw new IllegalArgumentException("Packet 设置不正确");
        }
        // 添加包收集器
        PacketFilter packetFilter = new PacketCmdFilter(json);
        PacketCollector packetCollector = new PacketCollector(packetFilter);
        // The collector is registered before sending so a reply arriving right after the send is
        // not missed.
        packetCollectors.add(packetCollector);
        // 发送命令
        GatewayRequest result;
        try {
            sendPacket(requestPacket);
            // Waits up to 10 seconds; a timeout leaves result null.
            result = packetCollector.nextPacket(10000L);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see the interruption.
            Thread.currentThread().interrupt();
            result = null;
        } catch (Exception e) {
            Logger.error(e);
            result = null;
        } finally {
            // Removing in finally keeps a timed-out or failed request from catching later packets
            // with the same cmd.
            packetCollectors.remove(packetCollector);
        }
        return result;
    }

    public void setConfigurationMap(Map<String, Configuration> configurationMap) {
        // The given map is stored by reference, so the caller and this connection then share it.
        this.configurationMap = configurationMap;
    }

    public void setHost(String host) {
        this.currentHost = host;
    }

    public void setPort(int port) {
        this.currentPort = port;
    }

}
