/*
 * Serializable record for one gateway and camera pair. It holds the gateway and TUTK identifiers
 * and passwords, the network address and video port, the owner, and integer flags for online, LAN
 * and arming state. It also carries two local boolean flags for device binding and history video.
 * Every member is a plain field accessor with no validation or derived logic.
 */
package com.talletro.videohd.activity.maindevice.bean;

import java.io.Serializable;

public class Device implements Serializable{
	/**
	 * Fixed at 1, so Java serialization treats any stored Device as compatible with this class. If
	 * the class changes shape without changing this value, older serialized objects still load,
	 * with missing fields left at their defaults.
	 */
	private static final long serialVersionUID = 1L;

	private String gate_id; //网关ID
	private String device_nick; //设备别名
	private String device_desc; //设备描述
	public long getUpdated_at() {
		return updated_at;
	}
	public void setUpdated_at(long updated_at) {
		this.updated_at = updated_at;
	}

	private String gate_passwd; //网关密码
	private String tutk_id; //TUTK ID
	private String tutk_passwd; //TUTK密码
	private String ip;
	/**
	 * Stored as a raw long. No conversion or unit handling happens in this class.
	 */
	private long updated_at;
	private int video_port;
	private String owner; //创建者
	private int is_lan;
	
	public int getIs_lan() {
		return is_lan;
	}
	public void setIs_lan(int is_lan) {
		this.is_lan = is_lan;
	}

	private int protect;//  0：没有布防   1：布防
	
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getVideo_port() {
		return video_port;
	}
	public void setVideo_port(int video_port) {
		this.video_port = video_port;
	}

	private int is_online; //是否在线
	/**
	 * Both flags start false for a freshly constructed object; deserialization restores the stored
	 * value instead.
	 */
	private boolean is_BindDevice = false; //默认没有绑定设备类型
	private boolean is_history_video = false; //是否存在历史记录
	
	public boolean getIs_BindDevice() {
		return is_BindDevice;
	}
	public void setIs_BindDevice(boolean is_BindDevice) {
		this.is_BindDevice = is_BindDevice;
	}
	public String getGate_id() {
		return gate_id;
	}
	public void setGate_id(String gate_id) {
		this.gate_id = gate_id;
	}
	public String getGate_passwd() {
		return gate_passwd;
	}
	public void setGate_passwd(String gate_passwd) {
		this.gate_passwd = gate_passwd;
	}
	public String getTutk_id() {
		return tutk_id;
	}
	public void setTutk_id(String tutk_id) {
		this.tutk_id = tutk_id;
	}
	public String getTutk_passwd() {
		return tutk_passwd;
	}
	public void setTutk_passwd(String tutk_passwd) {
		this.tutk_passwd = tutk_passwd;
	}
	public int getIs_online() {
		return is_online;
	}
	public void setIs_online(int is_online) {
		this.is_online = is_online;
	}
	public String getDevice_nick() {
		return device_nick;
	}
	public void setDevice_nick(String device_nick) {
		this.device_nick = device_nick;
	}
	public String getDevice_desc() {
		return device_desc;
	}
	public void setDevice_desc(String device_desc) {
		this.device_desc = device_desc;
	}
	/**
	 * Same constant as getSerialversionuid below; the two static accessors are interchangeable.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	/**
	 * Reads the same field as getIs_BindDevice, so both names always agree.
	 */
	public boolean is_BindDevice() {
		return is_BindDevice;
	}
	/**
	 * Reads the same field as getIs_history_video.
	 */
	public boolean is_history_video() {
		return is_history_video;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public boolean getIs_history_video() {
		return is_history_video;
	}
	public void setIs_history_video(boolean is_history_video) {
		this.is_history_video = is_history_video;
	}
	public int getProtect() {
		return protect;
	}
	public void setProtect(int protect) {
		this.protect = protect;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
}
