/*
 * Base bean holding id, text, icon and CSS class for tree nodes and panels. The fields are
 * protected so subclasses can set them directly. Ids are Strings, which is why BaseTreeNode's root
 * test compares text.
 */
package com.ixderio.ads.fw.common.extmodel.base;

/**
 * Ext3基本元素(菜单项、面板、树节点等共有的属性)
 */
public class ExtElement {

	/* 元素编号 */
	protected String id;
	/* 显示文本 */
	protected String text;
	/* 图标路径 */
	protected String icon;
	/* 样式类 */
	protected String cls;

	/*********************************** GET/SET方法 ***********************************/
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getCls() {
		return cls;
	}

	public void setCls(String cls) {
		this.cls = cls;
	}
}
