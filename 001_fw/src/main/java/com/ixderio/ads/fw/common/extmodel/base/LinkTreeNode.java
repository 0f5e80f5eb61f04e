/*
 * Tree node with a generic child type that adds a url string to each node.
 */
package com.ixderio.ads.fw.common.extmodel.base;

/**
 * 带链接地址的Ext3树节点
 * 
 * @param <T> 子节点类型
 */
public class LinkTreeNode<T> extends BaseTreeNode<T> {

	/* 链接地址 */
	protected String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
