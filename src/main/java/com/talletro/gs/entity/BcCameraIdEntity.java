package com.talletro.gs.entity;

/**
 * Bc锁的摄像机ID结果
 */
public class BcCameraIdEntity extends BaseErrEntity {

	private BcCameraIdDataEntity data;

	public BcCameraIdDataEntity getData() {
		return data;
	}
}
