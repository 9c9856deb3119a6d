/*
 * Starts StandIns on a free port and logs in an account through CameraUser. From help tools the
 * test opens the e-mail binding screen, enters an address and submits it. It waits for a toast,
 * then checks the toast text and the e-mail on the account object returned by the login.
 */
package com.talletro.videohd.activity.useraccount;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.talletro.videohd.activity.CameraUser;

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
import stubs.cloud.Store;
import zennozo.talletro.cloud.home.R;

/** Binding an e-mail address to the logged-in account from help tools; AMS keeps it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChangePropertyActivityTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private StandIns standIns;

	@After
	public void tearDown() throws Exception {
		CameraUser.close();
		standIns.stop();
	}

	@Test
	public void emailIsBoundToTheAccount() throws Exception {
		standIns = StandIns.start(StandIns.freePort(), "GW0000000013:123456:LK0000000013:654321", dir.getRoot());
		// The final assertion reads email from this object, so the store's update has to show on
		// it.
		final Store.Account account = CameraUser.login(standIns, "13700000013", "secret13");

		HelpToolsActivity tools = CameraUser.open(HelpToolsActivity.class, null);
		tools.findViewById(R.id.help_tools_bind_email).performClick();
		ChangePropertyActivity bind = CameraUser.next(tools, ChangePropertyActivity.class);
		((EditText) bind.findViewById(R.id.activity_change_again_pertory)).setText("me13@example.org");
		bind.findViewById(R.id.activity_register_change_btn).performClick();

		// Any toast ends the wait, so the check below also catches a failure message.
		CameraUser.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getLatestToast() != null;
			}
		});
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.common_email_success), ShadowToast.getTextOfLatestToast());
		assertEquals("me13@example.org", account.email);
	}
}
