/*
 * Registers a CcpThreadConfigInfo bean named "pushConfig" beside CcpSpringBeanFactory, refreshes
 * the context, then asks the singleton CcpThreadPoolFactory for the "push" pool. The assertions
 * check that the pool's sizes come from that bean, that a second request returns the same
 * executor, and that it runs a task.
 */
package com.talletro.common.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.talletro.common.spring.CcpSpringBeanFactory;

import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;

public class CcpThreadPoolFactoryTest {

	@Test
	public void typedPoolTakesItsSizesFromTheSpringBean() throws Exception {
		final CcpThreadConfigInfo info = new CcpThreadConfigInfo();
		info.setCorePoolSize(2);
		info.setMaximumPoolSize(4);
		info.setKeepAliveTime(30);
		GenericApplicationContext context = new GenericApplicationContext();
		context.registerBean(CcpSpringBeanFactory.class);
		// The bean name is the pool name plus "Config", which is how createThreadPool("push") is
		// expected to find these sizes.
		context.registerBean("pushConfig", CcpThreadConfigInfo.class, () -> info);
		context.refresh();
		CcpThreadPoolTaskExecutor pool = CcpThreadPoolFactory.getInstance().createThreadPool("push");
		try {
			assertEquals(2, pool.getCorePoolSize());
			assertEquals(4, pool.getMaxPoolSize());
			assertEquals(30, pool.getKeepAliveSeconds());
			assertSame(pool, CcpThreadPoolFactory.getInstance().createThreadPool("push"));
			assertEquals("done", pool.submit(() -> "done").get());
		} finally {
			// The pool is shut down before the context closes so no worker threads outlive the
			// test.
			pool.shutdown();
			context.close();
		}
	}
}
