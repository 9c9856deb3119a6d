package com.talletro.oss.model;

/**
 * One OSS object to download: where it is, how big it will be once complete, and the time stamp
 * reported to the listener when its download starts.
 */
public class GetObjectDataModel {

	private final String bucketName;
	private final String objectName;
	private final int fileSize;
	private final long timeStamp;

	public GetObjectDataModel(String bucketName, String objectName, int fileSize, long timeStamp) {
		this.bucketName = bucketName;
		this.objectName = objectName;
		this.fileSize = fileSize;
		this.timeStamp = timeStamp;
	}

	public String getBucketName() {
		return bucketName;
	}

	public String getObjectName() {
		return objectName;
	}

	public int getFileSize() {
		return fileSize;
	}

	public long getTimeStamp() {
		return timeStamp;
	}
}
