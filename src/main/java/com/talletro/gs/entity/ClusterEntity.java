/*
 * A cluster id and its AttributeEntity list, the innermost level under EndpointEntity; the getter
 * returns the list it holds.
 */
package com.talletro.gs.entity;

import java.util.List;

/**
 * 端点下的簇
 */
public class ClusterEntity {

	private int clusterId;
	private List<AttributeEntity> attributes;

	public int getClusterId() {
		return clusterId;
	}

	public List<AttributeEntity> getAttributes() {
		return attributes;
	}

	@Override
	public String toString() {
		return "ClusterEntity [clusterId=" + clusterId + ", attributes=" + attributes + "]";
	}
}
