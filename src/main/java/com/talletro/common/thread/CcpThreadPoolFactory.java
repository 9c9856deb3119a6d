/*
 * Keeps one process-wide registry that hands out shared CcpThreadPoolTaskExecutor instances by
 * type name, creating each on first request and returning the same object afterwards. getInstance
 * builds the singleton lazily under the class lock, and both createThreadPool overloads run under
 * the instance lock, so two threads asking for the same type never build two pools. The
 * no-argument overload uses the executor's default constructor, while the named overload sizes the
 * pool from a Spring bean.
 */
package com.talletro.common.thread;

import com.talletro.common.spring.CcpSpringBeanFactory;

import java.util.HashMap;
import java.util.Map;

public class CcpThreadPoolFactory {

    /**
     * Created on the first getInstance call; the synchronized static method makes the check and
     * the creation one atomic step.
     */
    private static CcpThreadPoolFactory instance;
    private static String DEFAULT_THREAD_POOL_TYPE = "DefaultThreadPoolType";

    // 线程池列表
    private volatile Map<String, CcpThreadPoolTaskExecutor> threadPoolMap= new HashMap<String, CcpThreadPoolTaskExecutor>();

    /**
     * 获取实例
     */
    public synchronized static CcpThreadPoolFactory getInstance() {
        if (instance == null) {
            instance = new CcpThreadPoolFactory();
        }
        return instance;
    }

    /**
     * 获取线程池
     */
    public synchronized CcpThreadPoolTaskExecutor createThreadPool() {

        // The default pool is stored under DEFAULT_THREAD_POOL_TYPE, so once it exists, a named
        // request passing that same string returns it as well.
        CcpThreadPoolTaskExecutor threadPool = threadPoolMap.get(DEFAULT_THREAD_POOL_TYPE);
        if (threadPool==null) {
            threadPool = new CcpThreadPoolTaskExecutor();
            threadPoolMap.put(DEFAULT_THREAD_POOL_TYPE, threadPool);
        }
        return threadPool;
    }

    /**
     * 获取线程池
     */
    public synchronized CcpThreadPoolTaskExecutor createThreadPool(String threadPoolType) {

        CcpThreadPoolTaskExecutor threadPool = threadPoolMap.get(threadPoolType);
        if (threadPool==null) {
            // The config bean name is the type plus "Config", so type "upload" looks up bean
            // "uploadConfig"; its core size, maximum size and keep-alive time feed the constructor
            // below.
            CcpThreadConfigInfo threadConfigInfo = (CcpThreadConfigInfo)CcpSpringBeanFactory.getObjectBean(threadPoolType+"Config");

            threadPool = new CcpThreadPoolTaskExecutor(threadConfigInfo.getCorePoolSize(), threadConfigInfo.getMaximumPoolSize(), threadConfigInfo.getKeepAliveTime());
            threadPoolMap.put(threadPoolType, threadPool);
        }
        return threadPool;
    }
}
