/*
 * Holds the list of DeviceRelationEntity pairs; the getter hands back that same list, or null when
 * none was set.
 */
package com.talletro.gs.entity;

import java.util.List;

/**
 * 绑定关系的数据
 */
public class GetBindRelationshipDataEntity {

	private List<DeviceRelationEntity> deviceRelation;

	public List<DeviceRelationEntity> getDeviceRelation() {
		return deviceRelation;
	}

	@Override
	public String toString() {
		return "GetBindRelationshipDataEntity [deviceRelation=" + deviceRelation + "]";
	}
}
