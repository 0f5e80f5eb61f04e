/*
 * Checkable tree node that uses its own type as the child type and adds a url to each node.
 */
package com.ixderio.ads.fw.common.extmodel.base;

/**
 * 带链接地址和复选框的Ext3树节点(应用/模块/功能树)
 */
public class LinkCheckTreeNode extends CheckTreeNode<LinkCheckTreeNode> {

	/* 链接地址 */
	protected String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
