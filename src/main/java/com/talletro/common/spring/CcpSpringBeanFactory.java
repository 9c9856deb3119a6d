/*
 * Lets code outside Spring fetch beans by name through a static context reference that the
 * container fills in when it calls setApplicationContext.
 */
package com.talletro.common.spring;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Spring 容器中的 bean 按名称取出; 本类须作为 bean 注册到容器, 容器启动时把自己交给它
 */
public class CcpSpringBeanFactory implements ApplicationContextAware {

	/**
	 * Static so getObjectBean needs no instance; it stays null until the container has passed in
	 * its context.
	 */
	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) throws BeansException {
		applicationContext = context;
	}

	public static Object getObjectBean(String beanName) {
		return applicationContext.getBean(beanName);
	}
}
