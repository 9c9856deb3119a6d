/*
 * Holds what a gateway reports about itself, all as strings. The JSON constructor copies every
 * field from one reply in a single pass, and the setters let callers build or patch the object by
 * hand. No field is parsed or checked here. Flags, numbers and the login status therefore stay
 * text, and callers must interpret them.
 */
package cc.talletro.ihome.wan.entity;

import com.alibaba.fastjson.JSONObject;

/**
 * 网关信息。由登录（cmd 03）的应答构造：每个字段读应答里同名的键（legal 读 "isLegal"），
 * data 是登录状态，port 与 gwSerIP 在状态 14 时指向另一台服务器。
 */
public class GatewayInfo {
	private String gwID;
	private String gwPwd;
	private String appID;
	private String appType;
	private String gwIP;
	private String gwSerIP;
	private String legal;
	private String time;
	private String zoneID;
	private String gwVer;
	private String gwName;
	private String gwRoomID;
	private String gwPath;
	private String gwChanel;
	private String data;
	private String gwStatus;
	private String gwAuthority;
	private String tutkUID;
	private String tutkPASSWD;
	private String gwType;
	private String managerGWID;
	private String deviceType;
	private String mode;
	private String isAdmin;
	private String gwCityID;
	private String port;
	private String deviceModel;

	/**
	 * Leaves every field null, for objects filled through the setters instead of from a reply.
	 */
	public GatewayInfo() {
	}

	/**
	 * A missing key leaves its field null. getString turns a number or boolean into text, so a
	 * reply with port 8000 stores "8000". A null json throws NullPointerException.
	 */
	public GatewayInfo(JSONObject json) {
		this.gwID = json.getString("gwID");
		this.gwPwd = json.getString("gwPwd");
		this.appID = json.getString("appID");
		this.appType = json.getString("appType");
		this.gwIP = json.getString("gwIP");
		this.gwSerIP = json.getString("gwSerIP");
		// The key read is isLegal, while the getter and setter use the name legal.
		this.legal = json.getString("isLegal");
		this.time = json.getString("time");
		this.zoneID = json.getString("zoneID");
		this.gwVer = json.getString("gwVer");
		this.gwName = json.getString("gwName");
		this.gwRoomID = json.getString("gwRoomID");
		this.gwPath = json.getString("gwPath");
		this.gwChanel = json.getString("gwChanel");
		// The status is kept as text, so status 14 arrives as "14" and callers compare it as a
		// string.
		this.data = json.getString("data");
		this.gwStatus = json.getString("gwStatus");
		this.gwAuthority = json.getString("gwAuthority");
		this.tutkUID = json.getString("tutkUID");
		this.tutkPASSWD = json.getString("tutkPASSWD");
		this.gwType = json.getString("gwType");
		this.managerGWID = json.getString("managerGWID");
		this.deviceType = json.getString("deviceType");
		this.mode = json.getString("mode");
		this.isAdmin = json.getString("isAdmin");
		this.gwCityID = json.getString("gwCityID");
		this.port = json.getString("port");
		this.deviceModel = json.getString("deviceModel");
	}

	public String getGwID() {
		return gwID;
	}

	/**
	 * Each setter replaces one field and leaves the rest untouched, so an object built from one
	 * reply can be patched without parsing it again.
	 */
	public void setGwID(String gwID) {
		this.gwID = gwID;
	}

	public String getGwPwd() {
		return gwPwd;
	}

	public void setGwPwd(String gwPwd) {
		this.gwPwd = gwPwd;
	}

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getGwIP() {
		return gwIP;
	}

	public void setGwIP(String gwIP) {
		this.gwIP = gwIP;
	}

	public String getGwSerIP() {
		return gwSerIP;
	}

	public void setGwSerIP(String gwSerIP) {
		this.gwSerIP = gwSerIP;
	}

	/**
	 * Returns the text stored from isLegal, not a boolean, so callers must compare the string
	 * themselves.
	 */
	public String isLegal() {
		return legal;
	}

	public void setLegal(String legal) {
		this.legal = legal;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getZoneID() {
		return zoneID;
	}

	public void setZoneID(String zoneID) {
		this.zoneID = zoneID;
	}

	public String getGwVer() {
		return gwVer;
	}

	public void setGwVer(String gwVer) {
		this.gwVer = gwVer;
	}

	public String getGwName() {
		return gwName;
	}

	public void setGwName(String gwName) {
		this.gwName = gwName;
	}

	public String getGwRoomID() {
		return gwRoomID;
	}

	public void setGwRoomID(String gwRoomID) {
		this.gwRoomID = gwRoomID;
	}

	public String getGwPath() {
		return gwPath;
	}

	public void setGwPath(String gwPath) {
		this.gwPath = gwPath;
	}

	public String getGwChanel() {
		return gwChanel;
	}

	public void setGwChanel(String gwChanel) {
		this.gwChanel = gwChanel;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getGwStatus() {
		return gwStatus;
	}

	public void setGwStatus(String gwStatus) {
		this.gwStatus = gwStatus;
	}

	public String getGwAuthority() {
		return gwAuthority;
	}

	public void setGwAuthority(String gwAuthority) {
		this.gwAuthority = gwAuthority;
	}

	public String getTutkUID() {
		return tutkUID;
	}

	public void setTutkUID(String tutkUID) {
		this.tutkUID = tutkUID;
	}

	public String getTutkPASSWD() {
		return tutkPASSWD;
	}

	public void setTutkPASSWD(String tutkPASSWD) {
		this.tutkPASSWD = tutkPASSWD;
	}

	public String getGwType() {
		return gwType;
	}

	public void setGwType(String gwType) {
		this.gwType = gwType;
	}

	public String getManagerGWID() {
		return managerGWID;
	}

	public void setManagerGWID(String managerGWID) {
		this.managerGWID = managerGWID;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getIsAdmin() {
		return isAdmin;
	}

	public void setIsAdmin(String isAdmin) {
		this.isAdmin = isAdmin;
	}

	public String getGwCityID() {
		return gwCityID;
	}

	public void setGwCityID(String gwCityID) {
		this.gwCityID = gwCityID;
	}

	/**
	 * Text taken from the reply. Callers must parse it into a number before using it as a port.
	 */
	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}
}
