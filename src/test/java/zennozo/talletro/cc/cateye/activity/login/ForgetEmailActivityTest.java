/*
 * Drives the e-mail password reset through Robolectric against a CloudServer started for each
 * test, whose Store holds the registered accounts. setUp sets the server address property and the
 * route library path before any activity is built. tearDown stops the server and clears the
 * property, so each test starts with no server and no address. One test reaches the reset screen
 * from the login dialog and tries an unknown address, then a known one. The other builds the
 * screen directly and checks the success toast.
 */
package zennozo.talletro.cc.cateye.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.talletro.cloudhome.assist.PlatformUtils;
import com.talletro.cloudhome.assist.ServerAddress;
import com.talletro.requestUtils.routelibrary.controller.RouteLibraryController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zennozo.talletro.cc.cateye.CateyeSession;
import stubs.cloud.CloudServer;
import stubs.cloud.Store;
import zennozo.talletro.cc.v6.activity.login.LoginActivity;
import zennozo.talletro.cloud.home.R;

/**
 * A forgotten password by e-mail, from the login screen: an unknown address gets told so; a known one is
 * reset by the V3 cloud, which mails the new password.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetEmailActivityTest {

	/**
	 * Each test instance gets its own Store, so accounts registered in one test never reach
	 * another. The CloudServer reads and writes this same Store, which is how the test sees the
	 * password change.
	 */
	private final Store store = new Store();
	private final CloudServer cloud = new CloudServer(store);

	@Before
	public void setUp() throws Exception {
		System.setProperty(ServerAddress.PROPERTY, "127.0.0.1:" + cloud.start(0));
		RouteLibraryController.getInstance().setLibraryPath(PlatformUtils.serverPath);
	}

	@After
	public void tearDown() {
		cloud.stop();
		System.clearProperty(ServerAddress.PROPERTY);
	}

	@Test
	public void byEmail() throws Exception {
		store.register(null, null, "me@mail.example", "me", "old-password-form");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.forget_pwd).performClick();
		// Item 1 of the dialog's list is the e-mail way, as the activity check two lines on
		// confirms.
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog)).performItemClick(1);
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertEquals(ForgetEmailActivity.class.getName(), intent.getComponent().getClassName());
		ForgetEmailActivity screen = Robolectric.buildActivity(ForgetEmailActivity.class, intent).setup().get();

		((EditText) screen.findViewById(R.id.et_email_address)).setText("nobody@mail.example");
		screen.findViewById(R.id.btn_next).performClick();
		// The toast comes after a network round trip, so it is waited for rather than read at
		// once.
		CateyeSession.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(screen.getString(R.string.email_not_registered), ShadowToast.getTextOfLatestToast());

		((EditText) screen.findViewById(R.id.et_email_address)).setText("me@mail.example");
		screen.findViewById(R.id.btn_next).performClick();
		// Success is judged by the stored password no longer being the old one, since the test
		// cannot know the new value.
		CateyeSession.waitFor(() -> !"old-password-form".equals(store.account("me@mail.example").password));
		assertNotEquals("old-password-form", store.account("me@mail.example").password);
	}

	@Test
	public void resetConfirmedToTheUser() throws Exception {
		store.register(null, null, "me@mail.example", "me", "old-password-form");
		// Built without the login screen's intent, unlike the first test; only the known address
		// is tried.
		ForgetEmailActivity screen = Robolectric.buildActivity(ForgetEmailActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.et_email_address)).setText("me@mail.example");
		screen.findViewById(R.id.btn_next).performClick();
		String sent = screen.getString(R.string.common_reset_success_info);
		CateyeSession.waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(sent, ShadowToast.getTextOfLatestToast());
	}
}
