package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

/**
 * 阿里云资源的临时访问凭证
 */
public class AliCloudSecuritKeyDataEntity extends BaseEntity {

	private String region;
	private String bucket;
	private String accessKeyId;
	private String accessKeySecret;
	private String securityToken;

	public String getRegion() {
		return region;
	}

	public String getBucket() {
		return bucket;
	}

	public String getAccessKeyId() {
		return accessKeyId;
	}

	public String getAccessKeySecret() {
		return accessKeySecret;
	}

	public String getSecurityToken() {
		return securityToken;
	}
}
