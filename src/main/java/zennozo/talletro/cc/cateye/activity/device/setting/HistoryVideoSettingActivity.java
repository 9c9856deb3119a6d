/*
 * Shows a device's SD card space and recording mode, and sends a new mode when the user picks one.
 * Queries go out in onStart, replies come back through SipDataReturn, and a reply's mode is shown
 * by checking a radio button. The showingMode flag separates those programmatic checks from user
 * taps, so displaying a reply never sends it back to the device.
 */
package zennozo.talletro.cc.cateye.activity.device.setting;

import android.widget.RadioGroup;
import android.widget.TextView;

import com.talletro.sdk.android.ipc.rtcv2.IPCMsgApiType;
import com.talletro.sdk.android.ipc.rtcv2.IPCMsgController;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.model.Device;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cloud.home.R;

/**
 * 历史录像设置(extra "device")：设备SD卡的容量和录像模式(0不录像 1一直录像 2报警时录像)，
 * 选中的模式发给设备
 */
public class HistoryVideoSettingActivity extends BaseFragmentActivity {
	/**
	 * The array index is the mode number sent to and read from the device, so the order of the ids
	 * matters.
	 */
	private static final int[] MODE_IDS = {R.id.rb_record_off, R.id.rb_record_always, R.id.rb_record_alarm};
	private Device device;
	private TextView tvStorage;
	private RadioGroup rgRecordMode;
	/** 正在显示设备回复的模式时不再发给设备 */
	private boolean showingMode;

	@Override
	protected void setViewContent() {
		setContentView(R.layout.activity_history_video_setting);
		device = ((DeviceEntity) getIntent().getSerializableExtra("device")).getDevice();
		tvStorage = (TextView) findViewById(R.id.tv_storage);
		rgRecordMode = (RadioGroup) findViewById(R.id.rg_record_mode);
		rgRecordMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The check listener fires inside showMode's check call while showingMode is true,
				// so the loop stops before sending anything.
				for (int mode = 0; mode < MODE_IDS.length && !showingMode; mode++) {
					if (MODE_IDS[mode] == checkedId) {
						showProgressDialog();
						IPCMsgController.MsgNotifyRecordingMode(device.getDeviceId(), device.getSipDomain(), mode);
					}
				}
			}
		});
	}

	/** 设备的回复经EventBus送到页面，页面注册后再查询 */
	@Override
	protected void onStart() {
		super.onStart();
		IPCMsgController.MsgQueryStorageStatus(device.getDeviceId(), device.getSipDomain());
		IPCMsgController.MsgQueryRecordingMode(device.getDeviceId(), device.getSipDomain());
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.history_video_title);
	}

	@Override
	protected void SipDataReturn(boolean isSuccess, IPCMsgApiType apiType, String xmlData, String from, String code) {
		if (apiType == IPCMsgApiType.QUERY_STORAGE_STATUS && isSuccess) {
			tvStorage.setText(getString(R.string.sdcard_storage_free, Utils.getParamFromXml(xmlData, "storageFree"),
					Utils.getParamFromXml(xmlData, "storageTotal")));
		} else if (apiType == IPCMsgApiType.QUERY_RECORDING_MODE && isSuccess) {
			showMode(Utils.getParamFromXml(xmlData, "recordingMode"));
		} else if (apiType == IPCMsgApiType.NOTIFY_RECORDING_MODE) {
			dismissProgressDialog();
			if (isSuccess) {
				showMode(Utils.getParamFromXml(xmlData, "recordingMode"));
				showMsg(R.string.cateye_set_success);
			} else {
				showMsg(R.string.cateye_set_fail);
				// After a failed change the mode is queried again, so the radio buttons return to
				// the mode the device actually reports.
				IPCMsgController.MsgQueryRecordingMode(device.getDeviceId(), device.getSipDomain());
			}
		}
	}

	private void showMode(String mode) {
		try {
			// Example: reply "2" checks rb_record_alarm without sending. Reply "3" or a non-number
			// throws and leaves the current check as it is. The finally block clears the flag
			// either way, so later taps still send.
			showingMode = true;
			rgRecordMode.check(MODE_IDS[Integer.parseInt(mode)]);
		} catch (Exception e) {
			// 设备回复的模式未知时不选中
		} finally {
			showingMode = false;
		}
	}
}
