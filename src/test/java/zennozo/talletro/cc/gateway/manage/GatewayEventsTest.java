package zennozo.talletro.cc.gateway.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talletro.cloudhome.common.view.SwitchView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.gateway.Gateway;
import zennozo.talletro.cc.cateye.utils.SharedPreferencesUtils;
import zennozo.talletro.cc.v6.activity.MainActivity;
import zennozo.talletro.cc.v6.activity.V6ScreenTest;
import zennozo.talletro.cloud.home.R;

/**
 * A gateway with a Bc, a Bg and a Bx lock: once the main screen has logged in to the gateway, the
 * gateway session (NetSDK on the gateway stand-in's socket) hands the locks' reports through
 * TaskResultController to the decoder of each lock's type, whose text the main screen shows: the door
 * opened with the admin password, and the tamper alarm after five wrong passwords.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayEventsTest extends V6ScreenTest {

	@After
	public void stopSession() {
		GatewayManage.getInstance().disconnectDevice();
	}

	@Test
	public void lockReportsDecodedPerTypeShowOnTheMainScreen() throws Exception {
		Gateway g = standIns.gateway;
		Gateway.Lock bg = lock(g, "LK00000011BG", "Bg");
		Gateway.Lock bx = lock(g, "LK00000011BX", "Bx");
		bindGateway();
		// the gateway password kept by an earlier gateway login
		SharedPreferencesUtils.getInstance().putString("spConfig", "sp_gateway_id", GW);
		SharedPreferencesUtils.getInstance().putString("spConfig", GW, GW_PWD);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the kit lock's report (gusset plate on) gives the main screen its page
		g.report(g.kitLock, "021E", false);
		SwitchView pages = (SwitchView) main.findViewById(R.id.main_switch_view);
		waitFor(() -> GatewayManage.getInstance().cameraList.size() == 3 && !pages.mList.isEmpty());
		assertEquals(3, GatewayManage.getInstance().cameraList.size());

		String opened = main.getString(R.string.lock) + String.format(main.getString(R.string.being_passed_by_through),
				main.getString(R.string.user_manager) + "00", main.getString(R.string.common_password))
				+ main.getString(R.string.msg_device_data_0808);
		for (Gateway.Lock lock : new Gateway.Lock[] { g.kitLock, bg, bx }) {
			g.open(lock, "654321", "00");
			String text = lock.name + opened;
			waitFor(() -> ShadowToast.showedToast(text));
			assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(text));
		}

		for (int i = 0; i < 5; i++) {
			g.open(bx, "000000", "00");
		}
		String alarm = main.getString(R.string.main_device) + bx.name + main.getString(R.string.msg_device_data_080b);
		waitFor(() -> ShadowToast.showedToast(alarm));
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(alarm));
	}

	/** another lock joined to the gateway, with the kit's admin password */
	private static Gateway.Lock lock(Gateway g, String devID, String type) {
		Gateway.Lock lock = new Gateway.Lock();
		lock.devID = devID;
		lock.type = type;
		lock.name = type + " lock";
		Gateway.User admin = new Gateway.User();
		admin.uid = "00";
		admin.type = "0";
		admin.password = "654321";
		lock.users.add(admin);
		g.devices.put(devID, lock);
		return lock;
	}
}
