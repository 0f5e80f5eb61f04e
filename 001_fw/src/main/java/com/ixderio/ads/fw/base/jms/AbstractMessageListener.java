/*
 * Adapts the JMS MessageListener callback to an abstract handleMessage, which subclasses implement
 * to process each received message.
 */
package com.ixderio.ads.fw.base.jms;

import javax.jms.Message;
import javax.jms.MessageListener;

/**
 * JMS消息监听抽象类
 * 
 */
public abstract class AbstractMessageListener implements MessageListener{

	public void onMessage(Message message) {
		//handle message.
		handleMessage(message);
	}

	/**
	 * 处理消息的抽象方法
	 * @param message
	 */
	public abstract void handleMessage(Message message);
}
