/*
 * Serializable holder for one visit push read from a cateye message. CateyePushReceiver fills it
 * from the push JSON and hands it to the doorbell waiting page as the "cateyeObj" Intent extra.
 */
package zennozo.talletro.cc.cateye.entity;

import java.io.Serializable;

/**
 * 猫眼推送记录(来访)，保存在T_CATEYE表中
 */
public class CateyePushEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String picUri;
	private String picIndex;
	private String originAccount;
	private String cmd;
	private String time;
	/**
	 * CateyePushReceiver sets every other field but never sets status, so on that path it arrives
	 * null.
	 */
	private String status;

	public String getPicUri() {
		return picUri;
	}

	public void setPicUri(String picUri) {
		this.picUri = picUri;
	}

	public String getPicIndex() {
		return picIndex;
	}

	public void setPicIndex(String picIndex) {
		this.picIndex = picIndex;
	}

	public String getOriginAccount() {
		return originAccount;
	}

	public void setOriginAccount(String originAccount) {
		this.originAccount = originAccount;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
