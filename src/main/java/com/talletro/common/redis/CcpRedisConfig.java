/*
 * Plain holder for Redis pool and server settings, with a getter and setter for each field and no
 * checks on any of them. Both a uri and a separate ip, port and password are stored, and this
 * class never chooses between them. toString leaves out both the password and the uri.
 */
package com.talletro.common.redis;

/**
 * Redis连接配置 (uri 非空时优先于 ip/端口/密码)
 */
public class CcpRedisConfig {

	// 最大连接数
	private int maxAction = 8;

	// 最大空闲连接数
	private int maxIdle = 8;

	// 取连接最长等待, 单位: 毫秒, -1 为一直等待
	private long maxWait = -1;

	/**
	 * Starts false.
	 */
	private boolean testOnBorrow;

	// 如 redis://:password@host:6379/0
	private String uri;

	/**
	 * Null until set; the port starts at 6379, the standard Redis port.
	 */
	private String redisServerIp;

	private int redisServerPort = 6379;

	/**
	 * Null until set.
	 */
	private String password;

	public int getMaxAction() {
		return maxAction;
	}

	public void setMaxAction(int maxAction) {
		this.maxAction = maxAction;
	}

	public int getMaxIdle() {
		return maxIdle;
	}

	public void setMaxIdle(int maxIdle) {
		this.maxIdle = maxIdle;
	}

	public long getMaxWait() {
		return maxWait;
	}

	public void setMaxWait(long maxWait) {
		this.maxWait = maxWait;
	}

	public boolean isTestOnBorrow() {
		return testOnBorrow;
	}

	public void setTestOnBorrow(boolean testOnBorrow) {
		this.testOnBorrow = testOnBorrow;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getRedisServerIp() {
		return redisServerIp;
	}

	public void setRedisServerIp(String redisServerIp) {
		this.redisServerIp = redisServerIp;
	}

	public int getRedisServerPort() {
		return redisServerPort;
	}

	public void setRedisServerPort(int redisServerPort) {
		this.redisServerPort = redisServerPort;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	// 不含密码与 uri (uri 可带密码)
	@Override
	public String toString() {
		// Only the pool sizes, wait, testOnBorrow, ip and port are printed.
		return "CcpRedisConfig [maxAction=" + maxAction + ", maxIdle=" + maxIdle + ", maxWait=" + maxWait
				+ ", testOnBorrow=" + testOnBorrow + ", redisServerIp=" + redisServerIp + ", redisServerPort="
				+ redisServerPort + "]";
	}
}
