/*
 * Publishes a Spring application event through the context in SpringContextHolder, so callers need
 * no injected publisher. The holder must already hold the context.
 */
package com.ixderio.ads.fw.base.event;

import org.springframework.context.ApplicationEvent;
import org.springside.modules.utils.spring.SpringContextHolder;

/**
 * 事件辅助模块
 * 
 */
public class EventHelper {
	public static void publishEvent(ApplicationEvent event){
		SpringContextHolder.getApplicationContext().publishEvent(event);
	}
}
