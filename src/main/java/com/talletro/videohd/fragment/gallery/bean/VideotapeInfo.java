/*
 * Read-only record built by IotUtil.getPIctures: videoType is true when the name ends in .mp4, and
 * ImagePagerActivity skips entries where it is true.
 */
package com.talletro.videohd.fragment.gallery.bean;

/** 相册里的一个文件: 地址(file://...), 是否为录像, 文件名 */
public class VideotapeInfo {
	private String videoLocation;
	private boolean videoType;
	private String fileName;

	public VideotapeInfo(String videoLocation, boolean videoType, String fileName) {
		this.videoLocation = videoLocation;
		this.videoType = videoType;
		this.fileName = fileName;
	}

	public String getVideoLocation() {
		return videoLocation;
	}

	public boolean getVideoType() {
		return videoType;
	}

	public String getFileName() {
		return fileName;
	}
}
