/*
 * Mutable record of where a camera entry's files are kept: a bucket and region plus separate pic
 * and video values, attached to HistoryRecordCameraEntity as extData.
 */
package com.talletro.gs.entity;

/**
 * 摄像机记录的文件位置
 */
public class ExtDataCameraEntity {

	private String bucket;
	private String pic;
	private String video;
	private String region;

	public String getBucket() {
		return bucket;
	}

	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	@Override
	public String toString() {
		return "ExtDataCameraEntity [bucket=" + bucket + ", pic=" + pic + ", video=" + video + ", region=" + region + "]";
	}
}
