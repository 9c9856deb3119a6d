/*
 * Wraps retData as a list of maps from string keys to untyped values, unlike DeviceTemDataBean's
 * typed values.
 */
package com.talletro.videohd.activity.subdevice.bean;

import java.util.List;
import java.util.Map;

public class DeviceDataBean {
	private List<Map<String, Object>> retData;

	public List<Map<String, Object>> getRetData() {
		return retData;
	}

	public void setRetData(List<Map<String, Object>> retData) {
		this.retData = retData;
	}

}
