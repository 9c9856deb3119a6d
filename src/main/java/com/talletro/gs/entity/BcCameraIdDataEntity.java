package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

/**
 * Bc锁绑定的摄像机ID (JSON: cameraId)
 */
public class BcCameraIdDataEntity extends BaseEntity {

	public String cameraId;
}
