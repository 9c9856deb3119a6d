/*
 * Tests the lock path over MQTT without a broker. An outgoing unlock is captured by an overridden
 * MqttClient, and incoming gateway reports are handed straight to
 * MqttsClientCallback.messageArrived, decrypted, and turned into Handler messages. login() resets
 * the static session in ContentManageCenter before each test, so the user id, key and topics are
 * the same every time. Handled messages are copied into a list, and received() returns the first
 * one with a given code.
 */
package com.talletro.gs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.talletro.cloudhome.task.m.imp.BaseCallbackListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.constant.ConstantTopicTools;
import com.talletro.gs.encrypt.SecretUtil;
import com.talletro.gs.entity.EndpointEntity;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.gs.mqtt.MqttsClientCallback;
import com.talletro.gs.mqtt.MqttsClientPubMain;
import com.talletro.gs.parse.ParseCommonData;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zennozo.talletro.cloud.home.R;

/** Lock commands out and gateway reports in over the cloud broker, as the V6 screens drive them. */
@RunWith(RobolectricTestRunner.class)
public class LockMqttTest {

	@Before
	public void login() {
		ContentManageCenter.uId = "U1";
		ContentManageCenter.secretKey = "SECRETKEY";
		// getEncryptKey is called only after the session fields above are set, and the tests
		// encrypt their reports with the same call, so both sides use one key.
		ContentManageCenter.encryptKey = ContentManageCenter.getEncryptKey();
		ContentManageCenter.gwId = "GW1";
		ContentManageCenter.imei = "IMEI1";
		ContentManageCenter.dweList.clear();
		// Rebuilds the topics from the fresh uId; the request topic is expected as
		// "wl/user/U1/req".
		ConstantTopicTools.init();
	}

	@Test
	public void unlockGoesOutEncryptedToTheRequestTopic() throws Exception {
		final List<Object[]> sent = new ArrayList<Object[]>();
		MqttsClientPubMain pub = new MqttsClientPubMain();
		// The publisher's client sits in a private field, so reflection swaps in a client that
		// never connects.
		Field client = MqttsClientPubMain.class.getDeclaredField("publish");
		client.setAccessible(true);
		// The address is never dialled: isConnected answers true and publish only records the
		// topic and payload text.
		client.set(pub, new MqttClient("tcp://127.0.0.1:1", "test", new MemoryPersistence()) {
			@Override
			public boolean isConnected() {
				return true;
			}

			@Override
			public void publish(String topic, MqttMessage message) {
				sent.add(new Object[] { topic, new String(message.getPayload()) });
			}
		});
		SingleFactory.p = pub;

		ContentManageCenter.unLockDevId = "LOCK1";
		ContentManageCenter.lockUserPwd = "123456";
		SingleFactory.bc.unlock();
		// Queues a no-op on eSingleT and waits up to five seconds for it, so tasks queued ahead of
		// it on that executor have run before sent is checked.
		SingleFactory.eSingleT.submit(() -> null).get(5, TimeUnit.SECONDS);

		assertEquals(1, sent.size());
		assertEquals("wl/user/U1/req", sent.get(0)[0]);
		String envelope = (String) sent.get(0)[1];
		// The plain password must not appear in the payload; the envelope doubles as the failure
		// message.
		assertTrue(envelope, !envelope.contains("123456"));
		// Decrypting with the current session key gives back the command JSON.
		JSONObject cmd = JSONObject.parseObject(new ParseCommonData().parseEncryptMessage(envelope));
		assertEquals("501", cmd.getString("cmd"));
		assertEquals("GW1", cmd.getString("gwID"));
		assertEquals("LOCK1", cmd.getString("devID"));
		assertEquals("IMEI1", cmd.getString("appID"));
		// The int cast makes both sides int; getInteger alone returns an Integer, which would make
		// the assertEquals call ambiguous.
		assertEquals(0x8004, (int) cmd.getInteger("commandId"));
		assertEquals("123456", cmd.getJSONArray("parameter").getString(0));
	}

	private final List<Message> messages = new ArrayList<Message>();

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The looper recycles a Message once handleMessage returns, clearing its fields, so a
			// copy is kept instead.
			messages.add(Message.obtain(msg));
		}
	};

	private Object received(int what) {
		for (Message m : messages) {
			if (m.what == what) {
				// A message with no object maps to "" so it still counts as received; null means
				// the code never arrived.
				return m.obj == null ? "" : m.obj;
			}
		}
		return null;
	}

	@Test
	public void appUnlockReportBecomesUnlockedMessage() throws Exception {
		String report = "{\"cmd\":\"500\",\"gwID\":\"GW1\",\"devID\":\"LOCK1\",\"type\":\"Bc\",\"name\":\"Door\",\"messageCode\":\"0103072\","
				+ "\"endpoints\":[{\"clusters\":[{\"attributes\":[{\"attributeId\":32770,\"attributeValue\":\"6\"}]}]}]}";
		MqttsClientCallback callback = new MqttsClientCallback(null);
		callback.setListener(new BaseCallbackListener(handler));
		// Encrypted with the session key, so the callback can decrypt it and pass the report on.
		callback.messageArrived("wl/user/U1/data", new MqttMessage(SecretUtil.encrypt(ContentManageCenter.getEncryptKey(), report).getBytes()));
		shadowOf(Looper.getMainLooper()).idle();

		// the hint comes first, then the report code with the lock's id; the unknown lock is added to the list
		assertEquals(SingleFactory.ctx.getString(R.string.adopt) + SingleFactory.ctx.getString(R.string.phone_unlock), ((Object[]) received(6005))[1]);
		assertEquals("LOCK1", received(6020));
		// Only the presence of 6006 is checked, not its payload.
		assertTrue(received(6006) != null);
	}

	@Test
	public void reportUnderAnotherKeyIsRefused() throws Exception {
		String report = "{\"cmd\":\"509\",\"gwID\":\"GW1\",\"data\":\"0\"}";
		MqttsClientCallback callback = new MqttsClientCallback(null);
		callback.setListener(new BaseCallbackListener(handler));
		// Encrypted under a different key, so decryption with the session key fails.
		callback.messageArrived("wl/user/U1/resp", new MqttMessage(SecretUtil.encrypt("another key", report).getBytes()));
		shadowOf(Looper.getMainLooper()).idle();

		// No report code gets through; only the error hint carries the secret_err text.
		assertEquals(null, received(6127));
		assertEquals(SingleFactory.ctx.getString(R.string.secret_err), ((Object[]) received(6005))[1]);
	}

	@Test
	public void renderingAHistoryRecordReportsNothing() {
		// as MessageUtils renders an old unlock record while a screen's listener is set
		SingleFactory.cem.setListener(new BaseCallbackListener(handler));
		EndpointEntity record = new Gson().fromJson("{\"clusters\":[{\"attributes\":[{\"attributeId\":32770,\"attributeValue\":\"6\"}]}]}",
				EndpointEntity.class);
		String text = SingleFactory.cem.getAttributeMessageMeaning(record, false);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(SingleFactory.ctx.getString(R.string.adopt) + SingleFactory.ctx.getString(R.string.phone_unlock), text);
		// After draining the looper nothing was posted; the render only returned its text.
		assertTrue(messages.isEmpty());
	}
}
