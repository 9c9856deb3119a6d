/*
 * Drives the launcher under Robolectric. Before each test, StandIns is started on a free port in a
 * temporary folder and one phone account is registered in its store; after each test it is
 * stopped. Both tests go through afterSplash, which builds the launcher and steps real and looper
 * time until it starts a screen. The first test then opens the guide and login screens by hand,
 * while the second saves a login before the launcher runs.
 */
package com.talletro.videohd.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.talletro.gs.V6Session;
import com.talletro.videohd.control.SPConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.StandIns;
import stubs.cloud.Store;
import zennozo.talletro.cc.v6.activity.MainActivity;
import zennozo.talletro.cloud.home.R;

/**
 * The launcher: with nothing saved it goes to the guide and from there to the login, which answers an
 * empty account and a wrong password with the code's messages; with a login saved it goes straight on to
 * the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SplashActivityTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private StandIns standIns;

	@Before
	public void setUp() throws Exception {
		standIns = StandIns.start(StandIns.freePort(), "GW0000000008:123456:LK0000000008:123456", dir.getRoot());
		V6Session.phone();
		// The password is stored as Store.md5 of secret8, so the saved login of the second test
		// matches it and wrong8 in the first test does not.
		standIns.store.register("13800000008", "86", null, null, Store.md5("secret8"));
	}

	@After
	public void tearDown() throws Exception {
		standIns.stop();
	}

	/** the screen the launcher starts after its 2 s (and the login it makes first) */
	private String afterSplash() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Up to 100 rounds. Each sleeps 100 ms of real time, so other threads can answer, then
		// advances the main looper 100 ms so delayed posts run. The loop stops once a started
		// intent can be peeked, after at most about 10 s.
		for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// getNextStartedActivity takes the intent off the queue; if none came, the null intent
		// throws and the test fails.
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void nothingSavedGoesToTheGuideThenTheLogin() throws Exception {
		assertEquals(GuideViewActivity.class.getName(), afterSplash());
		GuideViewActivity guide = Robolectric.buildActivity(GuideViewActivity.class).setup().get();
		guide.findViewById(R.id.login_button_enter).performClick();
		assertEquals(LoginEnterActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

		LoginEnterActivity login = Robolectric.buildActivity(LoginEnterActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_passwd)).setText("secret8");
		login.findViewById(R.id.activity_login_login_btn).performClick();
		// Only the password is filled in here, so the empty account is reported before any login
		// is tried.
		assertEquals(login.getString(R.string.common_login_account_none), ShadowToast.getTextOfLatestToast());

		((EditText) login.findViewById(R.id.login_account)).setText("13800000008");
		((EditText) login.findViewById(R.id.login_passwd)).setText("wrong8");
		login.findViewById(R.id.activity_login_login_btn).performClick();
		// Two toasts are awaited, the empty-account one plus the answer to the wrong password, for
		// at most 100 rounds of 100 ms.
		for (int i = 0; i < 100 && ShadowToast.shownToastCount() < 2; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertEquals(login.getString(R.string.user_logon_failure), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void aSavedLoginGoesStraightToTheMainScreen() throws Exception {
		SPConstants.getPreferences().saveUserInfo("13800000008", "secret8", "");
		assertEquals(MainActivity.class.getName(), afterSplash());
	}
}
