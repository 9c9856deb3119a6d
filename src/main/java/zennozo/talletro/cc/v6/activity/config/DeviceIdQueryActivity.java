/*
 * Shows a scanned device ID and, when a device is being added, gates the Next button on a binding
 * check. onCreate starts PairNetwrokUtil.checkPair with myHandler; a 5006 reply enables Next,
 * while a 5010 or 5011 reply shows the text carried in the message and keeps Next disabled. Next
 * then hands a ConfigWiFiInfoModel to WifiInputActivity.
 */
package zennozo.talletro.cc.v6.activity.config;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talletro.gs.assist.StringUtil;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.model.ConfigWiFiInfoModel;
import zennozo.talletro.cc.gateway.utils.PairNetwrokUtil;
import zennozo.talletro.cloud.home.R;

/**
 * 设备ID查询：显示扫描得到的设备ID("msgData")。添加设备时("isAddDevice"为true)先向后台查询绑定状态，
 * 可绑定才能进入Wi-Fi输入页面；已被他人绑定或查询失败时显示原因。为已有设备重配Wi-Fi时直接进入下一步。
 */
public class DeviceIdQueryActivity extends BaseFragmentActivity implements View.OnClickListener {

	private TextView tvDeviceId;
	private TextView tvStatus;
	private Button btnNext;

	private String deviceId;
	private boolean isAddDevice;

	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 设备可以绑定(拿到了种子)
			case 5006:
				dismissBaseDialog();
				tvStatus.setText(R.string.device_id_can_be_added);
				btnNext.setEnabled(true);
				break;
			// 已被绑定或后台返回错误
			case 5011:
			// 查询失败
			case 5010:
				dismissBaseDialog();
				// For these codes, msg.obj must be the reason as a String.
				tvStatus.setText((String) msg.obj);
				btnNext.setEnabled(false);
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvDeviceId = (TextView) findViewById(R.id.tv_device_id);
		tvStatus = (TextView) findViewById(R.id.tv_query_status);
		btnNext = (Button) findViewById(R.id.btn_next_step);
		btnNext.setOnClickListener(this);

		deviceId = getIntent().getStringExtra("msgData");
		isAddDevice = getIntent().getBooleanExtra("isAddDevice", false);
		tvDeviceId.setText(deviceId);
		// An empty ID leaves Next disabled for good, since no query runs that could enable it.
		if (StringUtil.isNullOrEmpty(deviceId)) {
			tvStatus.setText(R.string.config_error_deviceid);
			btnNext.setEnabled(false);
		} else if (isAddDevice) {
			btnNext.setEnabled(false);
			showBaseDialog(getString(R.string.device_id_querying));
			new PairNetwrokUtil().checkPair(deviceId, myHandler);
		}
	}

	@Override
	protected void setViewContent() {
		setContentView(R.layout.activity_device_id_query);
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.device_id_query);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_next_step) {
			// Only the device ID and flags are passed on, not the seed from the check, so
			// WifiInputActivity queries again for it.
			ConfigWiFiInfoModel data = new ConfigWiFiInfoModel();
			data.setDeviceId(deviceId);
			data.setQrConnect(true);
			data.setAddDevice(isAddDevice);
			data.setConfigWiFiType(8);
			Intent it = new Intent(this, WifiInputActivity.class);
			it.putExtra("configInfo", data);
			startActivity(it);
			// finish removes this page, so pressing back on the Wi-Fi page does not return here.
			finish();
		}
	}
}
