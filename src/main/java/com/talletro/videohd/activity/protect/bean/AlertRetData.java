/*
 * Holds one alert record of nine string fields and one long timestamp, filled by the full
 * constructor or by setters. It implements Parcelable so it can travel between Android components.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * that same order. The two must change together, or fields get swapped or the read fails.
 */
package com.talletro.videohd.activity.protect.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AlertRetData implements Parcelable
{
    private String devID;
    private String ep;
    /**
     * JPushPlayAdapter trims 4 leading and 7 trailing characters from this to get an image
     * address.
     */
    private String epData;
    private String epStatus;
    private String epType;
    private String gwID;
    private String msgType;
    /**
     * Passed to DateUtil.timeStamp2Date by JPushPlayAdapter to build the row's time text.
     */
    private long time ;
    private String type;
    private String createDate ;

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public String getDevID() {
        return devID;
    }

    public void setEp(String ep) {
        this.ep = ep;
    }

    public String getEp() {
        return ep;
    }

    public void setEpData(String epData) {
        this.epData = epData;
    }

    public String getEpData() {
        return epData;
    }

    public void setEpStatus(String epStatus) {
        this.epStatus = epStatus;
    }

    public String getEpStatus() {
        return epStatus;
    }

    public void setEpType(String epType) {
        this.epType = epType;
    }

    public String getEpType() {
        return epType;
    }

    public void setGwID(String gwID) {
        this.gwID = gwID;
    }

    public String getGwID() {
        return gwID;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public AlertRetData(String devID, String ep, String epData, String epStatus, String epType, String gwID, String msgType, long time, String type, String createDate) {
        this.devID = devID;
        this.ep = ep;
        this.epData = epData;
        this.epStatus = epStatus;
        this.epType = epType;
        this.gwID = gwID;
        this.msgType = msgType;
        this.time = time;
        this.type = type;
        this.createDate = createDate;
    }

    /**
     * Leaves every string null and time at 0 until the setters run.
     */
    public AlertRetData() {

    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors; only strings and a long are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.devID);
        dest.writeString(this.ep);
        dest.writeString(this.epData);
        dest.writeString(this.epStatus);
        dest.writeString(this.epType);
        dest.writeString(this.gwID);
        dest.writeString(this.msgType);
        dest.writeLong(this.time);
        dest.writeString(this.type);
        dest.writeString(this.createDate);
    }

    /**
     * Android looks this field up by the name CREATOR when it unparcels, so the name and the
     * static final modifiers must stay.
     */
    public static final Parcelable.Creator<AlertRetData> CREATOR = new Parcelable.Creator<AlertRetData>() {
        @Override
        public AlertRetData createFromParcel(Parcel source) {
            return new AlertRetData(source);
        }

        @Override
        public AlertRetData[] newArray(int size) {
            return new AlertRetData[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side shifts
     * every field after the change.
     */
    protected AlertRetData(Parcel in) {
        this.devID = in.readString();
        this.ep = in.readString();
        this.epData = in.readString();
        this.epStatus = in.readString();
        this.epType = in.readString();
        this.gwID = in.readString();
        this.msgType = in.readString();
        this.time = in.readLong();
        this.type = in.readString();
        this.createDate = in.readString();
    }
}
