/*
 * Plain holder for MongoDB connection settings: hosts, database, credentials and pool limits. Each
 * field has a getter and setter, and none of them checks its value. The host list, database and
 * credentials start as null; the rest carry preset values. toString prints every field except the
 * password.
 */
package com.talletro.common.mongodb;

/**
 * mongodb连接配置; 连接池各项默认值同驱动默认值
 */
public class CcpMongoConfig {

	// 形如 "10.0.0.1:27017,10.0.0.2:27017"
	private String mongoIpsPorts;

	/**
	 * Null until set.
	 */
	private String mongoDatabase;

	/**
	 * Starts null, like mongoAuthPassword.
	 */
	private String mongoAuthName;

	private String mongoAuthPassword;

	/**
	 * Starts true.
	 */
	private boolean socketKeepAlive = true;

	/**
	 * Starts at 100.
	 */
	private int connectionsPerHost = 100;

	/**
	 * Starts at 5.
	 */
	private int threadsAllowedToBlockForConnectionMultiplier = 5;

	// 单位: 毫秒, 0 为不限
	private int connectTimeout = 10000;

	/**
	 * Covered by the unlimited rule above: 0 means socket reads have no timeout by default.
	 */
	private int socketTimeout = 0;

	/**
	 * 120000 ms, i.e. two minutes.
	 */
	private int maxWaitTime = 120000;

	/**
	 * Returns the raw comma-separated string; nothing here splits it into hosts and ports.
	 */
	public String getMongoIpsPorts() {
		return mongoIpsPorts;
	}

	public void setMongoIpsPorts(String mongoIpsPorts) {
		this.mongoIpsPorts = mongoIpsPorts;
	}

	public String getMongoDatabase() {
		return mongoDatabase;
	}

	public void setMongoDatabase(String mongoDatabase) {
		this.mongoDatabase = mongoDatabase;
	}

	public String getMongoAuthName() {
		return mongoAuthName;
	}

	public void setMongoAuthName(String mongoAuthName) {
		this.mongoAuthName = mongoAuthName;
	}

	public String getMongoAuthPassword() {
		return mongoAuthPassword;
	}

	public void setMongoAuthPassword(String mongoAuthPassword) {
		this.mongoAuthPassword = mongoAuthPassword;
	}

	public boolean isSocketKeepAlive() {
		return socketKeepAlive;
	}

	public void setSocketKeepAlive(boolean socketKeepAlive) {
		this.socketKeepAlive = socketKeepAlive;
	}

	public int getConnectionsPerHost() {
		return connectionsPerHost;
	}

	public void setConnectionsPerHost(int connectionsPerHost) {
		this.connectionsPerHost = connectionsPerHost;
	}

	public int getThreadsAllowedToBlockForConnectionMultiplier() {
		return threadsAllowedToBlockForConnectionMultiplier;
	}

	public void setThreadsAllowedToBlockForConnectionMultiplier(int threadsAllowedToBlockForConnectionMultiplier) {
		this.threadsAllowedToBlockForConnectionMultiplier = threadsAllowedToBlockForConnectionMultiplier;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public int getSocketTimeout() {
		return socketTimeout;
	}

	public void setSocketTimeout(int socketTimeout) {
		this.socketTimeout = socketTimeout;
	}

	public int getMaxWaitTime() {
		return maxWaitTime;
	}

	public void setMaxWaitTime(int maxWaitTime) {
		this.maxWaitTime = maxWaitTime;
	}

	// 不含密码
	@Override
	public String toString() {
		// The host list, database and user name are printed, so they appear in any log of this
		// object.
		return "CcpMongoConfig [mongoIpsPorts=" + mongoIpsPorts + ", mongoDatabase=" + mongoDatabase
				+ ", mongoAuthName=" + mongoAuthName + ", socketKeepAlive=" + socketKeepAlive
				+ ", connectionsPerHost=" + connectionsPerHost + ", threadsAllowedToBlockForConnectionMultiplier="
				+ threadsAllowedToBlockForConnectionMultiplier + ", connectTimeout=" + connectTimeout
				+ ", socketTimeout=" + socketTimeout + ", maxWaitTime=" + maxWaitTime + "]";
	}
}
