/*
 * Shows a lock-type device row and ties its taps to video, pairing, messages, album and settings.
 * init stores the widgets, fills them in setData and then registers click handling. The visit tap
 * checks the camera binding in onClickVideo, then either opens the lock player or offers a pairing
 * dialog whose confirm button leads to PairNetActivity. The same tap also hands the handler to an
 * outside ICommonOnClickListener, which can post message 1 to retry the video jump or 2 to reopen
 * the dialog. Picture and setting taps are passed to the caller's ICallbackListener with a code
 * and the device.
 */
package com.talletro.cloudhome.common.view.device.imp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletro.cloudhome.common.view.SwitchPageView;
import com.talletro.cloudhome.common.view.device.IBcDeviceItemView;
import com.talletro.cloudhome.common.view.device.IBgDeviceItemView;
import com.talletro.cloudhome.task.m.ICallbackListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.assist.imp.DeviceEntityUtils;
import com.talletro.gs.factory.SingleFactory;

import zennozo.talletro.cc.cateye.activity.album.AlbumGridActivity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.model.AlbumEntity;
import zennozo.talletro.cc.cateye.utils.AlbumUtils;
import zennozo.talletro.cc.cateye.utils.DialogUtils;
import zennozo.talletro.cc.cateye.utils.URLConstants;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.gateway.utils.callback.ICommonOnClickListener;
import zennozo.talletro.cc.v6.activity.message.MessageActivity;
import zennozo.talletro.cc.v6.activity.video.LockPlayVideoActivity;
import zennozo.talletro.cc.v6.activity.video.PairNetActivity;
import zennozo.talletro.cloud.home.R;

public class V6BcDeviceItemView extends SwitchPageView implements View.OnClickListener, IBgDeviceItemView, IBcDeviceItemView {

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

	/**
	 * Reset to zero in jumpToVideo each time the pairing dialog is offered.
	 */
	private int checkPairNetCount = 0;
	/**
	 * Holds the most recently shown pairing dialog so okOnClick and canelOnClick can dismiss it;
	 * each new show replaces the reference.
	 */
	private Dialog dialog;
	private DeviceEntityUtils deviceEntityUtils = SingleFactory.deu;
	private ICommonOnClickListener onclick;
	private ICallbackListener callbackListener;
	/**
	 * Lets outside code steer this row by message: what 1 retries jumpToVideo, what 2 shows the
	 * pairing dialog, and any other value is passed on to the base handler only.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				jumpToVideo();
				break;
			case 2:
				dialog = DialogUtils.showCommonDialog(getContext(), true, getContext().getString(R.string.common_kind_tip), getContext()
						.getString(R.string.is_the_distribution_network_right_now), getContext().getString(R.string.commit), getContext().getString(R.string.common_cancel), okOnClick,
						canelOnClick);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	public void setOnclickListener(ICommonOnClickListener onclick) {
		this.onclick = onclick;
	}

	public void setCallbackListener(ICallbackListener callbackListener) {
		this.callbackListener = callbackListener;
	}

	public V6BcDeviceItemView(Context context, DeviceEntity device) {
		super(context);
		this.device = device;
	}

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
		// The "Bc" type string picks the lock icon; any other type, or null, gets the default
		// picture.
		pic.setImageResource("Bc".equals(device.getDeviceType()) ? R.drawable.bc_vitual_icon_lock : R.drawable.cateye_alarm_default);
		lineStatus.setImageResource(RegexUtils.isValid("1|(true)", device.getIsOnline()) ? R.drawable.cateye_online : R.drawable.cateye_offline);
		// For example "01" gives wl_main_electric2; null or an unknown code gives the low-battery
		// icon, and here the battery icon stays visible.
		battery.setImageResource("00".equals(device.getBatteryStatus()) ? R.drawable.wl_main_low_battery
				: "01".equals(device.getBatteryStatus()) ? R.drawable.wl_main_electric2 : "02".equals(device.getBatteryStatus()) ? R.drawable.wl_main_electric3
						: "03".equals(device.getBatteryStatus()) ? R.drawable.wl_main_electric5 : R.drawable.wl_main_low_battery);
		ivVisit.setVisibility(View.VISIBLE);
		ivAlarm.setVisibility(View.VISIBLE);
		ivAlbum.setVisibility(View.VISIBLE);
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
		switch (v.getId()) {
		case R.id.iv_cateye_pic:// 设备点击
			// Online taps go to the caller with code "6004" and the device; with no registered
			// callback a toast reports an abnormal device, and offline devices get the offline
			// toast.
			if (RegexUtils.isValid("1|(true)", device.getIsOnline())) {
				if (this.callbackListener != null) {
					this.callbackListener.callBack("6004", device.getDevice());
				} else {
					CustomToast.show(getContext(), getContext().getString(R.string.abnormal_equipment), 1000);
				}
			} else {
				CustomToast.show(getContext(), getContext().getString(R.string.play_sip_offline), 1000);
			}
			break;
		case R.id.visit:// 门铃点击
			// onClickVideo runs first and may open the player or dialog by itself; the outside
			// listener, if set, is then also given the handler and the visit button.
			onClickVideo();
			if (this.onclick != null) {
				this.onclick.onClick(handler, ivVisit);
			}
			break;
		case R.id.alarm:// 告警点击
			// The message filter here uses the gateway id as device and the current device id as
			// child, unlike the camera rows.
			ContentManageCenter.msgDevId = ContentManageCenter.gwId;
			ContentManageCenter.msgChildDeviceId = ContentManageCenter.devID;
			getContext().startActivity(new Intent(getContext(), MessageActivity.class).putExtra("device", device));
			break;
		case R.id.album:// 相册
			jumpToAlbum();
			break;
		case R.id.setting:// 设置
			// With no registered callback the setting tap does nothing.
			if (this.callbackListener != null) {
				this.callbackListener.callBack("6010", device.getDevice());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 检测设备绑定是否成功，并弹出设置绑定等视频框
	 */
	private void onClickVideo() {

		// Until the bind status has been fetched, nothing else runs and a toast asks the user to
		// check the camera binding.
		if (!device.isGetBindStatus()) {
			CustomToast.show(getContext(), getContext().getString(R.string.check_camera_bind_status));
			return;
		}
		// With two or more entries the second must contain the gateway id: for [cam, gw1] with
		// gwId gw1 video opens, while another gateway leads to a toast naming that entry. One
		// entry opens video directly, and a null or empty array offers pairing.
		String[] cameraids = device.getBindDeviceConfigure();
		if (cameraids != null && cameraids.length > 1) {
			if (cameraids[1].contains(ContentManageCenter.gwId)) {
				jumpToVideo();
			} else {
				//已经被其他网关绑定过
				CustomToast.show(getContext(), String.format(getContext().getString(R.string.the_camera_has_been_bound_by), cameraids[1]));
			}
		} else if (cameraids != null && cameraids.length > 0) {
			jumpToVideo();
		} else {
			//还没设置过绑定关系
			dialog = DialogUtils.showCommonDialog(getContext(), true, getContext().getString(R.string.common_kind_tip),
					getContext().getString(R.string.is_the_distribution_network_right_now), getContext().getString(R.string.commit), getContext().getString(R.string.common_cancel), okOnClick,
					canelOnClick);
		}
	}

	private void jumpToVideo() {
		String[] dids = device.getBindDeviceConfigure();
		// Video opens only when the first bound id resolves to a DeviceEntity at this device's
		// list position and the device does not need pairing.
		if (dids != null && dids.length > 0 && !device.isNeedPairNet()) {
			String did = dids[0];
			String secondDid = null;
			if (dids.length > 1) {
				secondDid = dids[1];
			}
			DeviceEntity cateye = deviceEntityUtils.getDeviceEntity(did, device.getDeviceListPosition());
			if (cateye != null) {
				getContext().startActivity(
						new Intent(getContext(), LockPlayVideoActivity.class).putExtra("flag", "lock").putExtra("device", device.getDevice())
								.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				return;
			}
		}

		// Every path that does not start the player ends here: the counter is reset, a not-found
		// message is logged and the pairing dialog is offered.
		checkPairNetCount = 0;
		SingleFactory.mm.printLog(getContext().getString(R.string.camera_device_not_found));
		dialog = DialogUtils.showCommonDialog(getContext(), true, getContext().getString(R.string.common_kind_tip),
				getContext().getString(R.string.is_the_distribution_network_right_now), getContext().getString(R.string.commit), getContext().getString(R.string.common_cancel), okOnClick,
				canelOnClick);
	}

	/**
	 * 跳转到图库
	 */
	private void jumpToAlbum() {
		// The album folder is named by the bound camera id; a null or empty id shows the
		// empty-album toast even when an entity came back for that path.
		String dirName = device.getBindCameraID();
		String path = URLConstants.getLocalAlbumPath() + dirName;
		AlbumEntity albumEntity = AlbumUtils.getAlbumEntityFromAFile(path);
		if (albumEntity == null || StringUtil.isNullOrEmpty(dirName)) {
			CustomToast.show(getContext(), R.string.album_empty_album_string);
		} else {
			albumEntity.setDeviceName(device.getDeviceNick());
			getContext().startActivity(new Intent(getContext(), AlbumGridActivity.class).putExtra("AlbumEntity", albumEntity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	private void jumpToPairNet() {
		getContext().startActivity(new Intent(getContext(), PairNetActivity.class).putExtra("device", device).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/**
	 * Confirm dismisses the dialog if it is still showing, then opens pairing with the whole
	 * entity.
	 */
	private View.OnClickListener okOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			jumpToPairNet();
		}
	};

	/**
	 * Cancel only dismisses the dialog and starts nothing.
	 */
	private View.OnClickListener canelOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	};
}
