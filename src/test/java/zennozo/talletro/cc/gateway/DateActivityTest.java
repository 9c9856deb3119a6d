package zennozo.talletro.cc.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import zennozo.talletro.cc.v6.activity.MainActivity;
import zennozo.talletro.cc.v6.activity.V6ScreenTest;
import zennozo.talletro.cloud.home.R;

/**
 * The hidden date screen: the keys 1 2 3 1 2 3 on the main screen open it (AgentManage); its date row takes the date
 * its picker offers, its time row a date and time chosen on the wheels, its camera id a scanned code; its bind
 * sends the cloud's pairing seed to the lock over the gateway session.
 */
@RunWith(RobolectricTestRunner.class)
public class DateActivityTest extends V6ScreenTest {

	@Test
	public void keysOpenTheDateScreenWhichSetsTheChosenDate() throws Exception {
		DateActivity screen = dateScreen(home());

		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		TextView date = (TextView) screen.findViewById(R.id.currentDate);
		date.performClick();
		ok(screen);
		assertEquals(today, date.getText().toString());

		TextView time = (TextView) screen.findViewById(R.id.currentTime);
		time.performClick();
		List<NumberPicker> wheels = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
		wheels.get(0).setValue(2031); // year
		wheels.get(1).setValue(2); // month
		wheels.get(2).setValue(3); // day
		wheels.get(3).setValue(4); // hour
		wheels.get(4).setValue(5); // minute
		ok(screen);
		assertEquals("2031-02-03 04:05", time.getText().toString());

		// the QR icon's scan fills in the camera id
		screen.findViewById(R.id.qrcode).performClick();
		Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("RESULT_UID", "CMIC08AABBCCDDEEFF01"));
		assertEquals("CMIC08AABBCCDDEEFF01", ((TextView) screen.findViewById(R.id.unbindId)).getText().toString());
	}

	@Test
	public void bindSendsTheCloudSeedToTheLockOverTheGatewaySession() throws Exception {
		DateActivity screen = dateScreen(home());
		String camera = "cmic10" + LOCK.toLowerCase();
		((TextView) screen.findViewById(R.id.bindGwId)).setText(LOCK);
		((TextView) screen.findViewById(R.id.unbindId)).setText(camera);
		screen.findViewById(R.id.bind).performClick();
		// the lock got the pairing data with the cloud's seed: its camera is bound to it
		waitFor(() -> camera.equals(standIns.store.device(LOCK).values.get("relation")));
		assertEquals(camera, standIns.store.device(LOCK).values.get("relation"));
		// the cloud's bind result is asked again until it reports the camera bound
		String bound = camera + screen.getString(R.string.bind_success);
		waitFor(() -> ShadowToast.showedToast(bound));
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(bound));
		// a second bind from the same screen is confirmed too
		ShadowToast.reset();
		screen.findViewById(R.id.bind).performClick();
		waitFor(() -> ShadowToast.showedToast(bound));
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(bound));
	}

	/** the keys 1 2 3 1 2 3 on the main screen open the date screen */
	private static DateActivity dateScreen(MainActivity main) {
		for (int key : new int[] { KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_1,
				KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3 }) {
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
		}
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DateActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(DateActivity.class, next).setup().get();
	}

	private static void ok(DateActivity screen) {
		Dialog picker = ShadowDialog.getLatestDialog();
		for (Button b : views(picker.getWindow().getDecorView(), Button.class)) {
			if (b.getText().toString().equals(screen.getString(R.string.common_ok))) {
				b.performClick();
			}
		}
		ShadowLooper.idleMainLooper();
	}

	private static <T extends View> List<T> views(View v, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(v)) {
			found.add(type.cast(v));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) v).getChildAt(i), type));
			}
		}
		return found;
	}
}
