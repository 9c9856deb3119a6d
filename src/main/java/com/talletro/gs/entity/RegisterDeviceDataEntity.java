package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

/**
 * 注册终端返回的数据
 */
public class RegisterDeviceDataEntity extends BaseEntity {

	private String terminalId;

	public String getTerminalId() {
		return terminalId;
	}
}
