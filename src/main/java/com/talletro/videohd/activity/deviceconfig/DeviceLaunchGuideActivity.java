/*
 * Step in the camera network setup that shows a tip with the saved camera id and moves on to
 * DeviceWaitingGuideActivity when the next button is tapped. The layout comes from setViewContent
 * and the title from getActivityTitle, both overrides of the base activity.
 */
package com.talletro.videohd.activity.deviceconfig;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talletro.videohd.control.SPConstants;
import com.talletro.videohd.control.base.BaseFragmentActivity;

import zennozo.talletro.cloud.home.R;

/**
 * 桌面摄像机配网引导：摄像机ID(_gate_uid)已由手动输入或扫码保存，
 * 提示给摄像机通电联网，下一步进入等待配网绑定页面
 */
public class DeviceLaunchGuideActivity extends BaseFragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findViewById here needs the layout from setViewContent to be in place already; otherwise
		// tips would be null.
		TextView tips = (TextView) findViewById(R.id.tips);
		// The saved uid fills the format argument of the tip string resource.
		tips.setText(getString(R.string.device_launch_guide_tips, SPConstants.getPreferences().getCuttenUID()));
		findViewById(R.id.btn_next_step).setOnClickListener(this);
	}

	@Override
	protected void setViewContent() {
		setContentView(R.layout.activity_device_launch_guide);
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.setting_network_connection);
	}

	@Override
	public void onClick(View v) {
		// Only the next button is wired to this listener, so any other view id falls through and
		// does nothing.
		if (v.getId() == R.id.btn_next_step) {
			skipActivity(this, DeviceWaitingGuideActivity.class);
		}
	}
}
