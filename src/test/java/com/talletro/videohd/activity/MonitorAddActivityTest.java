package com.talletro.videohd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import cc.talletro.ihome.wan.NetSDK;

import com.talletro.videohd.activity.deviceconfig.DeviceLaunchGuideActivity;
import com.talletro.videohd.activity.deviceconfig.DeviceWaitingGuideActivity;
import com.talletro.videohd.activity.maindevice.bean.Device;
import com.talletro.videohd.activity.useraccount.HelpToolsActivity;
import com.talletro.videohd.control.ICamGlobal;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.StandIns;
import stubs.cloud.Store;
import zennozo.talletro.cc.v6.activity.MainActivity;
import zennozo.talletro.cloud.home.R;

/**
 * Adding a desk camera by typing its ID: help tools, the ID screen, the launch guide, then the waiting
 * screen logs in to the camera's gateway (default password), takes the TUTK UID it reports, binds it on
 * AMS with that UID and goes to the main screen with the camera in the device list.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MonitorAddActivityTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private StandIns standIns;

	@After
	public void tearDown() throws Exception {
		NetSDK.disconnectAll();
		standIns.stop();
	}

	@Test
	public void typedIdBindsTheDeskCamera() throws Exception {
		standIns = StandIns.start(StandIns.freePort(), "GW0000000012:123456:LK0000000012:654321", dir.getRoot());
		standIns.deskCamera("A1B2C3D4E5F6", "CAMTUTKUID0000000012", "tutk12");
		final Store.Account account = CameraUser.login(standIns, "13700000012", "secret12");

		HelpToolsActivity tools = Robolectric.buildActivity(HelpToolsActivity.class).setup().get();
		tools.findViewById(R.id.help_tools_add_camera).performClick();
		MonitorAddActivity add = CameraUser.next(tools, MonitorAddActivity.class);
		((EditText) add.findViewById(R.id.login_account_wifi)).setText("06ABA1B2C3D4E5F6");
		add.findViewById(R.id.activity_login_wifi_btn).performClick();
		DeviceLaunchGuideActivity guide = CameraUser.next(add, DeviceLaunchGuideActivity.class);
		guide.findViewById(R.id.btn_next_step).performClick();
		final DeviceWaitingGuideActivity waiting = CameraUser.next(guide, DeviceWaitingGuideActivity.class);

		// the first attempt to reach the camera's gateway comes 12 s after the screen opens
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		CameraUser.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return waiting.isFinishing();
			}
		});
		assertEquals(MainActivity.class.getName(), shadowOf(waiting).getNextStartedActivity().getComponent().getClassName());
		Store.Device camera = standIns.store.device("A1B2C3D4E5F6");
		assertTrue(account.devices.contains("A1B2C3D4E5F6"));
		assertEquals("{\"tutkid\":\"CAMTUTKUID0000000012\",\"tutkpwd\":\"tutk12\"}", camera.common);
		Device shown = ICamGlobal.getInstance().getDeviceList().get(ICamGlobal.getInstance().getDeviceList().size() - 1);
		assertEquals("A1B2C3D4E5F6", shown.getGate_id());
		assertEquals("CAMTUTKUID0000000012", shown.getTutk_id());
	}
}
