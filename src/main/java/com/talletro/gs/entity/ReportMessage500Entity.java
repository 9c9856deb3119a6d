/*
 * Message 500, a device status or event report. It adds event, message code, type, name, extra
 * data and an endpoint list to the fields of BaseMsgEntity, and toString appends the parent's
 * output after its own.
 */
package com.talletro.gs.entity;

import java.util.List;

/**
 * 500 设备状态/事件上报
 */
public class ReportMessage500Entity extends BaseMsgEntity {

	private int event; // 0 状态变化 1 上线 2 下线 3 退网 4 发现设备上线
	private String messageCode;
	private String type;
	private String name;
	private String extData;
	private List<EndpointEntity> endpoints;

	public ReportMessage500Entity() {
	}

	/**
	 * Sets the inherited cmd field and the event code. Every other field stays null, and endpoints
	 * is null, not an empty list. event has no getter, so outside this class it shows only in
	 * toString.
	 */
	public ReportMessage500Entity(String cmd, int event) {
		this.cmd = cmd;
		this.event = event;
	}

	public String getMessageCode() {
		return messageCode;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getExtData() {
		return extData;
	}

	public List<EndpointEntity> getEndpoints() {
		return endpoints;
	}

	@Override
	public String toString() {
		return "ReportMessage500Entity [event=" + event + ", messageCode=" + messageCode + ", type=" + type + ", name=" + name
				+ ", extData=" + extData + ", endpoints=" + endpoints + "] " + super.toString();
	}
}
