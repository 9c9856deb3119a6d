/*
 * Binding state-change push whose payload is a list of ReportMessage505Entity records; that
 * single-item type is reused as the element.
 */
package com.talletro.gs.entity;

import java.util.List;

/*************************************************
 * 描述：绑定状态改变的对象（是数组形式）
 * 
 *************************************************/
public class ReportMessage506Entity extends BaseMsgEntity {

	private List<ReportMessage505Entity> data;

	public List<ReportMessage505Entity> getData() {
		return data;
	}

	public void setData(List<ReportMessage505Entity> data) {
		this.data = data;
		// Forwards the list to setSubField after storing it, on every call, including with a null
		// list.
		setSubField(data);
	}

	@Override
	public String toString() {
		return "ReportMessage506Entity [\n\tdata=" + data + "\n]";
	}

}
