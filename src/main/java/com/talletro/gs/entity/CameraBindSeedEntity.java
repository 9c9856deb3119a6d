package com.talletro.gs.entity;

/**
 * 摄像机绑定种子结果
 */
public class CameraBindSeedEntity extends BaseErrEntity {

	private CameraBindSeedDataEntity data;

	public CameraBindSeedDataEntity getData() {
		return data;
	}
}
