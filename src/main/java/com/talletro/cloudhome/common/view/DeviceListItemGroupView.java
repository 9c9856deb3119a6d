/*
 * Builds one device page by inflating the device_list_item_group layout into itself. It then picks
 * a device item controller from the device type and hands it the page's name, picture, line
 * status, battery and four action views. From then on the controller fills those views, and
 * updateData, reached through SwitchView.IPage, asks it to redraw from the device's current state.
 * devType and the controller are set only when a type check matches. An unmatched page shows the
 * bare layout and ignores refreshes.
 */
package com.talletro.cloudhome.common.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletro.cloudhome.common.view.device.IBgDeviceItemView;
import com.talletro.cloudhome.common.view.device.imp.Cmic030507DeviceItemView;
import com.talletro.cloudhome.common.view.device.imp.Cmic0420DeviceItemView;
import com.talletro.cloudhome.common.view.device.imp.Cmic08DeviceItemView;
import com.talletro.cloudhome.common.view.device.imp.CmicCylincamDeviceItemView;
import com.talletro.cloudhome.common.view.device.imp.CmicDeviceItemView;
import com.talletro.cloudhome.common.view.device.imp.V6BcDeviceItemView;
import com.talletro.cloudhome.common.view.device.imp.V6Bd70DeviceItemView;
import com.talletro.cloudhome.common.view.device.imp.V6BgDeviceItemView;
import com.talletro.cloudhome.task.m.ICallbackListener;

import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.gateway.utils.DeviceTypeUtil;
import zennozo.talletro.cc.gateway.utils.callback.ICommonOnClickListener;
import zennozo.talletro.cloud.home.R;

/**
 * 一个设备的页面(布局device_list_item_group)：按设备类型交给对应的设备页面控制器填充数据和处理点击。
 * 不支持的类型devType为空
 */
public class DeviceListItemGroupView extends LinearLayout implements SwitchView.IPage {
	/**
	 * Null when no type check below matched.
	 */
	public String devType;
	/**
	 * Looked up after inflation; nothing in this class shows or hides it.
	 */
	public View loadAnimIcon;
	public DeviceEntity device;
	private IBgDeviceItemView itemView;

	public DeviceListItemGroupView(Activity activity, DeviceEntity device, ICallbackListener callbackListener,
			ICommonOnClickListener onClickListener) {
		super(activity);
		this.device = device;
		// attachToRoot true adds the layout's views as children of this LinearLayout, so the
		// findViewById calls below find them.
		LayoutInflater.from(activity).inflate(R.layout.device_list_item_group, this, true);
		loadAnimIcon = findViewById(R.id.iv_load_anim);

		String type = device.getDeviceType();
		DeviceTypeUtil util = DeviceTypeUtil.getInstance();
		// Checks run in order and the first match wins, so a type that passes several checks gets
		// the earlier controller; moving a check changes which controller handles the device. Only
		// the Bc controller receives onClickListener.
		if (util.getLockBc(type)) {
			V6BcDeviceItemView bc = new V6BcDeviceItemView(activity, device);
			bc.setOnclickListener(onClickListener);
			itemView = bc;
		} else if (util.getLockBg(type)) {
			itemView = new V6BgDeviceItemView(activity, device);
		} else if (util.getLockBd(type) || util.getLock70(type)) {
			itemView = new V6Bd70DeviceItemView(activity, device);
		} else if (util.getCameraGuardian(type)) {
			itemView = new Cmic08DeviceItemView(activity, device);
		} else if (util.getCameraCylincam(type)) {
			itemView = new CmicCylincamDeviceItemView(activity, device);
		} else if (util.getCameraLookCasual(type)) {
			itemView = new Cmic030507DeviceItemView(activity, device);
		} else if (util.getCameraPenguin(type)) {
			itemView = new Cmic0420DeviceItemView(activity, device);
		} else if (util.getCamera(type)) {
			itemView = new CmicDeviceItemView(activity, device);
		}
		// The callback listener is set before init, so it is already in place if init reports
		// through it.
		if (itemView != null) {
			devType = type;
			itemView.setCallbackListener(callbackListener);
			itemView.init((TextView) findViewById(R.id.tv_device_name), (ImageView) findViewById(R.id.iv_cateye_pic),
					(ImageView) findViewById(R.id.iv_line_status), (ImageView) findViewById(R.id.iv_battery),
					(TextView) findViewById(R.id.visit), (TextView) findViewById(R.id.alarm),
					(TextView) findViewById(R.id.album), (TextView) findViewById(R.id.setting));
		}
	}

	/**
	 * 按设备的最新状态刷新页面
	 */
	@Override
	public void updateData() {
		// Pages with no controller do nothing on refresh.
		if (itemView != null) {
			itemView.setData();
		}
	}
}
