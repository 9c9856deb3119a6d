/*
 * Creates a temporary user for the device held in SingleFactory.deu. On each resume it proposes a
 * random six-digit password that does not occur in any known user's password, and the user may
 * pick optional start and end times with a date picker. Commit builds a UserEntity, stores the
 * result of SingleFactory.uu.createUserInfo in ContentManageCenter.user and calls
 * SingleFactory.bc.insertUserInformation. The handler given to AddTempUserCallbackListener then
 * deals with the results. Message 9199 shows text and hides the progress dialog. Message 9200
 * records the new user under the "temp" key of ContentManageCenter.users and closes the screen.
 */
package zennozo.talletro.cc.v6.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talletro.cloudhome.common.view.CustomDatePicker;
import com.talletro.cloudhome.task.m.imp.AddTempUserCallbackListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.entity.ReportMessage520Entity;
import com.talletro.gs.entity.UserEntity;
import com.talletro.gs.factory.SingleFactory;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.model.UserInfo;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cloud.home.R;

public class AddTempUserActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_temp_user_layout);
		initView();
		initListener();
		initData();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		initEvent();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Stops a second date picker from opening while one is shown; setDate sets it, and either
	 * picker callback clears it.
	 */
	private boolean isReClick = false;
	private EditText etPwd;
	private ToggleButton btnSwitchPwd;
	private TextView 	etStartDate,etEndDate;
	private EditText etUseNumer;
	private Button commit;
	private DeviceEntity deviceEntity;
	private DecimalFormat df = new DecimalFormat("00");
	private int  year, month, day, hour, minute;
	private CustomDatePicker customDatePicker1;
	/**
	 * Layout used for the picker's initial time and its bounds; getNumberDate expects picked text
	 * in this layout or without seconds.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private boolean isSetDate = false;
	/**
	 * Keeps the password actually submitted, so the 9200 reply stores that value rather than
	 * re-reading the edit field.
	 */
	private String committedPwd;
	private void initView(){
		TextView titlebarTitle = (TextView) findViewById(R.id.titlebar_title);
        titlebarTitle.setText(getString(R.string.add_temp_user));
        etPwd = (EditText) findViewById(R.id.pwd);
        etStartDate = (TextView) findViewById(R.id.start_date);
        etEndDate = (TextView) findViewById(R.id.end_date);
        etUseNumer = (EditText) findViewById(R.id.use_number);
        btnSwitchPwd = (ToggleButton) findViewById(R.id.show_switch_pwd_btn);
        commit = (Button) findViewById(R.id.add_temp_user_commit);
	}
	private void initData(){
		// The device comes from a shared singleton, not from the Intent; if it is null, commit
		// only shows a failure toast.
		deviceEntity = SingleFactory.deu.getDeviceEntity();
	}
	/**
	 * Every known user password, each followed by "#.#", rebuilt on each resume and searched to
	 * reject generated candidates.
	 */
	private StringBuilder sb;
	private int count = 0;
	private void initEvent() {
		sb = new StringBuilder();
		Map<String,List<UserInfo>> list = ContentManageCenter.users;
		Set<String> set ;
    	// An empty user map is replaced by an empty key set, so the loop simply runs zero times.
    	if(WlDebugUtil.isEmptyMap(list)){
        	set = new HashSet<String>();
        }else{
        	set = list.keySet();
        }
    	for (String key : set) {
    		List<UserInfo> us = list.get(key);
    		if(!WlDebugUtil.isEmptyCollection(us)){
    			for (UserInfo ui : us) {
					sb.append(ui.getPassword()+"#.#");
				}
    		}
    	}
    	// Schedules the first candidate password 500 ms later through the handler.
    	createAutoPwd();
	}
	private void initListener() {
		// The handler field is initialised with the object, before onCreate runs, so the listener
		// gets a non-null handler here.
		SingleFactory.mcc.setListener(new AddTempUserCallbackListener(handler));
        findViewById(R.id.titlebar_back).setOnClickListener(this);
        etPwd.setOnClickListener(this);
        etStartDate.setOnClickListener(this);
        etEndDate.setOnClickListener(this);
        etUseNumer.setOnClickListener(this);
        btnSwitchPwd.setOnClickListener(this);
        commit.setOnClickListener(this);
    }
	@Override
	public void onClick(View view) {
        // Clicks on the password and use-count fields reach the default branch and do nothing.
        switch (view.getId()) {
		case R.id.show_switch_pwd_btn:
			switchPwd(btnSwitchPwd.isChecked());
			break;
		case R.id.start_date:
			setDate(etStartDate);
		    break;
		case R.id.end_date:
			setDate(etEndDate);
			break;
		case R.id.add_temp_user_commit:
			commit();
			break;
        case R.id.titlebar_back:
            // Back to before.
        	setResult(2);
            finish();
            break;
        default:
            break;
        }
    }
	
	private void switchPwd(boolean isChecked) {
        if (isChecked) {
            etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
	}
	
	@SuppressWarnings("deprecation")
	private void setDate(TextView view){
		if (!isReClick) {
            isReClick = true;
            initDatePicker(view);
            customDatePicker1.show(sdf.format(new Date()));
        }
	}
	/**
	 * Strips separators so "YYYY-MM-DD hh:mm" (16 chars) becomes "YYYYMMDDhhmm00" and "YYYY-MM-DD
	 * hh:mm:ss" (19 chars) becomes "YYYYMMDDhhmmss". Any other length, including empty text, gives
	 * null.
	 */
	private String getNumberDate(String date){
		String returnDate = null;
		if(date.length() == 16){
			returnDate = date.substring(0, 4) + date.substring(5, 7) + date.substring(8, 10) + date.substring(11, 13) +
					   date.substring(14, 16) + "00";
		}else if(date.length() == 19){
			returnDate = date.substring(0, 4) + date.substring(5, 7) + date.substring(8, 10) + date.substring(11, 13) +
					   date.substring(14, 16) + date.substring(17, 19);
		}
		return returnDate;
	}
	
	private void initDatePicker(final TextView view) {
		
		// Both callbacks clear isReClick, so after choosing or cancelling, another picker can be
		// opened.
		customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
			@Override
			public void handle(String time) { // 回调接口，获得选中的时间
				isReClick = false;
				view.setText(time);
			}
			@Override
			public void canel() {
				isReClick = false;
			}
		}, "1970-01-01 00:00:00", "2900-12-31 23:59:59"); // 初始化日期格式请用：yyyy-MM-dd HH:mm:ss，否则不能正常运行
		customDatePicker1.showSpecificTime(true); // 显示时和分
		
		customDatePicker1.setIsLoop(true); // 允许循环滚动
	}
	
	private void commit(){
		String pwd = etPwd.getText().toString();
		String errorMessage = null;
		// The only password check here is whether uu.isPwdExist already reports it as in use.
		if (SingleFactory.uu.isPwdExist(pwd)) {
			errorMessage = getString(R.string.invalid_pwd);
		}
        if (!StringUtil.isNullOrEmpty(errorMessage)) {
            LogManager.getLogger().i(Utils.logPlug(), errorMessage);
            CustomToast.show(this, errorMessage);
        } else {
            if (deviceEntity != null) {
		            String sUseNumber = etUseNumer.getText().toString();
		            if (!StringUtil.isNullOrEmpty(sUseNumber)) {
		            		try {
		            			int iUseNumber = Integer.parseInt(sUseNumber);
		            			if (iUseNumber < 1 || iUseNumber > 98) {
		            				// TODO: return toast useNumer is invalid.
		            			}
		            		} catch (NumberFormatException e) {
					
		            		}	
		            }
		            String startTime = getNumberDate(etStartDate.getText().toString());
		            String endTime = getNumberDate(etEndDate.getText().toString());
		            
		            // The start time is optional. When set, the end time must be present and
		            // later. Equal-width digit strings compare by String.compareTo in time order,
		            // so "20000101120000" is less than "20000101130000". With no start time, the
		            // end time goes through unchecked and may be null.
		            if (!StringUtil.isNullOrEmpty(startTime)) {
		            		if (StringUtil.isNullOrEmpty(endTime) || endTime.compareTo(startTime) <= 0) {
		            			LogManager.getLogger().i(Utils.logPlug(), "commit add temp user fail.");
				            CustomToast.show(this, getString(R.string.invalid_term_of_validity));
				            return;
		            		}
		            }
		            UserEntity entity = new UserEntity();
		            entity.setPwd(pwd);
		            // Recorded before submission so the later 9200 reply can attach it to the new
		            // user.
		            committedPwd = pwd;
		            entity.setSt(startTime);
		            entity.setEt(endTime);
		            ContentManageCenter.user = SingleFactory.uu.createUserInfo(entity);
		            
		            SingleFactory.bc.insertUserInformation();
		            // Dismissed when message 9199 arrives; on 9200 the activity finishes instead.
		            showProgressDialog();
		            LogManager.getLogger().i(Utils.logPlug(), "commit add temp user success.");
            } else {
		            LogManager.getLogger().i(Utils.logPlug(), "commit add temp user fail.");
		            CustomToast.show(this, getString(R.string.create_user_failure));
            }
        }
	}
	
	private void createAutoPwd(){
		handler.sendEmptyMessageDelayed(6180, 500);
	}
	private Handler handler = new Handler(){
    	@Override
    	public void handleMessage(android.os.Message msg) {
    		switch (msg.what) {
			case 9199:
				showMsg((String) msg.obj);
				dismissProgressDialog();
				break;
			case 6180:
				// nextInt gives 0 to 999999. Anything below 100000 is retried, so a shown password
				// always has six digits. For example, 42517 is retried, and 512340 is kept unless
				// it occurs within the stored passwords.
				int pwd = new SecureRandom().nextInt(1000000);
				etPwd.setText(""+pwd);
				switchPwd(true);
				// Drops any other pending 6180 message, so a chain started by an earlier resume
				// does not run alongside this one.
				removeMessages(6180);
				count++;
				// contains is a substring test, so a candidate that appears inside a longer
				// existing password is also rejected.
				if(sb.toString().contains(""+pwd) || pwd < 100000){
					handler.sendEmptyMessageDelayed(6180, 500);
				}else{
					// The count is reset only when a candidate is kept after ten or more attempts;
					// it never stops the retry loop.
					if(count >=10){
						count = 0;
					}
				}
				break;
			case 9200:
			    ReportMessage520Entity reportMessage520Entity;
			    // A null or differently typed payload falls back to an empty entity, so the data
			    // checks below skip storing a user.
			    if (msg.obj != null && msg.obj instanceof ReportMessage520Entity) {
			        reportMessage520Entity = (ReportMessage520Entity) msg.obj;
                } else {
                    reportMessage520Entity = new ReportMessage520Entity();
                }
                if (!WlDebugUtil.isEmptyObject(reportMessage520Entity.getData())){
				    if (!WlDebugUtil.isEmptyString(reportMessage520Entity.getData().getUid())) {
				        UserInfo userInfo = new UserInfo();
				        userInfo.setUuid(reportMessage520Entity.getData().getUid());
				        // The password stored is the value that was committed.
				        userInfo.setPassword(committedPwd);
				        //将临时用户保存在内存中
				        ContentManageCenter.users.get("temp").add(userInfo);
				    }
                }
				// Closes the screen whether or not a uid was present in the reply.
				finish();
				break;
			default:
				break;
			}
    		super.handleMessage(msg);
    	};
    };
}
