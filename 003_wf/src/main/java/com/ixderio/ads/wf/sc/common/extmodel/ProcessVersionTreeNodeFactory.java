/*
 * Rebuilds a tree node from its type string, mapping each known type to the class that can load
 * its children.
 */
package com.ixderio.ads.wf.sc.common.extmodel;

public class ProcessVersionTreeNodeFactory extends ExtTreeNodeFactory{

	@Override
	public ProcessReleaseTreeNode createTreeNode(String type, String value) {
		if(ProcessReleaseTreeNode.ROOT_NODE.equals(type)){
			return new ProccessReleaseRootTreeNode();
		} else if(ProcessReleaseTreeNode.PROCESS_NODE.equals(type)){
			return new ProcessNameTreeNode(value);
		} else if(ProcessReleaseTreeNode.VERSION_NODE.equals(type)){
			// Version nodes have no children to load, so the caller gets null instead of a node.
			return null;
		} else{
			// Reached by unknown types and by a null type, since equals on a constant returns
			// false for null; the exception has an empty message.
			throw new RuntimeException("");
		}
	}

}
