/*
 * Opens the camera's settings from the live page and waits until the camera's firmware and storage
 * answers are shown. It then sets night vision, volume and language through the bottom popup menu,
 * renames the camera, formats the card, checks the firmware and unbinds the camera. The helpers
 * choose, confirm and toast read the settings field, which the test sets before the first of them
 * runs. After the rename and the unbind, the test checks the store's device and account records.
 */
package com.talletro.videohd.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talletro.videohd.CameraHome;
import com.talletro.videohd.activity.videoplay.CylincamPlayVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zennozo.talletro.cloud.home.R;

/**
 * The camera's settings from the live view: night vision, volume and voice language set on the camera,
 * the camera renamed on the cloud, the SD card formatted, the firmware checked, the camera unbound.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SetCameraActivityTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private CameraHome home;
	/**
	 * Set in cameraSettings; text and choose read it, so they only work after it is assigned.
	 */
	private SetCameraActivity settings;

	@Before
	public void setUp() throws Exception {
		home = new CameraHome(dir.getRoot());
		home.home();
	}

	@After
	public void tearDown() throws Exception {
		home.stop();
	}

	private String text(int id) {
		return ((TextView) settings.findViewById(id)).getText().toString();
	}

	/** taps a row, chooses an item of the menu it opens, and waits for the row's value to show it */
	private void choose(int row, int item, int value, int shown) throws Exception {
		settings.findViewById(row).performClick();
		ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.buttom_popup_items);
		// Every popup item whose text equals the wanted string is clicked; if none matches,
		// nothing is clicked and the later wait cannot succeed.
		for (int i = 0; i < items.getChildCount(); i++) {
			if (settings.getString(item).equals(((TextView) items.getChildAt(i)).getText().toString())) {
				items.getChildAt(i).performClick();
			}
		}
		// The value shown can be a different string from the menu item, as with the language row:
		// desk_language_chinese is chosen but setting_chinese is shown.
		CameraHome.waitFor(() -> settings.getString(shown).equals(text(value)));
	}

	private static void confirm(String input) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With null input the dialog is only confirmed, as for format and unbind.
		if (input != null) {
			((EditText) dialog.findViewById(R.id.msgEditContent)).setText(input);
		}
		dialog.findViewById(R.id.msgconfirmBtn).performClick();
	}

	private static void toast(String text) throws Exception {
		CameraHome.waitFor(() -> ShadowToast.showedToast(text));
	}

	@Test
	public void cameraSettings() throws Exception {
		CylincamPlayVideoActivity page = home.cameraPage().get();
		settings = CameraHome.open(page, R.id.btn_setting_new, SetCameraActivity.class);
		// Both the firmware version and a storage size ending in G must be shown, meaning the
		// camera's answers have arrived before any setting is changed.
		CameraHome.waitFor(() -> CameraHome.FIRMWARE.equals(text(R.id.tv_desk_version)) && text(R.id.tv_storage_status).endsWith("G"));
		assertEquals(settings.getString(R.string.red_automatic), text(R.id.tv_switch_red));

		choose(R.id.ll_switch_red, R.string.red_on, R.id.tv_switch_red, R.string.red_on);
		choose(R.id.lin_sound_size, R.string.desktop_sound_high, R.id.tv_sound_size, R.string.desktop_sound_high);
		choose(R.id.lindesk_setting_lanuage, R.string.desk_language_chinese, R.id.tv_settinglanuage_type, R.string.setting_chinese);

		settings.findViewById(R.id.camera_name_lin).performClick();
		confirm("Hall camera");
		CameraHome.waitFor(() -> "Hall camera".equals(text(R.id.tv_camera_name)));
		assertEquals("Hall camera", home.standIns.store.device(CameraHome.CAM).name);

		settings.findViewById(R.id.lindesk_storage_status).performClick();
		confirm(null);
		toast(settings.getString(R.string.desk_broadcast_formatsdcardSuccess));

		settings.findViewById(R.id.lin_firmware_update).performClick();
		toast(settings.getString(R.string.setting_version_update_last));

		settings.findViewById(R.id.lin_camera_unbind).performClick();
		confirm(null);
		CameraHome.waitFor(settings::isFinishing);
		// Unbinding removes only the camera from the owner's devices; the gateway must stay bound.
		assertFalse(home.standIns.store.account(CameraHome.PHONE).devices.contains(CameraHome.CAM));
		assertTrue(home.standIns.store.account(CameraHome.PHONE).devices.contains(CameraHome.GW));
	}
}
