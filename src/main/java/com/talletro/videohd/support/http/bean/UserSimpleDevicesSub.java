/*
 * Describes one entry of a user's device list as eleven string fields whose names serve directly
 * as property names, with no annotations. Every value is a String, so flags such as status and
 * isAdmin carry text rather than booleans. Each accessor only stores or returns its value.
 */
package com.talletro.videohd.support.http.bean;

public class UserSimpleDevicesSub {
    /**
     * 房屋名称
     */
    private String houseName;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 设备在线状态
     */
    private String status;
    /**
     * 房间名称
     */
    private String roomName;
    /**
     * 设备类型
     */
    private String deviceType;
    /**
     * 设备所依赖的网关id
     */
    private String masterGw;
    /**
     * 设备型号
     */
    private String deviceModel;
    /**
     * 是否是物主，设备管理员
     */
    private String isAdmin;
    /**
     * 设备id
     */
    private String deviceId;
    /**
     * 设备别名
     */
    private String deviceAlias;
    /**
     * 设备模式
     */
    private String mode;

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Any string is accepted; no set of allowed status values is checked here.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * The key name matches the masterGw that DeviceInfoBean maps onto its lowercase mastergw
     * field, so both beans read identically named JSON entries.
     */
    public void setMasterGw(String masterGw) {
        this.masterGw = masterGw;
    }

    public String getMasterGw() {
        return masterGw;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    /**
     * A String here, while DeviceInfoBean keeps the same key as a boolean; with get and set
     * prefixes the property name stays isAdmin.
     */
    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public String getDeviceAlias() {
        return deviceAlias;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }
}
