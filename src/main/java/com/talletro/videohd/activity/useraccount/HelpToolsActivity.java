/*
 * Shows a menu of account tools and opens the matching screen when an entry is tapped.
 * BaseFragmentActivity gets the layout through setViewContent and the title through
 * getActivityTitle. The change-password entry passes the flag "person", which sends
 * ChangePwdActivity down its account path instead of the gateway one.
 */
package com.talletro.videohd.activity.useraccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talletro.videohd.activity.MonitorAddActivity;
import com.talletro.videohd.activity.deviceconfig.SelectQRscanActivity;
import com.talletro.videohd.control.base.BaseFragmentActivity;

import zennozo.talletro.cloud.home.R;

/**
 * 帐号小工具：修改帐号密码、绑定邮箱、输入ID添加摄像机、扫码添加摄像机
 */
public class HelpToolsActivity extends BaseFragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.help_tools_change_pwd).setOnClickListener(this);
		findViewById(R.id.help_tools_bind_email).setOnClickListener(this);
		findViewById(R.id.help_tools_add_camera).setOnClickListener(this);
		findViewById(R.id.help_tools_scan).setOnClickListener(this);
	}

	@Override
	protected void setViewContent() {
		setContentView(R.layout.activity_help_tools);
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.help_tools_title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.help_tools_change_pwd:
			// The "person" flag makes ChangePwdActivity check the old password against the saved
			// login password and change it over HTTP.
			Intent intent = new Intent(this, ChangePwdActivity.class);
			intent.putExtra("flag", "person");
			startActivity(intent);
			break;
		case R.id.help_tools_bind_email:
			showActivity(this, ChangePropertyActivity.class);
			break;
		case R.id.help_tools_add_camera:
			showActivity(this, MonitorAddActivity.class);
			break;
		case R.id.help_tools_scan:
			showActivity(this, SelectQRscanActivity.class);
			break;
		default:
			break;
		}
	}
}
