/*
 * Holds one device endpoint as strings that fastjson fills and reads through the getters and
 * setters. Nothing is parsed or checked, so values such as time and interval stay text.
 */
package cc.talletro.ihome.wan.entity;

/**
 * 设备端点：网关应答与上报里每个端点对象的键与字段同名
 */
public class DeviceEPInfo {
	/**
	 * The endpoint number. DeviceInfo uses it as the key when it files this object in its map.
	 */
	private String ep;
	private String epType;
	private String epName;
	private String epData;
	private String epStatus;
	private String epMsg;
	private String time;
	private String interval;
	private String extData;

	public String getEp() {
		return ep;
	}

	public void setEp(String ep) {
		this.ep = ep;
	}

	public String getEpType() {
		return epType;
	}

	public void setEpType(String epType) {
		this.epType = epType;
	}

	public String getEpName() {
		return epName;
	}

	public void setEpName(String epName) {
		this.epName = epName;
	}

	public String getEpData() {
		return epData;
	}

	public void setEpData(String epData) {
		this.epData = epData;
	}

	public String getEpStatus() {
		return epStatus;
	}

	public void setEpStatus(String epStatus) {
		this.epStatus = epStatus;
	}

	public String getEpMsg() {
		return epMsg;
	}

	public void setEpMsg(String epMsg) {
		this.epMsg = epMsg;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getInterval() {
		return interval;
	}

	public void setInterval(String interval) {
		this.interval = interval;
	}

	public String getExtData() {
		return extData;
	}

	public void setExtData(String extData) {
		this.extData = extData;
	}
}
