/*
 * Menu-node bean that adds a leaf flag, tooltip, menu, handler and menu level on top of
 * LinkElement's fields, each exposed through a plain getter and setter. The leaf flag is a
 * primitive that defaults to false, while menuLevel is an Integer that stays null until it is set.
 */
package com.ixderio.ads.fw.common.extmodel;

import com.ixderio.ads.fw.common.extmodel.base.LinkElement;

/**
 * 结合Ext3模型3种结构的混合体
 */
public class Ext3StoreMenu extends LinkElement{

	private boolean leaf;
	private String tooltip;
	private String menu;
	private String handler;
	private Integer menuLevel;
	
	public boolean isLeaf() {
		return leaf;
	}
	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}
	
	public String getTooltip() {
		return tooltip;
	}
	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}
	public String getMenu() {
		return menu;
	}
	public void setMenu(String menu) {
		this.menu = menu;
	}
	public Integer getMenuLevel() {
		return menuLevel;
	}
	public void setMenuLevel(Integer menuLevel) {
		this.menuLevel = menuLevel;
	}
	public String getHandler() {
		return handler;
	}
	public void setHandler(String handler) {
		this.handler = handler;
	}
}
