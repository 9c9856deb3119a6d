/*
 * Serializable summary of one local album directory: its path, the image used as its cover, how
 * many images it holds and a device name. AlbumUtils.getAlbumEntityFromAFile builds one from a
 * directory.
 */
package zennozo.talletro.cc.cateye.model;

import java.io.Serializable;

/**
 * 相册信息：相册目录、第一张图片、图片数量和设备名
 */
public class AlbumEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * AlbumUtils fills the four fields below but never messageImg, so albums built there keep it
	 * false.
	 */
	private String path;
	private String firstImagePath;
	private int count;
	private String deviceName;
	/** 是否为消息中的单张图片 */
	private boolean messageImg;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFirstImagePath() {
		return firstImagePath;
	}

	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public boolean isMessageImg() {
		return messageImg;
	}

	public void setMessageImg(boolean messageImg) {
		this.messageImg = messageImg;
	}
}
