/*
 * Plain holder filled through setters that store their arguments as given, with no checks or
 * conversion; all six values, time included, are kept as strings.
 */
package com.talletro.videohd.gatetool.entity;

/** 设备消息 */
public class MessageEventEntity {
	private String gwID;
	private String devID;
	private String priority;
	private String time;
	private String smile;
	private String type;

	public void setGwID(String gwID) {
		this.gwID = gwID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setSmile(String smile) {
		this.smile = smile;
	}

	public void setType(String type) {
		this.type = type;
	}
}
