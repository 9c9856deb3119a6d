package com.talletro.gs.entity;

/**
 * 摄像机绑定状态结果
 */
public class CameraBindStatusEntity extends BaseErrEntity {

	private CameraBindStatusDataEntity data;

	public CameraBindStatusDataEntity getData() {
		return data;
	}
}
