/*
 * Starts an in-process Moquette broker on a free port, then subscribes and publishes on one topic
 * through CcpMqttClientPoolProxy. The proxy's pool factory builds its clients from
 * CcpMqttConfigInfo and installs the given callback. The published message makes a round trip
 * through the broker and lands in a queue the test thread polls.
 */
package com.talletro.common.mqtt.pool;

import static org.junit.Assert.assertEquals;

import com.talletro.common.mqtt.CcpMqttConfigInfo;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.net.ServerSocket;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.Test;

public class CcpMqttClientPoolProxyTest {

	@Test
	public void pooledClientPublishesAndReceives() throws Exception {
		int port;
		// The port is taken from a socket that is closed straight away, so the broker can bind it
		// itself.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		Properties props = new Properties();
		props.setProperty("host", "127.0.0.1");
		props.setProperty("port", String.valueOf(port));
		// With persistence off the broker keeps its state in memory only.
		props.setProperty("persistence_enabled", "false");
		props.setProperty("telemetry_enabled", "false");
		Server broker = new Server();
		broker.startServer(new MemoryConfig(props));
		try {
			final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
			CcpMqttConfigInfo config = new CcpMqttConfigInfo();
			config.setHost("127.0.0.1");
			config.setPort(port);
			CcpMqttClientPoolFactory factory = new CcpMqttClientPoolFactory();
			factory.setMqttConfigInfo(config);
			factory.setMqttCallback(new MqttCallback() {
				public void connectionLost(Throwable cause) {
				}

				public void messageArrived(String topic, MqttMessage message) {
					// The callback runs on the MQTT client's thread; the blocking queue hands the
					// text over to the test thread.
					received.add(topic + " " + new String(message.getPayload()));
				}

				public void deliveryComplete(IMqttDeliveryToken token) {
				}
			});
			CcpMqttClientPoolProxy proxy = new CcpMqttClientPoolProxy();
			proxy.setPoolFactory(factory);
			proxy.setPoolConfig(new CcpMqttClentPoolConfigInfo());

			// Subscribing before publishing means the broker already routes the topic back when
			// the message arrives.
			proxy.subscribe("ccp-pool-1", "wl/user/u1/req");
			proxy.publish("ccp-pool-1", "wl/user/u1/req", new MqttMessage("unlock".getBytes()));
			// poll returns null after ten seconds without a message, which fails the comparison.
			assertEquals("wl/user/u1/req unlock", received.poll(10, TimeUnit.SECONDS));
		} finally {
			broker.stopServer();
		}
	}
}
