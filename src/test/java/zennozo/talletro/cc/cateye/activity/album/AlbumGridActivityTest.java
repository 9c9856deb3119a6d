/*
 * Saves a 64×48 bitmap as a cat-eye's snapshot, builds the album entity from that folder and opens
 * the grid screen with it. The test then clicks the single grid item and builds the picture screen
 * from the intent that click started. It waits for the image to load there, and the saved size is
 * what ties the two ends together.
 */
package zennozo.talletro.cc.cateye.activity.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zennozo.talletro.cc.cateye.CateyeSession;
import zennozo.talletro.cc.cateye.model.AlbumEntity;
import zennozo.talletro.cc.cateye.utils.AlbumUtils;
import zennozo.talletro.cc.cateye.utils.URLConstants;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cloud.home.R;

/** A cat-eye's local album: the snapshot saved from the video shows in the grid and opens. */
@RunWith(RobolectricTestRunner.class)
public class AlbumGridActivityTest {

	@Test
	public void snapshotInTheGridOpens() throws Exception {
		// This device id is also the folder name read back below, so the album holds just this one
		// file.
		Utils.saveBitmap(Bitmap.createBitmap(64, 48, Bitmap.Config.RGB_565), "cmic08000000000000a1");

		// as the cat-eye's item view opens its album
		AlbumEntity album = AlbumUtils.getAlbumEntityFromAFile(URLConstants.getLocalAlbumPath() + "cmic08000000000000a1");
		album.setDeviceName("Front door");
		// The entity is passed as the "AlbumEntity" extra, and the screen's title shows the device
		// name set just above.
		AlbumGridActivity screen = Robolectric.buildActivity(AlbumGridActivity.class,
				new Intent().putExtra("AlbumEntity", album)).setup().get();
		assertEquals("Front door", ((TextView) screen.findViewById(R.id.titlebar_title)).getText().toString());
		GridView grid = (GridView) screen.findViewById(R.id.gv_album);
		assertEquals(1, grid.getCount());

		// populateItems lays out the adapter's child views, so performItemClick has a view at
		// position 0.
		shadowOf(grid).populateItems();
		shadowOf(grid).performItemClick(0);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(album.getFirstImagePath(), ((AlbumEntity) opened.getSerializableExtra("AlbumEntity")).getFirstImagePath());
		AlbumPicActivity picture = Robolectric.buildActivity(AlbumPicActivity.class, opened).setup().get();
		ImageView iv = (ImageView) picture.findViewById(R.id.iv_show_pic);
		// The picture loads asynchronously, so waitFor polls until the drawable is a bitmap of the
		// saved width; the height check afterwards confirms it is the saved 64×48 image and not
		// some other drawable.
		CateyeSession.waitFor(() -> iv.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth() == 64);
		assertEquals(48, ((BitmapDrawable) iv.getDrawable()).getBitmap().getHeight());
	}
}
