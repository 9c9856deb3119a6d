/*
 * Wraps a list of endpoint data records. The setter only assigns the reference, so the caller's
 * list instance is kept, and later changes to that list show through this object.
 */
package com.talletro.gs.entity;

import java.util.List;

/*************************************************
 * 描述：设备详情集合类
 * 
 *************************************************/
public class MonitorEndpointDatasEntity extends BaseMsgEntity {

	private List<MonitorEndpointDataEntity> endpointDatas;

	public List<MonitorEndpointDataEntity> getEndpointDatas() {
		return endpointDatas;
	}

	public void setEndpointDatas(List<MonitorEndpointDataEntity> endpointDatas) {
		this.endpointDatas = endpointDatas;
	}

}
