/*
 * Fixed leaf nodes for the three process views, each tagged with type "view-node" and a short
 * value code. They never load children.
 */
package com.ixderio.ads.wf.sc.common.extmodel;

import com.ixderio.ads.wf.sc.repository.service.IProcessRepositoryService;

import java.util.List;

public class ProcessViewTreeNode extends ProcessReleaseTreeNode{
	/**
	 * Public static and non-final instances shared by every caller, so changing one through a
	 * setter affects every later use.
	 */
	public static ProcessViewTreeNode DZB_VIEW_NODE = new ProcessViewTreeNode("待、在办视图", "view-node", "dzb");
	public static ProcessViewTreeNode YB_VIEW_NODE = new ProcessViewTreeNode("已办视图", "view-node", "yb");
	public static ProcessViewTreeNode BJ_VIEW_NODE = new ProcessViewTreeNode("办结视图", "view-node", "bj");
	
	/**
	 * Writes the inherited leaf and text fields directly instead of going through setters.
	 */
	public ProcessViewTreeNode(String text, String type, String value){
		super.leaf = true;
		this.text = text;
		this.type = type;
		this.value = value;
	}
	
	@Override
	public List<ProcessReleaseTreeNode> getChildNodes(IProcessRepositoryService processDefinitionService) {
		return null;
	}
	
}
