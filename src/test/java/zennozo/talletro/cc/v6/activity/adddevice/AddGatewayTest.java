/*
 * Exercises the main screen's add-device flow on top of V6ScreenTest, which has started StandIns
 * and logged in account 13900000011. Each test builds the main screen into the inherited main
 * field, opens AddDeviceToNetActivity from it and drives the following screen by hand. It then
 * checks the store's binding, the toast and, after back(), the main screen's pages or the gateway
 * session's device map.
 */
package zennozo.talletro.cc.v6.activity.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zennozo.talletro.cc.cateye.activity.login.QRScanActivity;
import zennozo.talletro.cc.gateway.entity.DeviceCategoryEntity;
import zennozo.talletro.cc.gateway.manage.GatewayManage;
import zennozo.talletro.cc.v6.activity.MainActivity;
import zennozo.talletro.cc.v6.activity.V6ScreenTest;
import zennozo.talletro.cloud.home.R;

/**
 * Adding a gateway from the main screen: by its scanned QR code or by the gateway category, then its password;
 * the cloud binds it, the main screen shows its lock and its gateway session logs in with that password. Adding
 * a lock: the gateway opens for new devices and the new lock joins.
 */
@RunWith(RobolectricTestRunner.class)
public class AddGatewayTest extends V6ScreenTest {

	/**
	 * The phone matches the one V6ScreenTest logs in, so this reads whether the cloud bound the
	 * gateway to that account.
	 */
	private boolean bound() {
		return standIns.store.account("13900000011").devices.contains(GW);
	}

	private AddDeviceToNetActivity addDevice() {
		// Stored in the inherited field so page() and back() act on this main screen.
		main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.main_add_device).performClick();
		Intent add = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(AddDeviceToNetActivity.class.getName(), add.getComponent().getClassName());
		return Robolectric.buildActivity(AddDeviceToNetActivity.class, add).setup().get();
	}

	private static int category(GridView grid, String name) {
		int i = 0;
		// Scans positions from 0 until an entry's name matches; the position found serves as both
		// position and id in performItemClick.
		while (!name.equals(((DeviceCategoryEntity) grid.getAdapter().getItem(i)).getName())) {
			i++;
		}
		return i;
	}

	@Test
	public void byScanningItsCode() throws Exception {
		AddDeviceToNetActivity add = addDevice();
		add.findViewById(R.id.qrcode).performClick();
		Intent scan = shadowOf(add).getNextStartedActivity();
		assertEquals(QRScanActivity.class.getName(), scan.getComponent().getClassName());
		// The scanned ID is given in lower case; the guide screen must show it upper-cased, e.g.
		// 50294d000011 as 50294D000011.
		shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("RESULT_UID", GW.toLowerCase()));

		Intent guide = shadowOf(add).getNextStartedActivity();
		assertEquals(AddGatewayGuideActivity.class.getName(), guide.getComponent().getClassName());
		AddGatewayGuideActivity screen = Robolectric.buildActivity(AddGatewayGuideActivity.class, guide).setup().get();
		assertEquals(GW, ((EditText) screen.findViewById(R.id.gw_id)).getText().toString());
		((EditText) screen.findViewById(R.id.gw_pwd)).setText(GW_PWD);
		screen.findViewById(R.id.add_device).performClick();
		// waitFor does not fail on timeout; the assertions after it do.
		waitFor(() -> screen.isFinishing());
		assertTrue(bound());
		assertEquals(screen.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());

		// The restart makes the main screen load again and find the newly bound gateway's lock.
		back();
		waitFor(() -> page(LOCK) != null);
		assertTrue(page(LOCK) != null);
	}

	@Test
	public void byTypingItsIdAndPassword() throws Exception {
		AddDeviceToNetActivity add = addDevice();
		GridView grid = (GridView) add.findViewById(R.id.add_net_gv);
		int gw = category(grid, "GW01");
		// A null view is enough; the item's position and id reach the grid's listener.
		grid.performItemClick(null, gw, gw);
		Intent guide = shadowOf(add).getNextStartedActivity();
		assertEquals("GW01", guide.getStringExtra("devCategoryName"));

		AddGatewayGuideActivity screen = Robolectric.buildActivity(AddGatewayGuideActivity.class, guide).setup().get();
		((EditText) screen.findViewById(R.id.gw_id)).setText(GW);
		((EditText) screen.findViewById(R.id.gw_pwd)).setText("wrong1");
		screen.findViewById(R.id.add_device).performClick();
		// Any toast ends the wait; the wrong password must leave the gateway unbound and the
		// screen open.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(!bound() && !screen.isFinishing());

		((EditText) screen.findViewById(R.id.gw_pwd)).setText(GW_PWD);
		screen.findViewById(R.id.add_device).performClick();
		waitFor(() -> screen.isFinishing());
		assertTrue(bound());

		// back on the main screen, the gateway session logs in with the password typed: it knows the lock
		back();
		// The map gets the lock only when the gateway session logged in with the typed password.
		waitFor(() -> GatewayManage.getInstance().deviceInfoMap.containsKey(LOCK));
		assertTrue(GatewayManage.getInstance().deviceInfoMap.containsKey(LOCK));
	}

	@Test
	public void lockJoinsTheGateway() throws Exception {
		// Removing the lock from the gateway first means it can appear there only by joining.
		standIns.gateway.devices.remove(LOCK);
		bindGateway();
		AddDeviceToNetActivity add = addDevice();
		// the gateway logged in on the main screen: lock categories open
		waitFor(() -> com.talletro.gs.assist.ContentManageCenter.isGwLogined);
		GridView grid = (GridView) add.findViewById(R.id.add_net_gv);
		int bc = category(grid, "Bc");
		grid.performItemClick(null, bc, bc);
		Intent guide = shadowOf(add).getNextStartedActivity();
		assertEquals(AddLockToGatewayGuideActivity.class.getName(), guide.getComponent().getClassName());

		// Setting up the guide screen alone opens the gateway for joining; the lock then joins and
		// joinUntil lies in the future.
		Robolectric.buildActivity(AddLockToGatewayGuideActivity.class, guide).setup();
		waitFor(() -> standIns.gateway.lock(LOCK) != null);
		assertTrue(standIns.gateway.joinUntil > System.currentTimeMillis());
		back();
		waitFor(() -> page(LOCK) != null);
		assertTrue(page(LOCK) != null);
	}
}
