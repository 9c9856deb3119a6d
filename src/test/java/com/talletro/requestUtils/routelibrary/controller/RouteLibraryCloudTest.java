/*
 * Drives the V3 route client against the servers StandIns starts on a free port: it fetches a
 * captcha, shows that a registration with a wrong captcha gets error code 1002 while one with the
 * fetched captcha succeeds, then logs in and checks the returned auth. Each listener callback,
 * success or failure, is pushed as a string onto one shared queue. next() pumps the main looper
 * and parses the oldest entry, so every request is issued and its reply taken before the next
 * call.
 */
package com.talletro.requestUtils.routelibrary.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talletro.cloudhome.assist.PlatformUtils;
import com.talletro.gs.constant.RouteApiType;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.StandIns;

/**
 * The V3 route API against its stand-in: an account made by e-mail (the captcha handed back with the
 * registration) logs in and gets its auth.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RouteLibraryCloudTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	/**
	 * Filled from the listener's callbacks and drained one entry at a time by next(), so replies
	 * are read in the order they arrive.
	 */
	private final BlockingQueue<String> results = new LinkedBlockingQueue<String>();
	private StandIns standIns;

	private final TaskResultListener listener = new TaskResultListener() {
		@Override
		public void OnSuccess(RouteApiType type, String json) {
			results.add(json);
		}

		@Override
		public void OnFail(RouteApiType type, Exception e) {
			// A failure is queued as text too, so a waiting next() returns at once instead of
			// running out its timeout.
			results.add(type + " failed: " + e);
		}
	};

	@After
	public void tearDown() throws Exception {
		standIns.stop();
	}

	private JSONObject next() throws InterruptedException {
		// Up to 100 rounds of idling the looper and polling for 100 ms, about 10 s in all; after
		// that it returns null, so the caller's getString throws.
		for (int i = 0; i < 100; i++) {
			// Idling runs callbacks posted to the main thread, so they can reach the queue before
			// the poll.
			shadowOf(Looper.getMainLooper()).idle();
			String r = results.poll(100, TimeUnit.MILLISECONDS);
			if (r != null) {
				return JSON.parseObject(r);
			}
		}
		return null;
	}

	@Test
	public void registerByEmailThenLogin() throws Exception {
		standIns = StandIns.start(StandIns.freePort(), "GW0000000005:123456:LK0000000005:654321", dir.getRoot());
		RouteLibraryController v3 = RouteLibraryController.getInstance();
		v3.setLibraryPath(PlatformUtils.serverPath);
		v3.V3AppCaptcha("guid-1", listener);
		// The captcha the server handed back is kept for the second registration attempt.
		String captcha = next().getString("captcha");

		v3.V3UserRegisterEmail("guid-1", "me@mail.example", "me", "0000", "secret", "en", listener);
		// A wrong captcha "0000" is refused with error code 1002.
		assertEquals("1002", next().getString("error_code"));
		v3.V3UserRegisterEmail("guid-1", "me@mail.example", "me", captcha, "secret", "en", listener);
		assertEquals(1, next().getIntValue("result"));

		v3.V3Login("me", "secret", listener);
		JSONObject login = next();
		assertEquals(1, login.getIntValue("status"));
		// The auth must equal the V3 token the server's store kept for account "me" at
		// registration.
		assertEquals(standIns.store.account("me").v3Token, login.getString("auth"));
	}
}
