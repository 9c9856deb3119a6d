/*
 * Mutable bucket and region pair, kept by HistoryRecordCameraEntity as extData1 beside the fuller
 * ExtDataCameraEntity.
 */
package com.talletro.gs.entity;

/**
 * 摄像机记录的存储位置
 */
public class ExtData1Entity {

	private String bucket;
	private String region;

	public String getBucket() {
		return bucket;
	}

	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	@Override
	public String toString() {
		return "ExtData1Entity [bucket=" + bucket + ", region=" + region + "]";
	}
}
