/*
 * Response of the grant-login call. It carries a LoginDataEntity body, which setData also forwards
 * to setSubField.
 */
package com.talletro.gs.entity;

/*************************************************
 * 描述：授权登陆接口的返回实体类
 * 
 *************************************************/
public class GrantDeviceEntity extends BaseMsgEntity {

	private LoginDataEntity data;

	public LoginDataEntity getData() {
		return data;
	}

	public void setData(LoginDataEntity data) {
		this.data = data;
		setSubField(data);
	}

	@Override
	public String toString() {
		// Only the data field is printed; the superclass text is left out.
		return "GrantDeviceEntity [\n\tdata=" + data + "\n]";
	}

}
