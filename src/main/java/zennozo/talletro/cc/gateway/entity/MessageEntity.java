/*
 * Holds one device message as strings set through setters, with msgAction as a string array.
 * getCreateDate is the only accessor with logic: it derives a formatted date from time when no
 * creation date was set.
 */
package zennozo.talletro.cc.gateway.entity;

import com.talletro.gs.assist.DateUtils;

/**
 * 设备消息记录(网关事件或V6历史记录)；msgAction为消息的显示内容
 */
public class MessageEntity {
	private String cmd;
	private String gwID;
	private String gwName;
	private String devID;
	private String type;
	private String name;
	private String ep;
	private String epType;
	private String epName;
	private String epData;
	private String epStatus;
	private String epMsg;
	private String roomName;
	/**
	 * Either a digit string of milliseconds or other text; only the digit form feeds
	 * getCreateDate.
	 */
	private String time;
	private String msgType;
	private String createDate;
	private String picPath;
	private String videoPath;
	/**
	 * Stored and returned as the same array, so changes made through the returned array show in
	 * the entity.
	 */
	private String[] msgAction;

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getGwID() {
		return gwID;
	}

	public void setGwID(String gwID) {
		this.gwID = gwID;
	}

	public String getGwName() {
		return gwName;
	}

	public void setGwName(String gwName) {
		this.gwName = gwName;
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

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getCreateDate() {
		// V6 history records carry only the time (ms), which gives the date
		if (createDate == null && time != null && time.matches("\\d+")) {
			// The date is formatted on every call and never stored. A time such as "abc" or ""
			// fails the digit test and the method returns createDate, here null; a digit string
			// beyond the long range makes parseLong throw.
			return DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", Long.parseLong(time));
		}
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public String[] getMsgAction() {
		return msgAction;
	}

	public void setMsgAction(String[] msgAction) {
		this.msgAction = msgAction;
	}
}
