package com.talletro.gs.entity;

import java.util.List;
import zennozo.talletro.cc.cateye.entity.BaseEntity;

/**
 * 端点下的簇
 */
public class ClusterEntity extends BaseEntity {

	private List<AttributeEntity> attributes;

	public List<AttributeEntity> getAttributes() {
		return attributes;
	}
}
