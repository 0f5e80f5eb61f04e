/*
 * Element that adds a url string to the shared element fields.
 */
package com.ixderio.ads.fw.common.extmodel.base;

/**
 * 带链接地址的Ext3元素
 */
public class LinkElement extends ExtElement {

	/* 链接地址 */
	protected String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
