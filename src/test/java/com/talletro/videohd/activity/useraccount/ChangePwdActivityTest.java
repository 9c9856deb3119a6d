/*
 * Starts StandIns on a free port, logs in with the old password, and changes the password from
 * help tools by filling in old, new and repeated new. It waits for the change screen to finish,
 * then checks the stored password. Finally it follows the change screen to the login screen and
 * logs in with the new password.
 */
package com.talletro.videohd.activity.useraccount;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.talletro.videohd.activity.CameraUser;
import com.talletro.videohd.activity.LoginEnterActivity;
import com.talletro.videohd.utils.MD5Encryption;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.concurrent.Callable;

import stubs.StandIns;
import stubs.cloud.Store;
import zennozo.talletro.cloud.home.R;

/** The account password changed from help tools (old, new, new again); AMS keeps it and the login screen follows. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChangePwdActivityTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private StandIns standIns;

	@After
	public void tearDown() throws Exception {
		CameraUser.close();
		standIns.stop();
	}

	@Test
	public void accountPasswordChanged() throws Exception {
		standIns = StandIns.start(StandIns.freePort(), "GW0000000015:123456:LK0000000015:654321", dir.getRoot());
		Store.Account account = CameraUser.login(standIns, "13700000015", "oldpass15");

		HelpToolsActivity tools = CameraUser.open(HelpToolsActivity.class, null);
		tools.findViewById(R.id.help_tools_change_pwd).performClick();
		final ChangePwdActivity change = CameraUser.next(tools, ChangePwdActivity.class);
		((EditText) change.findViewById(R.id.activity_change_oldpwd)).setText("oldpass15");
		((EditText) change.findViewById(R.id.activity_change_newpwd)).setText("newpass15");
		((EditText) change.findViewById(R.id.activity_change_again)).setText("newpass15");
		change.findViewById(R.id.activity_register_change_btn).performClick();
		// Finishing the change screen marks that the request's answer was handled.
		CameraUser.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return change.isFinishing();
			}
		});
		// The store keeps the MD5 of the password, so it is compared with md5Small of the new one.
		assertEquals(MD5Encryption.md5Small("newpass15"), account.password);
		LoginEnterActivity login = CameraUser.next(change, LoginEnterActivity.class);
		// Logging in with the new password shows the changed account is usable.
		CameraUser.logIn(login, "13700000015", "newpass15");
	}
}
