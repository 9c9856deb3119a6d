/*
 * Builds one DeviceListItemGroupView for each device whose type DeviceTypeUtil accepts, passing
 * through the activity and both listeners. The views are returned in the order of the input list.
 */
package zennozo.talletro.cc.v6.activity.adapter;

import android.app.Activity;
import android.view.View;

import com.talletro.cloudhome.common.view.DeviceListItemGroupView;
import com.talletro.cloudhome.task.m.ICallbackListener;
import com.talletro.gs.assist.StringUtil;

import java.util.ArrayList;
import java.util.List;

import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.gateway.utils.DeviceTypeUtil;
import zennozo.talletro.cc.gateway.utils.callback.ICommonOnClickListener;

public class SwitchAdapter {

	/**
	 * 讲设备放入到list中
	 */
	public List<View> getDevicesView(Activity ctx, List<DeviceEntity> devices, ICallbackListener listener, ICommonOnClickListener onClickListener) {
		List<View> list = new ArrayList<View>();
		for (int i = 0; i < devices.size(); i++) {
			String type = devices.get(i).getDeviceType();
			if (DeviceTypeUtil.getInstance().isVaildDev(type)) {
				DeviceListItemGroupView entity = new DeviceListItemGroupView(ctx, devices.get(i), listener, onClickListener);
				// A view whose devType came out null or empty is dropped, even though its type
				// passed the check above.
				if (StringUtil.isNullOrEmpty(entity.devType)) {
					continue;
				}
				list.add(entity);
			}
		}
		return list;
	}

}
