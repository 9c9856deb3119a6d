/*
 * Holds one device under a gateway. It has string fields mapped by name, a flag, a single endpoint
 * object and a map of endpoints keyed by endpoint number. The map is created with the object.
 * getDeviceEPInfoMap hands it out live, and that is the only way to fill it.
 */
package cc.talletro.ihome.wan.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网关下的设备：网关应答与上报里每个设备对象的键与字段同名，其端点列表在 "epList" 里，
 * 按端点号放进 deviceEPInfoMap。
 */
public class DeviceInfo {
	private String gwID;
	private String devID;
	private String type;
	private String name;
	private String category;
	private String roomID;
	private String isOnline;
	private String epData;
	private String interval;
	private String subGWID;
	private String isvalidate;
	/**
	 * A plain boolean, so it reads false until set, while the string fields start null.
	 */
	private boolean flowerDevice;
	/**
	 * A single endpoint kept apart from deviceEPInfoMap; nothing in this class links the two.
	 */
	private DeviceEPInfo devEPInfo;
	/**
	 * LinkedHashMap keeps endpoints in the order they were put. Putting the same ep again replaces
	 * the earlier entry but keeps its position.
	 */
	private Map<String, DeviceEPInfo> deviceEPInfoMap = new LinkedHashMap<String, DeviceEPInfo>();

	public String getGwID() {
		return gwID;
	}

	public void setGwID(String gwID) {
		this.gwID = gwID;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getRoomID() {
		return roomID;
	}

	public void setRoomID(String roomID) {
		this.roomID = roomID;
	}

	public String getIsOnline() {
		return isOnline;
	}

	public void setIsOnline(String isOnline) {
		this.isOnline = isOnline;
	}

	public String getEpData() {
		return epData;
	}

	public void setEpData(String epData) {
		this.epData = epData;
	}

	public String getInterval() {
		return interval;
	}

	public void setInterval(String interval) {
		this.interval = interval;
	}

	public String getSubGWID() {
		return subGWID;
	}

	public void setSubGWID(String subGWID) {
		this.subGWID = subGWID;
	}

	public String getIsvalidate() {
		return isvalidate;
	}

	public void setIsvalidate(String isvalidate) {
		this.isvalidate = isvalidate;
	}

	public boolean isFlowerDevice() {
		return flowerDevice;
	}

	public void setFlowerDevice(boolean flowerDevice) {
		this.flowerDevice = flowerDevice;
	}

	public DeviceEPInfo getDevEPInfo() {
		return devEPInfo;
	}

	public void setDevEPInfo(DeviceEPInfo devEPInfo) {
		this.devEPInfo = devEPInfo;
	}

	/**
	 * Returns the map itself, not a copy, so callers add, remove or clear endpoints directly on
	 * it.
	 */
	public Map<String, DeviceEPInfo> getDeviceEPInfoMap() {
		return deviceEPInfoMap;
	}
}
