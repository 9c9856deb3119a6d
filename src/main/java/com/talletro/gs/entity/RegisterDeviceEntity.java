package com.talletro.gs.entity;

/*************************************************
 * 描述：注册设备接口的返回对象
 * 
 ************************************************/
public class RegisterDeviceEntity extends BaseMsgEntity {

	private RegisterDeviceDataEntity data;

	public RegisterDeviceDataEntity getData() {
		return data;
	}

	/**
	 * Stores the data only; setSubField is not called here, unlike LoginEntity.
	 */
	public void setData(RegisterDeviceDataEntity data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "RegisterDeviceEntity [\n\tdata=" + data + "\n]";
	}

}
