/*
 * A door-lock user from the message 520 user list. Id, type, name and scene id are read-only,
 * while the password and the start and end times also have setters.
 */
package com.talletro.gs.entity;

/**
 * 门锁用户(520 用户列表的一项)
 */
public class UserEntity {

	private String uid;
	/**
	 * The user type is a string code, so compare it as text with "0", "1" or "2".
	 */
	private String ut; // 0 管理 1 普通 2 临时
	private String pwd;
	private String st; // 开始时间 yyMMddHHmmss
	/**
	 * End of the user's time window. setEt changes it independently of st, and nothing here checks
	 * that it comes after st.
	 */
	private String et; // 结束时间
	private String name;
	private String sceneId;

	public String getUid() {
		return uid;
	}

	public String getUt() {
		return ut;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getSt() {
		return st;
	}

	public void setSt(String st) {
		this.st = st;
	}

	public String getEt() {
		return et;
	}

	public void setEt(String et) {
		this.et = et;
	}

	public String getName() {
		return name;
	}

	public String getSceneId() {
		return sceneId;
	}

	@Override
	public String toString() {
		return "UserEntity [uid=" + uid + ", ut=" + ut + ", pwd=" + pwd + ", st=" + st + ", et=" + et + ", name=" + name + ", sceneId=" + sceneId + "]";
	}
}
