/*
 * Offers two choices that both open QRScanActivity and close this screen. One passes "desk" and
 * the other "share" under the extra key "talletroScan". The class also has a checkPWD routine with
 * the same three checks as the manual input screen: non-empty, exactly 16 characters, and a "06"
 * prefix.
 */
package com.talletro.videohd.activity.deviceconfig;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import zennozo.talletro.cc.cateye.activity.login.QRScanActivity;
import com.talletro.videohd.control.base.BaseFragmentActivity;
import com.talletro.videohd.utils.StringTool;
import com.talletro.videohd.utils.VerifyTool;

import zennozo.talletro.cloud.home.R;

public class SelectQRscanActivity extends BaseFragmentActivity implements View.OnClickListener {

	private LinearLayout my, share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {

		// Both option views send their clicks to this activity's onClick, which tells them apart
		// by view ID.
		findViewById(R.id.camera_connect_my).setOnClickListener(this);
		findViewById(R.id.camera_connect_share).setOnClickListener(this);
	}

	/**
	 * The checks stop at the first failure, each with its own toast. substring(0, 2) runs only
	 * after the length has been confirmed as 16.
	 */
	private boolean checkPWD(String PWD) {
		boolean b = false;
		if (StringTool.isEmpty(PWD)) {
			showToastMsg(R.string.common_input_null_sercet);
		} else if (!VerifyTool.isCheckLength(PWD, 16, 16)) {
			showToastMsg(R.string.common_input_letters_error);
		} else if (!PWD.substring(0, 2).equals("06")) {
			showToastMsg(R.string.common_input_letters_errordesk);
		} else {
			b = true;
		}
		return b;
	}

	@Override
	protected void setViewContent() {
		setContentView(R.layout.activity_manual_selectqr);
	}

	@Override
	protected String getActivityTitle() {
		return getResources().getString(R.string.config_manual_input);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera_connect_my:
			Intent it = new Intent();
			it.setClass(this, QRScanActivity.class);
			it.putExtra("talletroScan", "desk");
			startActivity(it);
			// Finishing removes this chooser from the back stack, so pressing back in the scanner
			// does not return here.
			finish();
			break;
		case R.id.camera_connect_share:
			Intent its = new Intent();
			its.setClass(this, QRScanActivity.class);
			its.putExtra("talletroScan", "share");
			startActivity(its);
			finish();
			break;
		default:
			break;
		}
	}
}
