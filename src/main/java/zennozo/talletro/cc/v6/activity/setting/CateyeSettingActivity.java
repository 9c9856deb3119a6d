/*
 * Shows and edits the settings of one cat-eye device, passed in the intent as a Device. It points
 * ContentManageCenter.devID at that device so the pages it opens act on it. Between onResume and
 * onPause it registers a task listener on SingleFactory.bc, and that listener's replies reach
 * myHandler on the main thread. Each onResume refreshes the name, asks the cloud for the bound
 * lock and asks the device for its configuration, which SipDataReturn caches on the Device for the
 * detection and language pages. Renaming and unbinding go through dialogs that record the pending
 * name or device id in ContentManageCenter and hand the request to SingleFactory.bc.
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

import com.talletro.cloudhome.task.h.imp.CateyeSettingTaskResultListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.entity.GetBindRelationshipEntity;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.sdk.android.ipc.rtcv2.IPCMsgApiType;
import com.talletro.sdk.android.ipc.rtcv2.IPCMsgController;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.activity.device.setting.CateyeDecetionActivity;
import zennozo.talletro.cc.cateye.activity.device.setting.CateyeLanguageActivity;
import zennozo.talletro.cc.cateye.activity.device.setting.HistoryVideoSettingActivity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.model.CateyeInfo;
import zennozo.talletro.cc.cateye.model.Device;
import zennozo.talletro.cc.cateye.utils.CameraUtil;
import zennozo.talletro.cc.cateye.utils.DialogUtils;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.gateway.utils.DeviceTypeUtil;
import zennozo.talletro.cloud.home.R;

/**
 * 猫眼设置(Cmic/Cmic0420/Cmic08设备项的设置按钮打开，extra "device" = Device)：
 * 名称(云端改名)、猫眼信息、移动侦测、播报语言、历史录像、绑定门锁、解绑。
 * 下级页面按ContentManageCenter.devID取当前设备，所以这里设为本猫眼
 */
public class CateyeSettingActivity extends BaseFragmentActivity implements View.OnClickListener {

	private TextView tvEagleName;// 猫眼名称
	/**
	 * Read from the intent in onCreate; every handler case and click uses it, so the activity
	 * finishes at once when it is missing.
	 */
	private Device device;
	/**
	 * Trimmed text from the last rename attempt; it is only sent once the dialog's checks pass.
	 */
	private String deviceName;
	private Dialog renameDialog;
	private Dialog unbindDialog;

	/**
	 * Runs on the main looper so the cases below can touch views; the message codes come from the
	 * task listener registered in onResume.
	 */
	private Handler myHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 改名成功
			case 6148:
				CustomToast.show(CateyeSettingActivity.this, R.string.setting_device_edit_meta_success);
				// The new name is read back from ContentManageCenter.updateName, which
				// renameDeviceDialog set before sending the request, so the Device, the cached
				// DeviceEntity and the label all take the name that was sent.
				device.setDeviceNick(ContentManageCenter.updateName);
				DeviceEntity de = SingleFactory.deu.getDeviceEntity(device.getDeviceId());
				if (de != null) {
					de.setDeviceNick(ContentManageCenter.updateName);
				}
				tvEagleName.setText(ContentManageCenter.updateName);
				break;
			// 绑定的门锁：下级页面(绑定门锁、视频开锁)从设备实体读取
			case 6155:
				// The reply is stored only when the cached entity exists and the payload has the
				// expected type; otherwise it is dropped.
				DeviceEntity bound = SingleFactory.deu.getDeviceEntity(device.getDeviceId());
				if (bound != null && msg.obj instanceof GetBindRelationshipEntity) {
					bound.setGbre((GetBindRelationshipEntity) msg.obj);
				}
				break;
			// 解绑成功
			case 6111:
				finish();
				break;
			// Shows the text the listener put in msg.obj.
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
		if (device == null) {
			finish();
			return;
		}
		// Set before initView so that child pages, which read ContentManageCenter.devID, see this
		// device.
		ContentManageCenter.devID = device.getDeviceId();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new listener wraps myHandler each time the page comes to the front, and onPause
		// removes it, so replies reach this page only while it is visible.
		SingleFactory.bc.setListener(new CateyeSettingTaskResultListener(this, myHandler));
		// Refreshed on every resume rather than once in onCreate, so the label is current when
		// coming back; the text comes from DeviceTypeUtil.getDevAlias given the nick and the type.
		tvEagleName.setText(DeviceTypeUtil.getInstance().getDevAlias(device.getDeviceNick(), device.getType()));
		// The answer arrives as case 6155 in myHandler.
		SingleFactory.bc.getBindLockRelationship(device.getDeviceId());
		// 猫眼的配置(播报语言、移动侦测)，回复见SipDataReturn
		IPCMsgController.MsgTalletroBellQueryDeviceConfigInformation(device.getDeviceId(), device.getSipDomain());
	}

	@Override
	protected void onPause() {
		super.onPause();
		SingleFactory.bc.setListener(null);
	}

	@Override
	protected void SipDataReturn(boolean isSuccess, IPCMsgApiType apiType, String xmlData, String from, String code) {
		// Only a successful reply to the config query is kept; other api types and failures leave
		// the cached config as it was, and it stays null until the first good reply.
		if (apiType == IPCMsgApiType.BELL_QUERY_DEVICE_CONFIG_INFORMATION && isSuccess) {
			device.setDevConfig(CameraUtil.getPojoByXmlData(xmlData));
		}
	}

	@Override
	protected void setViewContent() {
		setContentView(R.layout.activity_cateye_setting);
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.settings);
	}

	/**
	 * Looks up the name label and sends every row's clicks to onClick.
	 */
	private void initView() {
		tvEagleName = (TextView) findViewById(R.id.tv_eagle_name);
		findViewById(R.id.rl_eagle_name).setOnClickListener(this);
		findViewById(R.id.rl_eagle_info).setOnClickListener(this);
		findViewById(R.id.rl_move_detection_set).setOnClickListener(this);
		findViewById(R.id.rl_cateye_detection).setOnClickListener(this);
		findViewById(R.id.rl_broadcast_language).setOnClickListener(this);
		findViewById(R.id.rl_history_video).setOnClickListener(this);
		findViewById(R.id.linkage_camera).setOnClickListener(this);
		findViewById(R.id.btn_unbind_eagle).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_eagle_name) {
			renameDeviceDialog();
		} else if (id == R.id.rl_eagle_info) {
			startActivity(new Intent(this, CateyeDetailActivity.class).putExtra("device", device));
		} else if (id == R.id.rl_move_detection_set) {
			// Request code 2: the page gets the cached config, or an empty CateyeInfo when no
			// reply has come yet, and onActivityResult stores what it returns.
			startActivityForResult(new Intent(this, CateyePirSettingActivity.class).putExtra("newEagleInfo",
					device.getDevConfig() != null ? device.getDevConfig() : new CateyeInfo()), 2);
		} else if (id == R.id.rl_cateye_detection) {
			// Request code 3: the same input, but the settings it returns are sent to the device
			// from onActivityResult.
			startActivityForResult(new Intent(this, CateyeDecetionActivity.class).putExtra("newEagleInfo",
					device.getDevConfig() != null ? device.getDevConfig() : new CateyeInfo()), 3);
		} else if (id == R.id.rl_broadcast_language) {
			// Request code 1: passes null as the language until the device config has arrived.
			startActivityForResult(new Intent(this, CateyeLanguageActivity.class).putExtra("language",
					device.getDevConfig() != null ? device.getDevConfig().getLanguage() : null), 1);
		} else if (id == R.id.rl_history_video) {
			// Passes the cached DeviceEntity, which is null if the cache has none for this id.
			startActivity(new Intent(this, HistoryVideoSettingActivity.class).putExtra("device",
					SingleFactory.deu.getDeviceEntity(device.getDeviceId())));
		} else if (id == R.id.linkage_camera) {
			// No extra is passed: the page works from ContentManageCenter.devID and the bound-lock
			// data stored in case 6155.
			startActivity(new Intent(this, BindLockActivity.class));
		} else if (id == R.id.btn_unbind_eagle) {
			unbindDeviceDialog();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch needs RESULT_OK and non-null data, so a cancelled page leaves everything
		// unchanged.
		super.onActivityResult(requestCode, resultCode, data);
		// 移动侦测设置已发给猫眼，保存下来下次打开时显示
		if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
			device.setDevConfig((CateyeInfo) data.getSerializableExtra("newEagleInfo"));
		}
		// 移动侦测页面只返回修改后的设置，由这里发给猫眼
		if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
			CateyeInfo info = (CateyeInfo) data.getSerializableExtra("newEagleInfo");
			// The four settings travel as strings in CateyeInfo and are parsed to ints; a null or
			// non-numeric field throws NumberFormatException here.
			IPCMsgController.MsgTalletroBellQuerySetPIRConfigInformation(device.getDeviceId(), device.getSipDomain(),
					Integer.parseInt(info.getPIRSwitch()), Integer.parseInt(info.getHoverDetectTime()),
					Integer.parseInt(info.getPIRDetectLevel()), Integer.parseInt(info.getHoverProcMode()));
		}
	}

	/**
	 * Opens an edit dialog seeded with the current nick; on confirm the listener receives the
	 * EditText itself as the view, and the negative button just closes it.
	 */
	private void renameDeviceDialog() {
		renameDialog = DialogUtils.showCommonEditDialog(this, false, getString(R.string.setting_enter_device_name),
				null, null, getString(R.string.setting_enter_device_name), device.getDeviceNick(),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v.getId() == R.id.et_input) {
							EditText infoEt = (EditText) v;
							// Trimmed, so a name of only spaces counts as empty and shakes the
							// field; e.g. '  Hall  ' becomes 'Hall' (4 characters) and passes,
							// while 16 characters after trimming show a 1000 ms toast and keep the
							// dialog open.
							deviceName = infoEt.getText().toString().trim();
							if (StringUtil.isNullOrEmpty(deviceName)) {
								Utils.shake(CateyeSettingActivity.this, infoEt);
							} else if (deviceName.length() > 15) {
								CustomToast.show(CateyeSettingActivity.this, getString(R.string.the_device_name_has_a_maximum_of_15_characters), 1000);
							} else {
								renameDialog.dismiss();
								// An unchanged name only closes the dialog and sends nothing;
								// otherwise the name is parked in ContentManageCenter.updateName
								// for case 6148 to apply once the cloud confirms.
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

	/**
	 * Cancellable confirm dialog; any button closes it, and only the positive one sends the
	 * unbind, whose success (6111) finishes this page.
	 */
	private void unbindDeviceDialog() {
		unbindDialog = DialogUtils.showCommonDialog(this, true, getString(R.string.unbind_title),
				getString(R.string.unbind_hint), null, null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v.getId() == R.id.btn_positive) {
							// The id is recorded in ContentManageCenter.unbindDevId first, and
							// that same field is what gets sent.
							ContentManageCenter.unbindDevId = device.getDeviceId();
							SingleFactory.bc.unbindDevice(ContentManageCenter.unbindDevId);
						}
						unbindDialog.dismiss();
					}
				});
	}
}
