/*
 * Keeps a TLS MQTT subscription alive by rebuilding it on a fixed cycle. start arms a background
 * timer that, after 40 seconds, closes the current client and calls start again, and then, if a
 * user id is set, opens a fresh connection. Connection settings come from static fields of
 * ContentManageCenter. Each connection gets a generated client id, the shared callback and
 * subscriptions to seven cloud topics at QoS 1. The live client is held in clientSub, which the
 * timer thread closes before the next cycle replaces it.
 */
package com.talletro.gs.mqtt;

import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.MessageManage;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.constant.ConstantTopicTools;
import com.talletro.gs.factory.SingleFactory;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;

public class MqttsClientSubMain extends BaseMqttClient {

	/**
	 * Taken from SingleFactory.mm at construction, so that field must be set before this object is
	 * built.
	 */
	private MessageManage messageManage;
	public MqttsClientSubMain() {
		messageManage = SingleFactory.mm;
	}
	
	/**
	 * Client of the current cycle; it is null after a failed connection attempt, and the timed
	 * close then skips it.
	 */
	private MqttClient clientSub;
	
	
	public static void main(String[] args) {
	}
	
	
	/**
	 * Created on the first connection and kept across reconnects, so the clients of later cycles
	 * all report to the same callback object.
	 */
	private MqttsClientCallback callback;
	
	/**
	 * Counts calls to start, that is connection cycles, and is used only for the log line.
	 */
	int count = 0;
	@Override
	public void start() {
		messageManage.printWarnLog("count:"+ (++count));
		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// The reconnect timer is armed before connecting, so the 40 seconds include
				// connection time, and the cycle keeps repeating even when uId is empty or the
				// connection fails.
				try {
					//先安排40秒后的重连任务
					MqttsClientSubMain.this.subscribe();
					if(WlDebugUtil.isEmptyString(ContentManageCenter.uId)){
						messageManage.printWarnLog("uId is null.");
					}else {
						//建立连接并订阅主题
						clientSub = getMqttClientSubscribe();
						if (clientSub != null) {
							messageManage.printWarnLog("mqtts client success!");
						}
					}
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
				}
			}

		});
		// shutdown lets the queued task finish and then lets the worker thread end, so a cycle
		// leaves no idle thread behind.
		executor.shutdown();
	}

	/**
	 * Mqtt建连
	 */
	public MqttClient getMqttClientSubscribe() {
		try {
			//预处理连接参数
			MqttConfigInfo config = tidyMqttConfig();
			//预处理连接配置
			MqttConnectOptions options = tidyMqttOptions(config);
			
			//回调只创建一次
			if (callback == null) {
				callback = new MqttsClientCallback(this);
				SingleFactory.mcc = callback;
				SingleFactory.mm.printWarnLog("init mqtt client callback.");
			}
			//创建MQTT Client对象
			MqttClient client = createMqttClient(MqttClient.generateClientId(),callback, config, options);
			//给当前client订阅消息
			try {
				// If any of the seven subscriptions fails, the already connected client is closed
				// before the error is rethrown, so no half-subscribed connection is kept.
				subscribe(client, config);
			} catch (MqttException e) {
				close(client);
				throw e;
			}
			return client;
		} catch (MqttException e) {
			SingleFactory.mm.printWarnLog("sub fail.");
		} catch (Exception e) {
			// Any other failure ends in null as well, for example a NullPointerException from a
			// null password in tidyMqttOptions or an error while setting up SSL.
			SingleFactory.mm.printWarnLog(e);
		}
		return null;

	}

	/**
	 * All seven topics use the QoS from config, which tidyMqttConfig sets to 1; a failure on one
	 * topic stops the remaining topics from being subscribed.
	 */
	private void subscribe(MqttClient clientSub, MqttConfigInfo config) throws MqttException{
		//发送订阅指令
		clientSub.subscribe(ConstantTopicTools.topic_cloud_req, config.getQos());
		clientSub.subscribe(ConstantTopicTools.topic_cloud_resp, config.getQos());
		clientSub.subscribe(ConstantTopicTools.topic_cloud_data, config.getQos());
		clientSub.subscribe(ConstantTopicTools.topic_cloud_alarm, config.getQos());
		clientSub.subscribe(ConstantTopicTools.topic_cloud_state, config.getQos());
		clientSub.subscribe(ConstantTopicTools.topic_cloud_will, config.getQos());
		clientSub.subscribe(ConstantTopicTools.topic_cloud_notice, config.getQos());
		messageManage.printWarnLog("subscribed completed.");
	}
	
	/**
	 * mqtt连接关闭
	 * 
	 * @Description: 关闭mqtt连接
	 */
	public void close() {
		close(clientSub);
	}
	
	private void close(MqttClient clientSub){
		try {
			// A client that is not connected is closed without being disconnected.
			if (clientSub != null) {
				if (clientSub.isConnected()) {
					clientSub.disconnect();
				}
				clientSub.close();
			}
		} catch (MqttException e) {
			SingleFactory.mm.printWarnLog(e);
		}
	}
	

	private MqttConfigInfo tidyMqttConfig() {
		MqttConfigInfo config = new MqttConfigInfo();// MQTT参数对象
		config.setHost(ContentManageCenter.mqttHost);
		config.setPort(ContentManageCenter.mqttPort);
		config.setProtocal(ContentManageCenter.mqttProtocal);
		// The password is passed on as is and must not be null, since tidyMqttOptions calls
		// toCharArray on it.
		config.setClean(true);
		config.setKeepAliveInterval(50);
		config.setUsername(ContentManageCenter.uId);
		config.setPassword(ContentManageCenter.mqttPassWord);
		config.setQos(1);
		return config;
	}

	public MqttConnectOptions tidyMqttOptions(MqttConfigInfo mqttConfig)
			throws MqttSecurityException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
		MqttConnectOptions options = new MqttConnectOptions();
		options.setCleanSession(mqttConfig.isClean());
		options.setUserName(mqttConfig.getUsername());
		options.setPassword(mqttConfig.getPassword()
				.toCharArray());
		options.setKeepAliveInterval(mqttConfig.getKeepAliveInterval());

		// 使用系统默认的服务端证书校验
		TrustManagerFactory tmf = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory use the JVM's default trust store, so the broker
		// certificate is checked against the system CAs.
		tmf.init((KeyStore) null);
		TrustManager[] trustManagers = tmf.getTrustManagers();

		SSLContext ctx = SSLContext.getInstance("TLS");
		// No key managers are given, so no client certificate is sent and the broker sees only
		// username and password.
		ctx.init(null, trustManagers, null);
		SSLSocketFactory sslFactory = ctx.getSocketFactory();

		options.setSocketFactory(sslFactory);

		return options;
	}

	/**
	 * MQTT client初始化
	 * 
	 * @param clientId
	 * @param callBack
	 * @param mqttConfig
	 * @param options
	 * @return
	 * @throws MqttException
	 */
	public MqttClient createMqttClient(String clientId,
			MqttCallback callBack, MqttConfigInfo mqttConfig,
			MqttConnectOptions options)
			throws MqttException {
		String serverURI = new StringBuilder().append(mqttConfig.getProtocal())
				.append(mqttConfig.getHost()).append(":")
				.append(mqttConfig.getPort()).toString();
		MqttClient client = new MqttClient(serverURI, clientId);
		client.setCallback(callBack);
		// connect blocks until the broker accepts the session and throws MqttException if the
		// connection fails.
		client.connect(options);
		return client;
	}

	
	/**
	 * Schedules the next cycle: one background thread waits 40 seconds, closes the client held in
	 * clientSub at that moment and calls start, which arms the following timer.
	 */
	private void subscribe(){
		//40秒后关闭当前连接并重新建连
		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// An interrupted sleep is only logged; the close and restart below still run,
					// just earlier.
					Thread.sleep(40000);
				} catch (InterruptedException e) {
					messageManage.printWarnLog(e);
				}
				//关闭原先连接
				MqttsClientSubMain.this.close(clientSub);
				//开始新连接
				start();
			}

		});
		executor.shutdown();
	}

}
