package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

/**
 * 摄像机绑定种子
 */
public class CameraBindSeedDataEntity extends BaseEntity {

	private String seed;

	public String getSeed() {
		return seed;
	}
}
