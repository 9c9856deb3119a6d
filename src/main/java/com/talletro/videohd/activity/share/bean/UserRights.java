/*
 * Describes one rights entry as five strings: a child device id, a rights value, a type and two
 * except fields. PlayShareVideoActivity fills only the first three, leaving exceptDate and
 * exceptTime null.
 */
package com.talletro.videohd.activity.share.bean;

public class UserRights {

	private String device_childId;
	private String rights;
	private String type;
	private String exceptDate;
	private String exceptTime;

	public void setDevice_childId(String device_childId) {
		this.device_childId = device_childId;
	}

	public String getDevice_childId() {
		return device_childId;
	}

	public void setRights(String rights) {
		this.rights = rights;
	}

	public String getRights() {
		return rights;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setExceptDate(String exceptDate) {
		this.exceptDate = exceptDate;
	}

	public String getExceptDate() {
		return exceptDate;
	}

	public void setExceptTime(String exceptTime) {
		this.exceptTime = exceptTime;
	}

	public String getExceptTime() {
		return exceptTime;
	}

}
