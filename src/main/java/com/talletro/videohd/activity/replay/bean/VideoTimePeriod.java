/*
 * One recording on the SD card: start and end times in seconds plus the file name. These are plain
 * setters and getters, with no check that the end comes after the start.
 */
package com.talletro.videohd.activity.replay.bean;

/** SD卡上一段录像: 起止时间(秒)与文件名 */
public class VideoTimePeriod {
	private long timeStamp;
	private long endTimeStamp;
	private String fileName;

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setEndTimeStamp(long endTimeStamp) {
		this.endTimeStamp = endTimeStamp;
	}

	public long getEndTimeStamp() {
		return endTimeStamp;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}
}
