package com.talletro.gs.entity;

import java.util.List;

/**
 * 设备历史记录, extData 带用户标记 #$manage$#, #$normal$#, #$temp$#
 */
public class HistoryRecordEntity extends BaseMsgEntity {

	private String name;
	private String time;
	private String gwName;
	private String type;
	private String messageCode;
	private List<EndpointEntity> endpoints;
	private String extData;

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
}
