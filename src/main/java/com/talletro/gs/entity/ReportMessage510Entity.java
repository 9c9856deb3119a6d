package com.talletro.gs.entity;

import java.util.List;

/**
 * 510 网关下设备列表 (设备ID)
 */
public class ReportMessage510Entity extends BaseMsgEntity {

	private List<String> data;

	public List<String> getData() {
		return data;
	}
}
