package com.talletro.gs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;

import cc.talletro.ihome.wan.NetSDK;

import com.talletro.cloudhome.task.h.ITaskResultListener;
import com.talletro.cloudhome.task.h.imp.LoginV6TaskResultListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.constant.RouteApiType;
import com.talletro.gs.factory.SingleFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.StandIns;
import zennozo.talletro.cc.cateye.tools.MD5;
import zennozo.talletro.cc.cateye.utils.SharedPreferencesUtils;
import zennozo.talletro.cc.gateway.manage.GatewayManage;

/**
 * For the tests: a phone with an IMEI, and a V6 session the way the login screen makes it (an account
 * registered, then logged in through LoginV6TaskResultListener, which keeps the session and starts MQTT).
 */
public class V6Session {

	/**
	 * the phone's IMEI readable, as the app asks for READ_PHONE_STATE; the app's static context and saved
	 * settings are this test's application's, not those of the test that loaded the classes first; no
	 * gateway session of an earlier test (the main screen starts one after the gateway login; it keeps
	 * reconnecting with that test's gateway)
	 */
	public static void phone() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if ("gateway-session".equals(t.getName())) {
				t.interrupt();
				GatewayManage.getInstance().disconnectDevice();
				NetSDK.init(null);
			}
		}
		Context app = RuntimeEnvironment.getApplication();
		SingleFactory.ctx = app;
		SharedPreferencesUtils.getInstance().setContext(app);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000009");
	}

	/**
	 * registers and logs in; the MQTT clients of an earlier session go first, as LoginActivity does
	 * @param results where the listener puts what bc reports (it is bc's listener again afterwards)
	 */
	public static void login(StandIns standIns, String phone, String password, ITaskResultListener listener,
			BlockingQueue<Object> results) throws Exception {
		phone();
		if (SingleFactory.s != null) {
			SingleFactory.s.close();
		}
		SingleFactory.s = null;
		SingleFactory.p = null;
		SingleFactory.mcc = null;
		// the lock controller keeps the first publisher it saw: an earlier test's may still be there
		Field dlc = SingleFactory.bc.getClass().getDeclaredField("dlc");
		dlc.setAccessible(true);
		Field publish = dlc.get(SingleFactory.bc).getClass().getDeclaredField("publish");
		publish.setAccessible(true);
		publish.set(dlc.get(SingleFactory.bc), null);
		SingleFactory.bc.setListener(listener);
		SingleFactory.bc.registerAccount(phone, "86", MD5.MD52(password), "");
		if (results.poll(10, TimeUnit.SECONDS) != RouteApiType.USER_REGISTER) {
			throw new AssertionError("not registered");
		}
		Activity screen = Robolectric.buildActivity(Activity.class).create().get();
		LoginV6TaskResultListener login = new LoginV6TaskResultListener(screen, new Handler(Looper.getMainLooper()));
		login.setAccount(phone);
		login.setPwd(password);
		login.setCk_remPass(new CheckBox(screen));
		login.setUserSet(new HashSet<String>());
		SingleFactory.bc.setListener(login);
		SingleFactory.bc.loginV6(phone, "86", MD5.MD52(password), "");
		for (int i = 0; i < 100 && (SingleFactory.p == null || SingleFactory.mcc == null); i++) {
			Thread.sleep(100);
		}
		if (SingleFactory.mcc == null || !standIns.store.account(phone).token.equals(ContentManageCenter.token)) {
			throw new AssertionError("no MQTT session");
		}
		SingleFactory.bc.setListener(listener);
	}
}
