/*
 * Drives a doorbell ring from the session's cat-eye through the app twice. Setup gives the phone a
 * ringtone the media player can play, grants storage and registers the app's SIP account from the
 * login's user info. ring() triggers the bell, catches the waiting screen the app starts, builds
 * it and checks that the ringtone is playing. The first call is answered, which starts the video
 * screen for the device, and the second is refused. The visit list then shows both visits with the
 * refused one first, opens its picture and deletes it, so the reopened list keeps only the
 * answered visit.
 */
package zennozo.talletro.cc.cateye.activity.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.videohd.control.ICamGlobal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import zennozo.talletro.cc.cateye.CateyeSession;
import zennozo.talletro.cc.cateye.activity.monitor.CateyeShowVisitPic;
import zennozo.talletro.cc.cateye.activity.record.CateyeVisitRecordActivity;
import zennozo.talletro.cc.cateye.model.Device;
import zennozo.talletro.cc.cateye.model.UserInfo;
import zennozo.talletro.cc.v6.activity.video.LockPlayVideoActivity;
import zennozo.talletro.cloud.home.R;

/**
 * The cat-eye's bell: its push opens the waiting screen (the phone rings, the cat-eye is woken); one
 * call is answered into the video, one refused; both visits are in the visit list with their pictures, and a
 * visit chosen there is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class WaitingDoorbellAnswerActivityTest {

	/**
	 * Created at the start of the test and stopped in tearDown.
	 */
	private CateyeSession session;

	@After
	public void tearDown() {
		session.stop();
	}

	private WaitingDoorbellAnswerActivity ring(Application app) throws Exception {
		// The cat-eye's ring call must return 0 before the app is expected to react.
		assertEquals(0, session.cateye.ring());
		// The push arrives on another thread. peek waits without taking the intent, then
		// getNextStartedActivity takes it.
		CateyeSession.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent waiting = shadowOf(app).getNextStartedActivity();
		assertEquals(WaitingDoorbellAnswerActivity.class.getName(), waiting.getComponent().getClassName());
		WaitingDoorbellAnswerActivity screen = Robolectric.buildActivity(WaitingDoorbellAnswerActivity.class, waiting).setup().get();
		// The screen fills cateyeList asynchronously, and the ringtone check runs only once that
		// list is non-empty.
		CateyeSession.waitFor(() -> !screen.cateyeList.isEmpty());
		assertTrue(screen.mMediaPlayer.isPlaying());
		return screen;
	}

	@Test
	public void ringAnsweredAndRefusedThenListed() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		session = new CateyeSession("me@mail.example", "secret14");
		Device device = session.cateye("cmic08000000000000a1");
		// the phone has a ringtone and lets the app use storage
		Uri ringtone = Uri.parse("content://media/internal/audio/media/14");
		RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, ringtone);
		// Registers the ringtone URI with the shadow media player as 30000 ms long with no
		// preparation delay, so the waiting screen can play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, ringtone), new ShadowMediaPlayer.MediaInfo(30000, 0));
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// the app's SIP account, from its login
		UserInfo user = ICamGlobal.getInstance().getUserInfo();
		ContentManageCenter.sipUid = user.getSuid();
		ContentManageCenter.sipDomain = user.getSdomain();
		ICamGlobal.getInstance().setUserSipPwd("secret14");
		// The flag is cleared first, so the wait below proves that this registration set it.
		ICamGlobal.isRegisterAccount = false;
		ICamGlobal.getInstance().registerAccount();
		CateyeSession.waitFor(() -> ICamGlobal.isRegisterAccount);

		WaitingDoorbellAnswerActivity answered = ring(app);
		// The waiting screen wakes the cat-eye, and the store records that as an "awake" value on
		// the device.
		assertNotNull(session.store.device(device.getDeviceId()).values.get("awake"));
		answered.findViewById(R.id.iv_receive_call).performClick();
		Intent video = shadowOf(answered).getNextStartedActivity();
		assertEquals(LockPlayVideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals(device.getDeviceId(), ((Device) video.getSerializableExtra("device")).getDeviceId());
		assertTrue(answered.isFinishing());

		Thread.sleep(1100);
		WaitingDoorbellAnswerActivity refused = ring(app);
		refused.findViewById(R.id.iv_refuse_call).performClick();
		assertTrue(refused.isFinishing());

		// the device item view's visitor button
		CateyeVisitRecordActivity visits = Robolectric.buildActivity(CateyeVisitRecordActivity.class,
				new Intent().putExtra("visit", device)).setup().get();
		ListView list = (ListView) visits.findViewById(R.id.lv_cateye_visit_record);
		// getCount includes footer views, so they are subtracted to leave the number of visits.
		assertEquals(2, list.getCount() - list.getFooterViewsCount());
		shadowOf(list).populateItems();
		assertEquals(visits.getString(R.string.refuse_to_answer),
				((TextView) list.getChildAt(0).findViewById(R.id.tv_call_status)).getText().toString());
		assertEquals(visits.getString(R.string.already_answered),
				((TextView) list.getChildAt(1).findViewById(R.id.tv_call_status)).getText().toString());
		shadowOf(list).performItemClick(0);
		CateyeShowVisitPic picture = Robolectric.buildActivity(CateyeShowVisitPic.class,
				shadowOf(visits).getNextStartedActivity()).setup().get();
		ImageView iv = (ImageView) picture.findViewById(R.id.iv_show_pic);
		// Same check as the album picture: a 64-wide bitmap that must also be 48 high.
		CateyeSession.waitFor(() -> iv.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth() == 64);
		assertEquals(48, ((BitmapDrawable) iv.getDrawable()).getBitmap().getHeight());

		// the refused visit chosen and deleted: the list opened again holds the answered one
		visits.findViewById(R.id.titlebar_choose).performClick();
		View delete = visits.findViewById(R.id.btn_del);
		assertEquals(View.VISIBLE, delete.getVisibility());
		shadowOf(list).performItemClick(0);
		delete.performClick();
		// Deleting finishes the screen, so a new one is built to read the list back.
		assertTrue(visits.isFinishing());
		CateyeVisitRecordActivity again = Robolectric.buildActivity(CateyeVisitRecordActivity.class,
				new Intent().putExtra("visit", device)).setup().get();
		ListView left = (ListView) again.findViewById(R.id.lv_cateye_visit_record);
		assertEquals(1, left.getCount() - left.getFooterViewsCount());
		shadowOf(left).populateItems();
		assertEquals(visits.getString(R.string.already_answered),
				((TextView) left.getChildAt(0).findViewById(R.id.tv_call_status)).getText().toString());
	}
}
