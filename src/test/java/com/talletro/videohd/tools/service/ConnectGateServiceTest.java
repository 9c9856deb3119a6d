package com.talletro.videohd.tools.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import cc.talletro.ihome.wan.util.MD5Util;

import com.talletro.videohd.activity.CameraUser;
import com.talletro.videohd.activity.maindevice.bean.Device;
import com.talletro.videohd.activity.useraccount.ChangePwdActivity;
import com.talletro.videohd.control.ICamGlobal;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.concurrent.Callable;

import stubs.StandIns;
import stubs.cloud.Store;
import stubs.gateway.Gateway;
import zennozo.talletro.cloud.home.R;

/**
 * The gateway session service, bound as the camera settings' intent implies, logs in to the gateway of
 * each camera in the list; the gateway password is then changed over that session from the settings'
 * "gateway password" screen, and the gateway's answer (a GatewayEvent) reaches that screen, which then
 * stores the new password on AMS.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ConnectGateServiceTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private StandIns standIns;

	@After
	public void tearDown() throws Exception {
		CameraUser.close();
		standIns.stop();
	}

	@Test
	public void sessionCarriesTheGatewayPasswordChange() throws Exception {
		standIns = StandIns.start(StandIns.freePort(), "GW0000000016:123456:LK0000000016:654321", dir.getRoot());
		Gateway gateway = standIns.deskCamera("A1B2C3D4E516", "CAMTUTKUID0000000016", "tutk16");
		Store.Account account = CameraUser.login(standIns, "13700000016", "secret16");
		// the desk camera as adding it leaves it: bound on AMS, in the camera list, selected by its page
		Store.Device bound = standIns.store.device("A1B2C3D4E516");
		standIns.store.bind(account, bound);
		Device camera = new Device();
		camera.setGate_id("A1B2C3D4E516");
		camera.setGate_passwd(MD5Util.encrypt("D4E516"));
		camera.setTutk_id("CAMTUTKUID0000000016");
		camera.setTutk_passwd("tutk16");
		ICamGlobal.getInstance().getDeviceList().clear();
		ICamGlobal.getInstance().getDeviceList().add(camera);
		ICamGlobal.getInstance().setCurrentDevice(0);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConnectGateService.class);
		ConnectGateService service = ((ConnectGateService.ServiceBinder) Robolectric.buildService(ConnectGateService.class, intent)
				.create().get().onBind(intent)).getService();
		final int[] result = { 99 };
		service.setGateInface(new ConnectGateService.ConnectGateInface() {
			public void connectGateResult(int errorId) {
				result[0] = errorId;
			}
		});
		service.connectGate();
		CameraUser.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return result[0] == 0;
			}
		});
		assertEquals(0, camera.getIs_lan());

		Intent gate = new Intent(RuntimeEnvironment.getApplication(), ChangePwdActivity.class).putExtra("flag", "gate");
		final ChangePwdActivity change = CameraUser.open(ChangePwdActivity.class, gate);
		((EditText) change.findViewById(R.id.activity_change_oldpwd)).setText("D4E516");
		((EditText) change.findViewById(R.id.activity_change_newpwd)).setText("NEWGW16");
		((EditText) change.findViewById(R.id.activity_change_again)).setText("NEWGW16");
		change.findViewById(R.id.activity_register_change_btn).performClick();
		CameraUser.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return change.isFinishing();
			}
		});
		String md5 = MD5Util.encrypt("NEWGW16");
		assertEquals(md5, gateway.passwordMd5);
		assertEquals(md5, camera.getGate_passwd());
		assertEquals(md5, bound.values.get("password"));
	}
}
