/*
 * Shows and edits a device's alarm settings: the lock alarm, the getIsInstallDeflector door state,
 * and motion detection with its sensitivity, delay time and linkage mode. On each resume initEvent
 * hides the motion panel, registers a callback listener bound to myHandler, requests device state
 * and the lock alarm switch, and fills the views from deviceEntity through setValue. Handler
 * message 8005 runs setValue again. Taps on the sensitivity, time and linkage fields fill one
 * shared ListView popup, and type records which field the chosen row is copied into. Save turns
 * the field texts back into deviceEntity codes, stores packed strings in ContentManageCenter and
 * sends the event-mode request; the handler then sends sensitivity when message 6080 or 6082
 * arrives.
 */
package zennozo.talletro.cc.v6.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talletro.cloudhome.adapter.AbsBaseAdapter;
import com.talletro.cloudhome.task.m.imp.AlarmSettingCallbackListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.factory.SingleFactory;

import java.util.ArrayList;
import java.util.List;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.gateway.manage.GatewayManage;
import zennozo.talletro.cc.gateway.utils.ViewUtils;
import zennozo.talletro.cc.v6.activity.adapter.TextAdapter;
import zennozo.talletro.cloud.home.R;

public class AlarmSettingActivity extends BaseFragmentActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnLongClickListener {

	private ToggleButton lockStatusAlarmSwith;
	private ToggleButton doorStatusAlarmSwith;
	private RelativeLayout pirAlarm;
	private ToggleButton pirCheckSwitch;
	private EditText pirSensitivity;
	private EditText pirSensitivityE;
	private EditText pirCheckTime;
	private EditText pirCheckTimeE;
	private TextView linkageType;
	private Button save;
	/**
	 * Which field the popup list serves: 1 sensitivity, 2 delay time, 3 linkage. It stays 0 until
	 * the first popup, and the item listener does nothing for 0.
	 */
	private int type = 0;
	private ListView listView;
	private TextAdapter adapter;
	private LinearLayout alarm_pir_layout;

	private DeviceEntity deviceEntity;
	private List<String> list;

	// 用来区分是自己还是别人发送命令
	private boolean isSelfSetGussetPlateInstallState = false;
	/**
	 * Set true just before this screen requests device state or the motion configuration.
	 */
	private boolean isSelfGetDevState = false;
	/**
	 * Set by Save together with isSetSensitivity; the 6080/6082 branch needs both before it sends
	 * sensitivity.
	 */
	private boolean isSelfSetPirEventMode = false;
	private boolean isSelfSetSensitivity = false;
	private boolean isSelfGetPirConfiguration = false;

	/**
	 * Starts true, but initEvent and the motion switch reset it to false. Only Save sets it true,
	 * so an event-mode reply sends sensitivity only after a Save.
	 */
	private boolean isSetSensitivity = true;

	/**
	 * Set by a long press. onLongClick returns false, so Android still delivers a click
	 * afterwards; onClick sees this flag, clears it and skips the popup.
	 */
	private boolean sensitivityLongOnClick = false;
	private boolean timeLongOnClick = false;

	/**
	 * Copies the tapped row's R.id.content text into the field chosen by type, then hides the list
	 * in every case, including type 0.
	 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			switch (type) {
				case 1:
					// 灵敏度
					pirSensitivity.setText(((TextView)view.findViewById(R.id.content)).getText().toString());
					break;
				case 2:
					// 延时时间
					pirCheckTime.setText(((TextView)view.findViewById(R.id.content)).getText().toString());
					break;
				case 3:
					// 联动设置
					linkageType.setText(((TextView)view.findViewById(R.id.content)).getText().toString());
					break;

				default:
					break;
			}
			listView.setVisibility(View.INVISIBLE);
		}
	};

	/**
	 * Resizes the list to the current data each time the list view's layout changes.
	 */
	private View.OnLayoutChangeListener mOnLayoutChange = new View.OnLayoutChangeListener() {

		@Override
		public void onLayoutChange(View v, int left, int top, int right,
								   int bottom, int oldLeft, int oldTop, int oldRight,
								   int oldBottom) {
			SingleFactory.mm.printWarnLog("adapter life cycle onLayoutChange");
			ViewUtils.updateListLayout(listView, list, adapter);
		}
	};

	/**
	 * Posts message 8007 when the adapter reports that it has finished. Pending 8007 messages are
	 * removed first, so a burst of completions leads to a single resize.
	 */
	private AbsBaseAdapter.INotifyCompletedListener completedListener = new AbsBaseAdapter.INotifyCompletedListener() {

		@Override
		public void onCompleted() {
			myHandler.removeMessages(8007);
			myHandler.sendEmptyMessageDelayed(8007, 0L);
		}
	};

	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 8005:
					setValue();
					break;

				case 9199:
					String str = (String)msg.obj;
					showMsg(str);
					break;
				case 6026:
				case 6027:
					dismissBaseDialog();
					break;
				case 6059:
					dismissBaseDialog();
					break;
				// Runs only when a Save set both flags. Clearing them before the send means a
				// repeated 6080/6082 reply does not send sensitivity again. Save fills
				// ContentManageCenter.sensitivity in the same click, before this handler can
				// process the reply.
				case 6080:
				case 6082:
					// 设置移动侦测事件模式后再设置灵敏度
					if (isSetSensitivity && isSelfSetPirEventMode) {
						isSetSensitivity = false;
						isSelfSetPirEventMode = false;
						SingleFactory.bc.setPirSensitivity();
					}
					break;
				case 6083: {
					// Message 6083 triggers a read of the motion configuration.
					isSelfGetDevState = true;
					SingleFactory.bc.getPirConfiguration();
					break;
				}
				case 8007:
					ViewUtils.updateListLayout(listView, list, adapter);
					break;

				default:
					break;
			}

			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_alarm_setting);
		// initData must run before initListener, because initListener hands completedListener to
		// the adapter that initData creates.
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so the callback listener is registered again and
		// device state is requested again.
		initEvent();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		TextView text = (TextView)findViewById(R.id.titlebar_title);
		text.setText(getString(R.string.setting_alarm));
		lockStatusAlarmSwith = (ToggleButton)findViewById(R.id.lock_status_alarm_swith);
		doorStatusAlarmSwith = (ToggleButton)findViewById(R.id.door_status_alarm_swith);
		pirAlarm = (RelativeLayout)findViewById(R.id.pir_alarm);
		pirCheckSwitch = (ToggleButton)findViewById(R.id.pir_check_switch);
		pirSensitivity = (EditText)findViewById(R.id.pir_sensitivity);
		pirSensitivityE = (EditText)findViewById(R.id.pir_sensitivity_e);
		pirCheckTime = (EditText)findViewById(R.id.pir_check_time);
		pirCheckTimeE = (EditText)findViewById(R.id.pir_check_time_e);
		linkageType = (TextView)findViewById(R.id.linkage_type);
		save = (Button)findViewById(R.id.save);
		listView = (ListView)findViewById(R.id.linkage_type_lv);
		alarm_pir_layout = (LinearLayout)findViewById(R.id.alarm_pir_layout);
	}

	private void initListener() {
		findViewById(R.id.titlebar_back).setOnClickListener(this);
		pirAlarm.setOnClickListener(this);
		lockStatusAlarmSwith.setOnClickListener(this);
		doorStatusAlarmSwith.setOnClickListener(this);
		linkageType.setOnClickListener(this);
		save.setOnClickListener(this);
		pirCheckSwitch.setOnClickListener(this);
		pirSensitivity.setOnClickListener(this);
		pirSensitivity.setOnLongClickListener(this);
		pirCheckTime.setOnClickListener(this);
		pirCheckTime.setOnLongClickListener(this);
		listView.setOnItemClickListener(listener);
		listView.addOnLayoutChangeListener(mOnLayoutChange);

		adapter.setListener(completedListener);
	}

	private void initData() {
		deviceEntity = (DeviceEntity)getIntent().getSerializableExtra("device");
		// Replaces the entity from the "device" extra with the one SingleFactory.deu returns for
		// it; all later reads and writes use that object.
		deviceEntity = SingleFactory.deu.getDeviceEntity(deviceEntity);
		adapter = new TextAdapter();
	}

	private void initEvent() {
		// Cleared so that an event-mode reply arriving before any Save does not send sensitivity.
		isSetSensitivity = false;
		ViewUtils.setVisibility(false, alarm_pir_layout);// 打开设备请求设备状态后回来再显示
		SingleFactory.mcc.setListener(new AlarmSettingCallbackListener(myHandler));
		showBaseDialog(getString(R.string.getting_information));
		isSelfGetDevState = true;
		SingleFactory.bc.getDeviceState();
		// The gateway token is looked up in devTokenMap by device id.
		GatewayManage.getInstance().getLockAlarmSwitch(ContentManageCenter.devTokenMap.get(deviceEntity.getDeviceId()), deviceEntity.getDeviceId());
		// Fills the views from the cached entity at once; message 8005 calls setValue again later.
		setValue();
	}

	private void setValue() {
		// 防撬报警
		String personNameFromDataLock = deviceEntity.getLockAlarmStatus();
		// Lock status is stored as "value#value", the format setLockAlarmSwitch writes. Only the
		// part before the first '#' is read. Only the all-ones and all-zeros patterns move the
		// switch; a null status, a status without '#', or any other pattern leaves it unchanged.
		if (!StringUtil.isNullOrEmpty(personNameFromDataLock)) {
			if (personNameFromDataLock.contains("#")) {
				String LockStatusList[] = personNameFromDataLock.split("#");
				String realStatus = LockStatusList[0];
				if ("1111111".equals(realStatus)) {
					lockStatusAlarmSwith.setChecked(true);
				} else if ("0000000".equals(realStatus)) {
					lockStatusAlarmSwith.setChecked(false);
				}
			}
		}

		// 门磁报警
		if (RegexUtils.isValid("00", deviceEntity.getIsInstallDeflector())) {// 未安装
			doorStatusAlarmSwith.setChecked(false);
		} else if (RegexUtils.isValid("01", deviceEntity.getIsInstallDeflector())) {// 已安装
			// An install value matching neither "00" nor "01" leaves the door switch unchanged.
			doorStatusAlarmSwith.setChecked(true);
		}
		// 判断移动侦测开关状态
		String sensitivity;
		int s;
		// Only "00" turns motion detection off. Any other value, including null, turns the switch
		// on and shows the panel.
		sensitivity = deviceEntity.getEventPirSensitivity();
		if ("00".equals(sensitivity)) {// 关
			pirCheckSwitch.setChecked(false);
			ViewUtils.setVisibility(false, alarm_pir_layout);
		} else {// 开
			pirCheckSwitch.setChecked(true);
			ViewUtils.setVisibility(true, alarm_pir_layout);
		}
		sensitivity = deviceEntity.getEventPirSensitivity();
		if (!WlDebugUtil.isEmptyString(sensitivity)) {
			try {
				// The number is shown with a level label: 0 or below reads as closed, 1 to 39 as
				// high, and 40 or more as low. For example "25" shows high(25) and "40" shows
				// low(40). Text that is not a number is logged and the field keeps its previous
				// text.
				s = Integer.parseInt(sensitivity);
				if (s <= 0) {//由于0为关闭因此显示关闭
					pirSensitivity.setText(getString(R.string.cateye_sensitivity_setting_close));
				} else if (s < 40) {//移动侦测小于40 检测高
					pirSensitivity.setText(getString(R.string.cateye_sensitivity_setting_high) + "(" + s + ")");
				} else {//如果大于40 检测低
					pirSensitivity.setText(getString(R.string.cateye_sensitivity_setting_low) + "(" + s + ")");
				}
			} catch (NumberFormatException e) {
				SingleFactory.mm.printWarnLog(e);
			}
		}
		// The delay time is shown with a unit, for example "10" becomes "10 s". Text that is not a
		// number is logged and written to the field as it is; null or empty clears the field.
		sensitivity = deviceEntity.getEventPirCheckTime();
		try {
			if (StringUtil.isNullOrEmpty(sensitivity)) {
				sensitivity = "";
			} else {
				sensitivity = (Integer.parseInt(sensitivity) + " s");
			}
		} catch (NumberFormatException e) {
			SingleFactory.mm.printWarnLog(e);
		}
		pirCheckTime.setText(sensitivity);
		int index = 0;
		sensitivity = deviceEntity.getEventPirBootMode();
		if (!StringUtil.isNullOrEmpty(sensitivity)) {
			// Two-digit codes "00", "01", "02" map to indexes 1, 3, 5, and one-digit codes "0",
			// "1", "2" map to 0, 2, 4, so each pair shares one label: closed, snapshot or video.
			// Unknown codes give -1 and leave the label unchanged. A null or empty code shows
			// blank spaces, which Save does not recognise and so keeps the stored boot mode.
			switch (sensitivity) {
				case "00":
					index = 1;
					break;

				case "01":
					index = 3;
					break;

				case "02":
					index = 5;
					break;

				case "0":
					index = 0;
					break;

				case "1":
					index = 2;
					break;

				case "2":
					index = 4;
					break;

				default:
					index = -1;
					break;
			}
			switch (index) {
				case 1:
				case 0:
					linkageType.setText(getString(R.string.cateye_sensitivity_setting_close));
					break;
				case 2:
				case 3:
					linkageType.setText(getString(R.string.play_snapshot));
					break;
				case 5:
				case 4:
					linkageType.setText(getString(R.string.videotape));
					break;
				default:
					break;
			}
		} else {
			linkageType.setText("    ");
		}
	}

	@Override
	public void onClick(View v) {
		boolean isChecked;
		switch (v.getId()) {
			// 门锁报警
			case R.id.lock_status_alarm_swith:
				// The new state is sent only when a stored status containing '#' exists. Otherwise
				// the tap changes only the toggle view.
				String status = deviceEntity.getLockAlarmStatus();
				isChecked = lockStatusAlarmSwith.isChecked();
				if (!StringUtil.isNullOrEmpty(status)) {
					if (status.contains("#")) {
						if (isChecked) {
							setLockAlarmSwitch("1111111");
						} else {
							setLockAlarmSwitch("0000000");
						}
					}
				}
				break;
			// 门磁未安装报警
			case R.id.door_status_alarm_swith:
				// 设置门磁安装信息
				isSelfSetGussetPlateInstallState = true;
				// Flips the stored install state between "00" and "01" and mirrors it in
				// doorGuessetPlateState before the request. A value matching neither is sent
				// unchanged.
				if (RegexUtils.isValid("00", deviceEntity.getIsInstallDeflector())) {// 未安装
					deviceEntity.setIsInstallDeflector("01");
					ContentManageCenter.doorGuessetPlateState = true;
				} else if (RegexUtils.isValid("01", deviceEntity.getIsInstallDeflector())) {// 已安装
					deviceEntity.setIsInstallDeflector("00");
					ContentManageCenter.doorGuessetPlateState = false;
				}
				SingleFactory.bc.setDoorGussetPlateInstallState();
				break;
			// 移动侦测
			case R.id.pir_check_switch:
				// On stores sensitivity "40", which setValue shows as low; off stores "00", which
				// setValue reads as motion detection off.
				String unit;
				//根据开关逻辑 来展示灵敏度 开40 关00
				if (pirCheckSwitch.isChecked()) {
					unit = "40";
					deviceEntity.setEventPirSensitivity(unit);
					ViewUtils.setVisibility(true, alarm_pir_layout);
				} else {
					unit = "00";
					deviceEntity.setEventPirSensitivity(unit);
					ViewUtils.setVisibility(false, alarm_pir_layout);
				}
				//将设置的开关状态 转为String  缓存在ContentManageCenter中
				isSetSensitivity = false;
				ContentManageCenter.pirEventMode =
						deviceEntity.getEventPirBootMode()
								+ deviceEntity.getEventBellBootMode();
				isSelfSetSensitivity = true;
				ContentManageCenter.sensitivity =
						StringUtil.formatNumber2bit(deviceEntity.getEventPirSensitivity())
								+ StringUtil.formatNumber2bit(deviceEntity.getEventPirCheckTime());
				// Sends sensitivity directly, with no event-mode request, so the handler's
				// 6080/6082 branch is not involved here.
				SingleFactory.bc.setPirSensitivity();
				break;
			// 设置灵敏度
			case R.id.pir_sensitivity:
				// A click that follows a long press only clears the flag. The inline editor that
				// the long press revealed stays open.
				if (sensitivityLongOnClick) {
					sensitivityLongOnClick = false;
					break;
				}
				list = new ArrayList<String>();
				// Picking a row puts the bare label into the field, and Save maps low to "40" and
				// high to "10".
				list.add(getString(R.string.cateye_sensitivity_setting_low));// 低
				list.add(getString(R.string.cateye_sensitivity_setting_high));// 高
				initListViewData(list);
				// showListView compares against the previous type before type is updated, so
				// tapping the same field while its list is open hides the list.
				showListView(1);
				type = 1;
				break;
			// 延时时间
			case R.id.pir_check_time:
				if (timeLongOnClick) {
					timeLongOnClick = false;
					break;
				}
				list = new ArrayList<String>();
				// The options are 5, 10 and 15 formatted with R.string.unit_time. Save strips
				// letters and spaces to get the number back.
				list.add(String.format(getString(R.string.unit_time), 5));
				list.add(String.format(getString(R.string.unit_time), 10));
				list.add(String.format(getString(R.string.unit_time), 15));
				initListViewData(list);
				showListView(2);
				type = 2;
				break;
			// 联动设置
			case R.id.linkage_type:
				list = new ArrayList<String>();
				list.add(getString(R.string.cateye_sensitivity_setting_close));// 关
				list.add(getString(R.string.play_snapshot));// 拍照
				list.add(getString(R.string.videotape));// 录像
				initListViewData(list);
				showListView(3);
				type = 3;
				break;
			case R.id.save:
				// Text typed into a visible inline editor replaces the label field before parsing,
				// so the typed value wins.
				if (pirSensitivityE.isShown()) {
					pirSensitivity.setText(pirSensitivityE.getText());
				}
				if (pirCheckTimeE.isShown()) {
					pirCheckTime.setText(pirCheckTimeE.getText());
				}
				String sensitivity = pirSensitivity.getText().toString();
				String linkagStatus = pirCheckTime.getText().toString();

				String t1 = linkageType.getText().toString();
				String st = deviceEntity.getEventPirBootMode();
				// Linkage label to code: closed "00", snapshot "01", video "02". Unknown text, such
				// as the blank placeholder, keeps the device's boot mode.
				if (getString(R.string.cateye_sensitivity_setting_close).equals(t1)) {
					st = "00";
				} else if (getString(R.string.play_snapshot).equals(t1)) {
					st = "01";
				} else if (getString(R.string.videotape).equals(t1)) {
					st = "02";
				}
				// Low maps to "40" and high to "10", and a plain number below 99 is kept.
				// Otherwise everything but the digits is stripped, so a label with "(25)" leaves
				// "25". Empty maps to "40".
				if (getString(R.string.cateye_sensitivity_setting_low).equals(sensitivity)) {
					deviceEntity.setEventPirSensitivity("40");
				} else if (getString(R.string.cateye_sensitivity_setting_high).equals(sensitivity)) {
					deviceEntity.setEventPirSensitivity("10");
				} else if (RegexUtils.isNumber(sensitivity) && isBelow(sensitivity, 99)) {
					deviceEntity.setEventPirSensitivity(StringUtil.formatNumber2bit(sensitivity));
				} else {
					sensitivity = RegexUtils.repleas("[^0-9]", sensitivity, "");
					if (!WlDebugUtil.isEmptyString(sensitivity) && isBelow(sensitivity, 99)) {
						deviceEntity.setEventPirSensitivity(StringUtil.formatNumber2bit(sensitivity));
					} else {
						deviceEntity.setEventPirSensitivity("40");
					}
				}
				// Delay time: text made only of digits, letters and spaces has its letters and
				// spaces stripped, so "10 s" gives "10", and the result must be below 100.
				// Otherwise a plain number below 99 is used, and anything else becomes "10".
				if (RegexUtils.isValid("[0-9a-zA-Z ]*", linkagStatus)
						&& !WlDebugUtil.isEmptyString(linkagStatus = RegexUtils.repleas("[a-zA-Z ]*", linkagStatus, ""))
						&& isBelow(linkagStatus, 100)) {// 去掉单位
					deviceEntity.setEventPirCheckTime(StringUtil.formatNumber2bit(linkagStatus));
				} else if (RegexUtils.isNumber(linkagStatus) && isBelow(linkagStatus, 99)) {
					deviceEntity.setEventPirCheckTime(StringUtil.formatNumber2bit(linkagStatus));
				} else {
					deviceEntity.setEventPirCheckTime("10");
				}
				showBaseDialog(getString(R.string.committing_hint));
				// Setting both flags here makes the next 6080/6082 reply send the sensitivity.
				isSetSensitivity = true;
				//设置联动设置
				deviceEntity.setEventPirBootMode(st);
				ContentManageCenter.pirEventMode =
						StringUtil.formatNumber2bit(st) +
								StringUtil.formatNumber2bit(deviceEntity.getEventBellBootMode());
				isSelfSetPirEventMode = true;
				SingleFactory.bc.setPirEvnetModel();
				// Filled after the event-mode call but within the same click, before the handler
				// can run the follow-up sensitivity send.
				ContentManageCenter.sensitivity =
						StringUtil.formatNumber2bit(deviceEntity.getEventPirSensitivity())
								+ StringUtil.formatNumber2bit(deviceEntity.getEventPirCheckTime());
				break;

			case R.id.titlebar_back:
				finish();
				break;

			default:
				break;
		}
	}

	/**
	 * Strict less-than on the parsed int; text that does not parse, including text too large for
	 * an int, counts as not below. For example, isBelow("99", 99) is false.
	 */
	private static boolean isBelow(String value, int limit) {
		try {
			return Integer.parseInt(value) < limit;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private void showListView(int type) {
		// Hides the list only when it is visible and already serving this field; in every other
		// case it shows the list.
		if (listView.isShown() && this.type == type) {
			listView.setVisibility(View.INVISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化listview数据
	 *
	 * @param list
	 */
	private void initListViewData(List<String> list) {
		adapter.setList(list);
		// The list is sized to the new items before the adapter is attached.
		ViewUtils.updateListLayout(listView, list, adapter);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

			default:

				break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	// 更新门锁报警开关状态
	private void setLockAlarmSwitch(String value) {
		// Stores "value#value", the format setValue reads, and sends the same value for both
		// switch arguments.
		deviceEntity.setLockAlarmStatus(((value + "#") + value));
		GatewayManage.getInstance().setLockAlarmSwitch(ContentManageCenter.devTokenMap.get(deviceEntity.getDeviceId()), deviceEntity.getDeviceId(), value, value);
	}

	@Override
	public boolean onLongClick(View v) {
		// Swaps a label for its editable twin. Returning false lets the following click fire,
		// which the flag then swallows.
		switch (v.getId()) {
			case R.id.pir_sensitivity:
				sensitivityLongOnClick = true;
				pirSensitivity.setVisibility(View.GONE);
				pirSensitivityE.setVisibility(View.VISIBLE);
				break;
			case R.id.pir_check_time:
				timeLongOnClick = true;
				pirCheckTime.setVisibility(View.GONE);
				pirCheckTimeE.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
		return false;
	}

}
