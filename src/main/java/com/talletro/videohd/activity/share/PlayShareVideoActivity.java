/*
 * Shows a QR code that holds a share token for the currently selected device. initData reads the
 * selected device from the device list, sizes a square container from the screen width, and sends
 * a share-token request. When the reply carries a token, handlePicture encodes it, followed by a
 * newline, into a QR bitmap placed in iv_barcode. The fields gwID, shareToken and QrWidth carry
 * values between these steps, so the request must follow the device lookup and sizing, and
 * encoding must wait for the reply. onCreate also drives the window to full brightness.
 */
package com.talletro.videohd.activity.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talletro.videohd.activity.share.bean.HttpShareBean;
import com.talletro.videohd.activity.share.bean.UserRights;
import zennozo.talletro.cc.cateye.activity.MainApplication;
import com.talletro.videohd.control.SPConstants;
import com.talletro.videohd.control.base.BaseFragmentActivity;
import com.talletro.videohd.support.http.api.HttpDeviceApi;
import com.talletro.videohd.support.http.base.HttpError;
import com.talletro.videohd.support.http.base.HttpRequest;
import com.talletro.videohd.support.http.base.HttpRequestQueque;
import com.talletro.videohd.support.http.base.HttpSuccess;
import com.talletro.videohd.utils.MD5Encryption;
import com.talletro.videohd.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import zennozo.talletro.cloud.home.R;

public class PlayShareVideoActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private Button btn_hear_scan_voice;
	private ImageView iv_barcode;
	/**
	 * Set only from a successful reply, after trimming, and read by getWifiCodeForDeskNoWifi as
	 * the QR payload.
	 */
	private String shareToken;
	private String gwID;
	private String gwIDPasswd;
	private String tutkID;
	private String tutk_passwd;
	private LinearLayout ll_barcode;
	/**
	 * Starts as the screen width in pixels, then becomes the QR bitmap's edge length once initData
	 * removes four margins.
	 */
	private int QrWidth;
	private String deviceId;
	private HttpRequestQueque regiterHttp;
	private String wifiName = "";
	private String wifiPwd = "";
	/**
	 * Stays -1 when no device is selected; a negative value from getCurrentDevice makes initData
	 * skip all setup, the request and the QR code.
	 */
	private int position = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initData, because initData resizes ll_barcode and needs the
		// view already looked up.
		this.initView();
		this.initData();
		this.setListener();
		setBrightestScreen();
	}

	private void initView() {
		ll_barcode = (LinearLayout) findViewById(R.id.ll_barcode_share);
		btn_hear_scan_voice = (Button) findViewById(R.id.btn_next_step_share);
		iv_barcode = (ImageView) findViewById(R.id.iv_barcode_share);
	}

	private void initData() {
		position = app.getCurrentDevice();
		if (position >= 0) {
			tutkID = app.getDeviceList().get(position).getTutk_id();
			tutk_passwd = app.getDeviceList().get(position).getTutk_passwd();
			// Gate id and password are trimmed; gwID later forms the request's deviceId and two of
			// its child ids, so stray spaces would change all three.
			gwID = app.getDeviceList().get(position).getGate_id().trim();
			gwIDPasswd = app.getDeviceList().get(position).getGate_passwd()
					.trim();
			// 获取IMEI
			TelephonyManager tm = (TelephonyManager) MainApplication.getApplication()
					.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
			regiterHttp = new HttpRequestQueque(this);
			wifiName = "123";
			wifiPwd = "456";
			QrWidth = (int) Utils.getDeviceSize(this).widthPixels;

			ViewGroup.LayoutParams lp = ll_barcode.getLayoutParams();
			float left_right_width = getResources().getDimension(
					R.dimen.margin_little);
			// The container is a square: screen width minus two margins. For example, a width of
			// 1080 with each margin at 16 pixels gives a 1048 square.
			float linearWidth = QrWidth - left_right_width*2;
			lp.height = (int) linearWidth;
			lp.width = (int)linearWidth;
			ll_barcode.setLayoutParams(lp);
			// The QR edge loses twice the doubled margin, four margins in all: with a 1080 width
			// and 16-pixel margins the bitmap is 1080 - 64 = 1016, leaving a border inside the
			// 1048 container.
			left_right_width = (getResources().getDimension(R.dimen.margin_little)+getResources().getDimension(R.dimen.margin_little));
			QrWidth -= left_right_width*2;
			// Sent last, after gwID, regiterHttp and QrWidth are set, since the request and its
			// reply read all three.
			executeRequest();
		}

	}

	private void executeRequest() {
		showLoadingDialog(getResources().getString(
				R.string.common_being_loadding));
		// The body carries deviceId, the hashed admin password and three UserRights entries, all
		// with rights "0", with types "0", "1" and "2".
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		List<UserRights> device = new ArrayList<UserRights>();
		UserRights userRights1 = new UserRights();
		userRights1.setRights("0");
		userRights1.setType("0");
		userRights1.setDevice_childId(gwID + "G005");
		UserRights userRights2 = new UserRights();
		userRights2.setRights("0");
		userRights2.setType("1");
		userRights2.setDevice_childId("default");
		UserRights userRights3 = new UserRights();
		userRights3.setRights("0");
		userRights3.setType("2");
		userRights3.setDevice_childId(gwID);
		device.add(userRights1);
		device.add(userRights2);
		device.add(userRights3);
		// The stored login password is hashed with MD5Encryption.md5Small before sending, so the
		// plain value never enters the map.
		hashMap.put("adminPasswd",
				MD5Encryption.md5Small(SPConstants.getPreferences()
						.getUserLoginPwd()));
		hashMap.put("deviceId", gwID);
		hashMap.put("userRights", device);
		HttpRequest httpRequst = HttpDeviceApi.GetShareDeviceToken(hashMap,
				new HttpSuccess<HttpShareBean>() {
					@Override
					public void onSuccess(HttpShareBean result,
							String resultStatus) {
						dismissLoadingDialog();
						// A reply without a token shows the network error toast and leaves the QR
						// view empty.
						if (result.getShareToken() != null) {
							shareToken = result.getShareToken().trim();
							handlePicture();
						} else {
							showToastMsg(getResources().getString(
									R.string.loading_net_error));
						}
					}
				}, new HttpError() {
					@Override
					public void onError(Throwable throwable) {
						showToastMsg(getResources().getString(
								R.string.loading_net_error));
						dismissLoadingDialog();
						Log.e("IOTCamera", "----------网络验证失败");
					}
				});
		// Without a queue, the dialog shown above is closed so the loading state does not stay up
		// with no request behind it.
		if (regiterHttp != null) {
			regiterHttp.addPostJsonDevice(httpRequst);
		} else {
			dismissLoadingDialog();
		}
	}

	private void handlePicture() {
		String wifi_info = "";
		wifi_info = generateWifiCode();
		// QR-Code初始化
		createQRImage(wifi_info, QrWidth, QrWidth);
	}

	private String generateWifiCode() {
		return getWifiCodeForDeskNoWifi();
	}

	/**
	 * The payload is the trimmed token plus one newline; for a token abc the encoded text is abc
	 * followed by a line break.
	 */
	private String getWifiCodeForDeskNoWifi() {
		String wifiCode = "";
		StringBuffer sb = new StringBuffer();
		sb.append(shareToken + "\n");
		wifiCode = sb.toString();
		return wifiCode;
	}

	/**
	 * Encodes qrdata as a QR code scaled by ZXing to qrwidth by qrheight, paints each module black
	 * on white, shows the bitmap in iv_barcode and returns it; on WriterException it prints the
	 * trace, leaves the view unchanged and returns null.
	 */
	private Bitmap createQRImage(String qrdata, int qrwidth, int qrheight) {
		Bitmap bitmap = null;
		try {
			QRCodeWriter writer = new QRCodeWriter();

			// 把输入的文本转为二维码
			Hashtable hints = new Hashtable();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

			BitMatrix matrix = writer.encode(qrdata, BarcodeFormat.QR_CODE,
					qrwidth, qrheight, hints);
			// 转换二维码构成要素像素整数行
			int[] pixels = new int[qrwidth * qrheight];
			for (int y = 0; y < qrheight; y++) {
				for (int x = 0; x < qrwidth; x++) {
					if (matrix.get(x, y)) {
						// 二维码构成要素的像素
						pixels[y * qrwidth + x] = 0xff000000;
					} else {
						// 二维码的背景像素
						pixels[y * qrwidth + x] = 0xffffffff;
					}
				}
			}

			// ARGB_8888 keeps the opaque alpha of both colour values written above.
			bitmap = Bitmap.createBitmap(qrwidth, qrheight,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, qrwidth, 0, 0, qrwidth, qrheight);
			iv_barcode.setImageBitmap(bitmap);

		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next_step_share:
			break;
		default:
			break;
		}

	}

	private void setListener() {
		btn_hear_scan_voice.setOnClickListener(this);
	}

	@Override
	protected void setViewContent() {
		setContentView(R.layout.activity_barcode_share);
	}

	@Override
	protected String getActivityTitle() {
		return (String) getResources().getString(R.string.share_camera_others);
	}

	@Override
	protected View.OnClickListener getRightClick() {
		// Returns this activity, so any view that receives it is routed through onClick, where ids
		// other than btn_next_step_share fall to the default branch.
		return this;
	}
	/**
	 * 将屏幕设置成最高亮度
	 */
	private void setBrightestScreen() {
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		// screenBrightness runs from 0 to 1; setting 1 overrides the user's brightness for this
		// window only.
		wl.screenBrightness = 1;
		getWindow().setAttributes(wl);

	}
}
