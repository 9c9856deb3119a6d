package com.talletro.gs.entity;

/**
 * 绑定关系结果
 */
public class GetBindRelationshipEntity extends BaseErrEntity {

	private GetBindRelationshipDataEntity data;

	public GetBindRelationshipDataEntity getData() {
		return data;
	}
}
