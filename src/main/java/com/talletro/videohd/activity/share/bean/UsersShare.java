/*
 * One user bound to a device. The admin flag is a string compared as text, and both fields are
 * read-only here.
 */
package com.talletro.videohd.activity.share.bean;

/** getUserByDevice 返回的一个用户, isAdmin 为 "1" 是主绑定用户 */
public class UsersShare {
	private String isAdmin;
	private String userId;

	public String getIsAdmin() {
		return isAdmin;
	}

	public String getUserId() {
		return userId;
	}
}
