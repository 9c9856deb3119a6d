/*
 * Exercises three cat-eye setting screens against the servers that LockHome runs. Each test goes
 * through settings(): a new account logs in, adds a cat-eye already marked online, opens the main
 * screen and follows the cat-eye page's setting button into CateyeSettingActivity. settings()
 * returns only once the device configuration has arrived. The test then opens a sub-screen and
 * changes a value, goes back through back() so the settings screen reads the cat-eye again, and
 * waits for the configuration to change. Finally it reopens the sub-screen to see the value shown
 * again. Each test passes its own phone number and camera id.
 */
package zennozo.talletro.cc.cateye.activity.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talletro.videohd.control.ICamGlobal;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import zennozo.talletro.cc.cateye.model.CateyeInfo;
import zennozo.talletro.cc.cateye.model.Device;
import zennozo.talletro.cc.v6.activity.setting.CateyeSettingActivity;
import zennozo.talletro.cc.v6.activity.setting.LockHome;
import zennozo.talletro.cloud.home.R;

/**
 * A cat-eye's settings, opened from its page on the main screen: its motion detection, spoken language
 * and history-video recording mode, set on the cat-eye (the IPC stand-in) and shown again on reopening.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CateyeDeviceSettingScreensTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	/**
	 * Set by settings(). It stays null if a test fails before that call, which is why tearDown
	 * checks it.
	 */
	private LockHome home;

	@After
	public void tearDown() throws Exception {
		if (home != null) {
			home.stop();
		}
	}

	/** a new user's cat-eye; its settings from its page, once they hold the cat-eye's configuration */
	private ActivityController<CateyeSettingActivity> settings(String phone, String camera) throws Exception {
		home = new LockHome(dir.getRoot(), "Bg");
		// The cat-eye is put online in the store before it is added, using the same id, "112233"
		// and "CMICA1" values that add receives.
		home.standIns.store.online(camera, "112233", "CMICA1", "CMICA1", null);
		home.login(phone);
		home.add(camera, "112233", "CMICA1");
		home.main();
		// Waits for both the cat-eye's page on the main screen and the SIP account registration
		// before its setting button is tapped.
		LockHome.waitFor(() -> home.page(camera) != null && ICamGlobal.isRegisterAccount);
		home.page(camera).findViewById(R.id.setting).performClick();
		// The click only records the started intent and Robolectric does not launch it, so the
		// settings screen is built from that intent here.
		ActivityController<CateyeSettingActivity> settings = Robolectric.buildActivity(CateyeSettingActivity.class,
				shadowOf(home.main.get()).getNextStartedActivity()).setup();
		// The configuration arrives asynchronously from the cat-eye, and the tests read it through
		// config() straight after this returns.
		LockHome.waitFor(() -> config(settings) != null);
		return settings;
	}

	/** the cat-eye's configuration as its settings last heard it */
	private static CateyeInfo config(ActivityController<CateyeSettingActivity> settings) throws Exception {
		// The private device field is read by reflection; if that field is renamed, this lookup
		// throws NoSuchFieldException.
		Field device = CateyeSettingActivity.class.getDeclaredField("device");
		device.setAccessible(true);
		return ((Device) device.get(settings.get())).getDevConfig();
	}

	/** back on the settings, which ask the cat-eye again */
	private static void back(ActivityController<CateyeSettingActivity> settings, Activity screen) {
		// A sub-screen that set no result delivers nothing. One that did set a result has it
		// passed to the settings screen, as onActivityResult would receive it.
		if (shadowOf(screen).getResultIntent() != null) {
			shadowOf(settings.get()).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		}
		// This pause and resume cycle is what makes the settings screen query the cat-eye again,
		// and the waits in the tests depend on it.
		settings.pause().resume();
	}

	@Test
	public void motionDetectionSetOnTheCateye() throws Exception {
		ActivityController<CateyeSettingActivity> settings = settings("13900000231", "CMICA1000231");
		CateyeDecetionActivity detection = LockHome.open(settings.get(), R.id.rl_cateye_detection, CateyeDecetionActivity.class);
		ToggleButton pir = (ToggleButton) detection.findViewById(R.id.tb_pir_switch);
		// A new cat-eye starts with motion detection on.
		assertTrue(pir.isChecked());
		pir.setChecked(false);
		((RadioGroup) detection.findViewById(R.id.rg_pir_level)).check(R.id.rb_level_high);
		// The title bar's right button saves the choice; the wait below then expects the PIR
		// switch to read "0".
		detection.findViewById(R.id.titlebar_right).performClick();
		back(settings, detection);
		LockHome.waitFor(() -> "0".equals(config(settings).getPIRSwitch()));

		CateyeDecetionActivity again = LockHome.open(settings.get(), R.id.rl_cateye_detection, CateyeDecetionActivity.class);
		assertFalse(((ToggleButton) again.findViewById(R.id.tb_pir_switch)).isChecked());
		assertEquals(R.id.rb_level_high, ((RadioGroup) again.findViewById(R.id.rg_pir_level)).getCheckedRadioButtonId());
	}

	@Test
	public void languageSetOnTheCateye() throws Exception {
		ActivityController<CateyeSettingActivity> settings = settings("13900000232", "CMICA1000232");
		CateyeLanguageActivity language = LockHome.open(settings.get(), R.id.rl_broadcast_language, CateyeLanguageActivity.class);
		ListView languages = (ListView) language.findViewById(R.id.lv_language);
		// Position 1 is the language a new cat-eye starts with. Item 0 is chosen next, and the
		// configuration is then expected to hold language "0".
		assertEquals(1, languages.getCheckedItemPosition());
		shadowOf(languages).populateItems();
		shadowOf(languages).performItemClick(0);
		// The language screen finishes itself after the choice, so the test waits for that before
		// going back.
		LockHome.waitFor(language::isFinishing);
		back(settings, language);
		LockHome.waitFor(() -> "0".equals(config(settings).getLanguage()));

		CateyeLanguageActivity again = LockHome.open(settings.get(), R.id.rl_broadcast_language, CateyeLanguageActivity.class);
		assertEquals(0, ((ListView) again.findViewById(R.id.lv_language)).getCheckedItemPosition());
	}

	@Test
	public void recordingModeSetOnTheCateye() throws Exception {
		ActivityController<CateyeSettingActivity> settings = settings("13900000233", "CMICA1000233");
		HistoryVideoSettingActivity history = LockHome.open(settings.get(), R.id.rl_history_video, HistoryVideoSettingActivity.class);
		TextView storage = (TextView) history.findViewById(R.id.tv_storage);
		RadioGroup modes = (RadioGroup) history.findViewById(R.id.rg_record_mode);
		// The storage text and the record mode both arrive asynchronously from the cat-eye; -1
		// means no radio button is checked yet.
		LockHome.waitFor(() -> storage.length() > 0 && modes.getCheckedRadioButtonId() != -1);
		// The storage line is the string resource formatted with the two values 7600 and 7600 that
		// the cat-eye reports.
		assertEquals(history.getString(R.string.sdcard_storage_free, "7600", "7600"), storage.getText().toString());
		assertEquals(R.id.rb_record_off, modes.getCheckedRadioButtonId());

		// This screen applies the mode on click and confirms it with a toast, so this test has no
		// back() step.
		history.findViewById(R.id.rb_record_alarm).performClick();
		LockHome.waitFor(() -> history.getString(R.string.cateye_set_success).equals(ShadowToast.getTextOfLatestToast()));

		HistoryVideoSettingActivity again = LockHome.open(settings.get(), R.id.rl_history_video, HistoryVideoSettingActivity.class);
		RadioGroup shown = (RadioGroup) again.findViewById(R.id.rg_record_mode);
		// The reopened screen asks the cat-eye again, so it waits for a checked mode before
		// comparing.
		LockHome.waitFor(() -> shown.getCheckedRadioButtonId() != -1);
		assertEquals(R.id.rb_record_alarm, shown.getCheckedRadioButtonId());
	}
}
