/*
 * Spring thread pool whose constructors call initialize, so tasks can be submitted straight after
 * construction.
 */
package com.talletro.common.thread;

import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * 已初始化、可直接提交任务的 Spring 线程池
 */
public class CcpThreadPoolTaskExecutor extends ThreadPoolTaskExecutor {

	private static final long serialVersionUID = 1L;

	public CcpThreadPoolTaskExecutor() {
		initialize();
	}

	public CcpThreadPoolTaskExecutor(int corePoolSize, int maxPoolSize, int keepAliveSeconds) {
		setCorePoolSize(corePoolSize);
		setMaxPoolSize(maxPoolSize);
		setKeepAliveSeconds(keepAliveSeconds);
		// Runs after the three setters so the executor is created with these sizes rather than the
		// defaults.
		initialize();
	}
}
