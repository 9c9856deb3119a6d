package zennozo.talletro.cc.cateye.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.EditText;

import com.talletro.cloudhome.assist.PlatformUtils;
import com.talletro.cloudhome.assist.ServerAddress;
import com.talletro.requestUtils.routelibrary.controller.RouteLibraryController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.CloudServer;
import stubs.cloud.Store;
import zennozo.talletro.cloud.home.R;

/** A forgotten password: by e-mail the V3 cloud resets it and mails the new one; an unknown address gets told so. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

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

	static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void byEmail() throws Exception {
		store.register(null, null, "me@mail.example", "me", "old-password-form");
		ForgetEmailActivity screen = Robolectric.buildActivity(ForgetEmailActivity.class).setup().get();

		((EditText) screen.findViewById(R.id.et_email_address)).setText("nobody@mail.example");
		screen.findViewById(R.id.btn_next).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(screen.getString(R.string.email_not_registered), ShadowToast.getTextOfLatestToast());

		((EditText) screen.findViewById(R.id.et_email_address)).setText("me@mail.example");
		screen.findViewById(R.id.btn_next).performClick();
		waitFor(() -> !"old-password-form".equals(store.account("me@mail.example").password));
		assertNotEquals("old-password-form", store.account("me@mail.example").password);
	}
}
