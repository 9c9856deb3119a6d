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

import stubs.cloud.Store;
import zennozo.talletro.cc.cateye.activity.login.QRScanActivity;
import zennozo.talletro.cc.gateway.entity.DeviceCategoryEntity;
import zennozo.talletro.cc.v6.activity.V6ScreenTest;
import zennozo.talletro.cloud.home.R;

/**
 * Adding a gateway: by its scanned QR code or by the gateway category, then its password; the cloud binds it
 * to the account. Adding a lock: the gateway opens for new devices and the new lock joins.
 */
@RunWith(RobolectricTestRunner.class)
public class AddGatewayTest extends V6ScreenTest {

	private boolean bound() {
		Store.Account me = standIns.store.account("13900000011");
		return me.devices.contains(GW);
	}

	private AddGatewayGuideActivity addWithPassword(Intent guide) throws Exception {
		AddGatewayGuideActivity screen = Robolectric.buildActivity(AddGatewayGuideActivity.class, guide).setup().get();
		((EditText) screen.findViewById(R.id.gw_pwd)).setText(GW_PWD);
		screen.findViewById(R.id.add_device).performClick();
		waitFor(() -> screen.isFinishing());
		return screen;
	}

	@Test
	public void byScanningItsCode() throws Exception {
		AddDeviceToNetActivity add = Robolectric.buildActivity(AddDeviceToNetActivity.class).setup().get();
		add.findViewById(R.id.qrcode).performClick();
		Intent scan = shadowOf(add).getNextStartedActivity();
		assertEquals(QRScanActivity.class.getName(), scan.getComponent().getClassName());
		shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("RESULT_UID", GW.toLowerCase()));

		Intent guide = shadowOf(add).getNextStartedActivity();
		assertEquals(AddGatewayGuideActivity.class.getName(), guide.getComponent().getClassName());
		AddGatewayGuideActivity screen = addWithPassword(guide);
		assertEquals(GW, ((EditText) screen.findViewById(R.id.gw_id)).getText().toString());
		assertTrue(bound());
		assertEquals(screen.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void byTypingItsIdAndPassword() throws Exception {
		AddDeviceToNetActivity add = Robolectric.buildActivity(AddDeviceToNetActivity.class).setup().get();
		GridView grid = (GridView) add.findViewById(R.id.add_net_gv);
		int gw = 0;
		while (!"GW01".equals(((DeviceCategoryEntity) grid.getAdapter().getItem(gw)).getName())) {
			gw++;
		}
		grid.performItemClick(null, gw, gw);
		Intent guide = shadowOf(add).getNextStartedActivity();
		assertEquals("GW01", guide.getStringExtra("devCategoryName"));

		AddGatewayGuideActivity screen = Robolectric.buildActivity(AddGatewayGuideActivity.class, guide).setup().get();
		((EditText) screen.findViewById(R.id.gw_id)).setText(GW);
		((EditText) screen.findViewById(R.id.gw_pwd)).setText("wrong1");
		screen.findViewById(R.id.add_device).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(!bound() && !screen.isFinishing());

		((EditText) screen.findViewById(R.id.gw_pwd)).setText(GW_PWD);
		screen.findViewById(R.id.add_device).performClick();
		waitFor(() -> screen.isFinishing());
		assertTrue(bound());
	}

	@Test
	public void lockJoinsTheGateway() throws Exception {
		bindGateway();
		mainScreenStart();
		standIns.gateway.devices.remove(LOCK);
		AddDeviceToNetActivity add = Robolectric.buildActivity(AddDeviceToNetActivity.class).setup().get();
		GridView grid = (GridView) add.findViewById(R.id.add_net_gv);
		int bc = 0;
		while (!"Bc".equals(((DeviceCategoryEntity) grid.getAdapter().getItem(bc)).getName())) {
			bc++;
		}
		grid.performItemClick(null, bc, bc);
		Intent guide = shadowOf(add).getNextStartedActivity();
		assertEquals(AddLockToGatewayGuideActivity.class.getName(), guide.getComponent().getClassName());

		Robolectric.buildActivity(AddLockToGatewayGuideActivity.class, guide).setup();
		waitFor(() -> standIns.gateway.lock(LOCK) != null);
		assertTrue(standIns.gateway.joinUntil > System.currentTimeMillis());
		assertTrue(standIns.gateway.lock(LOCK) != null);
	}
}
