/*
 * Tree node for one process definition key, which it stores as its value. When expanded, it loads
 * every definition for that key from the repository service. It turns each definition into a leaf
 * ProcessVersionTreeNode whose value is the version number as a string, for example version 3
 * gives value "3". Labels come from WfProcessVersionForm formatting.
 */
package com.ixderio.ads.wf.sc.common.extmodel;

import com.ixderio.ads.wf.sc.monitor.web.form.WfProcessVersionForm;
import com.ixderio.ads.wf.sc.repository.service.IProcessRepositoryService;

import java.util.ArrayList;
import java.util.List;

import org.jbpm.api.ProcessDefinition;

public class ProcessNameTreeNode extends ProcessReleaseTreeNode{
	
	public ProcessNameTreeNode(String value){
		this.type = ProcessReleaseTreeNode.PROCESS_NODE;
		this.iconCls = ProcessReleaseTreeNode.CLS_PROCESS_NAME;
		this.value = value;
	}
	
	@Override
	public List<ProcessReleaseTreeNode> getChildNodes(IProcessRepositoryService processDefinitionService) {
		List<ProcessDefinition> list =  processDefinitionService.getProcessDefinitionByProcessDefinitionKey(this.getValue());
		return convertToTreeNode(list);
	}

	/**
	 * 将流程版本列表对象转换成ProcessReleaseTreeNode对象（流程版本节点）
	 * @param list
	 * @return
	 */
	private List<ProcessReleaseTreeNode> convertToTreeNode(List<ProcessDefinition> list){
		// Returns null when the service returns null or an empty list.
		List<ProcessReleaseTreeNode> nodes = null;
		if(list != null && list.size() > 0){
			nodes = new ArrayList<ProcessReleaseTreeNode>();
			for(int i = 0; i < list.size(); i++){
				ProcessDefinition procDef = list.get(i);
				ProcessReleaseTreeNode treeNode = new ProcessVersionTreeNode(String.valueOf(procDef.getVersion()));
				String version = WfProcessVersionForm.formatVersion(procDef.getVersion());
				// Only the first element gets the latest-version label, so which version is shown
				// as latest depends entirely on the order of the service's list.
				if(i == 0){
					version = WfProcessVersionForm.formatToTheLatestVersion(procDef.getVersion());
				}
				treeNode.setText(version);
				nodes.add(treeNode);
			}
		}
		return nodes;
	}
}
