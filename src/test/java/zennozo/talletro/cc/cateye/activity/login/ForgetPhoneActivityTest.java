/*
 * Walks the phone reset from the login screen's dialog to a new password, against a CloudServer
 * whose Store holds one account with an MD5.MD52 password. The server is started inside the test;
 * V6Session.phone() is then called and the account registered, and tearDown stops the server and
 * clears the address property. The screen first rejects a short number. With the country picked
 * from its dialog, it asks for a code that the Store records. The test types that code back, waits
 * for the reset panel, sets the password and expects a return to LoginActivity.
 */
package zennozo.talletro.cc.cateye.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talletro.gs.V6Session;
import com.talletro.gs.assist.ContentManageCenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.talletro.cloudhome.assist.ServerAddress;

import stubs.cloud.CloudServer;
import stubs.cloud.Store;
import zennozo.talletro.cc.cateye.CateyeSession;
import zennozo.talletro.cc.cateye.tools.MD5;
import zennozo.talletro.cc.v6.activity.login.LoginActivity;
import zennozo.talletro.cloud.home.R;

/**
 * A forgotten password by phone, from the login screen: a bad number gets the screen's message; with the
 * country chosen the cloud texts a code, the code is checked, and the new password is set.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPhoneActivityTest {

	/**
	 * Eight digits; the four-digit 5123 typed first is the number the screen must reject.
	 */
	private static final String PHONE = "51234567";
	private final Store store = new Store();
	private final CloudServer cloud = new CloudServer(store);

	@After
	public void tearDown() {
		cloud.stop();
		System.clearProperty(ServerAddress.PROPERTY);
	}

	@Test
	public void byPhoneWithItsCountry() throws Exception {
		System.setProperty(ServerAddress.PROPERTY, "127.0.0.1:" + cloud.start(0));
		V6Session.phone();
		// The stored password is the MD52 hash, so the checks at the end hash the typed password
		// the same way before comparing.
		store.register(PHONE, "852", null, null, MD5.MD52("oldpass14"));

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.forget_pwd).performClick();
		ListView ways = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog);
		// Item 0 of the ways list is the phone reset, as the next assertion checks.
		shadowOf(ways).performItemClick(0);
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertEquals(ForgetPhoneActivity.class.getName(), intent.getComponent().getClassName());
		ForgetPhoneActivity forget = Robolectric.buildActivity(ForgetPhoneActivity.class, intent).setup().get();
		EditText number = (EditText) forget.findViewById(R.id.et_phone_number);

		number.setText("5123");
		forget.findViewById(R.id.btn_send_code).performClick();
		// Read without waiting, so this message must be shown on the main thread before any
		// request is sent.
		assertEquals(forget.getString(R.string.info_input_vaild_phone), ShadowToast.getTextOfLatestToast());

		// Hong Kong, +852
		forget.findViewById(R.id.image_country).performClick();
		ListView countries = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
		// Item 1 of the country list must give 852, the code the account was registered with; it
		// is read from ContentManageCenter's static field.
		shadowOf(countries).performItemClick(1);
		assertEquals("852", ContentManageCenter.countryCode);
		number.setText(PHONE);
		forget.findViewById(R.id.btn_send_code).performClick();
		// The Store keeps the code sent to each number in codes; the test copies it into the code
		// field in place of a text message.
		CateyeSession.waitFor(() -> store.codes.get(PHONE) != null);
		((EditText) forget.findViewById(R.id.et_code)).setText(store.codes.get(PHONE));
		forget.findViewById(R.id.btn_next).performClick();
		// Passing the code check swaps panels: rl_reset_phone becomes visible and rl_phone is
		// gone.
		CateyeSession.waitFor(() -> forget.findViewById(R.id.rl_reset_phone).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, forget.findViewById(R.id.rl_phone).getVisibility());

		((EditText) forget.findViewById(R.id.et_password)).setText("newpass14");
		((EditText) forget.findViewById(R.id.et_password_confirm)).setText("newpass14");
		forget.findViewById(R.id.btn_reset).performClick();
		// The wait ignores case and the assertion lowercases the stored hash, so a hash stored in
		// either case passes.
		CateyeSession.waitFor(() -> MD5.MD52("newpass14").equalsIgnoreCase(store.account(PHONE).password));
		assertEquals(MD5.MD52("newpass14"), store.account(PHONE).password.toLowerCase());
		// peek leaves the started activity in place, so getNextStartedActivity on the next line
		// can still take it.
		CateyeSession.waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
	}
}
