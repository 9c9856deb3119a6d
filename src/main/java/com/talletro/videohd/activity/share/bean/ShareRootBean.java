/*
 * Pairs a device id with a list of UserRights entries, the same shape as the deviceId and
 * userRights keys PlayShareVideoActivity puts in its share request.
 */
package com.talletro.videohd.activity.share.bean;

import java.util.List;

public class ShareRootBean {

	private String deviceId;
	private List<UserRights> userRights;

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setUserRights(List<UserRights> userRights) {
		this.userRights = userRights;
	}

	public List<UserRights> getUserRights() {
		return userRights;
	}

}
