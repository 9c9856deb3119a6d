/*
 * Camera screen hosting two fragments in one container. DeviceFragment is added on first creation
 * and kept, while AlbumFragment is added over it (hiding it) and removed again when the monitor
 * tab is tapped. onCreate first syncs the SingleFactory.deu camera into ICamGlobal through
 * selectCamera, so later reads of ICamGlobal's current device, such as the alarm button's, see
 * this camera. The alarm button chains two HTTP calls, one for the connection address and key and
 * one for per-day alarm picture counts, and then lets the user pick a day to open
 * PlayJPushActivity.
 */
package com.talletro.videohd.activity.videoplay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.entity.BoundDeviceEntity;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.videohd.activity.maindevice.bean.Device;
import com.talletro.videohd.activity.protect.PlayJPushActivity;
import com.talletro.videohd.control.ICamGlobal;
import com.talletro.videohd.fragment.protect.bean.JPushData;
import com.talletro.videohd.fragment.protect.bean.RetJPushRoot;
import com.talletro.videohd.support.http.api.HttpSubDeviceApi;
import com.talletro.videohd.support.http.base.HttpError;
import com.talletro.videohd.support.http.base.HttpRequestQueque;
import com.talletro.videohd.support.http.base.HttpSuccess;
import com.talletro.videohd.support.http.bean.DhistoryRetData;
import com.talletro.videohd.support.http.bean.RetData;

import com.talletro.videohd.fragment.gallery.AlbumFragment;
import com.talletro.videohd.fragment.monitor.DeviceFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cloud.home.R;

/**
 * 摄像机页面: 底栏 lin_foot_play 在实时画面(DeviceFragment)与相册(AlbumFragment)之间切换.
 * 设备为 SingleFactory.deu 当前设备(ContentManageCenter.devID / gwId).
 */
public class CylincamPlayVideoActivity extends FragmentActivity implements View.OnClickListener {

	private TextView tvMonitor, tvAlbum;
	private HttpRequestQueque httpRequestQueque;
	private DeviceFragment deviceFragment;
	private AlbumFragment albumFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cylincam_play_video);
		// This runs before the footer is wired, so ICamGlobal's current device already points at
		// this camera by the time showAlarmDays can read it.
		selectCamera(SingleFactory.deu.getDeviceEntity());
		tvMonitor = (TextView) findViewById(R.id.tv_foot_monitor);
		tvAlbum = (TextView) findViewById(R.id.tv_foot_album);
		tvMonitor.setOnClickListener(this);
		tvAlbum.setOnClickListener(this);
		findViewById(R.id.tv_foot_alarm).setOnClickListener(this);
		httpRequestQueque = new HttpRequestQueque(this);
		// On a fresh start the device fragment is added. After recreation the FragmentManager has
		// already restored both fragments, so they are looked up by tag rather than added twice.
		if (savedInstanceState == null) {
			deviceFragment = new DeviceFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.fl_cylincam_content, deviceFragment, "device").commit();
		} else {
			deviceFragment = (DeviceFragment) getSupportFragmentManager().findFragmentByTag("device");
			albumFragment = (AlbumFragment) getSupportFragmentManager().findFragmentByTag("album");
		}
		// The footer selection follows whether an album fragment survived recreation.
		tvMonitor.setSelected(albumFragment == null);
		tvAlbum.setSelected(albumFragment != null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_foot_monitor:
			if (albumFragment != null) {
				// Removing rather than hiding the album fragment means the next album tap creates
				// a new one.
				getSupportFragmentManager().beginTransaction().remove(albumFragment).show(deviceFragment).commit();
				albumFragment = null;
			}
			tvMonitor.setSelected(true);
			tvAlbum.setSelected(false);
			break;
		case R.id.tv_foot_album:
			// 每次打开相册都重新扫描本地文件
			if (albumFragment == null) {
				albumFragment = new AlbumFragment();
				// The device fragment is only hidden, so the same DeviceFragment instance is shown
				// again when the monitor tab is tapped.
				getSupportFragmentManager().beginTransaction().hide(deviceFragment).add(R.id.fl_cylincam_content, albumFragment, "album").commit();
			}
			tvMonitor.setSelected(false);
			tvAlbum.setSelected(true);
			break;
		case R.id.tv_foot_alarm:
			showAlarmDays();
			break;
		default:
			break;
		}
	}

	/**
	 * 报警图片: 取 ACS 的连接参数(dev/oauth), 再取按天统计的报警图片(queryDeviceDataAmount),
	 * 选一天打开 PlayJPushActivity(deviceurl, oathu, data, accmount)
	 */
	private void showAlarmDays() {
		// With no current device (an index below 0) the tap does nothing.
		if (ICamGlobal.getInstance().getCurrentDevice() < 0) {
			return;
		}
		final String gwID = ICamGlobal.getInstance().getDeviceList().get(ICamGlobal.getInstance().getCurrentDevice()).getGate_id();
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("gwId", gwID);
		// The first request returns the connection url and key that the second one needs, so the
		// second is queued with addSub from inside the first's success. Both share alarmError, so
		// a failure at either step shows the same network-error toast.
		httpRequestQueque.add(HttpSubDeviceApi.getConnectAddress(hashMap, new HttpSuccess<DhistoryRetData>() {
			@Override
			public void onSuccess(DhistoryRetData result, String retCode) {
				final RetData address = result.getRetData();
				HashMap<String, Object> days = new HashMap<String, Object>();
				days.put("gwID", gwID);
				days.put("devID", "self");
				days.put("mode", "0");
				httpRequestQueque.addSub(HttpSubDeviceApi.getDateJpush(address.getUrl(), address.getOauth_app_key(), days,
						new HttpSuccess<RetJPushRoot>() {
							@Override
							public void onSuccess(RetJPushRoot root, String retCode) {
								showAlarmDays(address, root.getRetData().getData());
							}
						}, alarmError));
			}
		}, alarmError));
	}

	private void showAlarmDays(final RetData address, final List<JPushData> days) {
		// A null or empty day list shows a toast instead of an empty dialog.
		if (days == null || days.isEmpty()) {
			Toast.makeText(this, R.string.alarm_picture_none, Toast.LENGTH_SHORT).show();
			return;
		}
		String[] items = new String[days.size()];
		for (int i = 0; i < items.length; i++) {
			// Each row is the day's data, two spaces, its count and a localized suffix; e.g. data
			// "d" with count 3 reads "d  3" followed by the suffix.
			items[i] = days.get(i).getData() + "  " + days.get(i).getAccmount() + getString(R.string.picture_accomunt);
		}
		new AlertDialog.Builder(this).setTitle(R.string.maintab_f_text).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(CylincamPlayVideoActivity.this, PlayJPushActivity.class);
				intent.putExtra("deviceurl", address.getUrl());
				intent.putExtra("oathu", address.getOauth_app_key());
				// which indexes the same days list the rows were built from, so the extras always
				// match the tapped row.
				intent.putExtra("data", days.get(which).getData());
				intent.putExtra("accmount", days.get(which).getAccmount());
				startActivity(intent);
			}
		}).show();
	}

	/**
	 * As a field initializer it exists before onCreate, so it is ready whenever showAlarmDays
	 * passes it.
	 */
	private final HttpError alarmError = new HttpError() {
		@Override
		public void onError(Throwable throwable) {
			Toast.makeText(CylincamPlayVideoActivity.this, R.string.loading_net_error, Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * 摄像机页面(SingleFactory.deu 当前设备)与报警设置/分享/回看(ICamGlobal 当前设备)是同一台摄像机:
	 * 按 tutk id 在 ICamGlobal 的设备列表里找到它(没有则加入)并设为当前设备
	 */
	public static void selectCamera(DeviceEntity de) {
		ICamGlobal app = ICamGlobal.getInstance();
		ArrayList<Device> list = app.getDeviceList();
		for (int i = 0; i < list.size(); i++) {
			// The first matching entry wins. A null tutk id never matches, so that camera is
			// always appended as a new entry.
			if (de.getTutkid() != null && de.getTutkid().equals(list.get(i).getTutk_id())) {
				app.setCurrentDevice(i);
				return;
			}
		}
		// Not found: a Device is built from the entity, appended, and made current as the last
		// index. Each unmatched call grows the list by one.
		Device device = new Device();
		device.setDevice_nick(de.getDeviceNick());
		device.setGate_id(de.getDeviceId());
		// 摄像机自己的网关(ID 即摄像机的设备 ID)的密码：V6 帐号设备列表里它的 password(MD5)
		BoundDeviceEntity bound = ContentManageCenter.bdList.get(de.getDeviceId());
		// A camera missing from bdList gets an empty gateway password instead of null.
		device.setGate_passwd(bound == null ? "" : bound.getPassword());
		device.setTutk_id(de.getTutkid());
		device.setTutk_passwd(de.getTutkidPwd());
		list.add(device);
		app.setCurrentDevice(list.size() - 1);
	}
}
