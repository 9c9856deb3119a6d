/*
 * Mutable holder for a pool's core size, maximum size and idle keep-alive, the same three values
 * in the same units that CcpThreadPoolTaskExecutor's sizing constructor takes.
 */
package com.talletro.common.thread;

/**
 * 线程池配置, 在 Spring 中以 bean "&lt;线程池类型&gt;Config" 注册
 */
public class CcpThreadConfigInfo {

	/**
	 * Left at 0 unless a setter runs; nothing here ties it to maximumPoolSize.
	 */
	private int corePoolSize;

	private int maximumPoolSize;

	// 空闲线程存活时间, 单位: 秒
	private int keepAliveTime;

	public int getCorePoolSize() {
		return corePoolSize;
	}

	public void setCorePoolSize(int corePoolSize) {
		this.corePoolSize = corePoolSize;
	}

	public int getMaximumPoolSize() {
		return maximumPoolSize;
	}

	public void setMaximumPoolSize(int maximumPoolSize) {
		this.maximumPoolSize = maximumPoolSize;
	}

	public int getKeepAliveTime() {
		return keepAliveTime;
	}

	public void setKeepAliveTime(int keepAliveTime) {
		this.keepAliveTime = keepAliveTime;
	}
}
