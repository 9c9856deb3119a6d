/*
 * Cloud reply whose data holds a single cameraId in a nested class.
 */
package com.talletro.gs.entity;

/**
 * 云端分配的摄像机ID
 */
public class BcCameraIdEntity extends BaseErrEntity {

	private BcCameraIdDataEntity data;

	public BcCameraIdDataEntity getData() {
		return data;
	}

	public static class BcCameraIdDataEntity {
		public String cameraId;
	}

	@Override
	public String toString() {
		// Prints null when data is missing instead of throwing.
		return "BcCameraIdEntity [cameraId=" + (data == null ? null : data.cameraId) + "] " + super.toString();
	}
}
