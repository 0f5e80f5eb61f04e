/*
 * Checkable menu tree node that also records whether the menu is associated with a function or
 * function module.
 */
package com.ixderio.ads.org.sc.common.extmodel;

import com.ixderio.ads.fw.common.extmodel.base.CheckTreeNode;

/**
 * 菜单树节点。
 */
public class MenuCheckTreeNode extends CheckTreeNode<MenuCheckTreeNode> {
	private boolean associateFunc;// 指示是否关联功能/功能模块

	public boolean isAssociateFunc() {
		return associateFunc;
	}

	public void setAssociateFunc(boolean associateFunc) {
		this.associateFunc = associateFunc;
	}
}
