/*
 * Shows a detail screen for one device entity read once from a shared factory when the activity is
 * created: type, ID, firmware versions and a ZigBee RSSI value. onCreate loads the entity before
 * binding views because view setup reads it directly. A DeviceTypeUtil check on the type string
 * picks which titles, values and rows are shown. While the activity is resumed, the handler polls
 * the entity's RSSI until it has a value, and onPause cancels any pending poll.
 */
package zennozo.talletro.cc.v6.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.sdk.android.ipc.rtcv2.IPCMsgApiType;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.gateway.utils.DeviceTypeUtil;
import zennozo.talletro.cloud.home.R;

public class DeviceDetailActivity extends BaseFragmentActivity {

	private TextView tv_device_type;
	private TextView tv_device_id;
	private ImageView iv_device_desc_bg;
	private TextView tv_device_430_version;
	private TextView tv_device_zigbee_version;
	private TextView tv_device_3518e_version;
	private TextView device_id_title;
	private TextView version_430_title;
	private TextView zigbee_rssi_val;
	private LinearLayout ver_3518e;
	private LinearLayout zigbee_rssi;

	private DeviceEntity device;

	/**
	 * Message 1 drives the RSSI poll; message 9199 carries a String in obj that is shown through
	 * showMsg. Any other code is passed to the base handler only.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 1:
				// Poll every 2 seconds until the RSSI value is available
				String rssi = device.getRssi();
				if (StringUtil.isNullOrEmpty(rssi)) {
					// A null or empty RSSI re-queues the same message, so the poll repeats every 2
					// seconds for as long as the activity stays resumed.
					sendEmptyMessageDelayed(1, 2000);
				} else {
					zigbee_rssi_val.setText(device.getRssi());
				}
				break;

			case 9199:
				showMsg((String) msg.obj);
				break;
			}

			super.handleMessage(msg);

		};
	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// This order is required: initView dereferences device, so a null entity from the factory
		// would crash view setup.
		initData();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume starts one new poll chain; the matching removeMessages in onPause keeps
		// chains from piling up across pause and resume.
		initEvent();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This drops the queued delayed poll, so no view updates run while the activity is paused.
		handler.removeMessages(1);
	}

	private void initEvent() {
		handler.sendEmptyMessage(1);
	}

	private void initView() {

		tv_device_type = (TextView) findViewById(R.id.tv_device_type);
		tv_device_id = (TextView) findViewById(R.id.tv_device_id);
		iv_device_desc_bg = (ImageView) findViewById(R.id.iv_device_desc_bg);
		tv_device_430_version = (TextView) findViewById(R.id.tv_device_430_version);
		tv_device_zigbee_version = (TextView) findViewById(R.id.tv_device_zigbee_version);
		tv_device_3518e_version = (TextView) findViewById(R.id.tv_device_3518e_version);
		device_id_title = (TextView) findViewById(R.id.device_id_title);
		version_430_title = (TextView) findViewById(R.id.version_430_title);
		zigbee_rssi_val = (TextView) findViewById(R.id.zigbee_rssi_val);
		ver_3518e = (LinearLayout) findViewById(R.id.ver_3518e);
		zigbee_rssi = (LinearLayout) findViewById(R.id.zigbee_rssi);

		iv_device_desc_bg.setBackgroundResource(R.drawable.bc_vitual_icon_lock);

		tv_device_type.setText(device.getDeviceType());

		tv_device_zigbee_version.setText(device.getVersionZigbee());

		String devType = device.getDeviceType();

		DeviceTypeUtil dtu = DeviceTypeUtil.getInstance();

		// With a null type, the ID, version titles and row visibility keep their layout defaults.
		if (devType != null) {

			if (dtu.getLockBc(devType)) {// 猫眼
				device_id_title
						.setText(getString(R.string.setting_detail_device_bell_id));
				// Any bound extension entry means the bound camera ID is shown; an empty list
				// shows the unbound text instead.
				int len = device.bindExtendDeviceID.size();

				if (len > 0) {

					tv_device_id.setText(device.getBindCameraID());
				} else {

					tv_device_id.setText(getString(R.string.unbind_device));

				}

				version_430_title
						.setText(getString(R.string.setting_detail_device_bell_version));

				tv_device_430_version.setText(device.getVersion3518e());
				ver_3518e.setVisibility(View.VISIBLE);
				tv_device_3518e_version.setText(device.getVersion430());
				zigbee_rssi.setVisibility(View.GONE);

			} else if (dtu.getLockBg(devType)) {// 智能门锁

				tv_device_id.setText(device.getDeviceId());
				tv_device_430_version.setText(device.getVersion430());
				tv_device_3518e_version.setText(device.getVersion3518e());
				// For this type only the 430 and ZigBee versions stay visible, even though the
				// 3518e text is still set.
				ver_3518e.setVisibility(View.GONE);
				zigbee_rssi.setVisibility(View.GONE);

			} else if (dtu.getCameraGuardian(devType)) {// 猫眼相机


			}
		}

	}

	@Override
	protected void SipDataReturn(boolean isSuccess, IPCMsgApiType apiType,
			String xmlData, String from, String to) {
		super.SipDataReturn(isSuccess, apiType, xmlData, from, to);
		// This runs after the base handling and logs every SIP result with its raw XML payload and
		// endpoints.
		LogManager.getLogger().i(
				Utils.logPlug(),
				"isSuccess:" + isSuccess + "-" + xmlData + "-" + from + "-"
						+ to);
	}

	private void initData() {
		// The reference is taken once, so the screen reflects only the entity the factory holds at
		// this moment.
		device = SingleFactory.deu.getDeviceEntity();
	}

	@Override
	protected void setViewContent() {
		super.setViewContent();
		setContentView(R.layout.activity_device_detail);

	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.device_info);
	}

}
