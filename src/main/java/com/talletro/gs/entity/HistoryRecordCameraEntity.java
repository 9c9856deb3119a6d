/*
 * Camera message record built on the message base: name, time, type and code strings, endpoint
 * data, and two structured storage descriptors. Unlike HistoryRecordEntity it has setters for most
 * fields, so a record can be changed after construction; gwName and endpoints remain getter-only.
 */
package com.talletro.gs.entity;

import java.util.List;

/**
 * 摄像机消息记录
 */
public class HistoryRecordCameraEntity extends BaseMsgEntity {

	/**
	 * Boxed Integer, so an absent mode stays null rather than 0.
	 */
	private Integer mode;
	private String name;
	private String messageCode;
	private String time;
	private String type;
	private String gwName;
	private List<EndpointEntity> endpoints;
	/**
	 * Structured here, whereas HistoryRecordEntity keeps extData as a plain string.
	 */
	private ExtDataCameraEntity extData;
	private ExtData1Entity extData1;

	public Integer getMode() {
		return mode;
	}

	public void setMode(Integer mode) {
		this.mode = mode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMessageCode() {
		return messageCode;
	}

	public void setMessageCode(String messageCode) {
		this.messageCode = messageCode;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getGwName() {
		return gwName;
	}

	public List<EndpointEntity> getEndpoints() {
		return endpoints;
	}

	public ExtDataCameraEntity getExtData() {
		return extData;
	}

	public void setExtData(ExtDataCameraEntity extData) {
		this.extData = extData;
	}

	public ExtData1Entity getExtData1() {
		return extData1;
	}

	public void setExtData1(ExtData1Entity extData1) {
		this.extData1 = extData1;
	}

	@Override
	public String toString() {
		// Lists every own field, then the message and result fields through super.toString.
		return "HistoryRecordCameraEntity [mode=" + mode + ", name=" + name + ", messageCode=" + messageCode + ", time=" + time + ", type=" + type + ", gwName=" + gwName + ", endpoints=" + endpoints + ", extData=" + extData + ", extData1=" + extData1 + "]" + " " + super.toString();
	}
}
