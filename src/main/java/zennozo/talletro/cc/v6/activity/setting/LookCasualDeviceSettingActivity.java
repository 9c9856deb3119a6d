/*
 * Settings page for a casual-viewing camera, passed in the intent as a Device, offering rename,
 * sharing by barcode and unbind. While the page is in front, a LookCasualSettingTaskResultListener
 * on SingleFactory.bc feeds replies to myHandler on the main thread; onPause removes it. Rename
 * stores the new name in ContentManageCenter.updateName before asking the cloud, and the success
 * case reads it back to update the Device, the cached DeviceEntity and the label. A successful
 * unbind closes the page. It sets no ContentManageCenter.devID and sends no device queries.
 */
package zennozo.talletro.cc.v6.activity.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talletro.cloudhome.task.h.imp.LookCasualSettingTaskResultListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.factory.SingleFactory;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.model.Device;
import zennozo.talletro.cc.cateye.utils.DialogUtils;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.gateway.utils.DeviceTypeUtil;
import zennozo.talletro.cc.lookCasual.activity.DeviceShareByBarcodeActivity;
import zennozo.talletro.cloud.home.R;

/**
 * 临时观看摄像机设置(Cmic030507设备项的设置按钮打开，extra "device" = Device)：
 * 名称(云端改名)、条码共享、解绑
 */
public class LookCasualDeviceSettingActivity extends BaseFragmentActivity implements View.OnClickListener {

	private TextView tvEagleName;// 摄像机名称
	private Device device;
	private String deviceName;
	private Dialog renameDialog;
	private Dialog unbindDialog;

	/**
	 * Main-looper handler, so the view updates in each case run on the UI thread.
	 */
	private Handler myHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 改名成功
			case 6148:
				CustomToast.show(LookCasualDeviceSettingActivity.this, R.string.setting_device_edit_meta_success);
				// Applies the name parked by renameDeviceDialog rather than anything in msg, so it
				// relies on updateName still holding this page's request.
				device.setDeviceNick(ContentManageCenter.updateName);
				DeviceEntity de = SingleFactory.deu.getDeviceEntity(device.getDeviceId());
				if (de != null) {
					de.setDeviceNick(ContentManageCenter.updateName);
				}
				tvEagleName.setText(ContentManageCenter.updateName);
				break;
			// 解绑成功
			case 6111:
				// Reply to the unbind sent from unbindDeviceDialog.
				finish();
				break;
			case 9199:
				showMsg((String) msg.obj);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		device = (Device) getIntent().getSerializableExtra("device");
		// Without a device every handler case and click would fail, so the page closes before
		// initView.
		if (device == null) {
			finish();
			return;
		}
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on each resume and cleared in onPause, so only the visible page receives task
		// replies.
		SingleFactory.bc.setListener(new LookCasualSettingTaskResultListener(this, myHandler));
		// Refreshing here keeps the label current after returning from other pages.
		tvEagleName.setText(DeviceTypeUtil.getInstance().getDevAlias(device.getDeviceNick(), device.getType()));
	}

	@Override
	protected void onPause() {
		super.onPause();
		SingleFactory.bc.setListener(null);
	}

	@Override
	protected void setViewContent() {
		setContentView(R.layout.activity_look_casual_device_setting);
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.settings);
	}

	private void initView() {
		tvEagleName = (TextView) findViewById(R.id.tv_eagle_name);
		findViewById(R.id.rl_eagle_name).setOnClickListener(this);
		findViewById(R.id.rl_share).setOnClickListener(this);
		findViewById(R.id.btn_unbind_eagle).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_eagle_name) {
			renameDeviceDialog();
		} else if (id == R.id.rl_share) {
			// The sharing page receives the whole Device.
			startActivity(new Intent(this, DeviceShareByBarcodeActivity.class).putExtra("device", device));
		} else if (id == R.id.btn_unbind_eagle) {
			unbindDeviceDialog();
		}
	}

	private void renameDeviceDialog() {
		renameDialog = DialogUtils.showCommonEditDialog(this, false, getString(R.string.setting_enter_device_name),
				null, null, getString(R.string.setting_enter_device_name), device.getDeviceNick(),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v.getId() == R.id.et_input) {
							EditText infoEt = (EditText) v;
							// Trimmed before the checks: blank input shakes the field, and more
							// than 15 characters (e.g. 16) shows a 1000 ms toast; both keep the
							// dialog open.
							deviceName = infoEt.getText().toString().trim();
							if (StringUtil.isNullOrEmpty(deviceName)) {
								Utils.shake(LookCasualDeviceSettingActivity.this, infoEt);
							} else if (deviceName.length() > 15) {
								CustomToast.show(LookCasualDeviceSettingActivity.this, getString(R.string.the_device_name_has_a_maximum_of_15_characters), 1000);
							} else {
								renameDialog.dismiss();
								// If the name is the same as now, the dialog closes and nothing is
								// sent.
								if (!deviceName.equals(device.getDeviceNick())) {
									ContentManageCenter.updateName = deviceName;
									SingleFactory.bc.updateCameraName(device.getDeviceId(), ContentManageCenter.updateName);
								}
							}
						} else if (v.getId() == R.id.btn_negative) {
							renameDialog.dismiss();
						}
					}
				});
	}

	private void unbindDeviceDialog() {
		unbindDialog = DialogUtils.showCommonDialog(this, true, getString(R.string.unbind_title),
				getString(R.string.unbind_hint), null, null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only the positive button unbinds; every click, positive or not, closes
						// the dialog below.
						if (v.getId() == R.id.btn_positive) {
							ContentManageCenter.unbindDevId = device.getDeviceId();
							SingleFactory.bc.unbindDevice(ContentManageCenter.unbindDevId);
						}
						unbindDialog.dismiss();
					}
				});
	}
}
