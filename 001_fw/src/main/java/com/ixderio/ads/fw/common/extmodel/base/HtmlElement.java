/*
 * Element that adds an HTML content string to the shared id, text, icon and class.
 */
package com.ixderio.ads.fw.common.extmodel.base;

/**
 * 内容为HTML的Ext3元素(如Accordion面板)
 */
public class HtmlElement extends ExtElement {

	/* HTML内容 */
	protected String html;

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}
}
