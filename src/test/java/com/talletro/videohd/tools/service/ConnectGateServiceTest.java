package com.talletro.videohd.tools.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cc.talletro.ihome.wan.NetSDK;
import cc.talletro.ihome.wan.util.MD5Util;

import com.talletro.cloudhome.common.view.DeviceListItemGroupView;
import com.talletro.cloudhome.common.view.SwitchView;
import com.talletro.videohd.activity.CameraUser;
import com.talletro.videohd.activity.setting.SetCameraActivity;
import com.talletro.videohd.activity.useraccount.ChangePwdActivity;
import com.talletro.videohd.activity.videoplay.CylincamPlayVideoActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import stubs.StandIns;
import stubs.cloud.Store;
import stubs.gateway.Gateway;
import zennozo.talletro.cc.v6.activity.MainActivity;
import zennozo.talletro.cloud.home.R;

/**
 * The camera settings bind the gateway session service, which logs in to the desk camera's own gateway;
 * the settings' "gateway password" screen refuses a wrong old password, changes it on the gateway with the
 * right one (AMS keeps the new one), and the settings opened again log in with the new password.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ConnectGateServiceTest {
	private static final String CAM = "A1B2C3D4E516";
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private StandIns standIns;

	@After
	public void tearDown() throws Exception {
		CameraUser.close();
		standIns.stop();
	}

	private static void change(ChangePwdActivity change, String old, String password) {
		((EditText) change.findViewById(R.id.activity_change_oldpwd)).setText(old);
		((EditText) change.findViewById(R.id.activity_change_newpwd)).setText(password);
		((EditText) change.findViewById(R.id.activity_change_again)).setText(password);
		change.findViewById(R.id.activity_register_change_btn).performClick();
	}

	/** the camera page from the main screen, then its settings, which log in to the camera's gateway */
	private static SetCameraActivity settings(MainActivity main) throws Exception {
		SwitchView pages = (SwitchView) main.findViewById(R.id.main_switch_view);
		pages.mList.get(pages.nowIndex).findViewById(R.id.iv_cateye_pic).performClick();
		Activity page = CameraUser.next(main, CylincamPlayVideoActivity.class);
		page.findViewById(R.id.btn_setting_new).performClick();
		SetCameraActivity settings = CameraUser.next(page, SetCameraActivity.class);
		CameraUser.waitFor(() -> NetSDK.isConnected(CAM));
		return settings;
	}

	@Test
	public void gatewayPasswordChangedFromTheCameraSettings() throws Exception {
		standIns = StandIns.start(StandIns.freePort(), "GW0000000016:123456:LK0000000016:654321", dir.getRoot());
		Gateway gateway = standIns.deskCamera(CAM, "CAMTUTKUID0000000016", "tutk16");
		Store.Account account = CameraUser.login(standIns, "13700000016", "secret16");
		// the home gateway and the desk camera (as adding it leaves it) bound to the account
		standIns.store.bind(account, standIns.store.device("GW0000000016"));
		Store.Device bound = standIns.store.device(CAM);
		standIns.store.bind(account, bound);
		// the system's side of binding the service
		ComponentName service = new ComponentName(RuntimeEnvironment.getApplication(), ConnectGateService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service,
				Robolectric.buildService(ConnectGateService.class).create().get().onBind(null));

		MainActivity main = CameraUser.open(MainActivity.class, null);
		SwitchView pages = (SwitchView) main.findViewById(R.id.main_switch_view);
		CameraUser.waitFor(() -> {
			for (View page : pages.mList) {
				if ("CAMTUTKUID0000000016".equals(((DeviceListItemGroupView) page).device.getTutkid())) {
					return true;
				}
			}
			return false;
		});
		// swiped to the camera's page
		while (!CAM.equals(((DeviceListItemGroupView) pages.mList.get(pages.nowIndex)).device.getDeviceId())) {
			pages.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
			pages.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 100, 0));
		}
		SetCameraActivity settings = settings(main);

		settings.findViewById(R.id.lin_change_gatepasswd).performClick();
		final ChangePwdActivity change = CameraUser.next(settings, ChangePwdActivity.class);
		change(change, "WRONG16", "NEWGW16");
		assertTrue(ShadowToast.showedToast("原密码错误"));
		change(change, "D4E516", "NEWGW16");
		CameraUser.waitFor(change::isFinishing);
		String md5 = MD5Util.encrypt("NEWGW16");
		assertEquals(md5, gateway.passwordMd5);
		assertEquals(md5, bound.values.get("password"));

		// the settings opened again: the camera's gateway takes the new password
		settings.finish();
		settings(main);
	}
}
