/*
 * Opens LoginActivity and polls the log until UpdateHelper reports no update for the package,
 * idling the main looper between tries. It then checks the logged messages and the last dialog.
 */
package zennozo.talletro.cc.gateway.utils.app.store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import zennozo.talletro.cc.v6.activity.login.LoginActivity;
import zennozo.talletro.cloud.home.R;

/**
 * The login screen checks for a new version with each app store it knows (Pgyer, Baidu, Xiaomi, 360);
 * the store stand-ins have none, so no update dialog stays and each check says so.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStoreUpdateTest {

	@Test
	public void eachStoreFindsNoUpdateWhenTheLoginScreenOpens() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		String pkg = login.getPackageName();
		// At most 100 tries of 20 ms, about 2 s. The loop stops as soon as the message appears and
		// does not fail on its own; the assertions below do.
		for (int i = 0; i < 100 && !logged("UpdateHelper", pkg + ": no update"); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		// One more idle after the loop so UI work posted by the last check runs before the dialog
		// is read.
		ShadowLooper.idleMainLooper();

		assertTrue(logged(null, login.getString(R.string.it_is_the_latest_version)));
		// The latest dialog must be a ProgressDialog that is no longer showing.
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown instanceof ProgressDialog);
		assertFalse(shown.isShowing());
		assertTrue(logged("XiaomiUpdateAgent", "no update"));
		assertTrue(logged("UpdateHelper", pkg + ": no update"));
	}

	/**
	 * A null tag matches any tag. The text is matched as a substring of each message, so it is
	 * true if any log line contains it.
	 */
	private static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if ((tag == null || tag.equals(item.tag)) && item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
