/*
 * Shows a scan tip screen whose next button opens QRScanActivity with request code 2 and a
 * "talletroScan" extra. In onActivityResult, the returned "RESULT_UID" string is turned into a
 * device id according to its length and prefix. The id is then sent to DeviceIdQueryActivity with
 * isAddDevice set to true.
 */
package zennozo.talletro.cc.v6.activity.config;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.activity.login.QRScanActivity;
import zennozo.talletro.cc.cateye.model.ConfigWiFiInfoModel;
import zennozo.talletro.cc.cateye.utils.WiFiLinker;
import zennozo.talletro.cc.gateway.utils.DeviceTypeUtil;
import zennozo.talletro.cloud.home.R;

public class DeviceQRScanTipsActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private TextView tv_tips;
	private Button btn_next_step;

	private ConfigWiFiInfoModel mData;
	private WiFiLinker mWiFiLinker;
	private String deviceId;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		setListener();
	}

	private void initView() {
		tv_tips = (TextView) findViewById(R.id.tips);
		btn_next_step = (Button) findViewById(R.id.btn_next_step);
		title= (TextView) findViewById(R.id.titlebar_title);
	}

	private void setListener() {
		btn_next_step.setOnClickListener(this);

	}

	@Override
	protected View.OnClickListener getLeftClick() {
		return this;
	}

	@Override
	protected void setViewContent() {
		setContentView(R.layout.activity_device_launch_guide);
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.add_cat_eye);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_back:
			this.finish();

			break;

		case R.id.btn_next_step:
			Intent it = new Intent(DeviceQRScanTipsActivity.this,
					QRScanActivity.class);
			it.putExtra("talletroScan", "talletroScan");
			startActivityForResult(it, 2);
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String deviceId = "";
		String qrString = "";
		// If there is no data intent, the call throws and the method returns without opening
		// anything.
		try {
			qrString = data.getStringExtra("RESULT_UID");
		} catch (Exception e) {
			return;
		}
		// Strings of 14 or 16 characters get the "cmic" prefix, whatever their first letters are.
		if (qrString.length() == 16 || qrString.length() == 14) {
			if (qrString.startsWith("ZHJ") || qrString.startsWith("OBJ")) {
				// A 14-character code starting with ZHJ or OBJ is split 3-6-5 with hyphens. For
				// example, "ZHJ12345678901" becomes "ZHJ-123456-78901", and the final id is
				// "cmicZHJ-123456-78901".
				if (qrString.length() == 14) {
					String temp = qrString
							.substring(0, 3)
							+ "-"
							+ qrString.substring(3, 9)
							+ "-"
							+ qrString.substring(9, qrString.length());
					qrString = temp;
				}
				getResources();
			}
			deviceId = "cmic" + qrString;
		}

		else if (qrString.length() == 20) {
			// For 20-character codes, characters 4 and 5 equal to "06" are rejected with an error
			// toast and nothing opens.
			if (qrString.substring(4, 6).equals("06")) {
				Toast.makeText(DeviceQRScanTipsActivity.this, R.string.config_error_deviceid,
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The first six characters are checked with getCameraLookCasual. Both outcomes end up
			// opening DeviceIdQueryActivity with the raw 20-character string.
			if (DeviceTypeUtil.getInstance().getCameraLookCasual(
					qrString.substring(0, 6))) {
				deviceId = qrString;
				Intent mIntent = new Intent();
				mIntent.setClass(DeviceQRScanTipsActivity.this,
						DeviceIdQueryActivity.class);
				mIntent.putExtra("isAddDevice", true);
				mIntent.putExtra("msgData", deviceId);
				startActivity(mIntent);
				return;
			} else {
				deviceId = qrString;
			}

		}

		else if (qrString.length() == 26) {
			// 26-character codes are used unchanged.
			deviceId = qrString;

		}


		// Codes of any other length reach here with deviceId still "", and the query screen is
		// opened anyway.
		Intent mIntent = new Intent();
		mIntent.setClass(DeviceQRScanTipsActivity.this,
				DeviceIdQueryActivity.class);
		mIntent.putExtra("isAddDevice", true);
		mIntent.putExtra("msgData", deviceId);
		startActivity(mIntent);

	}

	

}
