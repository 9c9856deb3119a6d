package com.talletro.gs.entity;

/**
 * 设备信息结果
 */
public class GetDevInfoEntity extends BaseErrEntity {

	private GetDevInfoDataEntity data;

	public GetDevInfoDataEntity getData() {
		return data;
	}
}
