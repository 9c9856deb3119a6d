/*
 * Builds ConfigDeviceFirstPageActivity with the add_device flag and the CMICA2 type. It follows
 * start to QRScanActivity, the scan result to DeviceIdQueryActivity, and that screen's query to
 * the cloud. A Cateye with the scanned ID is made on the session's Store before any screen opens,
 * and the ID check must answer that the camera can be added.
 */
package zennozo.talletro.cc.lookCasual.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.cateye.Cateye;
import zennozo.talletro.cc.cateye.CateyeSession;
import zennozo.talletro.cc.cateye.activity.login.QRScanActivity;
import zennozo.talletro.cc.v6.activity.config.DeviceIdQueryActivity;
import zennozo.talletro.cloud.home.R;

/**
 * Adding a look-casual camera from its first page: start opens the scanner, the scanned camera ID goes
 * to the ID check, and the cloud answers that the camera can be added.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigDeviceFirstPageActivityTest {

	private CateyeSession session;

	@After
	public void tearDown() {
		session.stop();
	}

	@Test
	public void scannedCameraGoesToTheIdCheck() throws Exception {
		session = new CateyeSession("me@mail.example", "secret14");
		// Made with session.store and the same ID the scan returns below.
		new Cateye(session.store, "cmic03000000000000b7", "888888");

		// as the add-device list opens it for a look-casual camera
		ConfigDeviceFirstPageActivity first = Robolectric.buildActivity(ConfigDeviceFirstPageActivity.class,
				new Intent().putExtra("flag", "add_device").putExtra("type", "CMICA2")).setup().get();
		// The intent's CMICA2 type must pick the look-casual pairing text.
		assertEquals(first.getString(R.string.look_casual_pair_descrip), ((TextView) first.findViewById(R.id.tv_info)).getText().toString());
		first.findViewById(R.id.btn_start).performClick();
		Intent scan = shadowOf(first).getNextStartedActivity();
		assertEquals(QRScanActivity.class.getName(), scan.getComponent().getClassName());
		// The scanner intent must carry the talletroScan extra with that same string.
		assertEquals("talletroScan", scan.getStringExtra("talletroScan"));

		// Delivers RESULT_OK with the ID under RESULT_UID, the extra the page reads from the scan
		// result.
		shadowOf(first).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("RESULT_UID", "cmic03000000000000b7"));
		Intent query = shadowOf(first).getNextStartedActivity();
		assertEquals(DeviceIdQueryActivity.class.getName(), query.getComponent().getClassName());
		// The scanned ID is forwarded as msgData with isAddDevice set, and the first page finishes
		// once it has started the check.
		assertEquals("cmic03000000000000b7", query.getStringExtra("msgData"));
		assertTrue(query.getBooleanExtra("isAddDevice", false));
		assertTrue(first.isFinishing());

		DeviceIdQueryActivity check = Robolectric.buildActivity(DeviceIdQueryActivity.class, query).setup().get();
		TextView status = (TextView) check.findViewById(R.id.tv_query_status);
		// The query answers after a network round trip, so the status text is waited for.
		CateyeSession.waitFor(() -> check.getString(R.string.device_id_can_be_added).equals(status.getText().toString()));
		assertEquals(check.getString(R.string.device_id_can_be_added), status.getText().toString());
	}
}
