/*
 * Checks the cat-eye alarm list against a CateyeSession, which supplies the cloud Store and a
 * device whose clip() and stay() each add an alarm. The first test waits for both entries and
 * builds the rows so the clip is downloaded, then compares the file with the Store's bytes. It
 * then opens the picture entry in CateyeShowRecordPic and waits for its bitmap. The second test
 * taps choose after create and start but before resume, then resumes and checks that choose still
 * toggles once the single entry has arrived. tearDown stops the session each test created.
 */
package zennozo.talletro.cc.cateye.activity.record;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import zennozo.talletro.cc.cateye.CateyeSession;
import zennozo.talletro.cc.cateye.activity.monitor.CateyeShowRecordPic;
import zennozo.talletro.cc.cateye.entity.CateyeRecordEntity;
import zennozo.talletro.cc.cateye.model.Device;
import zennozo.talletro.cloud.home.R;

/**
 * A cat-eye's alarms from the cloud: the PIR picture and the recorded clip are listed, the clip is
 * downloaded, and the picture opens from OSS.
 */
@RunWith(RobolectricTestRunner.class)
public class CateyeAlarmRecordActivityTest {

	/**
	 * Assigned inside each test and stopped by tearDown after it.
	 */
	private CateyeSession session;

	@After
	public void tearDown() {
		session.stop();
	}

	@Test
	public void alarmsListedPictureAndClipOpened() throws Exception {
		session = new CateyeSession("me@mail.example", "secret14");
		Device device = session.cateye("cmic08000000000000a1");
		// clip() returns the recorded clip's path and stay() the PIR picture's URL; each call adds
		// one alarm.
		String clip = session.cateye.clip();
		String pir = session.cateye.stay();

		// the device item view's alarm button
		CateyeAlarmRecordActivity screen = Robolectric.buildActivity(CateyeAlarmRecordActivity.class,
				new Intent().putExtra("alarm", device)).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.lv_cateye_visit_record);
		// Footer views are subtracted so only the alarm rows count, two here for the clip and the
		// picture.
		CateyeSession.waitFor(() -> list.getCount() - list.getFooterViewsCount() == 2);
		assertEquals(2, list.getCount() - list.getFooterViewsCount());
		// populateItems makes the adapter build each row view, and building the clip row is what
		// starts its download.
		shadowOf(list).populateItems();

		// newest first: the PIR picture, then the clip, which is downloaded as it is shown
		String clipName = clip.split("/")[2];
		// The file name is the third slash-separated part of the clip path, e.g. a/b/c.mp4 gives
		// c.mp4, expected in the mp4 folder of external storage.
		File downloaded = new File(Environment.getExternalStorageDirectory(), "mp4/" + clipName);
		CateyeSession.waitFor(() -> downloaded.length() > 0);
		// The downloaded bytes must equal the object the Store holds under that key, byte for
		// byte.
		assertArrayEquals(session.store.objects.get("standin/" + clip), java.nio.file.Files.readAllBytes(downloaded.toPath()));
		// Row 1 is the clip; tapping it shows click_on followed by the file name.
		shadowOf(list).performItemClick(1);
		assertEquals(screen.getString(R.string.click_on) + clipName, ShadowToast.getTextOfLatestToast());

		shadowOf(list).performItemClick(0);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		// The picture row passes its CateyeRecordEntity in the intent, and its URL must be the one
		// stay() returned.
		assertEquals(pir, ((CateyeRecordEntity) opened.getSerializableExtra("cateyeRecrodEntity")).getUrl());
		CateyeShowRecordPic picture = Robolectric.buildActivity(CateyeShowRecordPic.class, opened).setup().get();
		ImageView iv = (ImageView) picture.findViewById(R.id.iv_show_pic);
		// the cat-eye's 64x48 picture, signed by the cloud's temporary key and fetched from OSS
		CateyeSession.waitFor(() -> iv.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth() == 64);
		// The wait checks the width of 64; the height of 48 is checked once the bitmap is in
		// place.
		assertEquals(48, ((BitmapDrawable) iv.getDrawable()).getBitmap().getHeight());
	}

	@Test
	public void chooseTappedBeforeTheListArrives() throws Exception {
		session = new CateyeSession("me@mail.example", "secret14");
		Device device = session.cateye("cmic08000000000000a1");
		session.cateye.stay();

		// Only create and start run, so the choose tap lands before onResume.
		ActivityController<CateyeAlarmRecordActivity> controller = Robolectric.buildActivity(CateyeAlarmRecordActivity.class,
				new Intent().putExtra("alarm", device)).create().start();
		CateyeAlarmRecordActivity screen = controller.get();
		TextView choose = (TextView) screen.findViewById(R.id.titlebar_choose);
		// tapped before the cloud's lists came back
		choose.performClick();
		// Resuming after the tap lets the screen go on to load its list with the earlier tap
		// already made.
		controller.resume().visible();
		ListView list = (ListView) screen.findViewById(R.id.lv_cateye_visit_record);
		// One entry, since only stay() was called in this test.
		CateyeSession.waitFor(() -> list.getCount() - list.getFooterViewsCount() == 1);
		choose.performClick();
		// After the tap on a loaded list, the choose button reads common_cancel.
		assertEquals(screen.getString(R.string.common_cancel), choose.getText().toString());
	}
}
