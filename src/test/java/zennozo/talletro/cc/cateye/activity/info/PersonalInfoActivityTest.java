/*
 * Runs a logged-in account through its personal info screen, against StandIns started on a free
 * port. The login goes through V6Session with a listener that puts each outcome into a queue; the
 * test then waits until the cat-eye service's user info carries the phone. The avatar steps are
 * driven by hand: the pick intent from the album dialog and the crop intent each get a result fed
 * back, and the upload is confirmed in the store. The nickname goes through an edit dialog. The
 * password change must start LoginActivity and leave the store holding MD5.MD52 of the new
 * password.
 */
package zennozo.talletro.cc.cateye.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.talletro.cloudhome.task.h.ITaskResultListener;
import com.talletro.gs.V6Session;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.constant.RouteApiType;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.videohd.control.ICamGlobal;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import stubs.StandIns;
import zennozo.talletro.cc.cateye.CateyeSession;
import zennozo.talletro.cc.cateye.tools.MD5;
import zennozo.talletro.cc.v6.activity.login.LoginActivity;
import zennozo.talletro.cloud.home.R;

/**
 * Personal info of a logged-in account: shown, a new avatar from the album (cropped) uploaded, the
 * nickname changed on the cloud, then the password changed, which sends the user back to log in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PersonalInfoActivityTest {

	private static final String PHONE = "13800000014";
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private StandIns standIns;

	@After
	public void tearDown() throws Exception {
		// SingleFactory.s is closed only when it is set, and then the servers stop.
		if (SingleFactory.s != null) {
			SingleFactory.s.close();
		}
		standIns.stop();
	}

	/**
	 * Takes started intents in order until one targets the given class. Any others taken along the
	 * way are discarded, and null means none matched.
	 */
	private static Intent started(Activity from, Class<?> screen) {
		for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null;) {
			if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
				return next;
			}
		}
		return null;
	}

	@Test
	public void shownAvatarNicknameAndPassword() throws Exception {
		standIns = StandIns.start(StandIns.freePort(), "GW0000000014:123456:LK0000000014:654321", dir.getRoot());
		BlockingQueue<Object> results = new LinkedBlockingQueue<Object>();
		// OnFail and both OnSuccess forms put their outcome into results: the exception on
		// failure, the task id on success.
		V6Session.login(standIns, PHONE, "secret14", new ITaskResultListener() {
			@Override
			public void OnFail(RouteApiType taskId, Exception e) {
				results.add(e);
			}

			@Override
			public void OnSuccess(RouteApiType taskId, Object... resultTasks) {
				results.add(taskId);
			}

			@Override
			public void OnSuccess(RouteApiType taskId, String resultTasks) {
				results.add(taskId);
			}
		}, results);
		ContentManageCenter.setPwd("secret14");
		// the login also logs into the cat-eye service, whose reply is the user info shown
		CateyeSession.waitFor(() -> PHONE.equals(ICamGlobal.getInstance().getUserInfo().getPhone()));

		PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		assertEquals(PHONE, ((TextView) info.findViewById(R.id.tv_phonenum)).getText().toString());

		// avatar: picked from the album, cropped, uploaded
		info.findViewById(R.id.ll_avatar).performClick();
		// The latest dialog is the avatar chooser that the click just opened.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_album).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// receiveResult delivers the pick result, whose data is the chosen image URI; the screen
		// answers it by asking for a crop, read next.
		shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/14")));
		ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop result carries the 200×200 bitmap under "data", and the screen uploads it.
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		// Waits for both the stored avatar and ContentManageCenter.uie, since the upload finishes
		// asynchronously.
		CateyeSession.waitFor(() -> standIns.store.account(PHONE).avatar != null && ContentManageCenter.uie != null);
		assertNotNull(standIns.store.account(PHONE).avatar);

		// nickname
		info.findViewById(R.id.ll_username).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.et_input)).setText("frontdoor14");
		edit.findViewById(R.id.btn_positive).performClick();
		CateyeSession.waitFor(() -> "frontdoor14".equals(((TextView) info.findViewById(R.id.tv_username)).getText().toString()));
		assertEquals("frontdoor14", standIns.store.account(PHONE).nick);
		assertEquals("frontdoor14", ((TextView) info.findViewById(R.id.tv_username)).getText().toString());

		// password
		info.findViewById(R.id.ll_change_pwd).performClick();
		// started() skips any other intents the info screen started before ChangePwdActivity.
		ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class, started(info, ChangePwdActivity.class))
				.setup().get();
		((EditText) change.findViewById(R.id.et_old_pwd)).setText("secret14");
		((EditText) change.findViewById(R.id.et_new_pwd)).setText("newsecret14");
		((EditText) change.findViewById(R.id.et_new_pwd_again)).setText("newsecret14");
		change.findViewById(R.id.btn_sure).performClick();
		// A one-element array lets the lambda store the matching intent, because a lambda can only
		// capture effectively final locals.
		Intent[] login = new Intent[1];
		CateyeSession.waitFor(() -> (login[0] = started(change, LoginActivity.class)) != null);
		assertNotNull(login[0]);
		// Only the stored value is lower-cased, so MD5.MD52 must return lower case for the
		// comparison to pass.
		assertEquals(MD5.MD52("newsecret14"), standIns.store.account(PHONE).password.toLowerCase());
	}
}
