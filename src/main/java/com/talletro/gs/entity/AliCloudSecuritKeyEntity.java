package com.talletro.gs.entity;

/**
 * 阿里云资源凭证结果
 */
public class AliCloudSecuritKeyEntity extends BaseErrEntity {

	private AliCloudSecuritKeyDataEntity data;

	public AliCloudSecuritKeyDataEntity getData() {
		return data;
	}
}
