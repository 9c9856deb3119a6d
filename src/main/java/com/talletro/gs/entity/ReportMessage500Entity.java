package com.talletro.gs.entity;

import java.util.List;

/*************************************************
 * 描述：500 设备状态及事件上报
 * (JSON: messageCode, type, name, extData, endpoints)
 *************************************************/
public class ReportMessage500Entity extends BaseMsgEntity {

	private String messageCode;
	private String type;
	private String name;
	private String extData;
	private List<EndpointEntity> endpoints;
	/** 事件: 0 状态变化, 1 上线, 2 下线, 3 退网, 4 发现上线 */
	private int event;

	public ReportMessage500Entity() {

	}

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
		return "ReportMessage500Entity [messageCode=" + messageCode + ", type=" + type + ", name=" + name
				+ ", event=" + event + ", endpoints=" + endpoints + "] " + super.toString();
	}
}
