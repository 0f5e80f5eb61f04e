// Stand-in for SpringSide's org.springside.modules.utils.spring.SpringContextHolder, written from this project's callers.
package org.springside.modules.utils.spring;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 以静态变量保存 Spring ApplicationContext, 供非 Spring 管理的代码取 Bean.
 * 须在 Spring 配置中声明为(非延迟加载的) Bean; 容器关闭时清除.
 */
public class SpringContextHolder implements ApplicationContextAware, DisposableBean {

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) throws BeansException {
		SpringContextHolder.applicationContext = context;
	}

	/**
	 * 容器销毁本 Bean 时清除保存的 ApplicationContext.
	 */
	@Override
	public void destroy() throws Exception {
		SpringContextHolder.applicationContext = null;
	}

	public static ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	/**
	 * 按名称取 Bean, 自动转型为所赋值对象的类型.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getBean(String name) {
		// With no context set, both getBean methods throw NullPointerException here; SpringSide's
		// holder checks first and throws IllegalStateException.
		return (T) applicationContext.getBean(name);
	}

	/**
	 * 按类型取 Bean.
	 */
	public static <T> T getBean(Class<T> requiredType) {
		return applicationContext.getBean(requiredType);
	}
}
