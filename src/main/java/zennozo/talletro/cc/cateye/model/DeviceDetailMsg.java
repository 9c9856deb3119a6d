/*
 * Serializable set of a device's Wi-Fi details (IP, SSID, MAC, signal) and a version, all as
 * Strings. Device keeps one as detailMsg, so it must stay Serializable for Device to serialize.
 */
package zennozo.talletro.cc.cateye.model;

import java.io.Serializable;

/**
 * 猫眼设备描述信息(Wi-Fi与版本)，由XMLHandler.getDeviceDetailMsg解析
 */
public class DeviceDetailMsg implements Serializable {
	private static final long serialVersionUID = 1L;

	private String wifi_ip;
	private String wifi_ssid;
	private String wifi_mac;
	private String wifi_signal;
	/**
	 * Separate from Device's own version field. The two are set independently and nothing here
	 * keeps them equal.
	 */
	private String version;

	public String getWifi_ip() {
		return wifi_ip;
	}

	public void setWifi_ip(String wifi_ip) {
		this.wifi_ip = wifi_ip;
	}

	public String getWifi_ssid() {
		return wifi_ssid;
	}

	public void setWifi_ssid(String wifi_ssid) {
		this.wifi_ssid = wifi_ssid;
	}

	public String getWifi_mac() {
		return wifi_mac;
	}

	public void setWifi_mac(String wifi_mac) {
		this.wifi_mac = wifi_mac;
	}

	public String getWifi_signal() {
		return wifi_signal;
	}

	public void setWifi_signal(String wifi_signal) {
		this.wifi_signal = wifi_signal;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
