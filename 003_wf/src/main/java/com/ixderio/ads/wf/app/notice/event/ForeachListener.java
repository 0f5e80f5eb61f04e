/*
 * Sets two process variables for a multi-instance step: departments holds a fixed two-entry array
 * of user ids, and size holds its length, which is 2.
 */
package com.ixderio.ads.wf.app.notice.event;

import org.jbpm.api.listener.EventListener;
import org.jbpm.api.listener.EventListenerExecution;

/**
 * 自定义监听器
 * 
 *
 */
public class ForeachListener implements EventListener {

	private static final long serialVersionUID = 1L;

	@Override
	public void notify(EventListenerExecution execution) {
		// Size is taken from this array's length, so adding or removing entries here changes the
		// instance count to match.
		String[] departments = {"user_a","user_b"};
		    //设置多实例节点数量为departments的length
		    execution.setVariable("size",departments.length);//这个变量会被多实例节点读取调用
		    //循环时将姓名赋值给departments
		    execution.setVariable("departments",departments); //设置这个就是条件

	}

	
	
}
