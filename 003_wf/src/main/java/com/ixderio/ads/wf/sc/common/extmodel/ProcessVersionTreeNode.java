/*
 * Leaf node for a single process version; it has no children, so getChildNodes returns null.
 */
package com.ixderio.ads.wf.sc.common.extmodel;

import com.ixderio.ads.wf.sc.repository.service.IProcessRepositoryService;

import java.util.List;

public class ProcessVersionTreeNode extends ProcessReleaseTreeNode{
	
	public ProcessVersionTreeNode() {}
	
	/**
	 * Sets only the leaf flag; type, value and icon class stay null.
	 */
	public ProcessVersionTreeNode(boolean leaf){
		this.leaf = leaf;
	}
	
	/**
	 * The constructor used when building version lists; it marks the node as a leaf and tags it
	 * with VERSION_NODE.
	 */
	public ProcessVersionTreeNode(String value){
		this.value = value;
		this.setLeaf(true);
		this.type = ProcessReleaseTreeNode.VERSION_NODE;
		this.iconCls = ProcessReleaseTreeNode.CLS_PROCESS_VERSION;
	}
	
	@Override
	public List<ProcessReleaseTreeNode> getChildNodes(IProcessRepositoryService processDefinitionService) {
		return null;
	}

}
