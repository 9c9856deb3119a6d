package com.talletro.gs.entity;

import java.util.List;
import zennozo.talletro.cc.cateye.entity.BaseEntity;

/**
 * 绑定关系列表
 */
public class GetBindRelationshipDataEntity extends BaseEntity {

	private List<DeviceRelationEntity> deviceRelation;

	public List<DeviceRelationEntity> getDeviceRelation() {
		return deviceRelation;
	}
}
