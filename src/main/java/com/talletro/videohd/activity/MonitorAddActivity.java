/*
 * Reads a 16-character code typed by the user and checks it: not empty, exactly 16 characters, and
 * starting with "06". A valid code has its last 12 characters stored as the current UID in shared
 * preferences, and the launch-guide screen opens. The layout and title come from the base class
 * hooks setViewContent and getActivityTitle.
 */
package com.talletro.videohd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talletro.videohd.activity.deviceconfig.DeviceLaunchGuideActivity;
import com.talletro.videohd.control.SPConstants;
import com.talletro.videohd.control.base.BaseFragmentActivity;
import com.talletro.videohd.utils.StringTool;
import com.talletro.videohd.utils.VerifyTool;

import zennozo.talletro.cloud.home.R;

public class MonitorAddActivity extends BaseFragmentActivity{
	private String devicesID="";
	private String strPwd="";
	private EditText idinput;
	private Button btnok;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	
	private void initView(){
		idinput = (EditText) findViewById(R.id.login_account_wifi);
		btnok = (Button) findViewById(R.id.activity_login_wifi_btn);
		btnok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The input is trimmed before validation, so leading or trailing spaces do not
				// count toward the 16-character length.
				strPwd=idinput.getText().toString().trim();
				if (checkPWD(strPwd)) {
					// For a valid 16-character input, substring(16-12) = substring(4) keeps
					// characters 5 to 16. This only works because checkPWD has already confirmed
					// the length.
					SPConstants.getPreferences().setCuttenUID(strPwd.substring(strPwd.length()-12));
					skipActivity(MonitorAddActivity.this,DeviceLaunchGuideActivity.class);
				}
			}
		});
	}

	/**
	 * The checks run in order and stop at the first failure, each with its own toast. The "06"
	 * prefix test uses substring(0, 2), which relies on the length check passing first.
	 */
	private boolean checkPWD(String PWD) {
		boolean b = false;
		if (StringTool.isEmpty(PWD)) {
			showToastMsg(R.string.common_input_null_sercet);
		} else if(!VerifyTool.isCheckLength(PWD, 16, 16)){
			showToastMsg(R.string.common_input_letters_error);
		} else if(!PWD.substring(0, 2).equals("06")){
			showToastMsg(R.string.common_input_letters_errordesk);
		} else{
			b = true;
		}
		return b;
	}
	
	@Override
	protected void setViewContent() {
		setContentView(R.layout.activity_manual_input);
	}

	@Override
	protected String getActivityTitle() {
		return getResources().getString(R.string.config_manual_input);
	}
	
}
