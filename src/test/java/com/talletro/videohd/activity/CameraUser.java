package com.talletro.videohd.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.talletro.gs.V6Session;
import com.talletro.videohd.control.SPConstants;
import com.talletro.videohd.support.http.api.HttpLoginApi;
import com.talletro.videohd.support.http.base.HttpRequestQueque;
import com.talletro.videohd.support.http.base.HttpSuccess;
import com.talletro.videohd.support.http.bean.LoginUserBean;
import com.talletro.videohd.utils.MD5Encryption;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.Callable;

import stubs.StandIns;
import stubs.cloud.Store;

/**
 * For the camera-side screen tests: an account on the AMS stand-in, logged in the way the login screen
 * keeps it (account, password and token in SPConstants), and the screens the app starts, one after another.
 */
public class CameraUser {

	/** registers phone/password on the cloud stand-in and logs in through AMS userLogin */
	public static Store.Account login(StandIns standIns, String phone, String password) throws Exception {
		V6Session.phone();
		Store.Account a = standIns.store.register(phone, "86", null, null, MD5Encryption.md5Small(password));
		SPConstants.getPreferences().saveUserInfo(phone, password, null);
		// the login call as LoginEnterActivity makes it
		final String[] token = new String[1];
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("account", phone);
		map.put("password", MD5Encryption.md5Small(password));
		map.put("imei", "860000000000009");
		new HttpRequestQueque(RuntimeEnvironment.getApplication()).addPostJson(HttpLoginApi.loginUser(map,
				new HttpSuccess<LoginUserBean>() {
					@Override
					public void onSuccess(LoginUserBean bean, String retCode) {
						token[0] = bean.getToken();
					}
				}, null));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return token[0] != null;
			}
		});
		SPConstants.getPreferences().saveUserInfo(phone, password, token[0]);
		return a;
	}

	/** runs the main looper until the condition holds (at most 20 s) */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.call());
	}

	/** the screen that this one started, created and shown */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
