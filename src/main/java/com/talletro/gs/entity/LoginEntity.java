/*
 * Login response holding a LoginDataEntity body, the same body type used by the grant-login
 * response.
 */
package com.talletro.gs.entity;

/*************************************************
 * 描述：登陆接口的返回对象
 *************************************************/
public class LoginEntity extends BaseMsgEntity {

	private LoginDataEntity data;

	public LoginDataEntity getData() {
		return data;
	}

	public void setData(LoginDataEntity data) {
		this.data = data;
		// The body is forwarded to setSubField after it is stored.
		setSubField(data);
	}

	@Override
	public String toString() {
		return "LoginEntity [\n\tdata=" + data + "\n]";
	}

}
