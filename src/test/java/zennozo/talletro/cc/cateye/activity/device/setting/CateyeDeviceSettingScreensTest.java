package zennozo.talletro.cc.cateye.activity.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.videohd.control.ICamGlobal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import zennozo.talletro.cc.cateye.CateyeSession;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.model.CateyeInfo;
import zennozo.talletro.cloud.home.R;

/**
 * The cat-eye settings the device settings page opens: motion detection edited and handed back, the
 * spoken language and the history-video recording mode set on the cat-eye (the IPC stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class CateyeDeviceSettingScreensTest {

	private DeviceEntity cateye;

	@Before
	public void setUp() throws Exception {
		// the app's SIP account is registered; the settings page's device is a cat-eye
		ContentManageCenter.sipUid = "10001";
		ContentManageCenter.sipPwd = "0123456789abcdef";
		ContentManageCenter.sipDomain = "127.0.0.1";
		ICamGlobal.isRegisterAccount = false;
		ICamGlobal.getInstance().registerAccount();
		CateyeSession.waitFor(() -> ICamGlobal.isRegisterAccount);
		cateye = new DeviceEntity();
		cateye.setDeviceId("cmic08000000000000c3");
		cateye.setSipUserName("cmic08000000000000c3");
		cateye.setSipDoMain("127.0.0.1");
		SingleFactory.deu.addDevice(cateye);
		ContentManageCenter.devID = cateye.getDeviceId();
	}

	/** the SDK's answers still on their way reach the main looper; the app's device list is left empty */
	@After
	public void tearDown() throws Exception {
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();
		ContentManageCenter.dweList.remove(cateye);
		ContentManageCenter.devID = null;
		ContentManageCenter.sipUid = null;
		ContentManageCenter.sipPwd = null;
		ContentManageCenter.sipDomain = null;
		ICamGlobal.isRegisterAccount = false;
	}

	@Test
	public void motionDetectionEditedAndHandedBack() throws Exception {
		CateyeInfo info = new CateyeInfo();
		info.setPIRSwitch("0");
		info.setHoverDetectTime("10");
		info.setPIRDetectLevel("1");
		info.setHoverProcMode("0");
		CateyeDecetionActivity screen = Robolectric.buildActivity(CateyeDecetionActivity.class,
				new Intent().putExtra("newEagleInfo", info)).setup().get();
		((ToggleButton) screen.findViewById(R.id.tb_pir_switch)).setChecked(true);
		((RadioGroup) screen.findViewById(R.id.rg_pir_level)).check(R.id.rb_level_high);
		((RadioGroup) screen.findViewById(R.id.rg_proc_mode)).check(R.id.rb_mode_record);
		ListView times = (ListView) screen.findViewById(R.id.lv_stay_time);
		shadowOf(times).populateItems();
		shadowOf(times).performItemClick(3);
		screen.findViewById(R.id.titlebar_right).performClick();

		assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).getResultCode());
		CateyeInfo edited = (CateyeInfo) shadowOf(screen).getResultIntent().getSerializableExtra("newEagleInfo");
		assertEquals("1", edited.getPIRSwitch());
		assertEquals("20", edited.getHoverDetectTime());
		assertEquals("0", edited.getPIRDetectLevel());
		assertEquals("1", edited.getHoverProcMode());
	}

	@Test
	public void languageSetOnTheCateye() throws Exception {
		CateyeLanguageActivity screen = Robolectric.buildActivity(CateyeLanguageActivity.class,
				new Intent().putExtra("language", "0")).setup().get();
		ListView languages = (ListView) screen.findViewById(R.id.lv_language);
		assertEquals(0, languages.getCheckedItemPosition());
		shadowOf(languages).populateItems();
		shadowOf(languages).performItemClick(1);
		CateyeSession.waitFor(screen::isFinishing);
		assertTrue(screen.isFinishing());
		assertEquals("1", shadowOf(screen).getResultIntent().getStringExtra("language"));
	}

	@Test
	public void recordingModeSetOnTheCateye() throws Exception {
		Intent intent = new Intent().putExtra("device", cateye);
		HistoryVideoSettingActivity screen = Robolectric.buildActivity(HistoryVideoSettingActivity.class, intent).setup().get();
		TextView storage = (TextView) screen.findViewById(R.id.tv_storage);
		RadioGroup modes = (RadioGroup) screen.findViewById(R.id.rg_record_mode);
		CateyeSession.waitFor(() -> storage.length() > 0 && modes.getCheckedRadioButtonId() != -1);
		assertEquals(screen.getString(R.string.sdcard_storage_free, "7600", "7600"), storage.getText().toString());

		screen.findViewById(R.id.rb_record_alarm).performClick();
		CateyeSession.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(screen.getString(R.string.cateye_set_success), ShadowToast.getTextOfLatestToast());

		HistoryVideoSettingActivity again = Robolectric.buildActivity(HistoryVideoSettingActivity.class, intent).setup().get();
		RadioGroup shown = (RadioGroup) again.findViewById(R.id.rg_record_mode);
		CateyeSession.waitFor(() -> shown.getCheckedRadioButtonId() != -1);
		assertEquals(R.id.rb_record_alarm, shown.getCheckedRadioButtonId());
	}
}
