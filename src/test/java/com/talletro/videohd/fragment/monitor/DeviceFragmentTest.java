/*
 * Walks the camera page's live view under Robolectric in one test. It waits for the still the page
 * saves from incoming frames, toggles audio and talk and checks which icon resource each shows,
 * takes a snapshot and a recording into the gateway's album folder, picks a quality from its popup
 * and checks the label, sends a pan touch, then names a preset on the first slot, checks its
 * picture file and name, and deletes it with a long press and a tap.
 */
package com.talletro.videohd.fragment.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletro.videohd.CameraHome;
import com.talletro.videohd.activity.videoplay.CylincamPlayVideoActivity;
import com.talletro.videohd.utils.IotUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import zennozo.talletro.cloud.home.R;

/**
 * Live view of the camera from its page: frames shown, audio and talk toggled, a snapshot saved to the
 * album, a recording made, the quality changed, the camera panned, a preset set and deleted.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DeviceFragmentTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private CameraHome home;

	@Before
	public void setUp() throws Exception {
		home = new CameraHome(dir.getRoot());
		home.home();
	}

	@After
	public void tearDown() throws Exception {
		home.stop();
	}

	/**
	 * The shadow reports the resource the drawable was created from, so the checks compare icon
	 * resources rather than bitmaps.
	 */
	private static int shown(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static File[] album(String ext) {
		return new File(IotUtil.getVideoPicturePath(CameraHome.GW)).listFiles((d, name) -> name.endsWith(ext));
	}

	/**
	 * A single event at height 1 with the given action and x, down and event times both now.
	 */
	private static void touch(View view, int action, float x) {
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 1, 0));
	}

	@Test
	public void liveView() throws Exception {
		CylincamPlayVideoActivity page = home.cameraPage().get();
		// frames shown: the fifth frame is kept as the camera's picture
		File still = new File(Environment.getExternalStorageDirectory(), "iCam/snapshot/" + home.uid + ".jpg");
		CameraHome.waitFor(still::exists);

		ImageView audio = (ImageView) page.findViewById(R.id.cb_silence);
		audio.performClick();
		// Each click flips the icon; the second click brings back the first state.
		assertEquals(R.drawable.desk_cb_silence_on, shown(audio));
		audio.performClick();
		assertEquals(R.drawable.desk_cb_silence_off, shown(audio));
		ImageView talk = (ImageView) page.findViewById(R.id.btn_speak_control_new);
		talk.performClick();
		assertEquals(R.drawable.icon_video_landscape_talk_pressed, shown(talk));
		talk.performClick();
		assertEquals(R.drawable.desk_btn_tackback_noraml, shown(talk));

		page.findViewById(R.id.btn_snapshot).performClick();
		CameraHome.waitFor(() -> album(".jpg").length == 1);

		page.findViewById(R.id.btn_record_new).performClick();
		// The recording timer row shows while recording and is GONE once the second click stops
		// it.
		assertEquals(View.VISIBLE, page.findViewById(R.id.lin_videotape_time).getVisibility());
		CameraHome.waitFor(() -> album(".mp4").length == 1 && album(".mp4")[0].length() > 0);
		page.findViewById(R.id.btn_record_new).performClick();
		assertEquals(View.GONE, page.findViewById(R.id.lin_videotape_time).getVisibility());

		page.findViewById(R.id.tv_control_definition_bar).performClick();
		// The quality choices live in a popup window, read as the application's latest popup.
		View quality = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		quality.findViewById(R.id.tv_control_definition1).performClick();
		// The label is checked only after the success toast has been shown.
		CameraHome.waitFor(() -> ShadowToast.showedToast(page.getString(R.string.action_settings_success)));
		assertEquals(page.getString(R.string.definition_fhd), ((TextView) page.findViewById(R.id.tv_control_definition_bar)).getText().toString());

		View pan = page.findViewById(R.id.button_adjust_direction);
		// Down and up at three quarters of the control's width, right of its centre; no check
		// follows the pan.
		touch(pan, MotionEvent.ACTION_DOWN, pan.getWidth() * 3 / 4f);
		touch(pan, MotionEvent.ACTION_UP, pan.getWidth() * 3 / 4f);

		// a preset named on the first empty slot, kept with the camera's picture
		page.findViewById(R.id.btn_preset_position).performClick();
		// The popup's content view is the preset grid itself.
		GridView presets = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Position 0 is the first slot, empty at this point.
		presets.performItemClick(presets.getAdapter().getView(0, null, presets), 0, 0);
		AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(name).getView()).setText("Door");
		name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The preset's picture is stored as name.jpg in the gateway's preset folder.
		File preset = new File(IotUtil.getPresetInfoPath(CameraHome.GW), "Door.jpg");
		CameraHome.waitFor(preset::exists);
		page.findViewById(R.id.btn_preset_position).performClick();
		// The name is read through the grid kept from the first popup.
		assertEquals("Door", ((TextView) presets.getAdapter().getView(0, null, presets).findViewById(R.id.preset_item_name)).getText().toString());

		// deleted: a long press marks it, a tap on the mark deletes it
		presets.getOnItemLongClickListener().onItemLongClick(presets, null, 0, 0);
		// After the long press has marked slot 0, a tap on its freshly built view deletes the
		// preset.
		presets.getAdapter().getView(0, null, presets).performClick();
		assertFalse(preset.exists());
		// A deleted slot shows an empty name again.
		assertEquals("", ((TextView) presets.getAdapter().getView(0, null, presets).findViewById(R.id.preset_item_name)).getText().toString());
	}
}
