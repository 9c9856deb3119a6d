/*
 * Runs the lock settings hub through LockHome with a "Bg" lock: renaming it, showing its details
 * and unbinding it. Each test builds its own LockHome under a temporary folder and stops it
 * afterwards. The rename and unbind tests first wait out the hub's opening dialog so that their
 * clicks don't race its queries. Results are checked on three sides: the gateway's lock, the app's
 * device entity and lists, and the main screen's page.
 */
package zennozo.talletro.cc.v6.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.talletro.gs.assist.ContentManageCenter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zennozo.talletro.cc.v6.activity.MainActivity;
import zennozo.talletro.cloud.home.R;

/** The lock settings hub against the gateway and lock stand-ins, opened after the admin password. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DeviceSettingActivityTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private LockHome home;

	@After
	public void tearDown() throws Exception {
		if (home != null) {
			home.stop();
		}
	}

	/**
	 * Opens the name dialog, types the name and confirms it. After the dialog closes, it idles the
	 * main looper for 200 ms so the work the confirm posted has run before the caller checks
	 * anything.
	 */
	private void rename(DeviceSettingActivity hub, String name) throws Exception {
		hub.findViewById(R.id.rl_eagle_name).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_input)).setText(name);
		dialog.findViewById(R.id.btn_positive).performClick();
		LockHome.waitFor(() -> !dialog.isShowing());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
	}

	@Test
	public void renameReachesTheLockAndALongNameGetsTheLimit() throws Exception {
		home = new LockHome(dir.getRoot(), "Bg");
		home.home("13900000101");
		ActivityController<DeviceSettingActivity> c = Robolectric.buildActivity(DeviceSettingActivity.class, home.settings()).setup();
		DeviceSettingActivity hub = c.get();
		// the hub's questions to the lock answered (their reports carry the lock's name as it was)
		LockHome.settle(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

		rename(hub, "Front door");
		LockHome.waitFor(() -> "Front door".equals(home.standIns.gateway.kitLock.name));
		assertEquals("Front door", ((TextView) hub.findViewById(R.id.tv_eagle_name)).getText().toString());
		assertEquals("Front door", home.lock().getDeviceNick());

		// This name has 17 characters, over the 15 allowed, so the toast shows and the gateway
		// keeps the earlier name.
		rename(hub, "A name of sixteen");
		assertEquals(hub.getString(R.string.the_device_name_has_a_maximum_of_15_characters), ShadowToast.getTextOfLatestToast());
		assertEquals("Front door", home.standIns.gateway.kitLock.name);

		// The hub is torn down before going back, so the main screen's page shows the name it now
		// holds.
		c.pause().stop().destroy();
		home.back();
		assertEquals("Front door", ((TextView) home.page(LockHome.LOCK).findViewById(R.id.tv_device_name)).getText().toString());
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void detailsShowTheLockTypeIdAndVersionsFromTheGateway() throws Exception {
		home = new LockHome(dir.getRoot(), "Bg");
		home.home("13900000105");
		DeviceSettingActivity hub = Robolectric.buildActivity(DeviceSettingActivity.class, home.settings()).setup().get();
		// the hub asks the lock for its versions
		LockHome.waitFor(() -> home.lock().getVersionZigbee() != null);
		DeviceDetailActivity detail = LockHome.open(hub, R.id.rl_eagle_info, DeviceDetailActivity.class);
		assertEquals("Bg", text(detail, R.id.tv_device_type));
		assertEquals(LockHome.LOCK, text(detail, R.id.tv_device_id));
		assertEquals("430-V1.2", text(detail, R.id.tv_device_430_version));
		assertEquals("ZB-V2.1", text(detail, R.id.tv_device_zigbee_version));
	}

	@Test
	public void unboundLockLeavesTheGatewayAndTheMainScreen() throws Exception {
		home = new LockHome(dir.getRoot(), "Bg");
		// the lock on the account's cloud list too
		home.login("13900000106");
		home.add(LockHome.LOCK, LockHome.ADMIN, "Bg");
		home.main();
		ActivityController<DeviceSettingActivity> c = Robolectric.buildActivity(DeviceSettingActivity.class, home.settings()).setup();
		LockHome.settle(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		c.get().findViewById(R.id.btn_unbind_eagle).performClick();
		// The unbind asks for confirmation, and pressing the dialog's positive button carries it
		// out.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		LockHome.waitFor(() -> c.get().isFinishing());
		assertEquals(null, home.standIns.gateway.lock(LockHome.LOCK));

		c.pause().stop().destroy();
		home.back();
		assertEquals(null, home.page(LockHome.LOCK));

		// a new start: the account's devices from the cloud come without the lock
		home.main.pause().stop().destroy();
		// bdList is static, so it is cleared first and whatever it holds next comes from the new
		// main screen's load. The gateway's entry appearing marks that load as done, and only then
		// is the lock's absence checked.
		ContentManageCenter.bdList.clear();
		home.main = Robolectric.buildActivity(MainActivity.class).setup();
		LockHome.waitFor(() -> ContentManageCenter.bdList.containsKey(LockHome.GW));
		assertFalse(ContentManageCenter.bdList.containsKey(LockHome.LOCK));
	}
}
