/*
 * Checks the account login screen against StandIns with one registered account: the main screen,
 * having no session, starts LoginActivity, which is driven through an empty account, a wrong
 * password and the right one. After success it checks that the session's settings file at
 * ConstantTools.ContentManageCenterPath masks the password. tearDown closes and clears
 * SingleFactory's statics so a later test starts with no session.
 */
package zennozo.talletro.cc.v6.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talletro.gs.V6Session;
import com.talletro.gs.constant.ConstantTools;
import com.talletro.gs.factory.SingleFactory;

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

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import stubs.StandIns;
import stubs.cloud.Store;
import zennozo.talletro.cc.v6.activity.MainActivity;
import zennozo.talletro.cloud.home.R;

/**
 * The account login, reached from the main screen when there is no session and no saved login: an empty
 * account and a wrong password get the code's messages, the right one opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginActivityTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private StandIns standIns;

	@Before
	public void setUp() throws Exception {
		// Gives the gateway and the lock 123456 each; this test uses neither.
		standIns = StandIns.start(StandIns.freePort(), "GW0000000007:123456:LK0000000007:123456", dir.getRoot());
		V6Session.phone();
		// The store keeps the digest Store.md5 gives for secret7, the same one the last check
		// looks for in the file.
		standIns.store.register("13800000007", "86", null, null, Store.md5("secret7"));
	}

	@After
	public void tearDown() throws Exception {
		if (SingleFactory.s != null) {
			SingleFactory.s.close();
		}
		SingleFactory.s = null;
		SingleFactory.p = null;
		SingleFactory.mcc = null;
		standIns.stop();
	}

	@Test
	public void emptyAccountWrongPasswordThenTheMainScreen() throws Exception {
		// With no session and no saved login, creating the main screen starts LoginActivity at
		// once.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();

		((EditText) login.findViewById(R.id.password)).setText("secret7");
		// An empty account is caught on the screen itself: tv_info shows the message without any
		// wait.
		login.findViewById(R.id.btn_login).performClick();
		TextView info = (TextView) login.findViewById(R.id.tv_info);
		assertEquals(View.VISIBLE, info.getVisibility());
		assertEquals(login.getString(R.string.config_please_input_account), info.getText().toString());

		((EditText) login.findViewById(R.id.account_num)).setText("13800000007");
		((EditText) login.findViewById(R.id.password)).setText("wrong7");
		login.findViewById(R.id.btn_login).performClick();
		// Up to 100 × 100 ms of sleep and looper time for the login reply's toast.
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertEquals(login.getString(R.string.logon_failure), ShadowToast.getTextOfLatestToast());

		((EditText) login.findViewById(R.id.password)).setText("secret7");
		login.findViewById(R.id.btn_login).performClick();
		// peek leaves the intent queued so the assertion below can take it.
		for (int i = 0; i < 100 && shadowOf(login).peekNextStartedActivity() == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		// the session's settings file on the shared storage holds neither the password nor its digest
		File settings = new File(ConstantTools.ContentManageCenterPath);
		// The file may not be written yet, so this polls for up to 10 s until it names the phone.
		for (int i = 0; i < 100 && !(settings.exists() && new String(Files.readAllBytes(settings.toPath())).contains("phone = 13800000007")); i++) {
			Thread.sleep(100);
		}
		String written = new String(Files.readAllBytes(settings.toPath()));
		// The password line must hold *** and neither the plain password nor its lower-case
		// digest.
		assertTrue(written.contains("pwd = ***"));
		assertFalse(written.contains("secret7") || written.toLowerCase().contains(Store.md5("secret7")));
	}
}
