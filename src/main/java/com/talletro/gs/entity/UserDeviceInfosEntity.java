/*
 * Message entity whose payload is a DeviceArrayEntity; toString prints that payload together with
 * the inherited message fields.
 */
package com.talletro.gs.entity;

public class UserDeviceInfosEntity extends BaseMsgEntity {

	private DeviceArrayEntity data;

	public DeviceArrayEntity getData() {
		return data;
	}

	/**
	 * Also passes the payload to setSubField, so the field and the base entity refer to the same
	 * object.
	 */
	public void setData(DeviceArrayEntity data) {
		this.data = data;
		setSubField(data);
	}
	@Override
	public String toString() {
		return "UserDeviceInfosEntity [\n\tdata=" + data + ", \n\tgwID=" + gwID + ", \n\tdevID=" + devID + ", \n\taccountID=" + accountID + ", \n\tcmd=" + cmd
				+ ", \n\trequestId=" + requestId + ", \n\tresultCode=" + resultCode + ", \n\tresultDesc=" + resultDesc
				+ "\n]";
	}

	
}
