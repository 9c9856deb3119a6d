/*
 * Serializable snapshot of one cateye device that travels as an Intent extra. It holds online and
 * LAN state, identity and nickname, SIP account data, share count, version and update time, plus
 * the nested CateyeInfo configuration and DeviceDetailMsg Wi-Fi details. Both nested objects are
 * serialized along with it, so they must also implement Serializable. toString prints a short
 * summary for logs.
 */
package zennozo.talletro.cc.cateye.model;

import java.io.Serializable;

/**
 * 猫眼设备信息(由DeviceEntity.getDevice()生成，作为Intent参数传递)
 */
public class Device implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * An int, unlike the boolean isLan and isBindDevice, so callers compare it against numbers
	 * rather than true and false.
	 */
	private int isOnline;
	private boolean isLan;
	private String deviceDesc;
	private String deviceId;
	private String deviceNick;
	private boolean isBindDevice;
	private String sipDomain;
	private String sipUid;
	private String sipPwd;
	private String type;
	private int shares;
	private CateyeInfo devConfig;
	private DeviceDetailMsg detailMsg;
	private String version;
	/**
	 * The only long field, so it can hold values beyond the int range.
	 */
	private long updatedAt;

	public int getIsOnline() {
		return isOnline;
	}

	public void setIsOnline(int isOnline) {
		this.isOnline = isOnline;
	}

	public boolean getIsLan() {
		return isLan;
	}

	public void setIsLan(boolean isLan) {
		this.isLan = isLan;
	}

	public String getDeviceDesc() {
		return deviceDesc;
	}

	public void setDeviceDesc(String deviceDesc) {
		this.deviceDesc = deviceDesc;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceNick() {
		return deviceNick;
	}

	public void setDeviceNick(String deviceNick) {
		this.deviceNick = deviceNick;
	}

	public boolean getIsBindDevice() {
		return isBindDevice;
	}

	public void setIsBindDevice(boolean isBindDevice) {
		this.isBindDevice = isBindDevice;
	}

	public String getSipDomain() {
		return sipDomain;
	}

	public void setSipDomain(String sipDomain) {
		this.sipDomain = sipDomain;
	}

	public String getSipUid() {
		return sipUid;
	}

	public void setSipUid(String sipUid) {
		this.sipUid = sipUid;
	}

	public String getSipPwd() {
		return sipPwd;
	}

	public void setSipPwd(String sipPwd) {
		this.sipPwd = sipPwd;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getShares() {
		return shares;
	}

	public void setShares(int shares) {
		this.shares = shares;
	}

	public CateyeInfo getDevConfig() {
		return devConfig;
	}

	public void setDevConfig(CateyeInfo devConfig) {
		this.devConfig = devConfig;
	}

	public DeviceDetailMsg getDetailMsg() {
		return detailMsg;
	}

	public void setDetailMsg(DeviceDetailMsg detailMsg) {
		this.detailMsg = detailMsg;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public long getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(long updatedAt) {
		this.updatedAt = updatedAt;
	}

	@Override
	public String toString() {
		// Lists seven fields. It leaves out isLan, isBindDevice, deviceDesc, sipPwd, shares,
		// updatedAt and both nested objects.
		return "Device{deviceId=" + deviceId + ", deviceNick=" + deviceNick + ", type=" + type
				+ ", isOnline=" + isOnline + ", sipUid=" + sipUid + ", sipDomain=" + sipDomain
				+ ", version=" + version + "}";
	}
}
