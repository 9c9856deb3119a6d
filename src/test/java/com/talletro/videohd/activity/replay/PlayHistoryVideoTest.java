package com.talletro.videohd.activity.replay;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talletro.videohd.CameraHome;
import com.talletro.videohd.activity.setting.SetCameraActivity;
import com.talletro.videohd.activity.videoplay.CylincamPlayVideoActivity;
import com.talletro.videohd.utils.IotUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import zennozo.talletro.cloud.home.R;

/**
 * SD-card playback from the live view: a recorded minute of today chosen on the time bar plays; after the card
 * is formatted in the settings, playback says the card holds no recordings and its loading dialog closes.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PlayHistoryVideoTest {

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

	private static void touch(View view, int action, float x) {
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0));
	}

	@Test
	public void recordingOfTodayPlays() throws Exception {
		ActivityController<CylincamPlayVideoActivity> page = home.cameraPage();
		PlayHistoryVideo history = CameraHome.open(page.get(), R.id.tv_control_historyvideo_bar, PlayHistoryVideo.class);
		page.pause();
		// the card's recordings listed
		CameraHome.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(((TextView) history.findViewById(R.id.tv_seekbar_date)).getText().toString()
				.startsWith(history.getString(R.string.common_today)));

		// the time bar (two hours wide, from an hour ago give or take a minute) dragged half an hour on, into the
		// hour the card holds: the recording there plays, and a picture of it goes to the album
		// (touched again now and then, as a user would, should a touch start no playback)
		View bar = history.findViewById(R.id.replay_historyseek);
		File album = new File(IotUtil.getVideoPicturePath(CameraHome.CAM));
		float x = bar.getWidth() / 4f;
		touch(bar, MotionEvent.ACTION_DOWN, 2 * x);
		touch(bar, MotionEvent.ACTION_MOVE, x);
		for (int i = 0; i < 150 && (album.list() == null || album.list().length == 0); i++) {
			if (i % 30 == 0) {
				touch(bar, MotionEvent.ACTION_DOWN, x);
				touch(bar, MotionEvent.ACTION_UP, x);
				ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
			}
			history.findViewById(R.id.tv_history_playsnap).performClick();
			CameraHome.waitFor(() -> true);
			Thread.sleep(200);
		}
		assertTrue(album.list() != null && album.list().length > 0);
	}

	@Test
	public void formattedCardHasNoRecordings() throws Exception {
		ActivityController<CylincamPlayVideoActivity> page = home.cameraPage();
		SetCameraActivity settings = CameraHome.open(page.get(), R.id.btn_setting_new, SetCameraActivity.class);
		CameraHome.waitFor(() -> ((TextView) settings.findViewById(R.id.tv_storage_status)).getText().toString().endsWith("G"));
		settings.findViewById(R.id.lindesk_storage_status).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.msgconfirmBtn).performClick();
		CameraHome.waitFor(() -> ShadowToast.showedToast(settings.getString(R.string.desk_broadcast_formatsdcardSuccess)));

		PlayHistoryVideo history = CameraHome.open(page.get(), R.id.tv_control_historyvideo_bar, PlayHistoryVideo.class);
		CameraHome.waitFor(() -> ShadowToast.showedToast(history.getString(R.string.replay_no_video_in_sdcard)));
		CameraHome.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}
}
