/*
 * Pairs one day key with its item list; the list is stored by reference, and IotUtil.getPIctures
 * keeps adding items to it after construction.
 */
package com.talletro.videohd.fragment.gallery.bean;

import java.util.List;

/** 同一天(fileNameTime, yyyy-MM-dd)的图片与录像 */
public class VideoTapTimeInfo {
	private String fileNameTime;
	private List<VideotapeInfo> videotapeInfos;

	public VideoTapTimeInfo(String fileNameTime, List<VideotapeInfo> videotapeInfos) {
		this.fileNameTime = fileNameTime;
		this.videotapeInfos = videotapeInfos;
	}

	public String getFileNameTime() {
		return fileNameTime;
	}

	public List<VideotapeInfo> getVideotapeInfos() {
		return videotapeInfos;
	}
}
