/*
 * Holds the body of a monitor response: one top-level device plus a list of child-device groups,
 * each group holding its own list of child devices. Both setters only assign their argument and do
 * not call setSubField.
 */
package com.talletro.gs.entity;

import java.util.List;

/*************************************************
 * 描述：设备详情组合类
 * 
 *************************************************/
public class GetMonitorDataEntity extends BaseMsgEntity {

	/**
	 * Each element is a group that holds further child devices. The field stays null until
	 * setChildDevices is called.
	 */
	private List<MonitorChildDevicesEntity> childDevices;
	private MonitorTopDeviceEntity topDevice;

	public List<MonitorChildDevicesEntity> getChildDevices() {
		return childDevices;
	}

	public void setChildDevices(List<MonitorChildDevicesEntity> childDevices) {
		this.childDevices = childDevices;
	}

	public MonitorTopDeviceEntity getTopDevice() {
		return topDevice;
	}

	public void setTopDevice(MonitorTopDeviceEntity topDevice) {
		this.topDevice = topDevice;
	}
}
