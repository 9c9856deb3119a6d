/*
 * Device message record on the message base, with every own field read-only; extData is raw text
 * rather than a structured object.
 */
package com.talletro.gs.entity;

import java.util.List;

/**
 * 设备消息记录
 */
public class HistoryRecordEntity extends BaseMsgEntity {

	private String name;
	private String time;
	private String gwName;
	private String type;
	private String messageCode;
	private List<EndpointEntity> endpoints;
	private String extData; // 含 #$manage$# 等用户标记

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getGwName() {
		return gwName;
	}

	public String getType() {
		return type;
	}

	public String getMessageCode() {
		return messageCode;
	}

	public List<EndpointEntity> getEndpoints() {
		return endpoints;
	}

	public String getExtData() {
		return extData;
	}

	@Override
	public String toString() {
		// Prints own fields, then the inherited message and result fields.
		return "HistoryRecordEntity [name=" + name + ", time=" + time + ", gwName=" + gwName + ", type=" + type + ", messageCode=" + messageCode + ", endpoints=" + endpoints + ", extData=" + extData + "]" + " " + super.toString();
	}
}
