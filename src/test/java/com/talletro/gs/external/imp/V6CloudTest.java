package com.talletro.gs.external.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;

import com.talletro.cloudhome.task.h.ITaskResultListener;
import com.talletro.cloudhome.task.h.imp.LoginV6TaskResultListener;
import com.talletro.cloudhome.task.m.ICallbackListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.constant.RouteApiType;
import com.talletro.gs.entity.LoginEntity;
import com.talletro.gs.factory.SingleFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.StandIns;
import zennozo.talletro.cc.cateye.tools.MD5;

/**
 * The V6 cloud client (SingleFactory.bc) against the stand-ins: an account registers and logs in and
 * gets its session and the broker; the lock opens on an MQTT request and its report comes back to the
 * ICallbackListener.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // TLS by the JDK, which trusts the broker's certificate through javax.net.ssl.trustStore
public class V6CloudTest {

	private static final String GW = "GW0000000003";
	private static final String LOCK = "LK0000000003";

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private final BlockingQueue<Object> results = new LinkedBlockingQueue<Object>();
	private StandIns standIns;

	@Before
	public void setUp() throws Exception {
		standIns = StandIns.start(StandIns.freePort(), GW + ":123456:" + LOCK + ":654321", dir.getRoot());
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000003");
		listenToBc();
	}

	private void listenToBc() {
		SingleFactory.bc.setListener(new ITaskResultListener() {
			@Override
			public void OnFail(RouteApiType taskId, Exception e) {
				results.add(taskId + " failed: " + e.getMessage());
			}

			@Override
			public void OnSuccess(RouteApiType taskId, Object... resultTasks) {
				results.add(taskId == RouteApiType.LOGIN ? resultTasks[0] : taskId);
			}

			@Override
			public void OnSuccess(RouteApiType taskId, String resultTasks) {
				results.add(taskId);
			}
		});
	}

	@After
	public void tearDown() throws Exception {
		if (standIns == null) {
			return;
		}
		if (SingleFactory.s != null) {
			SingleFactory.s.close();
		}
		standIns.stop();
	}

	private String md5(String s) throws Exception {
		return MD5.MD52(s);
	}

	@Test
	public void registerThenLogin() throws Exception {
		SingleFactory.bc.registerAccount("13900000001", "86", md5("secret"), "");
		assertEquals(RouteApiType.USER_REGISTER, results.poll(10, TimeUnit.SECONDS));

		SingleFactory.bc.loginV6("13900000001", "86", md5("wrong"), "");
		assertTrue(String.valueOf(results.poll(10, TimeUnit.SECONDS)).startsWith("LOGIN failed"));
		SingleFactory.bc.loginV6("13900000001", "86", md5("secret"), "");
		LoginEntity login = (LoginEntity) results.poll(10, TimeUnit.SECONDS);
		assertEquals(standIns.store.account("13900000001").uId, login.getData().getUId());
		assertEquals(standIns.store.account("13900000001").token, login.getData().getToken());
		assertEquals("ssl://", login.getData().getMqttInfo().getProtocal());
		assertEquals(String.valueOf(standIns.port + 2), login.getData().getMqttInfo().getPort());
	}

	@Test
	public void unlockGoesOverMqttAndTheOpeningComesBack() throws Exception {
		SingleFactory.bc.registerAccount("13900000002", "86", md5("secret"), "");
		assertEquals(RouteApiType.USER_REGISTER, results.poll(10, TimeUnit.SECONDS));
		// the login screen's listener takes the session and starts MQTT
		Activity screen = Robolectric.buildActivity(Activity.class).create().get();
		LoginV6TaskResultListener login = new LoginV6TaskResultListener(screen, new Handler(Looper.getMainLooper()));
		login.setAccount("13900000002");
		login.setPwd("secret");
		login.setCk_remPass(new CheckBox(screen));
		login.setUserSet(new HashSet<String>());
		SingleFactory.bc.setListener(login);
		SingleFactory.bc.loginV6("13900000002", "86", md5("secret"), "");
		for (int i = 0; i < 100 && (SingleFactory.p == null || SingleFactory.mcc == null); i++) {
			Thread.sleep(100);
		}
		assertNotNull(SingleFactory.mcc);
		final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
		SingleFactory.mcc.setListener(new ICallbackListener() {
			@Override
			public void callBack(String what, Object... obj) {
				events.add(what);
			}
		});

		listenToBc();
		SingleFactory.bc.bindDevice(GW, md5("123456"), "GW");
		assertEquals(RouteApiType.BIND_DEVICE_V6_ACCOUNT, results.poll(10, TimeUnit.SECONDS));
		ContentManageCenter.gwId = GW;
		ContentManageCenter.unLockDevId = LOCK;
		ContentManageCenter.lockUserPwd = "654321";
		SingleFactory.bc.unlock();

		// 32770/6: opened from the app
		String event;
		do {
			event = events.poll(10, TimeUnit.SECONDS);
		} while (event != null && !"6020".equals(event));
		assertEquals("6020", event);
		assertTrue(!standIns.gateway.kitLock.locked);
	}
}
