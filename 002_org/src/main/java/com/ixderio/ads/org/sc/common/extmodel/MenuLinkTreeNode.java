package com.ixderio.ads.org.sc.common.extmodel;

import com.ixderio.ads.fw.common.extmodel.base.LinkTreeNode;

/**
 * 菜单链接树节点：带菜单层级与上级菜单id，用于由平铺的节点组装菜单树。
 */
public class MenuLinkTreeNode extends LinkTreeNode<MenuLinkTreeNode> {
	/**
	 * level is a nullable Integer, so code that unboxes it to int throws for a node whose level
	 * was never set.
	 */
	private Integer level;// 菜单层级
	/**
	 * Kept as a string so that it compares with the node id; null for a top-level menu.
	 */
	private String parentId;// 上级菜单id

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
