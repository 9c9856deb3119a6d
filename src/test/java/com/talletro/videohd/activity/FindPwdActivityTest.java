/*
 * Registers an account through CameraUser.login, then, from a new login screen, opens the
 * find-password screen, requests an SMS code and reads the code the StandIns store kept for the
 * phone. It submits a code sure to differ, waits for the reset-failed toast, then submits the real
 * one and waits for the reset-success toast. The login screen started next must show the new
 * password and log in with it. Each step waits through CameraUser.waitFor on the latest toast
 * text.
 */
package com.talletro.videohd.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.StandIns;
import zennozo.talletro.cloud.home.R;

/**
 * A forgotten password reset by the SMS code from the AMS stand-in, from the login screen: a wrong code
 * is refused with the reset-failed message, the right one sets the new password, and the login screen
 * then logs in with it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FindPwdActivityTest {
	private static final String PHONE = "13700000014";
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private StandIns standIns;

	@After
	public void tearDown() throws Exception {
		// Screens are closed first, so their onDestroy ends sessions while the servers are still
		// up.
		CameraUser.close();
		standIns.stop();
	}

	@Test
	public void smsCodeResetsThePassword() throws Exception {
		standIns = StandIns.start(StandIns.freePort(), "GW0000000014:123456:LK0000000014:654321", dir.getRoot());
		CameraUser.login(standIns, PHONE, "oldpass14");

		LoginEnterActivity login = CameraUser.open(LoginEnterActivity.class, null);
		login.findViewById(R.id.activity_login_findpwd_tv).performClick();
		final FindPwdActivity find = CameraUser.next(login, FindPwdActivity.class);
		((EditText) find.findViewById(R.id.activity_find_phone_et)).setText(PHONE);
		find.findViewById(R.id.activity_find_getcode_btn).performClick();
		waitForToast(R.string.common_telephone_wait);
		// Read only after the wait toast appears, by which point the code request has reached the
		// store, keyed by phone.
		String code = standIns.store.codes.get(PHONE);

		((EditText) find.findViewById(R.id.activity_find_inputcode_et)).setText(code.equals("000000") ? "111111" : "000000");
		((EditText) find.findViewById(R.id.activity_find_pwd_et)).setText("newpass14");
		((EditText) find.findViewById(R.id.activity_find_pwd_ensure)).setText("newpass14");
		// The code typed is "000000" unless that is the real code, in which case it is "111111",
		// so it always differs.
		find.findViewById(R.id.activity_register_find_btn).performClick();
		waitForToast(R.string.common_telephone_resetfail);

		((EditText) find.findViewById(R.id.activity_find_inputcode_et)).setText(code);
		find.findViewById(R.id.activity_register_find_btn).performClick();
		waitForToast(R.string.common_telephone_resetsuccess);
		LoginEnterActivity again = CameraUser.next(find, LoginEnterActivity.class);
		// The login screen arrives already filled in with the new password.
		assertEquals("newpass14", ((EditText) again.findViewById(R.id.login_passwd)).getText().toString());
		CameraUser.logIn(again, PHONE, "newpass14");
	}

	private static void waitForToast(final int text) throws Exception {
		// Only the latest toast is compared, so an older toast passes only if its text equals the
		// expected one.
		final String expected = RuntimeEnvironment.getApplication().getString(text);
		CameraUser.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return expected.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}
}
