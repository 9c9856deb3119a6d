/*
 * Middle level of a device's reported data: each endpoint has a number, name and status and holds
 * clusters, which in turn hold AttributeEntity values.
 */
package com.talletro.gs.entity;

import java.util.List;

/**
 * 设备端点
 */
public class EndpointEntity {

	private int endpointNumber;
	private String endpointName;
	private String endpointStatus;
	private List<ClusterEntity> clusters;

	public int getEndpointNumber() {
		return endpointNumber;
	}

	public String getEndpointName() {
		return endpointName;
	}

	public String getEndpointStatus() {
		return endpointStatus;
	}

	public List<ClusterEntity> getClusters() {
		return clusters;
	}

	@Override
	public String toString() {
		return "EndpointEntity [endpointNumber=" + endpointNumber + ", endpointName=" + endpointName + ", endpointStatus=" + endpointStatus + ", clusters=" + clusters + "]";
	}
}
