package zennozo.talletro.cc.v6.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.v6.activity.V6ScreenTest;
import zennozo.talletro.cloud.home.R;

/** Pairing a lock's camera to Wi-Fi: the cloud's seed goes with the Wi-Fi name and password through the lock to the camera, which binds. */
@RunWith(RobolectricTestRunner.class)
public class PairNetTest extends V6ScreenTest {

	@Test
	public void cameraJoinsWifiAndBindsToTheLock() throws Exception {
		bindGateway();
		mainScreenStart();
		DeviceEntity lock = lockPage();
		PairNetActivity screen = Robolectric.buildActivity(PairNetActivity.class,
				new Intent().putExtra("device", lock)).setup().get();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog wifi = ShadowDialog.getLatestDialog();
		((EditText) wifi.findViewById(R.id.et_input)).setText("home-wifi");
		((EditText) wifi.findViewById(R.id.et_input_pwd)).setText("wifi-pass");
		wifi.findViewById(R.id.btn_positive).performClick();

		waitFor(() -> standIns.store.device(GW).values.get("bindResult") != null);
		String camera = "cmic10" + LOCK.toLowerCase();
		assertEquals(camera, standIns.store.device(LOCK).values.get("relation"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.pair_successed).getVisibility());
		assertEquals(screen.getString(R.string.pair_success), ((TextView) screen.findViewById(R.id.tx_pair_status)).getText().toString());
		assertEquals(camera, ((TextView) screen.findViewById(R.id.bell_id)).getText().toString());
		assertTrue(standIns.store.account("13900000011").devices.contains(LOCK));
	}
}
