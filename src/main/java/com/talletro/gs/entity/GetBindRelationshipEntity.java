/*
 * Cloud reply wrapping the relation list data, with result fields inherited from BaseErrEntity.
 */
package com.talletro.gs.entity;

/**
 * 门锁与摄像机的绑定关系
 */
public class GetBindRelationshipEntity extends BaseErrEntity {

	private GetBindRelationshipDataEntity data;

	public GetBindRelationshipDataEntity getData() {
		return data;
	}

	@Override
	public String toString() {
		return "GetBindRelationshipEntity [data=" + data + "]" + " " + super.toString();
	}
}
