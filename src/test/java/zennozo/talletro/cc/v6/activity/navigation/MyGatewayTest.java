/*
 * Opens the gateway's own screen from the home screen and follows it into its sub-screens.
 * myGateway is the shared entry: it checks the gateway id at once but waits for the version, which
 * comes later from the gateway. One test searches and sets the time zone through two chained
 * screens, hands the picker's result back by hand, restores the default zone, then logs out. The
 * other walks the password form through its refusals before a change that is stored as a digest.
 */
package zennozo.talletro.cc.v6.activity.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talletro.gs.assist.ContentManageCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

import cc.talletro.ihome.wan.NetSDK;
import zennozo.talletro.cc.cateye.tools.MD5;
import zennozo.talletro.cc.v6.activity.V6ScreenTest;
import zennozo.talletro.cc.v6.activity.login.LoginGatewayActivity;
import zennozo.talletro.cloud.home.R;

/** My gateway: its id and version; its time zone read, searched and set; its password changed; logging out of it. */
@RunWith(RobolectricTestRunner.class)
public class MyGatewayTest extends V6ScreenTest {

	private MyGatewayActivity myGateway() throws Exception {
		home().findViewById(R.id.main_my_gateway).performClick();
		Intent it = shadowOf(main.get()).getNextStartedActivity();
		MyGatewayActivity screen = Robolectric.buildActivity(MyGatewayActivity.class, it).setup().get();
		assertEquals(GW, ((TextView) screen.findViewById(R.id.gateway_id)).getText().toString());
		// The id is known when the screen opens, but the version is known only after the gateway
		// answers, so the assert follows a wait.
		waitFor(() -> standIns.gateway.version.equals(((TextView) screen.findViewById(R.id.gateway_version)).getText().toString()));
		assertEquals(standIns.gateway.version, ((TextView) screen.findViewById(R.id.gateway_version)).getText().toString());
		return screen;
	}

	@Test
	public void timeZoneAndLogout() throws Exception {
		MyGatewayActivity screen = myGateway();
		// The default zone is JVM-wide and becomes Paris here, as the getDefault check shows.
		// Restoring it in finally keeps later tests unaffected even when an assertion fails.
		TimeZone zone = TimeZone.getDefault();
		try {
			// the gateway session the main screen started on the gateway login
			waitFor(() -> NetSDK.isConnected(GW));
			screen.findViewById(R.id.time_zone).performClick();
			Intent it = shadowOf(screen).getNextStartedActivity();
			TimeZoneActivity timeZone = Robolectric.buildActivity(TimeZoneActivity.class, it).setup().get();
			TextView time = (TextView) timeZone.findViewById(R.id.time);
			waitFor(() -> standIns.gateway.timeZone.equals(time.getText().toString()));
			assertEquals(standIns.gateway.timeZone, time.getText().toString());

			timeZone.findViewById(R.id.time_zone).performClick();
			Intent pick = shadowOf(timeZone).getNextStartedActivity();
			TimeZoneSettingActivity setting = Robolectric.buildActivity(TimeZoneSettingActivity.class, pick).setup().get();
			ListView list = (ListView) setting.findViewById(R.id.time_zone_lv);
			// The full list holds 20 zones, and the search text narrows it to the single Paris
			// row.
			waitFor(() -> list.getAdapter().getCount() == 20);
			((EditText) setting.findViewById(R.id.time_zone_search)).setText("Paris");
			waitFor(() -> list.getAdapter().getCount() == 1);
			assertEquals(1, list.getAdapter().getCount());
			list.performItemClick(null, 0, 0);
			waitFor(() -> "Europe/Paris".equals(standIns.gateway.timeZone));
			assertEquals("Paris", standIns.gateway.timeZoneName);
			assertEquals("Europe/Paris", standIns.gateway.timeZone);
			assertEquals(102, shadowOf(setting).getResultCode());
			// Activities built apart don't pass results to each other, so the setting screen's
			// code and intent are handed to TimeZoneActivity through receiveResult.
			shadowOf(timeZone).receiveResult(pick, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
			assertEquals("Europe/Paris", TimeZone.getDefault().getID());
		} finally {
			TimeZone.setDefault(zone);
		}

		screen.findViewById(R.id.gateway_login_out).performClick();
		assertEquals(LoginGatewayActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// The first broadcast the application recorded must be the logout. A missing action extra
		// reads as 0 and fails the check.
		Intent loginout = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("loginout", loginout.getAction());
		assertEquals(1001, loginout.getIntExtra("action", 0));
		assertFalse(ContentManageCenter.isGwLogined);
		assertTrue(screen.isFinishing());
		// the main screen drops the gateway's pages
		back();
		waitFor(() -> page(LOCK) == null);
		assertEquals(null, page(LOCK));
	}

	@Test
	public void changePassword() throws Exception {
		MyGatewayActivity screen = myGateway();
		screen.findViewById(R.id.change_gateway_pwd).performClick();
		UpdateGatewayPwdActivity pwd = Robolectric.buildActivity(UpdateGatewayPwdActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		EditText old = (EditText) pwd.findViewById(R.id.old_gateway_pwd);
		EditText fresh = (EditText) pwd.findViewById(R.id.new_gateway_pwd);
		EditText repeat = (EditText) pwd.findViewById(R.id.repeat_gateway_pwd);

		old.setText("123");
		pwd.findViewById(R.id.commit).performClick();
		// A three-character old password is refused with the format toast.
		assertEquals(pwd.getString(R.string.pwd_format_error2), ShadowToast.getTextOfLatestToast());
		old.setText(GW_PWD);
		fresh.setText("abcd1234");
		repeat.setText("abcd1235");
		pwd.findViewById(R.id.commit).performClick();
		assertEquals(pwd.getString(R.string.verify_that_the_password_is_not_consistent_with_the_new_password),
				ShadowToast.getTextOfLatestToast());

		// a wrong old password: the gateway refuses, and the committing dialog closes for another try
		old.setText("654321");
		repeat.setText("abcd1234");
		pwd.findViewById(R.id.commit).performClick();
		// Taken right after the commit, the latest dialog is the committing one, and it stays open
		// until the gateway's refusal comes back.
		Dialog committing = ShadowDialog.getLatestDialog();
		assertTrue(committing.isShowing());
		waitFor(() -> !committing.isShowing());
		assertFalse(committing.isShowing());
		old.setText(GW_PWD);

		repeat.setText("abcd1234");
		pwd.findViewById(R.id.commit).performClick();
		// Success shows as the form starting its next screen. The store then holds the lowercase
		// MD5.MD52 digest of the new password, not the text.
		waitFor(() -> shadowOf(pwd).peekNextStartedActivity() != null);
		assertEquals(MD5.MD52("abcd1234").toLowerCase(), standIns.store.device(GW).passwordMd5);
		assertTrue(ShadowToast.showedToast(pwd.getString(R.string.updated_success)));
		assertEquals(LoginGatewayActivity.class.getName(), shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());
	}
}
