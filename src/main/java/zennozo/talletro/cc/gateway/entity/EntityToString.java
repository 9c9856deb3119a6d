/*
 * Builds one-line text of gateway, device, endpoint and device-entity objects for logging, such as
 * the entity log in TaskResultController's refresh path. Each constructor stores only its own
 * argument and leaves the other three fields null. As a result, only the ToString method that
 * matches the constructor used can run, and any other throws NullPointerException when it calls a
 * getter on a null field. Values are read through getters when the method is called, not when the
 * wrapper is built.
 */
package zennozo.talletro.cc.gateway.entity;

import cc.talletro.ihome.wan.entity.DeviceEPInfo;
import cc.talletro.ihome.wan.entity.DeviceInfo;
import cc.talletro.ihome.wan.entity.GatewayInfo;

import zennozo.talletro.cc.cateye.entity.DeviceEntity;

/**
 * for gateway common entity print<br/>
 */
public class EntityToString {
    /**
     * At most one of these four fields is non-null in an instance; which one depends on the
     * constructor overload used.
     */
    private GatewayInfo gatewayInfo;
    private DeviceInfo deviceInfo;
    private DeviceEPInfo deviceEpInfo;
    private DeviceEntity deviceEntity;

    /**
     * Passing null stores null here, and gatewayInfoToString then throws when it reads from it.
     */
    public EntityToString(GatewayInfo gatewayInfo) {
        this.gatewayInfo = gatewayInfo;
    }

    public EntityToString(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public EntityToString(DeviceEPInfo deviceEpInfo) {
        this.deviceEpInfo = deviceEpInfo;
    }

    public EntityToString(DeviceEntity monitorWLCloudEntity) {
        this.deviceEntity = monitorWLCloudEntity;
    }

    /**
     * Every value is wrapped in single quotes, and a null getter result shows as 'null', for
     * example gwName='null'. The getGwStatus and getGwAuthority values are labelled status and
     * authority.
     */
    public String gatewayInfoToString() {
        return "GatewayEntity{" +
                "appID='" + gatewayInfo.getAppID() + '\'' +
                ", appType='" + gatewayInfo.getAppType() + '\'' +
                ", gwID='" + gatewayInfo.getGwID() + '\'' +
                ", gwPwd='" + gatewayInfo.getGwPwd() + '\'' +
                ", gwIP='" + gatewayInfo.getGwIP() + '\'' +
                ", gwSerIP='" + gatewayInfo.getGwSerIP() + '\'' +
                ", zoneID='" + gatewayInfo.getZoneID() + '\'' +
                ", time='" + gatewayInfo.getTime() + '\'' +
                ", data='" + gatewayInfo.getData() + '\'' +
                ", gwVer='" + gatewayInfo.getGwVer() + '\'' +
                ", gwName='" + gatewayInfo.getGwName() + '\'' +
                ", gwChanel='" + gatewayInfo.getGwChanel() + '\'' +
                ", gwRoomID='" + gatewayInfo.getGwRoomID() + '\'' +
                ", gwPath='" + gatewayInfo.getGwPath() + '\'' +
                ", status='" + gatewayInfo.getGwStatus() + '\'' +
                ", authority='" + gatewayInfo.getGwAuthority() + '\'' +
                ", tutkUID='" + gatewayInfo.getTutkUID() + '\'' +
                ", tutkPASSWD='" + gatewayInfo.getTutkPASSWD() + '\'' +
                ", gwType='" + gatewayInfo.getGwType() + '\'' +
                ", managerGWID='" + gatewayInfo.getManagerGWID() + '\'' +
                ", deviceType='" + gatewayInfo.getDeviceType() + '\'' +
                ", mode='" + gatewayInfo.getMode() + '\'' +
                ", isAdmin='" + gatewayInfo.getIsAdmin() + '\'' +
                ", isLegal='" + gatewayInfo.isLegal() + '\'' +
                ", gwCityID='" + gatewayInfo.getGwCityID() + '\'' +
                ", port='" + gatewayInfo.getPort() + '\'' +
                ", deviceModel='" + gatewayInfo.getDeviceModel() + '\'' +
                "} ";
    }

    /**
     * Needs the DeviceEPInfo constructor. Each endpoint value is quoted, and the text ends with
     * one closing brace.
     */
    public String deviceEpToString() {
        return "EntityToString{" +
                ", ep='" + deviceEpInfo.getEp() + '\'' +
                ", epType='" + deviceEpInfo.getEpType() + '\'' +
                ", epName='" + deviceEpInfo.getEpName() + '\'' +
                ", epData='" + deviceEpInfo.getEpData() + '\'' +
                ", epStatus='" + deviceEpInfo.getEpStatus() + '\'' +
                ", epMsg='" + deviceEpInfo.getEpMsg() + '\'' +
                ", time='" + deviceEpInfo.getTime() + '\'' +
                ", interval='" + deviceEpInfo.getInterval() + '\'' +
                ", extData='" + deviceEpInfo.getExtData() + '\'' +
                '}';
    }


    /**
     * Needs the DeviceInfo constructor. The endpoint info and endpoint map are inserted through
     * their own toString without quotes, and the label parameters carries the isFlowerDevice
     * result.
     */
    public String deviceInfoToString() {
        return "EntityToString{" +
                ", gwID='" + deviceInfo.getGwID() + '\'' +
                ", devID='" + deviceInfo.getDevID() + '\'' +
                ", type='" + deviceInfo.getType() + '\'' +
                ", category='" + deviceInfo.getCategory() + '\'' +
                ", name='" + deviceInfo.getName() + '\'' +
                ", roomID='" + deviceInfo.getRoomID() + '\'' +
                ", isOnline='" + deviceInfo.getIsOnline() + '\'' +
                ", epData='" + deviceInfo.getEpData() + '\'' +
                ", interval='" + deviceInfo.getInterval() + '\'' +
                ", subGWID='" + deviceInfo.getSubGWID() + '\'' +
                ", isvalidate='" + deviceInfo.getIsvalidate() + '\'' +
                ", devEPInfo=" + deviceInfo.getDevEPInfo() +
                ", devEPInfoMap=" + deviceInfo.getDeviceEPInfoMap() +
                ", parameters=" + deviceInfo.isFlowerDevice() +
                '}';
    }


    /**
     * Needs the DeviceEntity constructor. It covers the fields addGatewayDevice sets except device
     * type and DeviceInfo, and prints isBindDevice without quotes.
     */
    public String monitorWLClouEntityToString() {
        return "EntityToString{" +
                ", isOnline='" + deviceEntity.getIsOnline() + '\'' +
                ", deviceDesc='" + deviceEntity.getDeviceDesc() + '\'' +
                ", sipDoMain='" + deviceEntity.getSipDoMain() + '\'' +
                ", sipUserName='" + deviceEntity.getSipUserName() + '\'' +
                ", deviceId='" + deviceEntity.getDeviceId() + '\'' +
                ", upDateAt='" + deviceEntity.getUpDatedAt() + '\'' +
                ", deviceNick='" + deviceEntity.getDeviceNick() + '\'' +
                ", isBindDevice=" + deviceEntity.getIsBindDevice() +
                '}';
    }


}
