/*
 * Cloud reply wrapping the bind status data; the request id and result code come from
 * BaseErrEntity.
 */
package com.talletro.gs.entity;

/**
 * 摄像机绑定状态
 */
public class CameraBindStatusEntity extends BaseErrEntity {

	private CameraBindStatusDataEntity data;

	public CameraBindStatusDataEntity getData() {
		return data;
	}

	@Override
	public String toString() {
		return "CameraBindStatusEntity [data=" + data + "]" + " " + super.toString();
	}
}
