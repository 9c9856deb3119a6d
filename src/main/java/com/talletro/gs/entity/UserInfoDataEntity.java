/*
 * Account profile: nick, gender, birthday, height, username and avatar, all stored as strings.
 * Only nick has a setter; the rest are read-only here.
 */
package com.talletro.gs.entity;

/**
 * 账户资料
 */
public class UserInfoDataEntity {

	private String nick;
	private String gender;
	private String birthday;
	private String height;
	private String username;
	private String avatar;

	public String getNick() {
		return nick;
	}

	/**
	 * The only mutator in this class; it changes this object alone and stores nothing elsewhere.
	 */
	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getGender() {
		return gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getHeight() {
		return height;
	}

	public String getUsername() {
		return username;
	}

	public String getAvatar() {
		return avatar;
	}

	@Override
	public String toString() {
		return "UserInfoDataEntity [nick=" + nick + ", gender=" + gender + ", birthday=" + birthday + ", height=" + height + ", username=" + username + ", avatar=" + avatar + "]";
	}
}
