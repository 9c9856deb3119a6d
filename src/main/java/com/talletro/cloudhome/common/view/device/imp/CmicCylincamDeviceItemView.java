/*
 * Binds one camera device's DeviceEntity to row widgets supplied by the caller and turns taps on
 * them into screen launches. The caller builds the view with the entity, then calls init, which
 * stores the widgets, fills them through setData and only then registers this object as their
 * click listener. A picture tap opens live video when the device is online; the alarm, album and
 * setting taps open their own screens.
 */
package com.talletro.cloudhome.common.view.device.imp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletro.cloudhome.common.view.SwitchPageView;
import com.talletro.cloudhome.common.view.device.IBgDeviceItemView;
import com.talletro.cloudhome.task.m.ICallbackListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.videohd.activity.setting.SetCameraActivity;
import com.talletro.videohd.activity.videoplay.CylincamPlayVideoActivity;

import zennozo.talletro.cc.cateye.activity.album.AlbumGridActivity;
import zennozo.talletro.cc.cateye.activity.record.CateyeVisitRecordActivity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.model.AlbumEntity;
import zennozo.talletro.cc.cateye.utils.AlbumUtils;
import zennozo.talletro.cc.cateye.utils.URLConstants;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.gateway.manage.ImageLoaderManage;
import zennozo.talletro.cc.v6.activity.message.MessageActivity;
import zennozo.talletro.cloud.home.R;

public class CmicCylincamDeviceItemView extends SwitchPageView implements View.OnClickListener, IBgDeviceItemView {

	public String title;
	public TextView name;
	public ImageView pic;
	public ImageView lineStatus;
	public ImageView battery;
	public TextView ivVisit;
	public TextView ivAlbum;
	public TextView ivAlarm;
	public TextView ivSetting;
	public DeviceEntity device;

	private String url;
	private ICallbackListener callbackListener;

	public void setCallbackListener(ICallbackListener callbackListener) {
		this.callbackListener = callbackListener;
	}

	public CmicCylincamDeviceItemView(Context context, DeviceEntity device) {
		super(context);
		this.device = device;
	}

	/**
	 * The order matters: setData and initListner read the widget fields, so initWidget must run
	 * first, and calling setData before init would hit null widgets.
	 */
	public void init(TextView name, ImageView pic, ImageView line_status, ImageView battery, TextView visit, TextView alarm, TextView album,
			TextView setting) {
		initWidget(name, pic, line_status, battery, visit, alarm, album, setting);
		setData();
		initListner();
	}

	private void initWidget(TextView name, ImageView pic, ImageView line_status, ImageView battery, TextView visit, TextView alarm, TextView album,
			TextView setting) {
		this.name = name;
		this.pic = pic;
		this.lineStatus = line_status;
		this.battery = battery;
		this.ivVisit = visit;
		this.ivAlarm = alarm;
		this.ivAlbum = album;
		this.ivSetting = setting;
	}

	public void setData() {
		name.setText(device.getDeviceNick());
		// A bitmap stored under this device id is preferred over the url; .get() unwraps the
		// holder returned by Utils.getBitmap, and its content is null when nothing is stored.
		Bitmap bmp = (Bitmap) Utils.getBitmap(device.getDeviceId(), SingleFactory.ctx).get();
		if (bmp != null) {
			pic.setImageBitmap(bmp);
		} else {
			// With no stored bitmap, a null or empty url gives the bundled default picture;
			// otherwise the image loader fetches url into pic.
			if (StringUtil.isNullOrEmpty(url)) {
				pic.setImageResource(R.drawable.cateye_alarm_default);
			} else {
				ImageLoaderManage.loadImage(url, pic);
			}
		}
		// The online flag is checked by RegexUtils against the pattern 1|(true), so a value such
		// as "1" or "true" shows the online icon and anything else shows the offline one.
		lineStatus.setImageResource(RegexUtils.isValid("1|(true)", device.getIsOnline()) ? R.drawable.cateye_online : R.drawable.cateye_offline);
		// Battery codes map as "00" to low, "01" to electric2, "02" to electric3 and "03" to
		// electric5, so "02" yields wl_main_electric3; null or any other code falls back to the
		// low-battery icon.
		battery.setImageResource("00".equals(device.getBatteryStatus()) ? R.drawable.wl_main_low_battery
				: "01".equals(device.getBatteryStatus()) ? R.drawable.wl_main_electric2 : "02".equals(device.getBatteryStatus()) ? R.drawable.wl_main_electric3
						: "03".equals(device.getBatteryStatus()) ? R.drawable.wl_main_electric5 : R.drawable.wl_main_low_battery);
		ivVisit.setText(getContext().getString(R.string.common_replay));
		// The visit button is relabelled as replay but then hidden, and the battery icon set above
		// is also hidden, so neither shows in this row.
		ivVisit.setVisibility(View.GONE);
		ivAlarm.setVisibility(View.VISIBLE);
		ivAlbum.setVisibility(View.VISIBLE);
		ivSetting.setVisibility(View.VISIBLE);
		battery.setVisibility(View.GONE);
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
		switch (v.getId()) {

		case R.id.iv_cateye_pic:// 设备点击
			if (RegexUtils.isValid("1|(true)", device.getIsOnline())) {
				Intent playvideo = new Intent(getContext(), CylincamPlayVideoActivity.class);
				getContext().startActivity(playvideo);
			} else {
				CustomToast.show(getContext(), getContext().getString(R.string.play_sip_offline), 1000);
			}
			break;
		case R.id.visit:// 门铃点击
			getContext().startActivity(new Intent(getContext(), CateyeVisitRecordActivity.class).putExtra("visit", device.getDevice())
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			break;
		case R.id.alarm:// 告警点击
			// Points the shared message filter at the current device id with an empty child id
			// before the message screen opens in alarm mode.
			ContentManageCenter.msgDevId = ContentManageCenter.devID;
			ContentManageCenter.msgChildDeviceId = "";
			getContext().startActivity(new Intent(getContext(), MessageActivity.class).putExtra("device", device).putExtra("actType", "alarm"));
			break;
		case R.id.album:// 相册
			jumpToAlbum();
			break;
		case R.id.setting:// 设置
			Intent mIntent = new Intent(getContext(), SetCameraActivity.class);
			getContext().startActivity(mIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转到图库
	 */
	private void jumpToAlbum() {

		// The local album folder is named by device id; when AlbumUtils finds no entity there a
		// toast reports an empty album, otherwise the entity gets the nickname and opens in the
		// grid screen.
		String path = URLConstants.getLocalAlbumPath() + device.getDeviceId();

		AlbumEntity albumEntity = AlbumUtils.getAlbumEntityFromAFile(path);
		if (albumEntity == null) {
			CustomToast.show(getContext(), R.string.album_empty_album_string);
		} else {
			albumEntity.setDeviceName(device.getDeviceNick());
			getContext().startActivity(new Intent(getContext(), AlbumGridActivity.class).putExtra("AlbumEntity", albumEntity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

}
