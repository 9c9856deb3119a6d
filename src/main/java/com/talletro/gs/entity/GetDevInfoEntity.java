/*
 * Cloud reply wrapping the device info data with the common result fields.
 */
package com.talletro.gs.entity;

/**
 * 云端设备信息
 */
public class GetDevInfoEntity extends BaseErrEntity {

	private GetDevInfoDataEntity data;

	public GetDevInfoDataEntity getData() {
		return data;
	}

	@Override
	public String toString() {
		return "GetDevInfoEntity [data=" + data + "]" + " " + super.toString();
	}
}
