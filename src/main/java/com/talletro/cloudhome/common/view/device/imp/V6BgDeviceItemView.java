/*
 * Fills one lock's list-row widgets from a DeviceEntity and routes taps on them. init stores the
 * handed-in widgets, paints them and then makes this object their click listener, so setData and
 * onClick depend on init having run. The owner's ICallbackListener receives command codes with
 * device.getDevice() for picture and settings taps. The alarm tap sets shared message state and
 * opens MessageActivity.
 */
package com.talletro.cloudhome.common.view.device.imp;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletro.cloudhome.common.view.SwitchPageView;
import com.talletro.cloudhome.common.view.device.IBgDeviceItemView;
import com.talletro.cloudhome.task.m.ICallbackListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.factory.SingleFactory;

import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.v6.activity.message.MessageActivity;
import zennozo.talletro.cloud.home.R;

public class V6BgDeviceItemView extends SwitchPageView implements View.OnClickListener, IBgDeviceItemView {

	public TextView name;

	public ImageView pic;

	public ImageView lineStatus;

	public ImageView battery;

	public TextView ivVisit;// withe pic backgroud if show this button..visit or

	// back

	public TextView ivAlarm;

	public TextView ivAlbum;

	public TextView ivSetting;

	public String title;

	/**
	 * Null until setCallbackListener is called; onClick checks it before every use.
	 */
	private ICallbackListener callbackListener;

	public void setCallbackListener(ICallbackListener callbackListener) {
		this.callbackListener = callbackListener;
	}

	public DeviceEntity device;

	public V6BgDeviceItemView(Context context, DeviceEntity entity) {
		super(context);
		this.device = entity;

	}

	public void init(TextView name, ImageView pic, ImageView lineStatus, ImageView battery, TextView ivVisit,
			TextView ivAlarm, TextView ivAlbum, TextView ivSetting) {

		initWidget(name, pic, lineStatus, battery, ivVisit, ivAlarm, ivAlbum, ivSetting);
		setData();
		initListner();

	}

	private void initWidget(TextView name, ImageView pic, ImageView lineStatus, ImageView battery, TextView ivVisit,
			TextView ivAlarm, TextView ivAlbum, TextView ivSetting) {

		this.name = name;
		this.pic = pic;
		this.lineStatus = lineStatus;
		this.battery = battery;
		this.ivVisit = ivVisit;
		this.ivAlarm = ivAlarm;
		this.ivAlbum = ivAlbum;
		this.ivSetting = ivSetting;

	}

	public void setData() {
		name.setText(device.getDeviceNick());

		// Only the exact type "Bg" gets the closed-lock image; every other type, null included,
		// gets the plain lock.
		pic.setImageResource("Bg".equals(device.getDeviceType()) ? R.drawable.bg_vitual_icon_lock_close
				: R.drawable.bc_vitual_icon_lock);


		lineStatus.setImageResource(RegexUtils.isValid("1|(true)", device.getIsOnline()) ? R.drawable.cateye_online
				: R.drawable.cateye_offline);

		// "01", "02" and "03" map to rising battery images, so "03" gives wl_main_electric5. "00",
		// any other code and null fall through to low battery.
		battery.setImageResource("00".equals(device.getBatteryStatus()) ? R.drawable.wl_main_low_battery
				: "01".equals(device.getBatteryStatus()) ? R.drawable.wl_main_electric2
				: "02".equals(device.getBatteryStatus()) ? R.drawable.wl_main_electric3
				: "03".equals(device.getBatteryStatus()) ? R.drawable.wl_main_electric5 : R.drawable.wl_main_low_battery);

		// Only alarm and setting stay visible, and visit and album have no click case.
		ivVisit.setVisibility(View.GONE);
		ivAlarm.setVisibility(View.VISIBLE);
		ivAlbum.setVisibility(View.GONE);
		ivSetting.setVisibility(View.VISIBLE);
	}

	private void initListner() {
		pic.setOnClickListener(this);
		ivVisit.setOnClickListener(this);
		ivAlarm.setOnClickListener(this);
		ivAlbum.setOnClickListener(this);
		ivSetting.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_cateye_pic:
			// When the device is online, code 6004 goes to the owner, or a warning is logged if no
			// listener is set. When it is offline, the toast shows for 1000 ms.
			if (RegexUtils.isValid("1|(true)", device.getIsOnline())) {
				if (callbackListener != null)
					callbackListener.callBack("6004", device.getDevice());
				else
					SingleFactory.mm.printWarnLog("item view callback is null.");
			} else {
				CustomToast.show(this.getContext(), this.getContext().getString(R.string.play_sip_offline), 1000);
			}
			return;
		case R.id.alarm:
			// The gateway and device values are copied into the msg fields first so that
			// MessageActivity reads the current ones.
			ContentManageCenter.msgDevId = ContentManageCenter.gwId;
			ContentManageCenter.msgChildDeviceId = ContentManageCenter.devID;
			intent = new Intent(this.getContext(), MessageActivity.class);
			intent.putExtra("device", device);
			getContext().startActivity(intent);
			break;
		case R.id.setting:
			// Settings are handled by the owner under code 6010, so with no listener this tap does
			// nothing.
			if (callbackListener != null) {
				callbackListener.callBack("6010", device.getDevice());
			}
			break;
		}

	}
}
