/*
 * Cloud reply carrying the key data, with request id and result code inherited from BaseErrEntity.
 */
package com.talletro.gs.entity;

/**
 * 下载图片/视频用的临时密钥
 */
public class AliCloudSecuritKeyEntity extends BaseErrEntity {

	private AliCloudSecuritKeyDataEntity data;

	public AliCloudSecuritKeyDataEntity getData() {
		return data;
	}

	@Override
	public String toString() {
		return "AliCloudSecuritKeyEntity [data=" + data + "]" + " " + super.toString();
	}
}
