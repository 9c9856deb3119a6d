/*
 * Builds a camera home, records alarm messages with picture addresses in the store, then follows
 * the alarm path from the live page. That path runs from the day dialog to the picture grid and on
 * to the pager. openedFromItsDay takes a picture, its time and the dialog position of its day, and
 * checks that the day string, the picture count and the opened picture all match.
 */
package com.talletro.videohd.activity.protect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talletro.videohd.CameraHome;
import com.talletro.videohd.activity.videoplay.CylincamPlayVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import zennozo.talletro.cloud.home.R;

/** The alarm pictures of the camera: the day chosen on the camera page, its own pictures, one opened. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PlayJPushActivityTest {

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

	/** the camera saw motion and reported its picture: the picture's address */
	private String alarm(long time) {
		// The address lies under the store's base, named by the alarm time, so each alarm has its
		// own picture.
		String picture = home.standIns.store.base + "/standin/alarm/" + time + ".jpg";
		JSONObject alarm = new JSONObject();
		alarm.put("gwID", CameraHome.CAM);
		alarm.put("devID", CameraHome.CAM);
		alarm.put("msgType", "alarm");
		alarm.put("epType", "motion");
		// The picture address travels inside epData; the returned address is what the pager's
		// first page must later carry as its tag.
		alarm.put("epData", "0001" + picture + "_motion");
		alarm.put("time", time);
		home.standIns.store.record(alarm);
		return picture;
	}

	@Test
	public void alarmPictureOpened() throws Exception {
		// One minute ago keeps the alarm on today, which the dialog lists at position 0.
		long time = System.currentTimeMillis() - 60000;
		openedFromItsDay(alarm(time), time, 0);
	}

	/** yesterday 09:17 and today: yesterday's day (the second one listed) shows yesterday's picture */
	@Test
	public void earlierDayShowsItsOwnPicture() throws Exception {
		Calendar yesterday = Calendar.getInstance();
		// Only day, hour and minute are set; seconds and milliseconds keep the current values,
		// which do not change the formatted day.
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		yesterday.set(Calendar.HOUR_OF_DAY, 9);
		yesterday.set(Calendar.MINUTE, 17);
		String picture = alarm(yesterday.getTimeInMillis());
		alarm(System.currentTimeMillis() - 60000);
		openedFromItsDay(picture, yesterday.getTimeInMillis(), 1);
	}

	/** the camera page's alarm days, the day listed at item, its one picture opened */
	private void openedFromItsDay(String picture, long time, int item) throws Exception {
		CylincamPlayVideoActivity page = home.cameraPage().get();
		page.findViewById(R.id.tv_foot_alarm).performClick();
		CameraHome.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The day is formatted as yyyy-MM-dd in the default locale, the same form the gallery
		// intent must carry as its data extra.
		String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(day, next.getStringExtra("data"));
		PlayJPushActivity gallery = Robolectric.buildActivity(PlayJPushActivity.class, next).setup().get();
		GridView grid = (GridView) gallery.findViewById(R.id.jpush_gridview_child);
		// Exactly one picture is awaited, so a picture from the other recorded day showing up here
		// would keep the wait from ending.
		CameraHome.waitFor(() -> grid.getAdapter().getCount() == 1);
		assertEquals("1" + gallery.getString(R.string.picture_accomunt),
				((TextView) gallery.findViewById(R.id.jpush_play_accomunt)).getText().toString());

		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		JPushPagerActivity pager = Robolectric.buildActivity(JPushPagerActivity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
		ViewPager pages = (ViewPager) pager.findViewById(R.id.image_pager);
		// The first page's tag must be the address returned by alarm, proving the opened picture
		// is the one recorded.
		assertEquals(picture, pages.getChildAt(0).getTag());
	}
}
