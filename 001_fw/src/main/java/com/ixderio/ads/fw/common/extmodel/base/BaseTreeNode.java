/*
 * Tree node bean that adds a leaf flag, icon class, tooltip and child list to the shared element
 * fields, plus static tests for the root id.
 */
package com.ixderio.ads.fw.common.extmodel.base;

import java.util.List;

/**
 * Ext3树节点
 * 
 * @param <T> 子节点类型
 */
public class BaseTreeNode<T> extends ExtElement implements ITreeNode<T> {

	/* 是否叶子节点 */
	protected boolean leaf;
	/* 图标样式类 */
	protected String iconCls;
	/* 提示信息 */
	protected String qtip;
	/* 子节点，为空时由客户端异步加载 */
	protected List<T> children;

	/**
	 * 是否为根节点：编号为空或为ROOT_ID("-1")
	 */
	public static boolean isRootNode(String id) {
		// Blank or whitespace-only ids count as root. The id is trimmed before comparing, so " -1
		// " matches too.
		return id == null || id.trim().length() == 0 || ROOT_ID.equals(id.trim());
	}

	/**
	 * 是否为根节点：编号为空或为-1
	 */
	public static boolean isRootNode(Long id) {
		// The Long value is compared through toString, so -1L matches; no trimming is needed.
		return id == null || ROOT_ID.equals(id.toString());
	}

	/*********************************** GET/SET方法 ***********************************/
	public boolean isLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public String getIconCls() {
		return iconCls;
	}

	public void setIconCls(String iconCls) {
		this.iconCls = iconCls;
	}

	public String getQtip() {
		return qtip;
	}

	public void setQtip(String qtip) {
		this.qtip = qtip;
	}

	@Override
	public List<T> getChildren() {
		return children;
	}

	public void setChildren(List<T> children) {
		this.children = children;
	}
}
