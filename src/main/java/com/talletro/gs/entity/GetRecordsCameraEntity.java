/*
 * Top-level response for a camera's recording list, holding one data body.
 */
package com.talletro.gs.entity;

/*************************************************
 * 描述：获取摄像机历史录像记录列表的返回实体类
 * 
 *************************************************/
public class GetRecordsCameraEntity extends BaseMsgEntity {

	private GetRecordsDataCameraEntity data;

	public GetRecordsDataCameraEntity getData() {
		return data;
	}

	public void setData(GetRecordsDataCameraEntity data) {
		this.data = data;
		// Right after the field is stored, the same body is passed to the inherited setSubField.
		// Both steps run on every call, including when the body is null.
		setSubField(data);
	}

	@Override
	public String toString() {
		return "GetRecordsCameraEntity{" + "data=" + data + "} " + super.toString();
	}
}
