/*
 * One Robolectric test on V6ScreenTest. It reaches the lock's settings hub by tapping the page's
 * settings button and the digits 6 5 4 3 2 1, then opens Wi-Fi pairing and waits for the dialog
 * that asks for the Wi-Fi name and password. The screen is taken through pause, stop, restart and
 * resume, and the same dialog must still be the latest one and still showing. After "home-wifi"
 * and "wifi-pass" are confirmed, the test waits for the gateway's store record to get a
 * bindResult. It then checks the lock's camera relation, the success views and the account's
 * device list.
 */
package zennozo.talletro.cc.v6.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import zennozo.talletro.cc.v6.activity.setting.DeviceSettingActivity;
import zennozo.talletro.cc.v6.activity.V6ScreenTest;
import zennozo.talletro.cloud.home.R;

/** Pairing a lock's camera to Wi-Fi: the cloud's seed goes with the Wi-Fi name and password through the lock to the camera, which binds. */
@RunWith(RobolectricTestRunner.class)
public class PairNetTest extends V6ScreenTest {

	@Test
	public void cameraJoinsWifiAndBindsToTheLock() throws Exception {
		home();
		// the lock page's settings after the admin password, then the Wi-Fi pairing row
		page(LOCK).findViewById(R.id.setting).performClick();
		// Runs what the settings tap posted, so the admin keyboard is on screen before its keys
		// are tapped.
		shadowOf(Looper.getMainLooper()).idle();
		for (int key : new int[] { R.id.keyboard6, R.id.keyboard5, R.id.keyboard4, R.id.keyboard3, R.id.keyboard2, R.id.keyboard1 }) {
			main.get().findViewById(key).performClick();
		}
		Intent[] next = new Intent[1];
		// The hub starts asynchronously after the password, so the next started activity is polled
		// inside waitFor rather than read once.
		waitFor(() -> (next[0] = shadowOf(main.get()).getNextStartedActivity()) != null);
		assertEquals(DeviceSettingActivity.class.getName(), next[0].getComponent().getClassName());
		DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class, next[0]).setup().get();
		settings.findViewById(R.id.wifi_pair).performClick();
		Intent pair = shadowOf(settings).getNextStartedActivity();
		assertEquals(PairNetActivity.class.getName(), pair.getComponent().getClassName());
		ActivityController<PairNetActivity> controller = Robolectric.buildActivity(PairNetActivity.class, pair).setup();
		PairNetActivity screen = controller.get();
		// The Wi-Fi dialog appears after setup; the wait ends once the latest dialog is the one
		// with the password field.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_input_pwd) != null);
		Dialog wifi = ShadowDialog.getLatestDialog();
		// the user looks up the Wi-Fi password elsewhere and comes back: the same dialog, the only one
		controller.pause().stop().restart().start().resume();
		// 40 rounds of 50 ms, about two seconds of looper time and wall time, let anything the
		// lifecycle posted run. A second dialog would then be the latest one and fail assertSame.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			Thread.sleep(50);
		}
		assertSame(wifi, ShadowDialog.getLatestDialog());
		assertTrue(wifi.isShowing());
		((EditText) wifi.findViewById(R.id.et_input)).setText("home-wifi");
		((EditText) wifi.findViewById(R.id.et_input_pwd)).setText("wifi-pass");
		wifi.findViewById(R.id.btn_positive).performClick();

		waitFor(() -> standIns.store.device(GW).values.get("bindResult") != null);
		String camera = "cmic10" + LOCK.toLowerCase();
		assertEquals(camera, standIns.store.device(LOCK).values.get("relation"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.pair_successed).getVisibility());
		assertEquals(screen.getString(R.string.pair_success), ((TextView) screen.findViewById(R.id.tx_pair_status)).getText().toString());
		assertEquals(camera, ((TextView) screen.findViewById(R.id.bell_id)).getText().toString());
		// The binding must also have added the lock to account 13900000011 in the store.
		assertTrue(standIns.store.account("13900000011").devices.contains(LOCK));
	}
}
