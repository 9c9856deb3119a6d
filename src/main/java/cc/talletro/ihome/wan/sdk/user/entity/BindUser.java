/*
 * Plain data holder with getters and setters over an admin flag, a numeric id and a name, with no
 * validation.
 */
package cc.talletro.ihome.wan.sdk.user.entity;

/**
 * 绑定到设备的一个用户（AMS getUserByDevice）
 */
public class BindUser {
	private boolean admin;
	private int userId;
	private String userName;

	public boolean isAdmin() {
		return admin;
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
