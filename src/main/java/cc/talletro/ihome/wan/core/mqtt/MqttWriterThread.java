/*
 * Publishes queued gateway requests on a single background thread, so sendPacket only queues and
 * returns. enqueue adds a request and releases one permit; run takes a permit and drains the whole
 * queue, publishing each ACTION_WRITE request to the request topic of the configuration named by
 * its result field. The loop ends when the thread is interrupted, as MqttConnection.close does, or
 * when an exception escapes the inner try.
 */
package cc.talletro.ihome.wan.core.mqtt;

import cc.talletro.ihome.wan.core.Configuration;
import cc.talletro.ihome.wan.core.GatewayRequest;
import cc.talletro.ihome.wan.util.Logger;
import cc.talletro.ihome.wan.util.StringUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * mqtt写线程
 */
public final class MqttWriterThread extends Thread {

    private LinkedBlockingQueue<GatewayRequest> packetQueue = new LinkedBlockingQueue<GatewayRequest>();
    /**
     * Starts with one permit and gains one per enqueue, so permits can outnumber queued requests:
     * if three arrive before the thread wakes, it holds four, drains all three on the first
     * acquire, passes the next three acquires on an empty queue and blocks on the fifth.
     */
    private Semaphore sendPermits = new Semaphore(1); // 队列中有新请求时释放
    private MqttAsyncClient mqttClient;
    private MqttConnection connection;

    public MqttWriterThread(MqttConnection connection, MqttAsyncClient mqttClient) {
        this.connection = connection;
        this.mqttClient = mqttClient;
    }

    public final void enqueue(GatewayRequest packet) {
        packetQueue.offer(packet);
        sendPermits.release();
    }

    @Override
    public final void run() {
        try {
            while (!isInterrupted()) {
                // An interrupt while waiting here throws InterruptedException, which leaves the
                // loop through the outer catch.
                sendPermits.acquire();
                while (!packetQueue.isEmpty()) {
                    GatewayRequest gatewayRequest = packetQueue.poll(); // 队列中获取
                    if (gatewayRequest == null || gatewayRequest.getParams() == null || !this.connection.isConnected()) {
                        // Requests polled while disconnected, or with null params, are dropped,
                        // not put back.
                        continue;
                    }
                    // getResult holds the connection id. If no configuration matches, the request
                    // is skipped.
                    Configuration config = gatewayRequest.getResult() == null ? null : connection.getConfiguration(gatewayRequest.getResult());
                    if (config == null) {
                        continue;
                    }
                    final String topic = connection.getPublishGatewayRequestTopic(config);
                    final String method = gatewayRequest.getMethod();
                    final JSONObject params = gatewayRequest.getParams();

                    // Only ACTION_WRITE requests are published; a request with any other method is
                    // removed from the queue without being sent.
                    if (!StringUtil.isNullOrEmpty(topic) && "ACTION_WRITE".equals(method) && params != null) {
                        try {
                            MqttMessage message = new MqttMessage();
                            final String data = connection.encode(params.toString());
                            // getBytes uses the platform default charset, while received payloads
                            // are decoded as UTF-8.
                            message.setPayload(data.getBytes());
                            message.setQos(connection.getConnectionInfo().qos);
                            mqttClient.publish(topic, message);
                            Logger.debug("publish->"+topic+":"+ params.toString());
                        } catch (Exception e) {
                            Logger.error(e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            Logger.debug("writethread: stop Thread");
        }
    }
}
