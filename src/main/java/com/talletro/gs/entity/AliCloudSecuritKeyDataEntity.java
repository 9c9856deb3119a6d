/*
 * Holds a region, bucket and a temporary key set with getters only, so nothing in this class
 * changes them once filled in.
 */
package com.talletro.gs.entity;

/**
 * 临时密钥的数据
 */
public class AliCloudSecuritKeyDataEntity {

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

	@Override
	public String toString() {
		// Lists all five fields as they are, accessKeySecret and securityToken included.
		return "AliCloudSecuritKeyDataEntity [region=" + region + ", bucket=" + bucket + ", accessKeyId=" + accessKeyId + ", accessKeySecret=" + accessKeySecret + ", securityToken=" + securityToken + "]";
	}
}
