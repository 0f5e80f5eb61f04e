/*
 * Root of the lazily expanded process-release tree. When it is expanded, it asks the repository
 * service for every process definition key and creates one ProcessNameTreeNode for each key, using
 * the key as both its value and its label.
 */
package com.ixderio.ads.wf.sc.common.extmodel;

import com.ixderio.ads.wf.sc.repository.service.IProcessRepositoryService;

import java.util.ArrayList;
import java.util.List;

public class ProccessReleaseRootTreeNode extends ProcessReleaseTreeNode{
	public ProccessReleaseRootTreeNode(){
		this.type = ProcessReleaseTreeNode.ROOT_NODE;
	}

	@Override
	public List<ProcessReleaseTreeNode> getChildNodes(IProcessRepositoryService processDefinitionService) {
		List<String> list = processDefinitionService.getAllProcessDefinitionKeys();
		return convertToTreeNode(list);
	}
	
	/**
	 * Keeps the order the service returns and yields null, not an empty list, when there are no
	 * keys.
	 */
	private List<ProcessReleaseTreeNode> convertToTreeNode(List<String> processKeys){
		List<ProcessReleaseTreeNode> nodes = null;
		if(processKeys != null && processKeys.size() > 0){
			nodes = new ArrayList<ProcessReleaseTreeNode>();
			for(String processKey : processKeys){
				ProcessReleaseTreeNode treeNode = new ProcessNameTreeNode(processKey);
				treeNode.setText(processKey);
				nodes.add(treeNode);
			}
		}
		return nodes;
	}
}
