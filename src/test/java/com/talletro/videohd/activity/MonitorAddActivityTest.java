package com.talletro.videohd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cc.talletro.ihome.wan.NetSDK;
import cc.talletro.ihome.wan.util.MD5Util;

import com.talletro.gs.factory.SingleFactory;
import com.talletro.videohd.activity.deviceconfig.DeviceLaunchGuideActivity;
import com.talletro.videohd.activity.deviceconfig.DeviceWaitingGuideActivity;
import com.talletro.videohd.activity.maindevice.bean.Device;
import com.talletro.videohd.activity.useraccount.HelpToolsActivity;
import com.talletro.videohd.control.ICamGlobal;
import com.talletro.videohd.control.SPConstants;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.StandIns;
import stubs.cloud.Store;
import stubs.gateway.Gateway;
import zennozo.talletro.cc.cateye.activity.info.PersonalInfoActivity;
import zennozo.talletro.cc.v6.activity.MainActivity;
import zennozo.talletro.cloud.home.R;

/**
 * Adding a desk camera by typing its ID: help tools, the ID screen, the launch guide, then the waiting
 * screen logs in to the camera's gateway (default password), takes the TUTK UID it reports, binds it on
 * AMS with that UID and goes to the main screen, whose device list shows the camera.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MonitorAddActivityTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private StandIns standIns;

	@After
	public void tearDown() throws Exception {
		CameraUser.close();
		if (SingleFactory.s != null) {
			SingleFactory.s.close();
		}
		standIns.stop();
	}

	@Test
	public void typedIdBindsTheDeskCamera() throws Exception {
		standIns = StandIns.start(StandIns.freePort(), "GW0000000012:123456:LK0000000012:654321", dir.getRoot());
		standIns.deskCamera("A1B2C3D4E5F6", "CAMTUTKUID0000000012", "tutk12");
		final Store.Account account = CameraUser.login(standIns, "13700000012", "secret12");

		DeviceWaitingGuideActivity waiting = addById(CameraUser.open(HelpToolsActivity.class, null), "06ABA1B2C3D4E5F6");
		Intent main = shadowOf(waiting).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		Store.Device camera = standIns.store.device("A1B2C3D4E5F6");
		assertTrue(account.devices.contains("A1B2C3D4E5F6"));
		assertEquals("{\"tutkid\":\"CAMTUTKUID0000000012\",\"tutkpwd\":\"tutk12\"}", camera.common);
		Device shown = ICamGlobal.getInstance().getDeviceList().get(ICamGlobal.getInstance().getDeviceList().size() - 1);
		assertEquals("A1B2C3D4E5F6", shown.getGate_id());
		assertEquals("CAMTUTKUID0000000012", shown.getTutk_id());

		// the main screen (no V6 session yet: it logs in with the camera side's account) lists the camera
		if (SingleFactory.s != null) {
			SingleFactory.s.close();
		}
		SingleFactory.s = null;
		SingleFactory.p = null;
		SingleFactory.mcc = null;
		CameraUser.open(MainActivity.class, main);
		CameraUser.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return SingleFactory.deu.getDeviceEntity("A1B2C3D4E5F6") != null;
			}
		});
		assertEquals("CMICA4", SingleFactory.deu.getDeviceEntity("A1B2C3D4E5F6").getDeviceType());
	}

	/**
	 * with a home gateway whose session the main screen runs: help tools from the main screen's header (personal
	 * info), then the same add; the camera's gateway login gets its own results and the camera is bound
	 */
	@Test
	public void addedWhileTheMainScreensGatewaySessionRuns() throws Exception {
		standIns = StandIns.start(StandIns.freePort(), "GW0000000018:123456:LK0000000018:654321", dir.getRoot());
		standIns.deskCamera("A1B2C3D4E518", "CAMTUTKUID0000000018", "tutk18");
		final Store.Account account = CameraUser.login(standIns, "13700000018", "secret18");
		standIns.store.bind(account, standIns.store.device("GW0000000018"));
		MainActivity main = CameraUser.open(MainActivity.class, null);
		// its gateway session has given the gateway SDK its callback
		CameraUser.waitFor(NetSDK::isValid);

		main.findViewById(R.id.tv_nick).performClick();
		PersonalInfoActivity info = CameraUser.next(main, PersonalInfoActivity.class);
		info.findViewById(R.id.ll_help_tools).performClick();
		addById(CameraUser.next(info, HelpToolsActivity.class), "06ABA1B2C3D4E518");
		assertTrue(account.devices.contains("A1B2C3D4E518"));
		assertEquals("{\"tutkid\":\"CAMTUTKUID0000000018\",\"tutkpwd\":\"tutk18\"}", standIns.store.device("A1B2C3D4E518").common);
	}

	/** a camera whose gateway password was changed: the waiting screen asks for it and keeps the one typed */
	@Test
	public void changedGatewayPasswordIsAskedFor() throws Exception {
		standIns = StandIns.start(StandIns.freePort(), "GW0000000017:123456:LK0000000017:654321", dir.getRoot());
		Gateway gateway = standIns.deskCamera("A1B2C3D4E517", "CAMTUTKUID0000000017", "tutk17");
		gateway.changePassword(gateway.passwordMd5, MD5Util.encrypt("MINE17"));
		CameraUser.login(standIns, "13700000017", "secret17");
		// as the ID screen leaves it
		SPConstants.getPreferences().setCuttenUID("A1B2C3D4E517");
		final DeviceWaitingGuideActivity waiting = CameraUser.open(DeviceWaitingGuideActivity.class, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		CameraUser.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.msgEditContent) != null;
			}
		});
		Dialog ask = ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.msgEditContent)).setText("mine17");
		ask.findViewById(R.id.msgconfirmBtn).performClick();
		CameraUser.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return waiting.isFinishing();
			}
		});
		Device shown = ICamGlobal.getInstance().getDeviceList().get(ICamGlobal.getInstance().getDeviceList().size() - 1);
		assertEquals("A1B2C3D4E517", shown.getGate_id());
		assertEquals(MD5Util.encrypt("MINE17"), shown.getGate_passwd());
	}

	/** help tools -> add camera by ID -> guide -> the waiting screen, until it is done */
	private static DeviceWaitingGuideActivity addById(HelpToolsActivity tools, String id) throws Exception {
		tools.findViewById(R.id.help_tools_add_camera).performClick();
		MonitorAddActivity add = CameraUser.next(tools, MonitorAddActivity.class);
		((EditText) add.findViewById(R.id.login_account_wifi)).setText(id);
		add.findViewById(R.id.activity_login_wifi_btn).performClick();
		DeviceLaunchGuideActivity guide = CameraUser.next(add, DeviceLaunchGuideActivity.class);
		guide.findViewById(R.id.btn_next_step).performClick();
		DeviceWaitingGuideActivity waiting = CameraUser.next(guide, DeviceWaitingGuideActivity.class);
		// the first attempt to reach the camera's gateway comes 12 s after the screen opens
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		CameraUser.waitFor(waiting::isFinishing);
		return waiting;
	}
}
