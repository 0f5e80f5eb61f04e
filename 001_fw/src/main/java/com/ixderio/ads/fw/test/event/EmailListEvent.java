/*
 * Spring application event carrying an address and a content string; both are final and set only
 * in the constructor, while the source goes to ApplicationEvent.
 */
package com.ixderio.ads.fw.test.event;

import org.springframework.context.ApplicationEvent;

/**
 * 测试用事件：携带一个邮件地址与邮件内容，经EventHelper发布后由监听器接收
 */
public class EmailListEvent extends ApplicationEvent {

	private static final long serialVersionUID = 1L;

	private final String address;

	private final String content;

	public EmailListEvent(Object source, String address, String content) {
		super(source);
		this.address = address;
		this.content = content;
	}

	public String getAddress() {
		return address;
	}

	public String getContent() {
		return content;
	}
}
