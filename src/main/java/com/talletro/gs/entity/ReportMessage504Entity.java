/*
 * Device state-change push whose payload is a list of Data504Entity records.
 */
package com.talletro.gs.entity;

import java.util.List;

/*************************************************
 * 描述：设备状态改变的对象（是数组形式）
 * 
 *************************************************/
public class ReportMessage504Entity extends BaseMsgEntity {

	private List<Data504Entity> data;

	public List<Data504Entity> getData() {
		return data;
	}

	public void setData(List<Data504Entity> data) {
		this.data = data;
		// The list also goes to setSubField after assignment, including when it is null.
		setSubField(data);
	}

	@Override
	public String toString() {
		return "ReportMessage504Entity [\n\tdata=" + data + "\n]";
	}

}
