package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

/**
 * 摄像机绑定状态 (boundRelation: 0 已绑定, 1 绑定中, 2 已绑定本设备)
 */
public class CameraBindStatusDataEntity extends BaseEntity {

	private String boundRelation;

	public String getBoundRelation() {
		return boundRelation;
	}
}
