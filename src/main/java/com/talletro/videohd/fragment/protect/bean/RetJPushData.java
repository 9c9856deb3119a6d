/*
 * Holds a gateway ID together with a list of JPushData entries, read and written through plain
 * getters and setters.
 */
package com.talletro.videohd.fragment.protect.bean;

import java.util.List;

public class RetJPushData {
	private List<JPushData> data;
	private String gwID;
	
	public void setGwID(String gwID) {
		this.gwID = gwID;
	}
	
	public String getGwID() {
		return gwID;
	}
	
	public void setData(List<JPushData> data) {
		this.data = data;
	}
	
	public List<JPushData> getData() {
		return data;
	}
}
