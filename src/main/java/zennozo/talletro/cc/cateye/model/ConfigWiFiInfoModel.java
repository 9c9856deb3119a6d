/*
 * Serializable bundle of Wi-Fi setup parameters handed from one page to the next inside an Intent:
 * a device id, the qrConnect and addDevice flags and an int configWiFiType. When unset, both flags
 * default to false and the type to 0.
 */
package zennozo.talletro.cc.cateye.model;

import java.io.Serializable;

/**
 * 设备配网参数，由配置页面传给Wi-Fi输入页面("configInfo")
 */
public class ConfigWiFiInfoModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String deviceId;
	private boolean qrConnect;
	private boolean addDevice;
	private int configWiFiType;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public boolean isQrConnect() {
		return qrConnect;
	}

	public void setQrConnect(boolean qrConnect) {
		this.qrConnect = qrConnect;
	}

	public boolean isAddDevice() {
		return addDevice;
	}

	public void setAddDevice(boolean addDevice) {
		this.addDevice = addDevice;
	}

	public int getConfigWiFiType() {
		return configWiFiType;
	}

	public void setConfigWiFiType(int configWiFiType) {
		this.configWiFiType = configWiFiType;
	}
}
