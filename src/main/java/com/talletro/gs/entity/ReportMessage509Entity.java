package com.talletro.gs.entity;

/**
 * 509 网关密码修改结果 (data "0" 成功, "-1" 失败)
 */
public class ReportMessage509Entity extends BaseMsgEntity {

	private String data;

	public String getData() {
		return data;
	}
}
