package zennozo.talletro.cc.v6.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.gateway.Gateway;
import zennozo.talletro.cloud.home.R;

/** Alarm and PIR settings of a video lock, saved to the lock stand-in and read back from it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AlarmSettingActivityTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private LockHome home;

	@After
	public void tearDown() throws Exception {
		if (home != null) {
			home.stop();
		}
	}

	private static String text(AlarmSettingActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** taps a field and picks a row of the list it opens */
	private static void pick(AlarmSettingActivity a, int field, int row) {
		a.findViewById(field).performClick();
		ListView list = (ListView) a.findViewById(R.id.linkage_type_lv);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	@Test
	public void gussetPlateAndPirAreSavedToTheLockAndShownAgain() throws Exception {
		home = new LockHome(dir.getRoot(), "Bc");
		home.home("13900000102");
		DeviceSettingActivity hub = Robolectric.buildActivity(DeviceSettingActivity.class, home.settings()).setup().get();
		AlarmSettingActivity alarm = LockHome.open(hub, R.id.alarm_setting, AlarmSettingActivity.class);
		Gateway.Lock lock = home.standIns.gateway.kitLock;
		// the lock's state and PIR configuration: gusset plate installed, low sensitivity, 10 s
		LockHome.waitFor(() -> "10 s".equals(text(alarm, R.id.pir_check_time)));
		assertTrue(((ToggleButton) alarm.findViewById(R.id.door_status_alarm_swith)).isChecked());
		// the lock alarm, on every day, read over the gateway session
		LockHome.waitFor(() -> ((ToggleButton) alarm.findViewById(R.id.lock_status_alarm_swith)).isChecked());
		alarm.findViewById(R.id.lock_status_alarm_swith).performClick();
		LockHome.waitFor(() -> "0000000".equals(lock.alarmH));

		alarm.findViewById(R.id.door_status_alarm_swith).performClick();
		LockHome.settle(() -> "0".equals(lock.gussetPlate));
		alarm.findViewById(R.id.pir_check_switch).performClick();
		LockHome.waitFor(() -> lock.pirSensitivity.startsWith("00"));
		alarm.finish();
		// PIR off shows off again once the lock's PIR configuration is in (the opening's dialog closes with it)
		AlarmSettingActivity off = LockHome.open(hub, R.id.alarm_setting, AlarmSettingActivity.class);
		LockHome.settle(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(((ToggleButton) off.findViewById(R.id.pir_check_switch)).isChecked());
		off.findViewById(R.id.pir_check_switch).performClick();
		LockHome.settle(() -> lock.pirSensitivity.startsWith("28"));
		pick(off, R.id.pir_sensitivity, 1);
		pick(off, R.id.pir_check_time, 2);
		pick(off, R.id.linkage_type, 2);
		off.findViewById(R.id.save).performClick();
		// high is 10, 15 s, video; the bell mode stays
		LockHome.waitFor(() -> "0A0F".equals(lock.pirSensitivity));
		assertEquals("0201", lock.pirEventMode);
		off.finish();

		AlarmSettingActivity again = LockHome.open(hub, R.id.alarm_setting, AlarmSettingActivity.class);
		LockHome.waitFor(() -> "15 s".equals(text(again, R.id.pir_check_time)));
		assertEquals(again.getString(R.string.cateye_sensitivity_setting_high) + "(10)", text(again, R.id.pir_sensitivity));
		assertEquals(again.getString(R.string.videotape), text(again, R.id.linkage_type));
		assertTrue(((ToggleButton) again.findViewById(R.id.pir_check_switch)).isChecked());
		assertFalse(((ToggleButton) again.findViewById(R.id.door_status_alarm_swith)).isChecked());
		assertFalse(((ToggleButton) again.findViewById(R.id.lock_status_alarm_swith)).isChecked());
	}

	@Test
	public void typedSensitivityTooLongAndDelayOver99FallBackOnSave() throws Exception {
		home = new LockHome(dir.getRoot(), "Bc");
		home.home("13900000109");
		DeviceSettingActivity hub = Robolectric.buildActivity(DeviceSettingActivity.class, home.settings()).setup().get();
		AlarmSettingActivity alarm = LockHome.open(hub, R.id.alarm_setting, AlarmSettingActivity.class);
		Gateway.Lock lock = home.standIns.gateway.kitLock;
		LockHome.settle(() -> "10 s".equals(text(alarm, R.id.pir_check_time)));
		// long presses swap in the free-text boxes
		alarm.findViewById(R.id.pir_sensitivity).performLongClick();
		alarm.findViewById(R.id.pir_check_time).performLongClick();
		EditText sensitivity = (EditText) alarm.findViewById(R.id.pir_sensitivity_e);
		EditText delay = (EditText) alarm.findViewById(R.id.pir_check_time_e);
		// a sensitivity too long for a number falls back to 40
		sensitivity.setText("12345678901");
		delay.setText("15");
		alarm.findViewById(R.id.save).performClick();
		LockHome.settle(() -> "280F".equals(lock.pirSensitivity));
		// a delay of 100 s or more falls back to 10 s
		sensitivity.setText("20");
		delay.setText("150");
		alarm.findViewById(R.id.save).performClick();
		LockHome.waitFor(() -> "140A".equals(lock.pirSensitivity));
	}
}
