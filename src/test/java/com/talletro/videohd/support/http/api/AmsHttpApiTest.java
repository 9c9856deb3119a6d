package com.talletro.videohd.support.http.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talletro.videohd.control.SPConstants;
import com.talletro.videohd.support.http.base.HttpError;
import com.talletro.videohd.support.http.base.HttpRequestQueque;
import com.talletro.videohd.support.http.base.HttpSuccess;
import com.talletro.videohd.support.http.bean.LoginUserBean;
import com.talletro.videohd.support.http.bean.RegisterUserBean;
import com.talletro.videohd.utils.MD5Encryption;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.StandIns;

/**
 * videohd's AMS calls through its request queue against the AMS stand-in: register by phone, log in
 * (the token then goes with the device calls), bind the gateway stand-in and list the account's devices.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AmsHttpApiTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private final BlockingQueue<Object> results = new LinkedBlockingQueue<Object>();
	private StandIns standIns;

	@After
	public void tearDown() throws Exception {
		standIns.stop();
	}

	private <T> HttpSuccess<T> success() {
		return new HttpSuccess<T>() {
			@Override
			public void onSuccess(T t, String retCode) {
				results.add(t);
			}
		};
	}

	private final HttpError error = new HttpError() {
		@Override
		public void onError(Throwable e) {
			results.add(e);
		}
	};

	/** the answer, with the main looper running the queue's callbacks meanwhile */
	private Object next() throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Object r = results.poll(100, TimeUnit.MILLISECONDS);
			if (r != null) {
				return r;
			}
		}
		return null;
	}

	@Test
	public void loginAndDeviceList() throws Exception {
		standIns = StandIns.start(StandIns.freePort(), "GW0000000004:123456:LK0000000004:654321", dir.getRoot());
		HttpRequestQueque queue = new HttpRequestQueque(RuntimeEnvironment.getApplication());
		HashMap<String, Object> account = new HashMap<String, Object>();
		account.put("phone", "13700000001");
		account.put("password", MD5Encryption.md5Small("secret"));
		queue.addPostJson(HttpLoginApi.registerUser(account, this.<RegisterUserBean>success(), error));
		RegisterUserBean registered = (RegisterUserBean) next();
		assertEquals(Integer.parseInt(standIns.store.account("13700000001").uId), registered.getUserId());

		HashMap<String, Object> login = new HashMap<String, Object>();
		login.put("account", "13700000001");
		login.put("password", MD5Encryption.md5Small("secret"));
		login.put("imei", "860000000000004");
		queue.addPostJson(HttpLoginApi.loginUser(login, this.<LoginUserBean>success(), error));
		LoginUserBean user = (LoginUserBean) next();
		assertEquals("0", user.getStatus());
		SPConstants.getPreferences().setUserLoginToken(user.getToken());

		HashMap<String, Object> bind = new HashMap<String, Object>();
		bind.put("deviceId", "GW0000000004");
		bind.put("devicePasswd", "123456");
		queue.addPostJsonDevice(HttpDeviceApi.bindUserDevice(bind, this.<Object>success(), error));
		assertEquals("0", ((Map<?, ?>) next()).get("status"));

		queue.addPostJsonDevice(HttpDeviceApi.userGetDevice(new HashMap<String, Object>(), this.<Object>success(), error));
		List<?> devices = (List<?>) ((Map<?, ?>) next()).get("devices");
		assertEquals(1, devices.size());
		assertEquals("GW0000000004", ((Map<?, ?>) devices.get(0)).get("deviceId"));
	}
}
