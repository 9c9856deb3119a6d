/*
 * Drives the app's screens in Robolectric against StandIns started on a free port for each test,
 * with the cloud store, gateway and cat eye that the tests bind to a phone account and then
 * inspect. Each test clicks through activities, hands the intent each one starts to the next
 * screen with next(), and waits on conditions with until(), which runs the main looper. battery()
 * reads the lock page's icon, and LoginGatewayActivityTest imports these three helpers. Session
 * state lives in static fields of ContentManageCenter and SingleFactory, so setUp resets the first
 * and tearDown closes and clears the second before the StandIns stop. Tests that log in through
 * CameraUser close it at their end.
 */
package zennozo.talletro.cc.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.talletro.cloudhome.common.view.DeviceListItemGroupView;
import com.talletro.cloudhome.common.view.SwitchView;
import com.talletro.gs.V6Session;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.encrypt.SecretUtil;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.videohd.activity.GuideViewActivity;
import com.talletro.videohd.activity.CameraUser;
import com.talletro.videohd.activity.LoginEnterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.StandIns;
import stubs.cateye.Cateye;
import stubs.cloud.Store;
import zennozo.talletro.cc.cateye.activity.info.ChangePwdActivity;
import zennozo.talletro.cc.cateye.activity.info.PersonalInfoActivity;
import zennozo.talletro.cc.cateye.tools.MD5;
import zennozo.talletro.cc.v6.activity.adddevice.AddDeviceToNetActivity;
import zennozo.talletro.cc.v6.activity.config.DeviceIdQueryActivity;
import zennozo.talletro.cc.v6.activity.config.WifiInputActivity;
import zennozo.talletro.cc.v6.activity.login.LoginActivity;
import zennozo.talletro.cc.v6.activity.login.RegisterActivity;
import zennozo.talletro.cc.v6.activity.setting.DeviceSettingActivity;
import zennozo.talletro.cloud.home.R;

/**
 * A new user from the guide: registers, logs in on the camera-side login, and the main screen logs in to the
 * V6 cloud, shows the account's lock behind its gateway and opens it with the password typed on the keypad
 * (a wrong one gets the lock's answer).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MainActivityTest {

	/**
	 * The gateway and lock IDs are paired with their passwords in the spec string setUp passes to
	 * StandIns; the lock's password is the one the keypad tests type as keys 6 down to 1.
	 */
	private static final String GW = "GW0000000009";
	private static final String LOCK = "LK0000000009";
	/**
	 * The phone number of the account each test registers or logs in; the store is queried by it,
	 * for example for the validation code sent to it.
	 */
	private static final String PHONE = "13800000009";

	/**
	 * A fresh folder for each test, handed to StandIns.start as its root directory.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private StandIns standIns;

	@Before
	public void setUp() throws Exception {
		// no devices of an earlier test's account
		ContentManageCenter.clear();
		// devID is asserted later to be this test's lock, so it starts from null rather than from
		// a value left by an earlier test.
		ContentManageCenter.devID = null;
		ContentManageCenter.isGetGwDevList = false;
		ContentManageCenter.isUpdataMain = false;
		// The spec gives the gateway 123456 and the lock 654321; 654321 is what the keypad is
		// later typed with to unlock it.
		standIns = StandIns.start(StandIns.freePort(), GW + ":123456:" + LOCK + ":654321", dir.getRoot());
		V6Session.phone();
	}

	@After
	public void tearDown() throws Exception {
		// SingleFactory.s is closed only when a test got far enough to set it.
		if (SingleFactory.s != null) {
			SingleFactory.s.close();
		}
		// Clearing these statics matters because tests wait for SingleFactory.mcc and
		// SingleFactory.p to become non-null; values left from the previous test would end those
		// waits at once.
		SingleFactory.s = null;
		SingleFactory.p = null;
		SingleFactory.mcc = null;
		standIns.stop();
	}

	/** runs the main looper (its clock too) until the condition holds, for at most 20 s */
	public static void until(Callable<Boolean> condition) throws Exception {
		// 200 rounds of 100 ms looper time plus a 100 ms sleep give the 20 s limit; the sleep lets
		// work on other threads advance between rounds.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// The condition is checked only after a looper pass, so callbacks posted by the last
			// click run first.
			if (condition.call()) {
				return;
			}
			Thread.sleep(100);
		}
		// Reaching here means the condition never held; the test fails with this error instead of
		// hanging.
		throw new AssertionError("timed out");
	}

	/** the screen the activity started last, created and resumed */
	/** the battery icon of the page shown */
	public static int battery(SwitchView pages) {
		// The page at nowIndex is the one shown; Robolectric's drawable shadow reports which
		// resource the icon was made from, so the result compares directly with R.drawable ids
		// such as wl_main_electric5.
		return shadowOf(((ImageView) pages.mList.get(pages.nowIndex).findViewById(R.id.iv_battery)).getDrawable()).getCreatedFromResId();
	}

	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each started
		// screen is taken once; peekNextStartedActivity, used elsewhere, only looks.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// The intent is passed on so the new screen sees its extras; setup() takes it through
		// create, start and resume.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	@Test
	public void newUserRegistersLogsInAndOpensTheLock() throws Exception {
		// The guide screen stays alive for the whole test: after registration its enter button is
		// used for the login.
		final GuideViewActivity guide = Robolectric.buildActivity(GuideViewActivity.class).setup().get();
		guide.findViewById(R.id.login_button_register).performClick();
		final RegisterActivity register = next(guide, RegisterActivity.class);
		((EditText) register.findViewById(R.id.et_phone_number)).setText(PHONE);
		((EditText) register.findViewById(R.id.et_pwd)).setText("secret9");
		// Asking for the code makes the store record one for the phone; the wait then reads it
		// from standIns.store.codes so it can be typed in.
		register.findViewById(R.id.bt_phonevalid).performClick();
		until(() -> standIns.store.codes.containsKey(PHONE));
		((EditText) register.findViewById(R.id.et_valid_code)).setText(standIns.store.codes.get(PHONE));
		register.findViewById(R.id.bt_reg).performClick();
		// A successful registration finishes the screen and leaves login_regist_success as the
		// latest toast.
		until(register::isFinishing);
		assertEquals(register.getString(R.string.login_regist_success), ShadowToast.getTextOfLatestToast());

		// the gateway and its lock, bound to the new account with their passwords
		Store.Account account = standIns.store.account(PHONE);
		// Binding comes after registration because the account exists in the store only once it
		// went through; both gateway and lock are bound so the main screen finds the gateway and,
		// through it, the lock.
		standIns.store.bind(account, standIns.store.device(GW));
		standIns.store.bind(account, standIns.store.device(LOCK));

		guide.findViewById(R.id.login_button_enter).performClick();
		final LoginEnterActivity login = next(guide, LoginEnterActivity.class);
		((EditText) login.findViewById(R.id.login_account)).setText(PHONE);
		((EditText) login.findViewById(R.id.login_passwd)).setText("secret9");
		login.findViewById(R.id.activity_login_login_btn).performClick();
		// The camera-side login finishes and starts MainActivity, which next() takes from its
		// queue.
		until(login::isFinishing);
		final MainActivity main = next(login, MainActivity.class);

		// V6 session, devices of the account, gateway login, the gateway's device list: the lock's page
		final SwitchView pages = (SwitchView) main.findViewById(R.id.main_switch_view);
		// Once the SwitchView has a page, the chain has chosen the lock as devID and logged in to
		// the gateway, as the next three asserts check.
		until(() -> !pages.mList.isEmpty());
		assertEquals(LOCK, ContentManageCenter.devID);
		assertEquals(GW, ContentManageCenter.gwId);
		assertTrue(ContentManageCenter.isGwLogined);

		// the lock's picture opens the keypad; six digits unlock it
		// the lock's state report (asked for when the page shows) brings it on line
		final DeviceListItemGroupView page = (DeviceListItemGroupView) pages.mList.get(pages.nowIndex);
		// nowIndex points at the page shown, which must be the lock's.
		assertEquals(LOCK, page.device.getDeviceId());
		// getIsOnline holds a string, so it is compared with "true" rather than tested as a
		// boolean.
		until(() -> "true".equals(page.device.getIsOnline()));
		// its battery at 90 %: the full icon on the page shown
		until(() -> battery(pages) == R.drawable.wl_main_electric5);
		View keypad = main.findViewById(R.id.password_keyboard_layout);
		// a wrong password: the lock's own report gives its text and the waiting dialog closes; it stays locked
		pages.findViewById(R.id.iv_cateye_pic).performClick();
		for (int i = 0; i < 6; i++) {
			main.findViewById(R.id.keyboard1).performClick();
		}
		// String.valueOf turns a missing toast into "null", so the check stays false instead of
		// throwing until the toast arrives.
		until(() -> main.getString(R.string.unlocking_password_validation_error).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		until(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The refused attempt leaves the lock at the gateway locked.
		assertTrue(standIns.gateway.kitLock.locked);
		pages.findViewById(R.id.iv_cateye_pic).performClick();
		// One idle pass lets the click's posted work show the keypad before its visibility and
		// title are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, keypad.getVisibility());
		assertEquals(main.getString(R.string.config_please_input_password), ((TextView) main.findViewById(R.id.title)).getText());
		// Keys 6 down to 1 spell 654321, the lock's password from setUp's spec.
		for (int key : new int[] { R.id.keyboard6, R.id.keyboard5, R.id.keyboard4, R.id.keyboard3, R.id.keyboard2, R.id.keyboard1 }) {
			main.findViewById(key).performClick();
		}
		// After the sixth digit the keypad hides itself; the idle lets that run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, keypad.getVisibility());
		// The gateway's lock must open first; the toast is then matched with contains, so any text
		// around phone_unlock is allowed.
		until(() -> !standIns.gateway.kitLock.locked);
		until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(main.getString(R.string.phone_unlock)));
		// The main screen stays open after the unlock.
		assertFalse(main.isFinishing());

		// the network gone, the banner shows; back on Wi-Fi, or over mobile data, it goes
		assertEquals(View.VISIBLE, bannerAfter(main, null));
		assertEquals(View.GONE, bannerAfter(main, ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, State.CONNECTED)));
		// Losing the network again between the Wi-Fi and mobile checks makes the last GONE come
		// from mobile data itself, not from the banner Wi-Fi left hidden.
		assertEquals(View.VISIBLE, bannerAfter(main, null));
		assertEquals(View.GONE, bannerAfter(main, ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, State.CONNECTED)));
	}

	/** The no-network banner's visibility once the main screen has heard of this network. */
	private static int bannerAfter(MainActivity main, NetworkInfo network) {
		// The shadow changes what ConnectivityManager reports; the broadcast tells the screen to
		// look again, and the idle runs its receiver on the main looper before the banner is read.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		return main.findViewById(R.id.rl_no_net).getVisibility();
	}

	@Test
	public void passwordChangedWhileTheMainScreenStartsItsSession() throws Exception {
		// The camera-side account is logged in first; its session is closed with CameraUser.close
		// at the end.
		CameraUser.login(standIns, PHONE, "secret9");
		// the main screen logs in to the V6 cloud; while it starts MQTT the user goes on to personal info ->
		// change password
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Up to 200 × 50 ms = 10 s for the main screen's V6 login to put the account's current
		// token in ContentManageCenter; this loop does not fail on timeout, the later waits do.
		for (int i = 0; i < 200 && (ContentManageCenter.token == null || !ContentManageCenter.token.equals(standIns.store.account(PHONE).token)); i++) {
			Thread.sleep(50);
		}
		// The head picture opens personal info while the main screen is still starting its
		// session.
		main.get().findViewById(R.id.iv_head_pic).performClick();
		PersonalInfoActivity info = next(main.get(), PersonalInfoActivity.class);
		// The main screen is paused and stopped, as it would be behind personal info, before its
		// session is up.
		main.pause().stop();
		info.findViewById(R.id.ll_change_pwd).performClick();
		ChangePwdActivity change = next(info, ChangePwdActivity.class);
		// the main screen's session up (MQTT listener and publisher), and what it posted then run
		until(() -> SingleFactory.mcc != null && SingleFactory.p != null);
		// Five more rounds of 100 ms looper time and sleep let what the session posted run before
		// the password changes.
		for (int i = 0; i < 5; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}

		((EditText) change.findViewById(R.id.et_old_pwd)).setText("secret9");
		((EditText) change.findViewById(R.id.et_new_pwd)).setText("newsecret9");
		((EditText) change.findViewById(R.id.et_new_pwd_again)).setText("newsecret9");
		change.findViewById(R.id.btn_sure).performClick();
		// peek keeps the intent queued for next(), which asserts that changing the password leads
		// to LoginActivity.
		until(() -> shadowOf(change).peekNextStartedActivity() != null);
		next(change, LoginActivity.class);
		// The store must now hold MD5.MD52 of the new password; the stored value is lower-cased so
		// letter case alone cannot fail the match.
		assertEquals(MD5.MD52("newsecret9"), standIns.store.account(PHONE).password.toLowerCase());
		CameraUser.close();
	}

	@Test
	public void accountWithoutAGatewayShowsItsCatEye() throws Exception {
		// The cat eye's ID; constructing Cateye registers it in the store with 888888.
		String cat = "cmic08000000000000e9";
		new Cateye(standIns.store, cat, "888888");
		Store.Account account = CameraUser.login(standIns, PHONE, "secret9");
		// Only the cat eye is bound, no gateway, so its page must come from the account's device
		// list alone.
		standIns.store.bind(account, standIns.store.device(cat));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SwitchView pages = (SwitchView) main.findViewById(R.id.main_switch_view);
		until(() -> !pages.mList.isEmpty());
		// With a single device bound, the first page is checked rather than nowIndex.
		assertEquals(cat, ((DeviceListItemGroupView) pages.mList.get(0)).device.getDeviceId());
		CameraUser.close();
	}

	@Test
	public void addedCatEyeShowsItsPageAtOnce() throws Exception {
		String cat = "cmic08000000000000ea";
		new Cateye(standIns.store, cat, "888888");
		CameraUser.login(standIns, PHONE, "secret9");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Waits until SingleFactory.p is set; tearDown cleared it, so the value is this test's.
		until(() -> SingleFactory.p != null);
		// add device -> the cat eye's ID scanned -> can be added -> Wi-Fi: its QR code, which the cat eye reads
		main.get().findViewById(R.id.main_add_device).performClick();
		AddDeviceToNetActivity add = next(main.get(), AddDeviceToNetActivity.class);
		add.findViewById(R.id.qrcode).performClick();
		// No scanner runs: the shadow returns RESULT_OK with RESULT_UID holding the cat eye's ID,
		// which leads on to DeviceIdQueryActivity.
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("RESULT_UID", cat));
		DeviceIdQueryActivity query = next(add, DeviceIdQueryActivity.class);
		// Next step is enabled once the ID query says the device can be added.
		until(() -> query.findViewById(R.id.btn_next_step).isEnabled());
		query.findViewById(R.id.btn_next_step).performClick();
		WifiInputActivity wifi = next(query, WifiInputActivity.class);
		// The main screen is stopped here and restarted after the Wi-Fi screen finishes, as when
		// the user comes back to it.
		main.pause().stop();
		((EditText) wifi.findViewById(R.id.et_wifi_name)).setText("home");
		wifi.findViewById(R.id.btn_next_step).performClick();
		ImageView qr = (ImageView) wifi.findViewById(R.id.iv_qr_code);
		// The QR code appears only after next step on the Wi-Fi screen.
		until(() -> qr.getVisibility() == View.VISIBLE);
		Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		// getPixels fills one ARGB int per pixel, row by row, which RGBLuminanceSource takes as
		// is.
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		// PURE_BARCODE tells ZXing the image holds only the code; the decoded text goes to
		// pairWithSeed as what the cat eye read.
		standIns.store.pairWithSeed(cat, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))), java.util.Collections.singletonMap(
				com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
		// The Wi-Fi screen finishes once the pairing is done.
		until(wifi::isFinishing);

		// back on the main screen: the cat eye's page
		main.restart().resume();
		SwitchView pages = (SwitchView) main.get().findViewById(R.id.main_switch_view);
		until(() -> !pages.mList.isEmpty());
		// With one device bound, the first page is the cat eye's.
		assertEquals(cat, ((DeviceListItemGroupView) pages.mList.get(0)).device.getDeviceId());
		CameraUser.close();
	}

	@Test
	public void adminPasswordRetriedAfterTheLockRefusedItOpensTheSettings() throws Exception {
		Store.Account account = CameraUser.login(standIns, PHONE, "secret9");
		standIns.store.bind(account, standIns.store.device(GW));
		standIns.store.bind(account, standIns.store.device(LOCK));
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final SwitchView pages = (SwitchView) main.findViewById(R.id.main_switch_view);
		// Waits for the lock's page and for it to be online, so the settings tap acts on a
		// reachable lock.
		until(() -> !pages.mList.isEmpty() && "true".equals(((DeviceListItemGroupView) pages.mList.get(pages.nowIndex)).device.getIsOnline()));
		assertEquals(LOCK, ((DeviceListItemGroupView) pages.mList.get(pages.nowIndex)).device.getDeviceId());
		// the lock page's settings: a wrong admin password, which the lock reports as refused
		pages.findViewById(R.id.setting).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// 111111 is typed, not the lock's 654321.
		for (int i = 0; i < 6; i++) {
			main.findViewById(R.id.keyboard1).performClick();
		}
		// The report is built here and names this gateway and lock; it is delivered in place of
		// one from the gateway.
		String refused = "{\"cmd\":\"500\",\"gwID\":\"" + GW + "\",\"devID\":\"" + LOCK + "\",\"messageCode\":\"0102011\","
				+ "\"endpoints\":[{\"clusters\":[{\"attributes\":[{\"attributeId\":32774,\"attributeValue\":\"4\"}]}]}]}";
		// Encrypted with ContentManageCenter's key and handed to SingleFactory.mcc on the
		// account's data topic, the report arrives as an MQTT message would.
		SingleFactory.mcc.messageArrived("wl/user/" + ContentManageCenter.uId + "/data",
				new MqttMessage(SecretUtil.encrypt(ContentManageCenter.getEncryptKey(), refused).getBytes()));
		shadowOf(Looper.getMainLooper()).idle();
		// After the refusal the keypad is open again for another try.
		assertEquals(View.VISIBLE, main.findViewById(R.id.password_keyboard_layout).getVisibility());
		// the right one on the reopened keyboard opens the lock's settings
		for (int key : new int[] { R.id.keyboard6, R.id.keyboard5, R.id.keyboard4, R.id.keyboard3, R.id.keyboard2, R.id.keyboard1 }) {
			main.findViewById(key).performClick();
		}
		// The correct password 654321 must lead to DeviceSettingActivity being started.
		until(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(DeviceSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		CameraUser.close();
	}
}
