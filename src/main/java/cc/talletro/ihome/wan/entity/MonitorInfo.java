/*
 * Holds one monitoring device's settings as strings mapped by name. These cover the gateway, ID,
 * type and name, and the host, port, user, password and stream used to reach the device.
 */
package cc.talletro.ihome.wan.entity;

/**
 * 监控设备（cmd 25 设置、cmd 29 获取），键与字段同名
 */
public class MonitorInfo {
	private String gwID;
	private String monitorID;
	private String type;
	private String name;
	private String host;
	/**
	 * Kept as text and never checked here, so an empty or non-numeric port passes through.
	 */
	private String port;
	private String user;
	private String pwd;
	private String stream;

	public String getGwID() {
		return gwID;
	}

	public void setGwID(String gwID) {
		this.gwID = gwID;
	}

	public String getMonitorID() {
		return monitorID;
	}

	public void setMonitorID(String monitorID) {
		this.monitorID = monitorID;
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

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getStream() {
		return stream;
	}

	public void setStream(String stream) {
		this.stream = stream;
	}
}
