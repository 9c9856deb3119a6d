/*
 * Serializable record of one cateye alarm: a creation value and a read flag held as ints, plus a
 * general url and separate picture and video urls, all read and written through plain accessors.
 */
package zennozo.talletro.cc.cateye.entity;

import java.io.Serializable;

/**
 * 猫眼报警记录(服务器返回的图片或视频)
 */
public class CateyeRecordEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Kept as an int rather than a long, so it can hold only a 32-bit value.
	 */
	private int createDat;
	private int isRead;
	private String url;
	private String picUrl;
	private String videoUrl;

	public int getCreateDat() {
		return createDat;
	}

	public void setCreateDat(int createDat) {
		this.createDat = createDat;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
