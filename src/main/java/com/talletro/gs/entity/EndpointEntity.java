package com.talletro.gs.entity;

import java.util.List;
import zennozo.talletro.cc.cateye.entity.BaseEntity;

/**
 * 设备端点
 */
public class EndpointEntity extends BaseEntity {

	private String endpointName;
	private String endpointStatus;
	private List<ClusterEntity> clusters;

	public String getEndpointName() {
		return endpointName;
	}

	public String getEndpointStatus() {
		return endpointStatus;
	}

	public List<ClusterEntity> getClusters() {
		return clusters;
	}
}
