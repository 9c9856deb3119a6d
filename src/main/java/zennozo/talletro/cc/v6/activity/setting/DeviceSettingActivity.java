/*
 * Shows one device's settings and sends the user's changes for that device, taking the device
 * entity from a shared store when the screen is created and choosing which rows are visible by
 * device type. While the screen is resumed, a callback listener sends coded results to the
 * main-thread handler. The handler refreshes toggles, dismisses the loading dialog and closes the
 * screen when the device is removed. Outgoing actions go through the shared business controller,
 * which reads its arguments from ContentManageCenter static fields, so those fields are written
 * before each controller call.
 */
package zennozo.talletro.cc.v6.activity.setting;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talletro.cloudhome.task.m.imp.DeviceSettingCallbackListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.external.IBusinessController;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.sdk.android.ipc.rtcv2.IPCMsgController;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.activity.device.setting.CateyeDecetionActivity;
import zennozo.talletro.cc.cateye.activity.device.setting.CateyeLanguageActivity;
import zennozo.talletro.cc.cateye.activity.device.setting.HistoryVideoSettingActivity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.model.CateyeInfo;
import com.talletro.videohd.control.ICamGlobal;
import zennozo.talletro.cc.cateye.utils.DialogUtils;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.gateway.utils.DeviceTypeUtil;
import zennozo.talletro.cc.gateway.utils.ViewUtils;
import zennozo.talletro.cc.v6.activity.config.DeviceIdQueryActivity;
import zennozo.talletro.cc.v6.activity.video.PairNetActivity;
import zennozo.talletro.cloud.home.R;

/**
 * The activity is its own click listener: every registered view routes to onClick, which
 * dispatches on the view id, and only views wired in initListener ever arrive there.
 */
public class DeviceSettingActivity extends BaseFragmentActivity  implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	private static final String TAG = "NewEagleSettingActivity";

	private SharedPreferences preferences;
	private RelativeLayout rlEagleName;// 摄像头名称
	private RelativeLayout rlEagleInfo; // cateye 信息
	private RelativeLayout rlDoorbellPir;
	private RelativeLayout userManagerLayout;
	private RelativeLayout alarmSetting;
	private RelativeLayout doorBellSnapshot;
	private ToggleButton doorBellSnapshotSwith;
	private RelativeLayout awayLayout;//离家安防
	private RelativeLayout linkageCamera;//关联摄像头 
	private RelativeLayout wifiPair;//配对
	private RelativeLayout rlDoorbellLightSwitch;
	private TextView tvEagleName;// 摄像头名称
	private ToggleButton tbDoorbellLightSwitch;
	private ToggleButton tbDoorbellPir;
	private Button btnUnbindEagle;
	/**
	 * Taken once from the shared factory at construction; every outgoing device command in this
	 * screen goes through it.
	 */
	private IBusinessController businessController = SingleFactory.bc;
	private CateyeInfo cateyeInfo = new CateyeInfo();
	private String deviceId;
	private boolean hasSDCard = false;
	
	private static final int MSG_FINISH = 1;
	private static final int MSG_EDIT_META = 2;
	private static final int RENAME_DEVICE = 3;
	private Dialog renameDialog;
	private Dialog unbindDialog;
	/**
	 * Pieces of the rename input split on "-"; kept as a field only because the anonymous dialog
	 * listener fills it.
	 */
	private String[] tempName;
	/**
	 * Shared between the rename dialog, which sets it, and sendEditMeta plus the RENAME_DEVICE
	 * case, which read it, so it must be set before MSG_EDIT_META is posted.
	 */
	private String deviceName;
	private ImageView titlebarBack;
	private DeviceEntity deviceEntity;
	/**
	 * Bound to the main looper, so every case below runs on the UI thread and may update views
	 * directly.
	 */
	private Handler myHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_FINISH:
				finish();
				break;
			case RENAME_DEVICE:
				// Shows the success text and puts the name from the deviceName field on screen.
				CustomToast.show(
						DeviceSettingActivity.this,
						R.string.setting_device_edit_meta_success);
				tvEagleName.setText(deviceName);
				break;
			case MSG_EDIT_META:
				// Arrives about 100 ms after the rename dialog accepts a new name, and only then
				// is the name checked and sent.
				sendEditMeta();
				break;
			case 6111:
				// the device left the gateway: off the device list, the main screen rebuilds its pages
				ContentManageCenter.dweList.remove(deviceEntity);
				ContentManageCenter.isUpdataMain = true;
				finish();
				break;
			case 6059:
				// The doorbell snapshot switch follows the boot mode now stored on the entity:
				// "01" checks it, any other value, null included, unchecks it.
				String ss = deviceEntity.getEventBellBootMode();
				if("01".equals(ss)) {
					doorBellSnapshotSwith.setChecked(true);
				}else{
					doorBellSnapshotSwith.setChecked(false);
					
				}
				// Ends the loading dialog opened in initEvent, then asks the controller for the
				// device use record.
				dismissBaseDialog();
				SingleFactory.bc.getDeviceUseRecord();
				break;
			case 8005:
				// Same sync as 6059, but without dismissing the dialog or requesting the use
				// record.
				String sss = deviceEntity.getEventBellBootMode();
				if("01".equals(sss)) {
					doorBellSnapshotSwith.setChecked(true);
				}else{
					doorBellSnapshotSwith.setChecked(false);
				}
				break;
			case 6087:
				// The dialog stays up only for a video-lock type whose PIR boot mode is still
				// empty; the PIR configuration is requested again in every case.
				if(!WlDebugUtil.isEmptyString(deviceEntity.getEventPirBootMode()) || !DeviceTypeUtil.getInstance().getVedioLock(deviceEntity.getDeviceType())) {
					dismissBaseDialog();
				}
				businessController.getPirConfiguration();
				break;
			case 6080:
				dismissBaseDialog();
				break;
			case 6082:
				dismissBaseDialog();
				break;
			case 9199:
				// msg.obj must be a String here or the cast throws ClassCastException.
				showMsg((String)msg.obj);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_device_setting);
		initView();
		initListener();
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Utils.sysoInfo("onStart registerReceiver");
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
	}
	

	

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so returning from a child screen re-registers
		// the listener and redraws from the entity.
		initEvent();
	}

	private void initEvent() {
		// Results reach this screen only between here and onPause, where the listener is cleared,
		// so replies that arrive while paused are not delivered to this handler.
		SingleFactory.mcc.setListener(new DeviceSettingCallbackListener(myHandler));
		updateData();
		// If either version string is empty, the version query goes first and the PIR query waits.
		// For example, with versions present but an empty bell boot mode on a video-lock type,
		// only getPirConfiguration is sent.
		if(StringUtil.isNullOrEmpty(deviceEntity.getVersion430()) || StringUtil.isNullOrEmpty(deviceEntity.getVersionZigbee())) {
			showBaseDialog(getString(R.string.getting_information));
			businessController.getDeviceVersion();
		}else{
			if(WlDebugUtil.isEmptyString(deviceEntity.getEventBellBootMode()) && DeviceTypeUtil.getInstance().getVedioLock(deviceEntity.getDeviceType())) {
				showBaseDialog(getString(R.string.getting_information));
				businessController.getPirConfiguration();
			}
		}
		
	}

	private void updateData() {
		// The alias comes from the nickname and type, so an empty nickname can still show a
		// type-based name.
		tvEagleName.setText(DeviceTypeUtil.getInstance().getDevAlias(deviceEntity.getDeviceNick(), deviceEntity.getDeviceType()));
		// "00" and "02" both mean off and "01" means on. Any other value, null included, leaves
		// the switch as it was.
		if("00".equals(deviceEntity.getEventBellBootMode())) {
			doorBellSnapshotSwith.setChecked(false);
		}else if("01".equals(deviceEntity.getEventBellBootMode())) {
			doorBellSnapshotSwith.setChecked(true);
		}else if("02".equals(deviceEntity.getEventBellBootMode())) {
			doorBellSnapshotSwith.setChecked(false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		SingleFactory.mcc.setListener(null);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Drops pending messages, including a delayed MSG_EDIT_META, so none runs after the
		// activity is gone.
		myHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initView() {
		TextView mTitle = (TextView) findViewById(R.id.titlebar_title);
		mTitle.setText(getString(R.string.settings));
		titlebarBack = (ImageView) findViewById(R.id.titlebar_back);

		tvEagleName = (TextView) findViewById(R.id.tv_eagle_name);
		rlEagleName = (RelativeLayout) findViewById(R.id.rl_eagle_name);
		rlEagleInfo = (RelativeLayout) findViewById(R.id.rl_eagle_info);
		
		tbDoorbellLightSwitch = (ToggleButton) findViewById(R.id.tb_doorbell_light_switch);
		rlDoorbellLightSwitch = (RelativeLayout) findViewById(R.id.rl_doorbell_light_switch);
		
		tbDoorbellPir = (ToggleButton) findViewById(R.id.tb_doorbell_pir);
		rlDoorbellPir = (RelativeLayout) findViewById(R.id.rl_doorbell_pir);
		userManagerLayout = (RelativeLayout) findViewById(R.id.user_manager);
		wifiPair = (RelativeLayout) findViewById(R.id.wifi_pair);
		
		btnUnbindEagle = (Button) findViewById(R.id.btn_unbind_eagle);
		awayLayout = (RelativeLayout) findViewById(R.id.away_btn);
		linkageCamera = (RelativeLayout) findViewById(R.id.linkage_camera);
		
		doorBellSnapshot = (RelativeLayout) findViewById(R.id.door_bell_snapshot);
		alarmSetting = (RelativeLayout) findViewById(R.id.alarm_setting);
		doorBellSnapshotSwith = (ToggleButton)findViewById(R.id.door_bell_snapshot_swith);
	}

	private void initListener() {
		titlebarBack.setOnClickListener(this);
		btnUnbindEagle.setOnClickListener(this);
		rlEagleName.setOnClickListener(this);
		rlEagleInfo.setOnClickListener(this);
		tbDoorbellLightSwitch.setOnClickListener(this);
		tbDoorbellPir.setOnClickListener(this);
		userManagerLayout.setOnClickListener(this);
		wifiPair.setOnClickListener(this);
		awayLayout.setOnClickListener(this);
		linkageCamera.setOnClickListener(this);
		alarmSetting.setOnClickListener(this);
		doorBellSnapshotSwith.setOnClickListener(this);
	}

	private void initData() {
		deviceEntity = (DeviceEntity)getIntent().getSerializableExtra("device");
		deviceEntity = SingleFactory.deu.getDeviceEntity();
		// With no entity the screen closes at once, and later code that dereferences deviceEntity
		// assumes this check passed.
		if (deviceEntity == null) {
			finish();
		} else {
			// deviceId is read from the nested device object and is later passed as the "msgData"
			// extra.
			deviceId = deviceEntity.getDevice().getDeviceId();
			showConfiguration(deviceEntity);
		}
	}

	private void queryCateyeInfo() {
		IPCMsgController.MsgTalletroBellQueryDeviceConfigInformation(deviceEntity.getDevice().getDeviceId(), deviceEntity.getDevice().getSipDomain());
		LogManager.getLogger().e(TAG, getString(R.string.check_cat_eye_info));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Branches are tested in order; ids that no view in initListener registers never reach
		// their branch.
		if (id == R.id.titlebar_back) {
			finish();
		} else if (id == R.id.rl_eagle_name) {
			renameDeviceDialog();
		} else if (id == R.id.rl_eagle_info) {
			// Lock types open the full detail screen with the whole entity; others get only the
			// nested device object.
			if(DeviceTypeUtil.getInstance().getLock(deviceEntity.getDevice().getType())) {
				startActivity(new Intent(this, DeviceDetailActivity.class).putExtra("device", deviceEntity));
			}else{
				startActivity(new Intent(this, CateyeDetailActivity.class).putExtra("device", deviceEntity.getDevice()));
			}
		} else if (id == R.id.rl_wifi_config) {
			startActivity(new Intent(this, DeviceIdQueryActivity.class)
					.putExtra("msgData", deviceId)
					.putExtra("isAddDevice", false));
		} else if (id == R.id.rl_broadcast_language) {
			startActivityForResult(new Intent(this,
					CateyeLanguageActivity.class).putExtra("language",
					cateyeInfo.getLanguage()), 1);
		} else if (id == R.id.rl_move_detection_set) {
			startActivityForResult(new Intent(this,
					CateyeDecetionActivity.class).putExtra("newEagleInfo",
					cateyeInfo), 2);
		} else if (id == R.id.rl_history_video) {
			jumpToHistoryVideo();
		} else if (id == R.id.btn_unbind_eagle) {
			unbindDeviceDialog();
		} else if (id == R.id.wifi_pair) {
			startActivity(new Intent(this, PairNetActivity.class)
									  .putExtra("device", deviceEntity));
		} else if (id == R.id.user_manager) {
			// For non-lock types the tap does nothing.
			if(DeviceTypeUtil.getInstance().getLock(deviceEntity.getDevice().getType())) {
				startActivity(new Intent(this, UserManageActivity.class).putExtra("deviceid",deviceEntity.getDeviceId()));
			}
		} else if (id == R.id.alarm_setting) {
			startActivity(new Intent(this, AlarmSettingActivity.class).putExtra("device", deviceEntity));
		} else if (id == R.id.away_btn) {
			startActivity(new Intent(this, SceneActivity.class).putExtra("device", deviceEntity));
		} else if (id == R.id.door_bell_snapshot_swith) {
			// By the time the click arrives the toggle has already flipped, so its new state is
			// the one asked for: checked sends "01", unchecked "00".
			boolean isSwitch = doorBellSnapshotSwith.isChecked();
			if (isSwitch) {
				setBellBootMode(deviceEntity,"01");
			}else{
				setBellBootMode(deviceEntity,"00");
			}
		}
	}

	/**
	 * 拿到视屏对讲状态，运动侦测语言
	 */
	private CateyeInfo getPojoByXmlData(String xmlData) {
		cateyeInfo.setLanguage(Utils.getParamFromXml(xmlData, "language"));

		cateyeInfo.setPIRSwitch(Utils.getParamFromXml(xmlData, "PIRSwitch"));
		cateyeInfo.setHoverDetectTime(Utils.getParamFromXml(xmlData,
				"HoverDetectTime"));
		cateyeInfo.setPIRDetectLevel(Utils.getParamFromXml(xmlData,
				"PIRDetectLevel"));
		cateyeInfo.setHoverProcMode(Utils.getParamFromXml(xmlData,
				"HoverProcMode"));
		cateyeInfo.setHoverRecTime(Utils.getParamFromXml(xmlData,
				"HoverRecTime"));
		cateyeInfo.setHoverSnapshotCount(Utils.getParamFromXml(xmlData,
				"HoverSnapshotCount"));
		cateyeInfo.setHoverSnapshotInterval(Utils.getParamFromXml(xmlData,
				"HoverSnapshotInterval"));

		cateyeInfo.setContrast(Utils.getParamFromXml(xmlData, "contrast"));
		cateyeInfo.setBrightness(Utils.getParamFromXml(xmlData, "brightness"));
		cateyeInfo.setDayNightMode(Utils.getParamFromXml(xmlData,
				"DayNightMode"));
		return cateyeInfo;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 2 from the detection screen is handled; language results (code 1) and
		// cancelled results are ignored.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2:
			if (resultCode == RESULT_OK) {
				// Replaces the whole cached info with the edited copy before it is sent, so
				// configPIR reads the returned values.
				cateyeInfo = (CateyeInfo) data
						.getSerializableExtra("newEagleInfo");
				configPIR();
			}
			break;
		default:
			break;
		}
	}

	private void showQuerySipData() {
		if (cateyeInfo.getPIRSwitch().equals("0")) {
			tbDoorbellPir.setChecked(false);
		} else if (cateyeInfo.getPIRSwitch().equals("1")) {
			tbDoorbellPir.setChecked(true);
		}
	}

	private void clearCameraData() {
		// Uses commit, so the monitor list key is gone from disk before unbinding continues.
		preferences = getSharedPreferences("preference", MODE_PRIVATE);
		preferences.edit().remove("p_key_monitor_list").commit();
	}
	
	private void renameDeviceDialog() {
		Resources rs = getResources();
		renameDialog = DialogUtils.showCommonEditDialog(
				this,
				false,
				rs.getString(R.string.setting_enter_device_name),
				null,
				null,
				rs.getString(R.string.setting_enter_device_name),
				deviceEntity.getDevice().getDeviceNick(),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int id = v.getId();
						if (id == R.id.et_input) {
							EditText infoEt = (EditText) v;
							// Text after the first "-" is the name. For example "Home-Front Door"
							// gives "Front Door" and "a-b-c" gives "b". Without a dash the whole
							// text is used untrimmed.
							tempName = infoEt.getText().toString().split("-");
							if (tempName.length < 2) {
								deviceName = infoEt.getText().toString();
							} else {
								deviceName = tempName[1].trim();
							}

							// An empty result shakes the field and leaves the dialog open; an
							// unchanged name only closes it.
							if (!StringUtil.isNullOrEmpty(deviceName)) {
								if (!deviceName.equals(deviceEntity.getDevice().getDeviceNick())) {
									myHandler.sendEmptyMessageDelayed(
											MSG_EDIT_META, 100);
									renameDialog.dismiss();
								}else{
									renameDialog.dismiss();
								}
							} else {
								Utils.shake(DeviceSettingActivity.this,
										infoEt);
							}
						} else if (id == R.id.btn_negative) {
							renameDialog.dismiss();
						}
					}
				});
	}

	private void sendEditMeta() {
		// Expires is in seconds and is scaled to milliseconds before the comparison. For example
		// 2000000000 becomes 2000000000000 ms; once the clock passes it, the rename is dropped
		// silently.
		if (System.currentTimeMillis() < ICamGlobal.getInstance().getUserInfo()
				.getExpires() * 1000l) {
			// Names longer than 15 characters get a toast instead. Of the rest, only non-camera
			// lock types are renamed.
			if (deviceName.length() <= 15) {
				if (!DeviceTypeUtil.getInstance().getCamera(deviceEntity.getDevice().getType())) {
					if (DeviceTypeUtil.getInstance().getLock(deviceEntity.getDevice().getType())) {
						// The entity and the label change at once, before the controller call, and
						// the controller reads the name, room and endpoint from these static
						// fields.
						deviceEntity.setDeviceNick(deviceName);
						tvEagleName.setText(deviceName);
						ContentManageCenter.devName = deviceName;
						ContentManageCenter.devRoomId = deviceEntity.getRoomId();
						ContentManageCenter.endpointNumber = deviceEntity.getEndpointNumber();
						businessController.setDeviceName();
						// the main screen shows the new name when it is back
						ContentManageCenter.isUpdataMain = true;
					}
				}
			}else{
				CustomToast.show(this, getString(R.string.the_device_name_has_a_maximum_of_15_characters), 1000);
			}
		}
	}

	private void configPIR() {
		// Each of the four fields is parsed with Integer.parseInt, so a null or non-numeric value
		// throws NumberFormatException and nothing is sent.
		IPCMsgController.MsgTalletroBellQuerySetPIRConfigInformation(deviceEntity.getDevice().getDeviceId(), deviceEntity.getDevice().getSipDomain(),
				Integer.parseInt(cateyeInfo.getPIRSwitch()), Integer.parseInt(cateyeInfo.getHoverDetectTime()), 
				Integer.parseInt(cateyeInfo.getPIRDetectLevel()), Integer.parseInt(cateyeInfo.getHoverProcMode()));
		LogManager.getLogger().e("SipConfig", getString(R.string.the_pir_setting_parameters_are)
									+ Integer.parseInt(cateyeInfo.getPIRSwitch()) + "--"
									+ Integer.parseInt(cateyeInfo.getHoverDetectTime()) + "--"
									+ Integer.parseInt(cateyeInfo.getPIRDetectLevel()) + "--"
									+ Integer.parseInt(cateyeInfo.getHoverProcMode()));
		
	}
	
	private void unbindDeviceDialog() {
		Resources rs = getResources();
		String tip;
		// Bound devices get the unbind hint, others the authorized-device message; the dialog's
		// positive button runs the unbind before closing.
		if(deviceEntity.getDevice().getIsBindDevice()) {
			tip = getString(R.string.unbind_hint);
		}else{
			tip = rs.getString(R.string.setting_unbind_auth_device);
		}
		unbindDialog = DialogUtils.showCommonDialog(this, true, getString(R.string.unbind_title), tip,
						null, null, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								int id = v.getId();
								if (id == R.id.btn_positive) {
									unBindDevice();
									unbindDialog.dismiss();
								} else if (id == R.id.btn_negative) {
									unbindDialog.dismiss();
								}
						}
		});
	}

	private void unBindDevice() {
		// Only the first matching type runs: a camera only has its cached monitor list cleared
		// locally, and the three lock checks each delete the device through the controller.
		if(DeviceTypeUtil.getInstance().getCamera(deviceEntity.getDeviceType())) {
			clearCameraData();
		}else if(DeviceTypeUtil.getInstance().getLockBg(deviceEntity.getDeviceType())) {
			businessController.delDevice();
		}else if(DeviceTypeUtil.getInstance().getLockBc(deviceEntity.getDeviceType())) {
			businessController.delDevice();
			// This type can also carry a bound camera; when its id is non-empty it is stored in
			// ContentManageCenter and unbound as well.
			String did = deviceEntity.getBindCameraID();
			if(!StringUtil.isNullOrEmpty(did)) {
				ContentManageCenter.unbindDevId = did;
				SingleFactory.bc.unbindDevice(ContentManageCenter.unbindDevId);
			}
		}else if(DeviceTypeUtil.getInstance().getLock(deviceEntity.getDeviceType())) {
			businessController.delDevice();
		}
	}

	private void jumpToHistoryVideo() {
		if(deviceEntity == null) return;
		// The device counts as online only when its online value matches the pattern 1|(true);
		// otherwise a toast is shown.
		if(!RegexUtils.isValid("1|(true)", deviceEntity.getIsOnline())) {
			CustomToast.show(this, R.string.setting_device_offline);
		}else if(!hasSDCard){
			CustomToast.show(this, R.string.setting_please_insert_sdcard);
		}else{
			startActivity(new Intent(this, HistoryVideoSettingActivity.class).putExtra("device", deviceEntity));
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	private void setBellBootMode( DeviceEntity deviceEntity, String mode ) {
		// Mutates the entity passed in, the same shared object the handler reads in cases 6059 and
		// 8005.
		deviceEntity.setEventBellBootMode(mode);
		// The controller reads the combined mode: PIR mode first, bell mode second. For example
		// "01" plus "00" gives "0100".
		ContentManageCenter.pirEventMode = deviceEntity.getEventPirBootMode() + deviceEntity.getEventBellBootMode();
		businessController.setPirEvnetModel();
	}
	
	private void showConfiguration(DeviceEntity deviceEntity) {
		if(deviceEntity != null) {
			String devType = deviceEntity.getDeviceType();
			DeviceTypeUtil dtu = DeviceTypeUtil.getInstance();
			if(devType != null) {
				// Checks run in this order and the first match wins. A null type skips them all
				// and leaves the layout's own visibility.
				if(dtu.getLockBc(devType)) {
					ViewUtils.setVisibility(true, alarmSetting, doorBellSnapshot);
					ViewUtils.setVisibility(false, linkageCamera);
				}else if(dtu.getLockBg(devType)){
					ViewUtils.setVisibility(false, alarmSetting, doorBellSnapshot, wifiPair);
					ViewUtils.setVisibility(true, linkageCamera);
				}else if(dtu.getCameraGuardian(devType)) {
					ViewUtils.setVisibility(true, alarmSetting, doorBellSnapshot);
					ViewUtils.setVisibility(false, linkageCamera);
				}else{
					// Any type not matched above shows only the rename row and hides the info,
					// user, pairing, linkage, alarm and snapshot rows.
					ViewUtils.setVisibility(true, rlEagleName);
					ViewUtils.setVisibility(false , linkageCamera, alarmSetting , doorBellSnapshot, wifiPair ,rlEagleInfo, userManagerLayout);
				}
			}
		}
	}

}
