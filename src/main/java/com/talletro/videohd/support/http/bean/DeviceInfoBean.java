/*
 * Carries one device's registration and placement data as a Jackson-bound bean. Fields annotated
 * with JsonProperty keep all-lowercase Java names but are read and written under the camelCase key
 * given in the annotation, while the unannotated fields bind under their own names. Every accessor
 * stores or returns its value with no checks, so any value, null included, passes straight
 * through.
 */
package com.talletro.videohd.support.http.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class DeviceInfoBean {

    /**
     * The getter and setter names match this field's name, so Jackson links them to it and the
     * annotation renames the whole property: the JSON key provinceId fills provinceid, and a key
     * spelled provinceid would not.
     */
    @JsonProperty("provinceId")
    private String provinceid;

    @JsonProperty("countryId")
    private String countryid;

    /**
     * With no annotation the JSON key is the field name itself, here model, and likewise for
     * common, password, version and mode.
     */
    private String model;

    @JsonProperty("cityId")
    private String cityid;

    private String common;

    @JsonProperty("partnerId")
    private String partnerid;

    @JsonProperty("registPrivateIp")
    private String registprivateip;

    private String password;

    /**
     * A Date, unlike the string fields; with an ObjectMapper on default settings Jackson writes it
     * as epoch milliseconds and reads such a number back.
     */
    @JsonProperty("registDate")
    private Date registdate;

    private String version;

    private String mode;

    @JsonProperty("softVer")
    private String softver;

    @JsonProperty("houseName")
    private String housename;

    @JsonProperty("deviceName")
    private String devicename;

    @JsonProperty("roomName")
    private String roomname;

    @JsonProperty("wCityId")
    private String wcityid;

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setCountryid(String countryid) {
        this.countryid = countryid;
    }

    public String getCountryid() {
        return countryid;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return model;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCommon(String common) {
        this.common = common;
    }

    public String getCommon() {
        return common;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setRegistprivateip(String registprivateip) {
        this.registprivateip = registprivateip;
    }

    public String getRegistprivateip() {
        return registprivateip;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setRegistdate(Date registdate) {
        this.registdate = registdate;
    }

    public Date getRegistdate() {
        return registdate;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

    public void setSoftver(String softver) {
        this.softver = softver;
    }

    public String getSoftver() {
        return softver;
    }

    public void setHousename(String housename) {
        this.housename = housename;
    }

    public String getHousename() {
        return housename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public String getDevicename() {
        return devicename;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setWcityid(String wcityid) {
        this.wcityid = wcityid;
    }

    public String getWcityid() {
        return wcityid;
    }

    /**
     * These accessors use fields declared at the end of the class; Java lets a method refer to a
     * field declared after it.
     */
    public void setMastergw(String mastergw) {
        this.mastergw = mastergw;
    }

    public String getMastergw() {
        return mastergw;
    }

    public void setIsadmin(boolean isadmin) {
        this.isadmin = isadmin;
    }

    /**
     * Named getIsadmin rather than isIsadmin, so the implied property is still isadmin and links
     * to the field that the annotation exposes as isAdmin.
     */
    public boolean getIsadmin() {
        return isadmin;
    }

    public void setRegistip(String registip) {
        this.registip = registip;
    }

    public String getRegistip() {
        return registip;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    @JsonProperty("registIp")
    private String registip;

    @JsonProperty("deviceId")
    private String deviceid;

    @JsonProperty("masterGw")
    private String mastergw;

    /**
     * A primitive boolean, so a payload without isAdmin leaves it false rather than null.
     */
    @JsonProperty("isAdmin")
    private boolean isadmin;

}
