package zennozo.talletro.cc.v6.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.talletro.gs.factory.SingleFactory;
import com.talletro.sdk.android.ipc.rtcv2.IPCController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.v6.activity.V6ScreenTest;
import zennozo.talletro.cloud.home.R;

/** A Bc lock's live video: the call to its camera through the IPC SDK, push-to-talk, and opening the lock from the video (a wrong password gets the lock's answer). */
@RunWith(RobolectricTestRunner.class)
public class LockPlayVideoTest extends V6ScreenTest {

	/**
	 * f.get(null) reads a static field, so the names passed here must be static fields of
	 * IPCController.
	 */
	private static Object ipc(String field) throws Exception {
		Field f = IPCController.class.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(null);
	}

	private static void touch(View v, int action) {
		// One event at (1, 1) with its down time and event time both now; press and release are
		// sent as two separate calls.
		v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
	}

	@Test
	public void videoTalkAndRemoteUnlock() throws Exception {
		String camera = "cmic10" + LOCK.toLowerCase();
		// the lock's camera was paired before (see PairNetTest)
		standIns.store.device(LOCK).values.put("relation", camera);
		home();
		// the lock's page asked for its camera and the bind status
		DeviceEntity lock = SingleFactory.deu.getDeviceEntity(LOCK);
		waitFor(() -> lock.isGetBindStatus());
		// ShadowMediaPlayer fails on a data source it has no MediaInfo for, so every source the
		// screen sets gets an empty one.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo());
		// Grants the microphone permission ahead of time so that pressing the talk button finds it
		// already held.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

		// the lock page's video button
		page(LOCK).findViewById(R.id.visit).performClick();
		Intent video = shadowOf(main.get()).getNextStartedActivity();
		assertEquals("lock", video.getStringExtra("flag"));
		LockPlayVideoActivity screen = Robolectric.buildActivity(LockPlayVideoActivity.class, video).setup().get();
		// The linking overlay goes away once the call to the camera is up; only then is
		// callDeviceId checked.
		waitFor(() -> screen.findViewById(R.id.ll_linking_video).getVisibility() == View.GONE);
		assertEquals(View.GONE, screen.findViewById(R.id.ll_linking_video).getVisibility());
		assertEquals(camera, ipc("callDeviceId"));

		View talk = screen.findViewById(R.id.iv_cateye_talk);
		// While the button is held, the phone's audio is recorded and playback is off; on release
		// the two swap back.
		touch(talk, MotionEvent.ACTION_DOWN);
		assertTrue((Boolean) ipc("recordingAudio"));
		assertFalse((Boolean) ipc("playingAudio"));
		touch(talk, MotionEvent.ACTION_UP);
		assertFalse((Boolean) ipc("recordingAudio"));
		assertTrue((Boolean) ipc("playingAudio"));

		// a wrong password: the lock's text, the waiting dialog closed, still locked
		screen.findViewById(R.id.iv_open_lock).performClick();
		// No confirm key is pressed, so the sixth digit is what sends the password to the lock.
		for (int i = 0; i < 6; i++) {
			screen.findViewById(R.id.keyboard1).performClick();
		}
		String wrong = screen.getString(R.string.unlocking_password_validation_error);
		// String.valueOf turns a missing toast into "null" rather than throwing. The dialog is
		// only looked up once the toast has matched, because && short-circuits.
		waitFor(() -> wrong.equals(String.valueOf(ShadowToast.getTextOfLatestToast())) && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(wrong, String.valueOf(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(standIns.gateway.kitLock.locked);

		screen.findViewById(R.id.iv_open_lock).performClick();
		// The keyboard appears again for the second try.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.password_keyboard_layout).getVisibility());
		for (int key : new int[] { R.id.keyboard6, R.id.keyboard5, R.id.keyboard4, R.id.keyboard3, R.id.keyboard2, R.id.keyboard1 }) {
			screen.findViewById(key).performClick();
		}
		waitFor(() -> !standIns.gateway.kitLock.locked);
		assertFalse(standIns.gateway.kitLock.locked);

		screen.findViewById(R.id.iv_cateye_close).performClick();
		assertTrue(screen.isFinishing());
		// Closing the screen ends the call, which clears the called device in the SDK.
		assertEquals(null, ipc("callDeviceId"));
	}
}
