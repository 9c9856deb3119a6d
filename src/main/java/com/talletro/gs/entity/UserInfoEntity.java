/*
 * Adds a UserInfoDataEntity payload to BaseErrEntity; toString puts the payload before the
 * inherited text.
 */
package com.talletro.gs.entity;

public class UserInfoEntity extends BaseErrEntity {
	private UserInfoDataEntity data;

	public UserInfoDataEntity getData() {
		return data;
	}

	public void setData(UserInfoDataEntity data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "UserInfoEntity{" +
				"data=" + data +
				"} " + super.toString();
	}
}
