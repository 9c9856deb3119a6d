package com.talletro.videohd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import cc.talletro.ihome.wan.NetSDK;

import com.talletro.gs.V6Session;
import com.talletro.videohd.utils.MD5Encryption;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.StandIns;
import stubs.cloud.Store;
import zennozo.talletro.cc.v6.activity.MainActivity;
import zennozo.talletro.cloud.home.R;

/**
 * For the camera-side screen tests: an account on the AMS stand-in, logged in on the camera side's login
 * screen, and the screens the app starts, one after another.
 */
public class CameraUser {
	private static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	/** registers phone/password on the cloud stand-in and logs in on the camera side's login screen */
	public static Store.Account login(StandIns standIns, String phone, String password) throws Exception {
		V6Session.phone();
		// and its Android ID, which the gateway session takes where it has no IMEI
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60009");
		Store.Account a = standIns.store.register(phone, "86", null, null, MD5Encryption.md5Small(password));
		logIn(open(LoginEnterActivity.class, null), phone, password);
		return a;
	}

	/** types account and password on the login screen and logs in: the main screen comes next */
	public static void logIn(final LoginEnterActivity login, String phone, String password) throws Exception {
		((EditText) login.findViewById(R.id.login_account)).setText(phone);
		((EditText) login.findViewById(R.id.login_passwd)).setText(password);
		login.findViewById(R.id.activity_login_login_btn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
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
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return open(cls, intent);
	}

	/** a screen created and shown (closed again by close()) */
	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
		opened.add(screen);
		return screen.get();
	}

	/**
	 * closes the screens the test opened (their onDestroy ends gateway sessions and EventBus subscriptions),
	 * logs out of the gateways and lets the main thread take the events still on their way to it
	 */
	public static void close() throws Exception {
		for (int i = opened.size() - 1; i >= 0; i--) {
			opened.get(i).pause().stop().destroy();
		}
		opened.clear();
		NetSDK.disconnectAll();
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			try {
				shadowOf(Looper.getMainLooper()).idle();
			} catch (RuntimeException e) {
				// a late message to a screen already closed (the camera page's toast of a failed still
				// capture): the test's own checks are done
			}
		}
	}
}
