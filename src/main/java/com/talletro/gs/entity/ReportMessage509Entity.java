/*
 * Reply to message 509 (changing the gateway password). Its data field holds the result as a
 * string, so compare it as text.
 */
package com.talletro.gs.entity;

/**
 * 509 修改网关密码的应答
 */
public class ReportMessage509Entity extends BaseMsgEntity {

	private String data; // "0" 成功 "-1" 失败

	public String getData() {
		return data;
	}

	@Override
	public String toString() {
		return "ReportMessage509Entity [data=" + data + "]" + " " + super.toString();
	}
}
