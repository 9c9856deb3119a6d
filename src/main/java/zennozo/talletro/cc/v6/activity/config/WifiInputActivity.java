/*
 * Builds a Wi-Fi provisioning QR code from the typed name and password and, when a device is being
 * added, polls for the binding result. On Next, adding a device first asks
 * PairNetwrokUtil.checkPair for a seed; its 5006 reply draws the code with that seed and starts a
 * 3-second poll. Otherwise the code is drawn with a null seed and no poll starts. Polling runs as
 * a chain of delayed 5012 messages, each calling checkBindResult, whose callback either posts 5008
 * on success or schedules the next 5012; 5008 and onDestroy both stop the chain.
 */
package zennozo.talletro.cc.v6.activity.config;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.constant.RouteApiType;
import com.talletro.requestUtils.routelibrary.controller.RouteLibraryController;
import com.talletro.requestUtils.routelibrary.controller.TaskResultListener;
import com.talletro.videohd.control.ICamGlobal;

import java.util.Hashtable;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.model.ConfigWiFiInfoModel;
import zennozo.talletro.cc.gateway.utils.HandlerUtil;
import zennozo.talletro.cc.gateway.utils.PairNetwrokUtil;
import zennozo.talletro.cc.gateway.utils.SystemUtils;
import zennozo.talletro.cloud.home.R;

/**
 * Wi-Fi输入页面("configInfo")：输入Wi-Fi名称和密码后生成配网二维码(Wi-Fi名称、密码，添加设备时再加上后台给的种子)，
 * 由摄像机扫描。添加设备时每3秒查询一次绑定结果，绑定成功后提示并关闭页面，主页面刷新设备列表。
 */
public class WifiInputActivity extends BaseFragmentActivity implements View.OnClickListener {

	private EditText etWifiName;
	private EditText etWifiPwd;
	private Button btnNext;
	private ImageView ivQrCode;
	private TextView tvInfo;

	private ConfigWiFiInfoModel configInfo;
	private PairNetwrokUtil pairNetwrokUtil = new PairNetwrokUtil();
	/**
	 * This is set in onDestroy and checked before each poll, so a 5012 posted by a callback that
	 * returns after removeMessages has run does not start another query.
	 */
	private boolean destroyed = false;

	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 拿到种子，生成二维码
			case 5006:
				dismissBaseDialog();
				showQRCode((String) msg.obj);
				// This starts the poll chain, and each checkBindResult callback posts the next
				// step.
				myHandler.sendEmptyMessageDelayed(5012, 3000);
				break;
			case 5010:
			case 5011:
				dismissBaseDialog();
				// msg.obj must be the reason as a String.
				tvInfo.setText((String) msg.obj);
				break;
			// 查询绑定结果
			case 5012:
				if (!destroyed) {
					checkBindResult();
				}
				break;
			// 绑定成功
			case 5008:
				// Drops any pending poll before the page closes.
				myHandler.removeMessages(5012);
				ContentManageCenter.isUpdataMain = true;
				// MainActivity.initEvent reads and clears these flags on its next return, then
				// reloads the device list and refreshes the device pages.
				ContentManageCenter.isGetGwDevList = true;
				showMsg(getString(R.string.add_success));
				finish();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		etWifiName = (EditText) findViewById(R.id.et_wifi_name);
		etWifiPwd = (EditText) findViewById(R.id.et_wifi_pwd);
		btnNext = (Button) findViewById(R.id.btn_next_step);
		ivQrCode = (ImageView) findViewById(R.id.iv_qr_code);
		tvInfo = (TextView) findViewById(R.id.tv_info);
		btnNext.setOnClickListener(this);

		configInfo = (ConfigWiFiInfoModel) getIntent().getSerializableExtra("configInfo");
		// 系统返回的Wi-Fi名称带引号
		etWifiName.setText(SystemUtils.getWifiSSID(this).replace("\"", ""));
	}

	@Override
	protected void setViewContent() {
		setContentView(R.layout.activity_wifi_input);
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.setting_wifi_setting);
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		// Removing the queued 5012 stops the chain, and the destroyed flag covers a query already
		// in flight.
		myHandler.removeMessages(5012);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_next_step) {
			// Only the name is required; an empty password is passed on as it is.
			if (StringUtil.isNullOrEmpty(etWifiName.getText().toString())) {
				showMsg(R.string.please_input_wifi_name);
				return;
			}
			if (configInfo != null && configInfo.isAddDevice()) {
				// 添加设备：二维码里要带上后台给这个设备的种子
				showBaseDialog(getString(R.string.device_id_querying));
				pairNetwrokUtil.checkPair(configInfo.getDeviceId(), myHandler);
			} else {
				// When no device is being added, the seed is null and no bind poll starts.
				showQRCode(null);
			}
		}
	}

	private void showQRCode(String seed) {
		// The text encoded into the QR code comes from getWifiCodeCommon with the seed, name and
		// password.
		String data = pairNetwrokUtil.getWifiCodeCommon(seed, etWifiName.getText().toString(),
				etWifiPwd.getText().toString());
		// The image is 400 by 400 pixels; if encoding fails, createQRImage returns null and the
		// view is cleared.
		ivQrCode.setImageBitmap(createQRImage(data, 400, 400));
		ivQrCode.setVisibility(View.VISIBLE);
		tvInfo.setText(R.string.config_wifi_scan_qr_hint);
	}

	private void checkBindResult() {
		RouteLibraryController.getInstance().V3BindResult(ICamGlobal.getInstance().getUserInfo().getAuth(),
				configInfo.getDeviceId(), new TaskResultListener() {

					@Override
					public void OnSuccess(RouteApiType type, String data) {
						JSONObject jo = JSON.parseObject(data);
						// Only result == 1 counts as bound; a null parse or any other value
						// schedules another try after 3000 ms.
						if (jo != null && jo.getIntValue("result") == 1) {
							HandlerUtil.sendMessage(myHandler, 5008);
						} else {
							myHandler.sendEmptyMessageDelayed(5012, 3000);
						}
					}

					@Override
					public void OnFail(RouteApiType type, Exception e) {
						// Failures also retry after 3 seconds, so polling continues until success
						// or destruction.
						myHandler.sendEmptyMessageDelayed(5012, 3000);
					}
				});
	}

	private Bitmap createQRImage(String qrdata, int qrwidth, int qrheight) {
		Bitmap bitmap = null;
		try {
			Hashtable<EncodeHintType, String> ht = new Hashtable<EncodeHintType, String>();
			// The UTF-8 character set lets a non-ASCII Wi-Fi name be encoded.
			ht.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix matrix = new QRCodeWriter().encode(qrdata, BarcodeFormat.QR_CODE, qrwidth, qrheight, ht);
			int[] pixels = new int[qrwidth * qrheight];
			for (int y = 0; y < qrheight; y++) {
				for (int x = 0; x < qrwidth; x++) {
					// The fill is row-major: module (x=3, y=2) of a 400-wide matrix lands at index
					// 2*400+3 = 803; set modules become opaque black and the others opaque white.
					pixels[y * qrwidth + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
				}
			}
			bitmap = Bitmap.createBitmap(qrwidth, qrheight, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, qrwidth, 0, 0, qrwidth, qrheight);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
