/*
 * Checks that the callback listeners turn report codes and device objects into Handler messages,
 * and that a lock PIR configuration report is written onto the matching device entity. Each test
 * feeds reports through BaseCallbackListener directly or through ControllerEventMessage. It then
 * drains the main looper with deliver() and compares the recorded "what=obj" entries, in arrival
 * order, as one string. JUnit makes a new instance for every test, so received starts empty each
 * time.
 */
package com.talletro.cloudhome.task.m.imp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.ControllerEventMessage;
import com.talletro.gs.entity.AttributeEntity;

import java.util.ArrayList;
import java.util.List;

import zennozo.talletro.cc.cateye.entity.DeviceEntity;

/** Report codes turned into the Handler messages that the screens read. */
@RunWith(RobolectricTestRunner.class)
public class CallbackListenerTest {

	/**
	 * Holds one "what=obj" entry per message in dispatch order; the assertions compare the whole
	 * list as a string, so order is part of each check.
	 */
	private final List<String> received = new ArrayList<String>();

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// An Object[] payload is reduced to its length, so a two-entry hint shows as "6005=2
			// args" instead of an array identity; any other obj is concatenated as is, so null
			// prints as "null".
			received.add(msg.what + "=" + (msg.obj instanceof Object[] ? ((Object[]) msg.obj).length + " args" : msg.obj));
		}
	};

	/**
	 * Robolectric's main looper holds posted messages until idle() runs them, so without this call
	 * received would still be empty when asserted.
	 */
	private List<String> deliver() {
		shadowOf(Looper.getMainLooper()).idle();
		return received;
	}

	@Test
	public void gatewayPasswordReportsBecomeTheCodesTheScreenHandles() {
		ModificationGwPwdCallbackListener listener = new ModificationGwPwdCallbackListener(handler);
		// as ParseCommonData.message509 reports data "0" and "-1"
		BaseCallbackListener.callbackListener(listener, false, "6127", new Object[] { "GW01", "changed", null });
		BaseCallbackListener.callbackListener(listener, false, "6128", new Object[] { "GW01", "change failed", null });

		// The success code 6127 reaches the screen as what 0 with no object, while the failure
		// code 6128 becomes 9199 carrying the second argument, the failure text.
		assertEquals("[0=null, 9199=change failed]", deliver().toString());
	}

	@Test
	public void shownHintComesAheadOfTheReportAndTheMainHandlerGetsTheDeviceId() {
		BaseCallbackListener listener = new BaseCallbackListener(handler);
		// as ControllerEventMessage reports an event with isCallBack and isShowHint
		BaseCallbackListener.callbackListener(listener, true, true, "6020", new Object[] { "L01", "unlocked by phone" });
		// as ControllerEventMessage reports admin verification: no hint
		BaseCallbackListener.callbackListener(listener, false, "6011", new Object[] { "L01", "admin ok" });
		// as DeviceDataManage reports the door unlocked: MainHandler.unlocked reads a String id
		DeviceEntity lock = new DeviceEntity();
		lock.setDeviceId("L01");
		// The listener is handed the DeviceEntity itself; the expected "6044=L01" shows it
		// forwards the entity's id string rather than the entity.
		listener.callBack("6044", lock);

		// The 6005 hint with two args comes only from the first call, which passed the show-hint
		// flag, and it is queued ahead of that call's 6020. Every report code then carries its
		// first argument, the lock id.
		assertEquals("[6005=2 args, 6020=L01, 6011=L01, 6044=L01]", deliver().toString());
	}

	@Test
	public void lockPirConfigurationIsStoredOnTheDeviceBeforeTheScreenRefreshes() {
		DeviceEntity lock = new DeviceEntity();
		lock.setDeviceId("L01");
		// The entity goes into the shared static device list so the report addressed to L01 can
		// reach it; it is removed again right after the call so the static list does not carry it
		// into other tests.
		ContentManageCenter.dweList.add(lock);
		ControllerEventMessage cem = new ControllerEventMessage();
		cem.setListener(new PirCheckAlarmCallbackListener(handler));
		// sensitivity 0x0A, check time 0x1E, PIR event mode 1, bell mode 0, voltage 0xA5
		AttributeEntity report = new AttributeEntity(32775, "040A1E0100A5");
		report.setDevID("L01");
		cem.getAttributeMessageMeaning(report);
		ContentManageCenter.dweList.remove(lock);

		// The device id comes first with 6059 and the refresh code 8005 follows with no object,
		// matching the order named in the test.
		assertEquals("[6059=L01, 8005=null]", deliver().toString());
		// Value bytes come back as decimal strings, so 0x0A gives "10" and 0x1E gives "30", while
		// the two mode bytes keep their two-digit form, "01" and "00".
		assertEquals("10", lock.getEventPirSensitivity());
		assertEquals("30", lock.getEventPirCheckTime());
		assertEquals("01", lock.getEventPirBootMode());
		assertEquals("00", lock.getEventBellBootMode());
	}
}
