package com.talletro.gs.entity;

/**
 * 502 设备信息变更 (mode 0 布撤防, 2 改名, 3 删除)
 */
public class ReportMessage502Entity extends BaseMsgEntity {

	private String mode;

	public String getMode() {
		return mode;
	}
}
