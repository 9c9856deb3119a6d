/*
 * Wraps the monitor body in a response built on the error-carrying base type. setData stores the
 * body as given, without calling setSubField.
 */
package com.talletro.gs.entity;

/*************************************************
 * 描述：获取网关的全部设备详细信息的返回实体类
 * 
 *************************************************/
public class GetMonitorEntity extends BaseErrEntity {

	private GetMonitorDataEntity data;

	public GetMonitorDataEntity getData() {
		return data;
	}

	public void setData(GetMonitorDataEntity data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// The base class's own text is appended after this class's data field.
		return "GetMonitorEntity{" + "data=" + data + "} " + super.toString();
	}
}
