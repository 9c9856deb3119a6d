/*
 * Message 510 gateway device list: data is a list of device id strings, read through one getter.
 */
package com.talletro.gs.entity;

import java.util.List;

/**
 * 510 网关设备列表
 */
public class ReportMessage510Entity extends BaseMsgEntity {

	private List<String> data; // 设备ID

	public List<String> getData() {
		return data;
	}

	@Override
	public String toString() {
		return "ReportMessage510Entity [data=" + data + "]" + " " + super.toString();
	}
}
