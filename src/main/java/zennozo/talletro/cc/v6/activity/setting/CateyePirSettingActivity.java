/*
 * Android screen for viewing and editing a cat-eye device's PIR stay-detection settings: the
 * on/off switch, the sensitivity, the hover detection time and the linkage mode. Each resume posts
 * message 6143 to wake the device and then requests its configuration. The reply arrives in
 * SipDataReturn, which parses the XML into cateyeInfo and refreshes the views through setValue.
 * Saving copies the views back into cateyeInfo, sets isSetPIRConfigInfo and runs the same wake
 * path, so a successful wake leads to setDevConfig, and the device's answer returns the info to
 * the caller and closes the screen. One ListView serves as the picker for three fields, and the
 * field `type` records which of them it edits.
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
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talletro.cloudhome.adapter.AbsBaseAdapter;
import com.talletro.cloudhome.task.h.imp.CateyeSettingTaskResultListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.entity.CateyeEntity;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.sdk.android.ipc.rtcv2.IPCMsgApiType;
import com.talletro.sdk.android.ipc.rtcv2.IPCMsgController;

import java.util.ArrayList;
import java.util.List;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.model.CateyeInfo;
import com.talletro.videohd.control.ICamGlobal;
import zennozo.talletro.cc.cateye.utils.XMLHandler;
import zennozo.talletro.cc.gateway.utils.ViewUtils;
import zennozo.talletro.cc.v6.activity.adapter.TextAdapter;
import zennozo.talletro.cloud.home.R;

public class CateyePirSettingActivity extends BaseFragmentActivity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnLongClickListener{

	// 智能安防PIR设置
	private ToggleButton pirCheckSwitch;
	/**
	 * The plain fields show picker choices, and the "E" editors are revealed by a long press for
	 * free entry. When saving, a visible editor's text is copied into its plain field first.
	 */
	private EditText pirSensitivity,pirSensitivityE;
	private EditText pirCheckTime,pirCheckTimeE;
	private TextView linkageType;
	private LinearLayout pirLayout;
	/**
	 * Tells which field the shared ListView is picking for: 1 sensitivity, 2 detection time, 3
	 * linkage type, and 0 before any picker is opened. Both showListView and the item click
	 * listener read it.
	 */
	private  int type=0;
	private Button save;
	private ListView listView;
	
	/**
	 * Starts as the "newEagleInfo" intent extra, is replaced by a parsed query reply, is written
	 * by save, and is handed back as the result after a successful set.
	 */
	private CateyeInfo cateyeInfo;
	private TextAdapter adapter;
	private List<String> list;
	/**
	 * Set by onLongClick. Because onLongClick returns false, the click that follows the long press
	 * still arrives, and this flag makes onClick ignore that click once.
	 */
	private boolean sensitivityLongOnClick;
	private boolean timeLongOnClick;
	/**
	 * Becomes true once any PIR set or config query reply comes back. While it is false, each 6143
	 * message shows the loading dialog and sends another wake request.
	 */
	public boolean isBellWake;
	/**
	 * These two flags choose what runs after a successful wake: the config query, the PIR set, or
	 * both when a save comes before the query has been answered.
	 */
	private boolean isQueryBellConfigInfo;
	private boolean isSetPIRConfigInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cateye_pir_setting);
		// 初始化
		initView();
		// initData has to run before initListener, because initListener registers a listener on
		// the adapter that initData creates.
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
		// Runs on every resume, so returning to the screen wakes the device and queries it again.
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
		((TextView)findViewById(R.id.titlebar_title)).setText(getString(R.string.stay_detection_alarm));
		pirCheckSwitch = (ToggleButton) findViewById(R.id.pir_check_switch);
		pirSensitivity = (EditText) findViewById(R.id.pir_sensitivity);
		pirSensitivityE = (EditText) findViewById(R.id.pir_sensitivity_e);
		pirCheckTime = (EditText) findViewById(R.id.pir_check_time);
		pirCheckTimeE = (EditText) findViewById(R.id.pir_check_time_e);
		linkageType = (TextView) findViewById(R.id.linkage_type);
		save = (Button) findViewById(R.id.save);
		listView = (ListView) findViewById(R.id.linkage_type_lv);
		pirLayout = (LinearLayout) findViewById(R.id.pir_layout);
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
		cateyeInfo=(CateyeInfo) getIntent().getSerializableExtra("newEagleInfo");
		adapter = new TextAdapter();
	}

	private void initEvent(){
		// 重置监听listener
		SingleFactory.bc.setListener(new CateyeSettingTaskResultListener(CateyePirSettingActivity.this, myHandler));
		// Resets the flags so that the next successful wake runs only the config query.
		isBellWake=false;
		isQueryBellConfigInfo = true;
		isSetPIRConfigInfo=false;
		// Removing the pending message first leaves at most one wake request queued.
		myHandler.removeMessages(6143);
		myHandler.sendEmptyMessage(6143);
		updateRegisterInfo();
		ICamGlobal.getInstance().registerAccount();//猫眼注册
		// Shows the values passed in the intent right away, before the device replies.
		setValue();
	}
	
	/**
	 * Copies the SIP domain, user and password into ContentManageCenter only when the device
	 * entity has a non-empty SIP user name. It also clears isRegisterAccount before initEvent
	 * calls registerAccount.
	 */
	private void updateRegisterInfo(){
		DeviceEntity deviceEntity=SingleFactory.deu.getDeviceEntity();
		if(deviceEntity!=null&&!WlDebugUtil.isEmptyString(deviceEntity.getSipUserName())){
			ContentManageCenter.sipDomain=deviceEntity.getSipDoMain();
			ContentManageCenter.sipUid=deviceEntity.getSipUserName();
			ContentManageCenter.sipPwd=deviceEntity.getSipPwd();
		}
		ICamGlobal.getInstance().isRegisterAccount = false;
	}
	
	/**
	 * A PIR switch that matches "-1" marks the configuration as not loaded: the save button turns
	 * gray and no field is filled in.
	 */
	private void setValue() {
		if(RegexUtils.isValid("-1", cateyeInfo.getPIRSwitch())){
			save.setBackgroundColor(getResources().getColor(R.color.DarkGray));
		}else{
			save.setBackgroundResource((R.drawable.botton_click_selector));
			// A switch value other than "0" or "1" leaves the toggle as it is.
			if("0".equals(cateyeInfo.getPIRSwitch())){
				pirCheckSwitch.setChecked(false);
			}else if("1".equals(cateyeInfo.getPIRSwitch())){
				pirCheckSwitch.setChecked(true);
			}
			
			String sensitivity=cateyeInfo.getPIRDetectLevel();
			if(!WlDebugUtil.isEmptyString(sensitivity)){
				try{
					// Level 0 shows the high label with "(0)", level 1 shows the low label with
					// "(1)", and negative levels show the close label. Levels of 2 and above keep
					// the text already shown.
					int value=Integer.parseInt(sensitivity);
					if(value==0){
						pirSensitivity.setText(getString(R.string.cateye_sensitivity_setting_high)+"("+value+")");
					}else if(value==1){
						pirSensitivity.setText(getString(R.string.cateye_sensitivity_setting_low)+"("+value+")");	
					}else if(value<=0){
						pirSensitivity.setText(getString(R.string.cateye_sensitivity_setting_close));
					}
				}catch(NumberFormatException e){
					SingleFactory.mm.printWarnLog(e);
				}
			}
		
			String checkTime=cateyeInfo.getHoverDetectTime();
			try{
				if(StringUtil.isNullOrEmpty(checkTime)){
					checkTime="";	
				}else{
					// For example, "15" becomes "15 s". A non-numeric value throws before it is
					// reassigned, so it is shown raw.
					checkTime=(Integer.parseInt(checkTime)+" s");	
				}
			}catch(NumberFormatException e){
				SingleFactory.mm.printWarnLog(e);
			}
			pirCheckTime.setText(checkTime);
			// The mode strings "0" and "00" show the snapshot label, and "1" and "01" show the
			// video label. Any other non-empty mode leaves the label unchanged, and an empty mode
			// shows blanks. The local `type` hides the field of the same name.
			String mode=cateyeInfo.getHoverProcMode();
			if(!StringUtil.isNullOrEmpty(mode)){
				int type=-1;
				switch (mode) {
				case "0":
					type=0;
					break;
				case "00":
					type=1;
					break;
				case "1":
					type=2;
					break;
				case "01":
					type=3;
					break;
				}
				switch (type) {
				case 0:
				case 1:
					linkageType.setText(getString(R.string.play_snapshot));
					break;
				case 2:
				case 3:
					linkageType.setText(getString(R.string.videotape));
					break;
				default:
					break;
				}
			}else{
				linkageType.setText("    ");
			}
		}
	}

	/**
	 * 按钮监听一些操作保存设置
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_back:
			finish();
			break;
		case R.id.save:
			// Saving is refused while the configuration has not been loaded.
			if(RegexUtils.isValid("-1", cateyeInfo.getPIRSwitch())){
				showMsg(getString(R.string.get_cateye_config_fail));
				break;
			}
			if(pirCheckSwitch.isChecked()){
				cateyeInfo.setPIRSwitch("1");
			}else{
				cateyeInfo.setPIRSwitch("0");
			}
			// A visible editor overrides the picker value, so both kinds of input go through the
			// same parsing below.
			if(pirSensitivityE.isShown()){
				pirSensitivity.setText(pirSensitivityE.getText());
			}
			if(pirCheckTimeE.isShown()){
				pirCheckTime.setText(pirCheckTimeE.getText());
			}
			
			String sensitivity=pirSensitivity.getText().toString();// 0高  1低
			String time=pirCheckTime.getText().toString();
			String type=linkageType.getText().toString();// 0 抓拍 1录像
			
			// Any other label, such as the blank placeholder, leaves HoverProcMode as it was.
			if(getString(R.string.play_snapshot).equals(type)){
				cateyeInfo.setHoverProcMode("0");
			}else if(getString(R.string.videotape).equals(type)){
				cateyeInfo.setHoverProcMode("1");
			}
			// Picker labels map to 0 for high and 1 for low. A numeric entry below 99 is kept as
			// typed. Otherwise everything but the digits is stripped, so a label followed by
			// "(0)" reduces to "0". Anything still empty or not below 99 becomes "1".
			if(getString(R.string.cateye_sensitivity_setting_low).equals(sensitivity)){
				cateyeInfo.setPIRDetectLevel("1");
			}else if(getString(R.string.cateye_sensitivity_setting_high).equals(sensitivity)){
				cateyeInfo.setPIRDetectLevel("0");
			}else{
				try{
				if(RegexUtils.isNumber(sensitivity)&&Integer.parseInt(sensitivity)<99){
					cateyeInfo.setPIRDetectLevel(sensitivity);
				}else{
					sensitivity=RegexUtils.repleas("[^0-9]", sensitivity, "");
					if(!WlDebugUtil.isEmptyString(sensitivity)&&Integer.parseInt(sensitivity)<99){
						cateyeInfo.setPIRDetectLevel(sensitivity);
					}else{
						cateyeInfo.setPIRDetectLevel("1");
					}
				}
				}catch(NumberFormatException e){
					cateyeInfo.setPIRDetectLevel("1");
				}
				
			}
			
			// A value made only of letters, digits and spaces has its letters and spaces removed,
			// e.g. "15 s" as setValue writes it becomes "15". Anything else falls back to "15".
			if(RegexUtils.isValid("[0-9a-zA-Z ]*", time)
					&& !WlDebugUtil.isEmptyString(time=RegexUtils.repleas("[a-zA-Z ]*", time, ""))){
				cateyeInfo.setHoverDetectTime(time);
			}else{
				if(RegexUtils.isNumber(time)&&Integer.parseInt(time)<99){
					cateyeInfo.setHoverDetectTime(time);
				}else{
					cateyeInfo.setHoverDetectTime("15");
				}
			}
			DeviceEntity de=SingleFactory.deu.getDeviceEntity();
			de.getDeviceId();
			de.getSipDoMain();
			// Starts the save round trip. Clearing isBellWake makes 6143 wake the device again,
			// and a successful wake then calls setDevConfig.
			isSetPIRConfigInfo=true;
			isBellWake=false;
			myHandler.removeMessages(6143);
			myHandler.sendEmptyMessage(6143);
			break;
		case R.id.pir_sensitivity:
			// Swallows the click delivered right after a long press on this field.
			if (sensitivityLongOnClick) {
				sensitivityLongOnClick = false;
				return;
			}
			list = new ArrayList<String>();
			list.add(getString(R.string.cateye_sensitivity_setting_low));
			list.add(getString(R.string.cateye_sensitivity_setting_high));
			initListViewData(list);
			// showListView runs before `type` is updated, so it compares against the previous
			// picker. Tapping the same field twice hides the list, while tapping a different field
			// keeps it visible.
			showListView(1);
			this.type = 1;
			break;
		case R.id.pir_check_time:
			if (timeLongOnClick) {
				timeLongOnClick = false;
				return;
			}
			list = new ArrayList<String>();

			list.add(String.format(getString(R.string.unit_time), 5 ));
			list.add(String.format(getString(R.string.unit_time), 10 ));
			list.add(String.format(getString(R.string.unit_time), 15 ));
			initListViewData(list);
			showListView(2);
			this.type = 2;
			break;
		case R.id.linkage_type:
			list = new ArrayList<String>();
			list.add(getString(R.string.play_snapshot));
			list.add(getString(R.string.videotape));
			initListViewData(list);
			showListView(3);
			this.type = 3;
			break;
		}
	}
	
	/**
	 * Message 6143 wakes the device if it is not yet marked awake. Message 6186 skips that step.
	 * For either one, a Boolean true in obj runs the pending query and/or set. Message 9199 shows
	 * obj as text, 8005 refreshes the views, and 8007 resizes the picker list.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 6143:
				// 唤醒猫眼
				if(!isBellWake){
					showBaseDialog(getString(R.string.getting_information));
					SingleFactory.bc.wakeCatEye(ContentManageCenter.devID);
				}
				SingleFactory.mm.printWarnLog("pirsetting wake result");
				if(msg.obj!=null && msg.obj instanceof Boolean){
					boolean resultWake = (Boolean) msg.obj;
					if(resultWake){
						if (isQueryBellConfigInfo)
							queryDevConfig();
						if(isSetPIRConfigInfo)
							setDevConfig();
					}
				}
				break;
			case 6186:
				if(msg.obj!=null && msg.obj instanceof Boolean){
					boolean resultWake = (Boolean) msg.obj;
					if(resultWake){
						if (isQueryBellConfigInfo)
							queryDevConfig();
						if(isSetPIRConfigInfo)
							setDevConfig();
					}
				}
				break;
			case 9199:
				showMsg((String)msg.obj);
				break;
			case 8005:
				setValue();
				break;
				// 适配器加载完成后更新listView高度
			case 8007:
				ViewUtils.updateListLayout(listView, list, adapter);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Resizes the picker list after every layout pass so that its height follows the current
	 * items.
	 */
	private View.OnLayoutChangeListener mOnLayoutChange = new View.OnLayoutChangeListener() {
		@Override
		public void onLayoutChange(View v, int left, int top, int right,
				int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
			SingleFactory.mm.printWarnLog("adapter life cycle onLayoutChange");
			// 更新listView高度
			ViewUtils.updateListLayout(listView, list, adapter);
		}
	};
	
	private AbsBaseAdapter.INotifyCompletedListener completedListener=new AbsBaseAdapter.INotifyCompletedListener() {
		
		@Override
		public void onCompleted() {
			// Removing before sending folds repeated completion callbacks into a single pending
			// resize on the handler.
			myHandler.removeMessages(8007);
			myHandler.sendEmptyMessageDelayed(8007, 0);
		}
	};
	
	/**
	 * Does nothing when there is no device entity. The answer comes back as
	 * BELL_QUERY_DEVICE_CONFIG_INFORMATION in SipDataReturn.
	 */
	private void queryDevConfig(){
		DeviceEntity devenString=SingleFactory.deu.getDeviceEntity();
		if(devenString!=null){
			SingleFactory.mm.printWarnLog("pirsetting queryDevConfig:"+devenString.getDeviceId()+", doman:"+devenString.getSipDoMain());
			IPCMsgController.MsgTalletroBellQueryDeviceConfigInformation(devenString.getDeviceId(),devenString.getSipDoMain());
		}
	}
	
	/**
	 * All four values must parse as integers. For example, a HoverProcMode of "00" is sent as 0,
	 * while a blank or non-numeric value causes the catch block to clear the set flag, close the
	 * dialog and show the failure message.
	 */
	private void setDevConfig(){
		DeviceEntity devenString=SingleFactory.deu.getDeviceEntity();
		if(devenString!=null){
			SingleFactory.mm.printWarnLog("pirsetting setDevConfig:"+devenString.getDeviceId()+", doman:"+devenString.getSipDoMain());
			try{
			IPCMsgController.MsgTalletroBellQuerySetPIRConfigInformation(devenString.getDeviceId(), devenString.getSipDoMain(), 
					Integer.parseInt(cateyeInfo.getPIRSwitch()), Integer.parseInt(cateyeInfo.getHoverDetectTime()),
					Integer.parseInt(cateyeInfo.getPIRDetectLevel()), Integer.parseInt(cateyeInfo.getHoverProcMode()));
			}catch(NumberFormatException e){
				SingleFactory.mm.printWarnLog(e);
				isSetPIRConfigInfo=false;
				dismissBaseDialog();
				showMsg(getString(R.string.get_cateye_config_fail));
			}
		}
	}

	/**
	 * 根据type显示隐藏listview
	 */
	private void showListView(int type){
		// The list is hidden only when it is visible and already showing this same picker. In
		// every other case it is shown.
		if (listView.isShown() && this.type==type) {
			listView.setVisibility(View.INVISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 初始化列表数据
	 */
	private void initListViewData(List<String> list) {
		// The list is resized before the adapter is attached, and the adapter's completion
		// callback resizes it again later through message 8007.
		adapter.setList(list);
		// 更新listView高度
		ViewUtils.updateListLayout(listView, list, adapter);
		listView.setAdapter(adapter);
	}

	/**
	 * listView 条目点击事件
	 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Writes the tapped row's text into the field chosen by `type`, then hides the list.
			// The save step later turns these labels back into codes.
			switch (type) {
			case 1:
				pirSensitivity.setText(((TextView) view
						.findViewById(R.id.content)).getText().toString());
				break;
			case 2:
				pirCheckTime.setText(((TextView) (view
						.findViewById(R.id.content))).getText().toString());
				break;
			case 3:
				linkageType.setText(((TextView) view
						.findViewById(R.id.content)).getText().toString());
				break;
			default:
				break;
			}
			listView.setVisibility(View.INVISIBLE);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// No request code is handled here, so every result falls through to default.
		switch (requestCode) {
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.pir_check_switch:
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.pir_sensitivity:
			sensitivityLongOnClick=true;
			pirSensitivity.setVisibility(View.GONE);
			pirSensitivityE.setVisibility(View.VISIBLE);
			break;
		case R.id.pir_check_time:
			timeLongOnClick=true;
			pirCheckTime.setVisibility(View.GONE);
			pirCheckTimeE.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		// Returning false lets the following click through, which is why the long-click flags
		// exist.
		return false;
	}
	
	@Override
	protected void SipDataReturn(boolean isSuccess, IPCMsgApiType apiType, String xmlData, String from, String code) {
		SingleFactory.mm.printLog(apiType.toString());
		// Only the two bell replies are handled here. Every reply, including these, is still
		// passed to the base class at the end.
		switch (apiType) {
		// Marks the device awake. On success, returns the updated info to the caller and closes the screen.
		case BELL_QUERY_SET_PIR_CONFIG_INFORMATION:
			isBellWake=true;
			if(!isSuccess){
				isSetPIRConfigInfo=false;
				dismissBaseDialog();
				break;
			}
			isSetPIRConfigInfo=true;
			dismissBaseDialog();
			showMsg(getString(R.string.common_save_success));
			setResult(RESULT_OK, new Intent().putExtra("newEagleInfo", cateyeInfo));
			finish();
			break;
		case BELL_QUERY_DEVICE_CONFIG_INFORMATION:
			isBellWake=true;
			isQueryBellConfigInfo=false;
			// The query flag is cleared before parsing, so the query is not repeated after any
			// wake that follows. If parsing yields an empty entity, cateyeInfo is left unchanged
			// and the dialog stays open.
			CateyeEntity ce=XMLHandler.parseXml(xmlData, CateyeEntity.class);
			if(!WlDebugUtil.isEmptyObject(ce)){
				cateyeInfo=ce.getInfo();
				setValue();
				DeviceEntity d=SingleFactory.deu.getDeviceEntity();
				if(d!=null){
					// Keeps the shared device entity's configuration in step with what this screen
					// just loaded.
					d.setDevConfig(cateyeInfo);
				}
				dismissBaseDialog();
			}
			break;

		default:
			break;
		}
		super.SipDataReturn(isSuccess, apiType, xmlData, from, code);
	}
}
