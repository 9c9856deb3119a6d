/*
 * Opens the camera's share screen from its settings and reads the owner's row. It then decodes the
 * share token from the QR bitmap shown on the next screen. A second account is registered and
 * logged in over HttpLoginApi and takes the share with that token, and the share screen is opened
 * again. Requests from the test go through a separate HttpRequestQueque, and their answers come
 * back through one shared slot.
 */
package com.talletro.videohd.activity.protect;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.talletro.videohd.CameraHome;
import com.talletro.videohd.activity.setting.SetCameraActivity;
import com.talletro.videohd.activity.share.PlayShareVideoActivity;
import com.talletro.videohd.control.SPConstants;
import com.talletro.videohd.support.http.api.HttpLoginApi;
import com.talletro.videohd.support.http.base.HttpError;
import com.talletro.videohd.support.http.base.HttpRequestQueque;
import com.talletro.videohd.support.http.base.HttpSuccess;
import com.talletro.videohd.support.http.bean.HttpBaseBean;
import com.talletro.videohd.support.http.bean.LoginUserBean;
import com.talletro.videohd.utils.MD5Encryption;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.HashMap;

import zennozo.talletro.cloud.home.R;

/**
 * The camera's shared users, and the camera shared by the QR code the owner shows: another account
 * that takes the code's share token is then listed as a shared user.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShareSettingActivityTest {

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
	 * The wait ends as soon as the adapter holds any row, so later counts are read after the
	 * list's first load.
	 */
	private static ListView users(ShareSettingActivity screen) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.share_list);
		CameraHome.waitFor(() -> list.getAdapter().getCount() > 0);
		return list;
	}

	/**
	 * Builds row i afresh from the adapter, passing no view to reuse, and returns the text of its
	 * label view.
	 */
	private static String row(ListView list, int i) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.jpushshare_video)).getText().toString();
	}

	@Test
	public void sharedUsersAndShareByQrCode() throws Exception {
		SetCameraActivity settings = CameraHome.open(home.cameraPage().get(), R.id.btn_setting_new, SetCameraActivity.class);
		ShareSettingActivity screen = CameraHome.open(settings, R.id.lin_camera_share, ShareSettingActivity.class);
		ListView list = users(screen);
		String owner = home.standIns.store.account(CameraHome.PHONE).uId;
		assertEquals(1, list.getAdapter().getCount());
		// Row 0 must be the owner, shown as the owner label followed by the owner's uId from the
		// store.
		assertEquals("主绑定用户" + owner, row(list, 0));

		PlayShareVideoActivity share = CameraHome.open(screen, R.id.titlebar_right, PlayShareVideoActivity.class);
		ImageView code = (ImageView) share.findViewById(R.id.iv_barcode_share);
		CameraHome.waitFor(() -> code.getDrawable() != null);
		// The drawable's bitmap pixels are read into an int array and decoded with the ZXing QR
		// reader. trim drops any white space around the token.
		Bitmap qr = ((BitmapDrawable) code.getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		String token = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText().trim();

		// another account scans the code and takes the share
		HttpRequestQueque queue = new HttpRequestQueque(RuntimeEnvironment.getApplication());
		HashMap<String, Object> account = new HashMap<String, Object>();
		account.put("phone", "13900000014");
		account.put("password", MD5Encryption.md5Small("other"));
		// A one-slot array lets the callback lambdas store either the success result or the error;
		// each wait below ends when the slot is filled.
		Object[] answer = new Object[1];
		HttpError error = e -> answer[0] = e;
		queue.addPostJson(HttpLoginApi.registerUser(account, (r, c) -> answer[0] = r, error));
		CameraHome.waitFor(() -> answer[0] != null);
		// The slot is cleared before each request so a wait cannot end on the previous answer.
		answer[0] = null;
		HashMap<String, Object> login = new HashMap<String, Object>();
		login.put("account", "13900000014");
		login.put("password", MD5Encryption.md5Small("other"));
		login.put("imei", "860000000000014");
		queue.addPostJson(HttpLoginApi.loginUser(login, (HttpSuccess<LoginUserBean>) (r, c) -> answer[0] = r, error));
		CameraHome.waitFor(() -> answer[0] != null);
		// The owner's token is kept and the new account's token put in its place, so userSetRights
		// is sent as the other account. It is restored below so the share screen reopens as the
		// owner.
		String ownerToken = SPConstants.getPreferences().getUserLoginToken();
		SPConstants.getPreferences().setUserLoginToken(((LoginUserBean) answer[0]).getToken());
		answer[0] = null;
		HashMap<String, Object> take = new HashMap<String, Object>();
		take.put("shareToken", token);
		queue.addPostJsonDevice(HttpLoginApi.userSetRights(take, (HttpSuccess<HttpBaseBean>) (r, c) -> answer[0] = r, error));
		CameraHome.waitFor(() -> answer[0] != null);
		// Status 0 means the share was taken; an error in the slot would fail the cast instead.
		assertEquals("0", ((HttpBaseBean) answer[0]).getStatus());
		SPConstants.getPreferences().setUserLoginToken(ownerToken);

		// Opening the screen again from the settings loads the list anew, now with the shared user
		// as the second row.
		list = users(CameraHome.open(settings, R.id.lin_camera_share, ShareSettingActivity.class));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("被分享用户" + home.standIns.store.account("13900000014").uId, row(list, 1));
	}
}
