/*
 * Shows and edits the device's PIR detection settings: an on/off switch, sensitivity, detection
 * time and linkage action. On every resume it registers a callback listener bound to the handler,
 * requests the configuration and fills the fields from the device entity; a handler message 8005
 * reruns that fill, 8007 relays out the pick list and 9199 shows a toast. Tapping a field loads
 * choices into one shared ListView and records in type which field it serves, so the row click
 * writes back to that field; a long press swaps the field for an editable twin instead. Save
 * converts the field texts back into codes on the device entity and sends the mode and sensitivity
 * strings through SingleFactory.bc.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talletro.cloudhome.adapter.AbsBaseAdapter;
import com.talletro.cloudhome.task.m.imp.PirCheckAlarmCallbackListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.factory.SingleFactory;

import java.util.ArrayList;
import java.util.List;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.gateway.utils.ViewUtils;
import zennozo.talletro.cc.v6.activity.adapter.TextAdapter;
import zennozo.talletro.cloud.home.R;

/**
 * 在家状态下，探测响应时间及灵敏度设置的页面功能实现的类。
 */
public class PirCheckAlarmActivity extends BaseFragmentActivity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnLongClickListener {
	/**
	 * Set in initData from the intent extra "device" and replaced by what
	 * SingleFactory.deu.getDeviceEntity returns for it; setValue reads it, and the switch and save
	 * branches write to it before sending.
	 */
	private DeviceEntity device;
	private ToggleButton pirCheckSwitch;
	private EditText pirSensitivity;
	private EditText pirCheckTime;
	private TextView linkageType;
	private Button save;
	/**
	 * Editable twins of the sensitivity and time fields, shown by a long press; save copies their
	 * text into the display fields only while they are shown.
	 */
	private EditText pirSensitivityE;
	private EditText pirCheckTimeE;

	private TextAdapter adapter;
	private ListView listView;

	private List<String> list;
	/**
	 * Which field the shared list fills: 1 sensitivity, 2 check time, 3 linkage type, 0 before any
	 * tap. showListView compares it with the new request before onClick updates it, so tapping the
	 * same field twice hides the list.
	 */
	private int type = 0;
	/**
	 * Set by a long press so that the click which follows on the same view is swallowed once and
	 * does not open the pick list.
	 */
	private boolean sensitivityLongOnClick;
	private boolean timeLongOnClick;
	/**
	 * Copies the tapped row's content text into the field chosen by type and hides the list; with
	 * type 0 only the hiding happens.
	 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switch (type) {
			case 1:
				pirSensitivity
						.setText(((TextView) view.findViewById(R.id.content))
								.getText().toString());
				break;
			case 2:
				pirCheckTime
						.setText(((TextView) view.findViewById(R.id.content))
								.getText().toString());
				break;
			case 3:
				linkageType
						.setText(((TextView) view.findViewById(R.id.content))
								.getText().toString());
				break;
			default:
				break;
			}
			listView.setVisibility(View.INVISIBLE);
		}
	};
	/**
	 * Recomputes the list height whenever the list view lays out again, since its rows change with
	 * each field tap.
	 */
	private View.OnLayoutChangeListener mOnLayoutChange = new View.OnLayoutChangeListener() {
		@Override
		public void onLayoutChange(View v, int left, int top, int right,
				int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
			SingleFactory.mm
					.printWarnLog("adapter life cycle onLayoutChange");
			ViewUtils.updateListLayout(listView, list, adapter);
		}
	};
	private AbsBaseAdapter.INotifyCompletedListener completedListener = new AbsBaseAdapter.INotifyCompletedListener() {
		public void onCompleted() {
			// Removing any pending 8007 first keeps at most one relayout queued when the adapter
			// reports completion several times.
			myHandler.removeMessages(8007);
			myHandler.sendEmptyMessageDelayed(8007, 0);
		}
	};
	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the activity and can touch views from callback messages.
	 */
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 8005:
				setValue();
				break;
			case 8007:
				ViewUtils.updateListLayout(listView, list, adapter);
				break;
			case 9199:
				CustomToast.show(PirCheckAlarmActivity.this, (CharSequence) msg.obj);
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_pir_check_alarm);
		// Order matters: initData creates the adapter that initListener then hands the completion
		// listener to, so swapping these calls would reach a null adapter.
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
		// Runs on every resume, so the callback listener and a fresh configuration request are
		// issued again each time the page comes back.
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
		((TextView) findViewById(R.id.titlebar_title))
				.setText(getString(R.string.stay_detection_alarm));
		pirCheckSwitch = (ToggleButton) findViewById(R.id.pir_check_switch);
		pirSensitivity = (EditText) findViewById(R.id.pir_sensitivity);
		pirSensitivityE = (EditText) findViewById(R.id.pir_sensitivity_e);
		pirCheckTime = (EditText) findViewById(R.id.pir_check_time);
		pirCheckTimeE = (EditText) findViewById(R.id.pir_check_time_e);
		linkageType = (TextView) findViewById(R.id.linkage_type);
		save = (Button) findViewById(R.id.save);
		listView = (ListView) findViewById(R.id.linkage_type_lv);

	}

	private void initListener() {
		findViewById(R.id.titlebar_back).setOnClickListener(this);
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
		device = (DeviceEntity) this.getIntent().getSerializableExtra("device");
		device = SingleFactory.deu.getDeviceEntity(device);
		adapter = new TextAdapter();

	}

	private void initEvent() {
		SingleFactory.mcc
				.setListener(new PirCheckAlarmCallbackListener(myHandler));
		// Values cached on the device entity are shown at once by setValue, before any reply to
		// this request.
		SingleFactory.bc.getPirConfiguration();
		setValue();
	}

	private void setValue() {
		// Any boot mode other than "00", including null, turns the switch on.
		if ("00".equals(device.getEventPirBootMode())) {
			pirCheckSwitch.setChecked(false);
		} else {
			pirCheckSwitch.setChecked(true);
		}
		String sensitivity = device.getEventPirSensitivity();
		// Bands for the stored number: 0 or less shows the close label, below 40 high, below 60
		// mid, else low, with the number appended, e.g. 45 shows the mid label followed by "(45)".
		// Non-numeric text is logged and the field keeps its earlier text.
		if (!WlDebugUtil.isEmptyString(sensitivity)) {
			try {
				int value = Integer.parseInt(sensitivity);
				if (value <= 0)
					pirSensitivity.setText(getString(R.string.cateye_sensitivity_setting_close));
				else if (value < 40)
					pirSensitivity.setText(getString(R.string.cateye_sensitivity_setting_high)
							+ "(" + value + ")");
				else if (value < 60)
					pirSensitivity.setText(getString(R.string.cateye_sensitivity_setting_mid)
							+ "(" + value + ")");
				else
					pirSensitivity.setText(getString(R.string.cateye_sensitivity_setting_low)
							+ "(" + value + ")");

			} catch (NumberFormatException e) {
				SingleFactory.mm.printWarnLog(e);
			}
		}
		String checkTime = device.getEventPirCheckTime();
		try {
			// Null or empty shows a blank field and "10" becomes "10 s"; a non-numeric value is
			// shown as it is, because the catch leaves checkTime unchanged.
			if (StringUtil.isNullOrEmpty(checkTime)) {
				checkTime = "";
			} else {
				checkTime = (Integer.parseInt(checkTime) + " s");
			}
		} catch (NumberFormatException e) {
			SingleFactory.mm.printWarnLog(e);
		}

		pirCheckTime.setText(checkTime);
		String mode = device.getEventPirBootMode();
		if (!StringUtil.isNullOrEmpty(mode)) {
			// Codes map in two steps: "0" and "00" give the close label, "1" and "01" snapshot,
			// "2" and "02" video; an unknown code leaves i at -1 and the label untouched.
			int i = -1;
			switch (mode) {
			case "00":
				i = 1;
				break;
			case "0":
				i = 0;
				break;
			case "1":
				i = 2;
				break;
			case "01":
				i = 3;
				break;
			case "2":
				i = 4;
				break;
			case "02":
				i = 5;
				break;
			}

			switch (i) {
			case 0:
			case 1:
				linkageType.setText(getString(R.string.cateye_sensitivity_setting_close));
				break;
			case 2:
			case 3:
				linkageType.setText(getString(R.string.play_snapshot));
				break;
			case 4:
			case 5:
				linkageType.setText(getString(R.string.videotape));
				break;
			}
		} else {
			// This blank text matches no label at save time, so the saved mode then follows the
			// switch.
			linkageType.setText("    ");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_back:
			finish();
			break;
		case R.id.linkage_type:
			// Only snapshot and video are offered here; the close label reaches this field only
			// through setValue.
			list = new ArrayList<String>();
			list.add(getString(R.string.play_snapshot));
			list.add(getString(R.string.videotape));
			initListViewData(list);
			showListView(3);
			type = 3;
			break;
		case R.id.pir_check_switch:
				// The switch sends at once, without waiting for save: "01" or "00" followed by the
				// bell boot mode becomes pirEventMode.
				if (pirCheckSwitch.isChecked()) {
					device.setEventPirBootMode("01");
				} else {
					device.setEventPirBootMode("00");
				}
				ContentManageCenter.pirEventMode = device.getEventPirBootMode()
						+ device.getEventBellBootMode();
				SingleFactory.bc.setPirEvnetModel();
				break;
		case R.id.save:
			// Text typed into a visible twin overrides the display field before anything is read.
			if (pirSensitivityE.isShown()) {
				pirSensitivity.setText(pirSensitivityE.getText());
			}
			if (pirCheckTimeE.isShown()) {
				pirCheckTime.setText(pirCheckTimeE.getText());
			}
			String sensitivity = pirSensitivity.getText().toString();
			String time = pirCheckTime.getText().toString();
			// This local shadows the type field. The snapshot and video labels become "01" and
			// "02", the close label becomes "00", and any other text, such as the blank placeholder,
			// follows the switch state; the result is the boot mode at the end of the save branch.
			String type = linkageType.getText().toString();

			if (getString(R.string.play_snapshot).equals(type)) {
				type = "01";
			} else if (getString(R.string.videotape).equals(type)) {
				type = "02";
			} else if (getString(R.string.cateye_sensitivity_setting_close).equals(type)) {
				type = "00";
			} else {
				type = pirCheckSwitch.isChecked() ? "01" : "00";
			}

			// Only a bare label picked from the list matches here, giving 60, 40 or 20; text from
			// setValue carries "(value)" and falls through to the numeric branch.
			if (getString(R.string.cateye_sensitivity_setting_low).equals(sensitivity)) {
				device.setEventPirSensitivity("60");
			} else if (getString(R.string.cateye_sensitivity_setting_mid).equals(sensitivity)) {
				device.setEventPirSensitivity("40");
			} else if (getString(R.string.cateye_sensitivity_setting_high)
					.equals(sensitivity)) {
				device.setEventPirSensitivity("20");
			} else {
				// A bare number under 99 is kept. Otherwise everything but the digits is
				// stripped, so a label followed by "(45)" leaves "45". Empty text, or a value of
				// 99 or more, falls back to "40".
				try {
				if (RegexUtils.isNumber(sensitivity)
						&& Integer.parseInt(sensitivity) < 99) {
					device.setEventPirSensitivity(sensitivity);
				} else {

					sensitivity = RegexUtils.repleas("[^0-9]",
							sensitivity, "");
					if (WlDebugUtil.isEmptyString(sensitivity) || Integer.parseInt(sensitivity) >= 99) {
						device.setEventPirSensitivity("40");
					}
					else {
						device.setEventPirSensitivity(sensitivity);
					}
				}
				} catch (NumberFormatException e) {
					device.setEventPirSensitivity("40");
				}
			}

			// 探测时间
			if (RegexUtils.isValid("[0-9a-zA-Z ]*", time)) {
				time = RegexUtils.repleas("[a-zA-Z ]*", time, "");
				if (!WlDebugUtil.isEmptyString(time) && time.length() <= 2) {
					device.setEventPirCheckTime(time);
				}
				
				else {
					device.setEventPirCheckTime("10");
				}
			} else {
				if (RegexUtils.isNumber(time)
						&& Integer.parseInt(time) < 99) {
					device.setEventPirCheckTime(time);
				} else {
					device.setEventPirCheckTime("10");
				}
			}

			// The mode is written last, then each command string is built by joining two codes,
			// e.g. sensitivity "45" and time "10" give "4510", and each is sent right after it is
			// set.
			device.setEventPirBootMode(type);
			ContentManageCenter.pirEventMode = type
					+ device.getEventBellBootMode();
			SingleFactory.bc.setPirEvnetModel();
			ContentManageCenter.sensitivity = device.getEventPirSensitivity()
					+ device.getEventPirCheckTime();
			SingleFactory.bc.setPirSensitivity();

			break;
		case R.id.pir_sensitivity:
			// Swallows the click that follows a long press, once.
			if(sensitivityLongOnClick){
				sensitivityLongOnClick = false;
				return ;
			}
			list = new ArrayList<String>();
			list.add(getString(R.string.cateye_sensitivity_setting_low));
			list.add(getString(R.string.cateye_sensitivity_setting_mid));
			list.add(getString(R.string.cateye_sensitivity_setting_high));
			initListViewData(list);
			showListView(1);
			this.type = 1;
			break;
		case R.id.pir_check_time:
			if(timeLongOnClick){
				timeLongOnClick = false;
				return ;
			}
			list = new ArrayList<String>();
			// The three choices format 5, 10 and 15 into the unit_time resource string.
			list.add(String.format(getString(R.string.unit_time), 5));
			list.add(String.format(getString(R.string.unit_time), 10));
			list.add(String.format(getString(R.string.unit_time), 15));
			initListViewData(list);
			showListView(2);
			this.type = 2;
			break;
		}
	}

	private void showListView(int whichlist) {
		// A second tap on the field whose list is already visible hides it; any other tap shows
		// it.
		if (listView.isShown() && type == whichlist) {
			listView.setVisibility(View.INVISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
		}
	}

	private void initListViewData(List<String> list) {
		// The list is set on the adapter and sized before the adapter is attached to the view.
		adapter.setList(list);
		ViewUtils.updateListLayout(listView, list, adapter);
		listView.setAdapter(adapter);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.pir_check_switch:
			break;
		}

	}

	@Override
	public boolean onLongClick(View v) {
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
		}
		// Returning false lets the view still deliver a click after the press, which the flags set
		// above swallow in onClick.
		return false;
	}

}
