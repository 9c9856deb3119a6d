/*
 * Opens the camera's settings from the live page, then its protection screen, and turns motion
 * detection on. It closes the screen and opens it again from the same settings. The helper open
 * waits until the latest dialog is no longer showing before returning the screen. Both the first
 * and the second opening depend on that wait.
 */
package com.talletro.videohd.activity.protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.talletro.videohd.CameraHome;
import com.talletro.videohd.activity.setting.SetCameraActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zennozo.talletro.cloud.home.R;

/** Motion detection of the camera switched on in its settings, and shown on when the screen opens again. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProtectSettingActivityTest {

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

	/** the screen as the camera's settings open it, once the camera's answer is shown */
	private static ProtectSettingActivity open(SetCameraActivity settings) throws Exception {
		ProtectSettingActivity screen = CameraHome.open(settings, R.id.lin_police_setting, ProtectSettingActivity.class);
		// The check runs on the latest dialog, so the screen must have shown one by the time its
		// activity is built.
		CameraHome.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return screen;
	}

	@Test
	public void motionDetectionSwitchedAndShownAgain() throws Exception {
		SetCameraActivity settings = CameraHome.open(home.cameraPage().get(), R.id.btn_setting_new, SetCameraActivity.class);
		ProtectSettingActivity screen = open(settings);
		CheckBox motion = (CheckBox) screen.findViewById(R.id.checkBox_montion_detect);
		// A new camera starts with motion detection off and its detailed settings row hidden.
		assertFalse(motion.isChecked());
		assertEquals(View.GONE, screen.findViewById(R.id.ll_motion_setting).getVisibility());

		motion.performClick();
		CameraHome.waitFor(() -> ShadowToast.showedToast("设置成功"));
		// Finishing the screen means the second opening builds a new one, which can only show the
		// switch as on by reading it back.
		screen.finish();

		screen = open(settings);
		assertTrue(((CheckBox) screen.findViewById(R.id.checkBox_montion_detect)).isChecked());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_motion_setting).getVisibility());
		// Once detection is on, the revealed row must lead to the detailed protection settings.
		CameraHome.open(screen, R.id.ll_motion_setting, SafeProtectSettingActivity.class);
	}
}
