/*
 * One group of child devices in the monitor response, sitting beside the top device and holding a
 * list of child-device records. Its setter stores the list without calling setSubField.
 */
package com.talletro.gs.entity;

import java.util.List;

/*************************************************
 * 描述：与topDevice同级的设备的设备组合类
 * 
 *************************************************/
public class MonitorChildDevicesEntity extends BaseMsgEntity {

	private List<MonitorChildDeviceEntity> childDevices;

	public List<MonitorChildDeviceEntity> getChildDevices() {
		return childDevices;
	}

	public void setChildDevices(List<MonitorChildDeviceEntity> childDevices) {
		this.childDevices = childDevices;
	}

}
