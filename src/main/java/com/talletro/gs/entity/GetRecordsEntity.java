/*
 * Top-level recording-list response that wraps one GetRecordsDataEntity body.
 */
package com.talletro.gs.entity;

/*************************************************
 * 描述：获取历史录像记录列表的返回实体类
 * 
 *************************************************/
public class GetRecordsEntity extends BaseMsgEntity {

	private GetRecordsDataEntity data;

	public GetRecordsDataEntity getData() {
		return data;
	}

	public void setData(GetRecordsDataEntity data) {
		this.data = data;
		// After assignment, the body goes to setSubField on each call.
		setSubField(data);
	}

	@Override
	public String toString() {
		return "GetRecordsEntity{" + "data=" + data + "} " + super.toString();
	}
}
