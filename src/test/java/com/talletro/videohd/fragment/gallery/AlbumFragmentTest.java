/*
 * Drives the camera page's local album under Robolectric, each test on a fresh CameraHome rooted
 * in a temporary folder and stopped afterwards. One test takes a snapshot and a recording, checks
 * that the album's single day lists both, opens each from the intent the page starts, then deletes
 * the snapshot in select mode. The other checks that the select button does nothing until the
 * album's scan has delivered its adapter.
 */
package com.talletro.videohd.fragment.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.VideoView;

import com.talletro.videohd.CameraHome;
import com.talletro.videohd.activity.videoplay.CylincamPlayVideoActivity;
import com.talletro.videohd.activity.videoplay.PlayHistoryVideoActivity;
import com.talletro.videohd.fragment.gallery.adapt.ChildAdapter;
import com.talletro.videohd.fragment.gallery.bean.VideotapeInfo;
import com.talletro.videohd.utils.IotUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;

import zennozo.talletro.cloud.home.R;

/** The local album of the camera page lists a snapshot and a recording, opens each, and deletes one. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AlbumFragmentTest {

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
	 * listFiles returns null, not an empty array, when the gateway's picture folder does not exist
	 * yet.
	 */
	private static File[] album(String ext) {
		return new File(IotUtil.getVideoPicturePath(CameraHome.GW)).listFiles((d, name) -> name.endsWith(ext));
	}

	/** the grid of the album's one day */
	private static GridView day(ListView days) {
		// Builds a fresh view for position 0 on every call rather than reading a child on screen,
		// so the grid it returns always reflects the adapter's current data, such as after select
		// mode or a delete.
		return (GridView) days.getAdapter().getView(0, null, days).findViewById(R.id.gridview_child);
	}

	@Test
	public void snapshotAndRecordingListedOpenedOneDeleted() throws Exception {
		CylincamPlayVideoActivity page = home.cameraPage().get();
		// The camera's still appearing shows live frames have arrived, so snapshot and recording
		// have a picture to work from.
		CameraHome.waitFor(new File(Environment.getExternalStorageDirectory(), "iCam/snapshot/" + home.uid + ".jpg")::exists);
		page.findViewById(R.id.btn_snapshot).performClick();
		CameraHome.waitFor(() -> album(".jpg").length == 1);
		page.findViewById(R.id.btn_record_new).performClick();
		// A non-empty file means the recording holds data before the next click stops it.
		CameraHome.waitFor(() -> album(".mp4").length == 1 && album(".mp4")[0].length() > 0);
		page.findViewById(R.id.btn_record_new).performClick();

		page.findViewById(R.id.tv_foot_album).performClick();
		CameraHome.waitFor(() -> page.findViewById(R.id.album_listview) != null);
		ListView days = (ListView) page.findViewById(R.id.album_listview);
		// The adapter is set only once the scan hands over its result; a count of 1 means both
		// files fell on the same day.
		CameraHome.waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() == 1);
		GridView cells = day(days);
		// One cell for the .jpg and one for the .mp4.
		assertEquals(2, cells.getAdapter().getCount());

		String picture = null;
		for (int i = 0; i < 2; i++) {
			VideotapeInfo item = ((ChildAdapter) cells.getAdapter()).getItem(i);
			cells.getAdapter().getView(i, null, cells).findViewById(R.id.child_image).performClick();
			Intent next = shadowOf(page).getNextStartedActivity();
			if (item.getVideoType()) {
				PlayHistoryVideoActivity player = Robolectric.buildActivity(PlayHistoryVideoActivity.class, next).setup().get();
				assertEquals("file://" + album(".mp4")[0].getAbsolutePath(),
						shadowOf((VideoView) player.findViewById(R.id.vv_local_video)).getVideoURIString());
			} else {
				picture = item.getVideoLocation();
				ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, next).setup().get();
				assertEquals(picture, ((ViewPager) pager.findViewById(R.id.image_pager)).getChildAt(0).getTag());
			}
		}

		// the snapshot chosen in select mode and deleted
		View album = (View) days.getParent();
		// Enters select mode; the grid is fetched again afterwards so its cells come from the
		// adapter in that mode.
		album.findViewById(R.id.titlebar_right).performClick();
		cells = day(days);
		for (int i = 0; i < 2; i++) {
			// Only the non-video cell is tapped, so only the snapshot is selected.
			if (!((ChildAdapter) cells.getAdapter()).getItem(i).getVideoType()) {
				cells.getAdapter().getView(i, null, cells).findViewById(R.id.child_image).performClick();
			}
		}
		album.findViewById(R.id.titlebar_title_delete).performClick();
		assertFalse(new File(picture.substring("file://".length())).exists());
		// One cell is left, and it is the recording.
		assertEquals(1, day(days).getAdapter().getCount());
		assertTrue(((ChildAdapter) day(days).getAdapter()).getItem(0).getVideoType());
	}

	@Test
	public void selectTappedBeforeTheScanEndsIsIgnored() throws Exception {
		CylincamPlayVideoActivity page = home.cameraPage().get();
		page.findViewById(R.id.tv_foot_album).performClick();
		// Runs the fragment transaction so the album's views exist without idling the looper,
		// which leaves the scan's result undelivered.
		page.getSupportFragmentManager().executePendingTransactions();
		// the album's scan has not handed its result over yet
		ListView days = (ListView) page.findViewById(R.id.album_listview);
		View album = (View) days.getParent();
		album.findViewById(R.id.titlebar_right).performClick();
		// Back still visible: the early tap did not enter select mode.
		assertEquals(View.VISIBLE, album.findViewById(R.id.titlebar_back).getVisibility());

		CameraHome.waitFor(() -> days.getAdapter() != null);
		album.findViewById(R.id.titlebar_right).performClick();
		// Once the adapter is set, the same tap enters select mode, which hides back.
		assertEquals(View.GONE, album.findViewById(R.id.titlebar_back).getVisibility());
	}
}
