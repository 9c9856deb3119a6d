/*
 * Carries one device change between components: an action string, normally one of the three
 * constants, plus whichever payload the chosen constructor fills. Fields that a constructor does
 * not set stay null or false.
 */
package com.talletro.videohd.gatetool.event;

import cc.talletro.ihome.wan.entity.DeviceEPInfo;

import java.util.Set;

public class DeviceEvent {
    public static final String REFRESH = "refresh";
    public static final String DONOTHING = "donothing";
    public static final String REMOVE = "remove";
    /**
     * Any string is accepted; nothing checks it against the three constants above.
     */
    public String action;
    public Set<DeviceEPInfo> devEPInfoSet;

    public boolean isFromMe;
    public String devID;
    public String gwID;
    public DeviceEPInfo deviceInfo;

    public Set<DeviceEPInfo> getDevEPInfoSet() {
        return devEPInfoSet;
    }

    public DeviceEvent(String action) {
        this.action = action;
    }

    public DeviceEvent(String action, Set<DeviceEPInfo> devEPInfoSet, String gwID, String devID) {
        this.action = action;
        this.devEPInfoSet = devEPInfoSet;
        this.gwID = gwID;
        this.devID = devID;
    }

    /**
     * Only this constructor sets isFromMe; every other constructor leaves it false.
     */
    public DeviceEvent(String action, DeviceEPInfo deviceInfo, boolean isFromMe) {
        this.action = action;
        this.deviceInfo = deviceInfo;
        this.isFromMe = isFromMe;
    }

    public DeviceEvent(String action, DeviceEPInfo deviceInfo, String gwID) {
        this.action = action;
        this.deviceInfo = deviceInfo;
        this.gwID = gwID;
    }
}
