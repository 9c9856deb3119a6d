/*
 * Cloud reply wrapping the seed data, with result fields and their toString taken from
 * BaseErrEntity.
 */
package com.talletro.gs.entity;

/**
 * 摄像机绑定码
 */
public class CameraBindSeedEntity extends BaseErrEntity {

	private CameraBindSeedDataEntity data;

	public CameraBindSeedDataEntity getData() {
		return data;
	}

	@Override
	public String toString() {
		return "CameraBindSeedEntity [data=" + data + "]" + " " + super.toString();
	}
}
