/*
 * Shows which table columns of a workflow template's entities are imported as page elements, and
 * keeps them in step with the user's ticks. getBusTableFields finds the tables behind the
 * template's master and slave entities. It renders them as a JSON check tree, one node per table
 * with its columns as children, and the already imported element codes are passed in so those
 * columns can be marked. importFields compares the codes ticked on the page with the codes already
 * imported. It imports the new ones and deletes the ones that were unticked. getImportFieldTree
 * only forwards to the tree page.
 */
package com.ixderio.ads.wf.sc.wftpl.web;

import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.fw.sc.sysmeta.service.ISysMetaColumnService;
import com.ixderio.ads.fw.sc.sysmeta.web.form.SysMetaColumnForm;
import com.ixderio.ads.fw.sc.sysmeta.web.form.SysMetaTableForm;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.wf.sc.common.extmodel.ImportFieldCheckTreeNode;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfPageElementService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;

@Results({
	@Result(name = "reload", location = "wf-bus-template.action", type = "redirect"),
	@Result(name = "success", location = "/adswf/engine/bi/bus-template/import-fields.jsp"),
})
public class WfImportFieldAction extends Ext3BaseAction {
	
	@Autowired
	private IWfBusTemplateService wfBusTemplateService;
	
	@Autowired
	private IWfPageElementService wfPageElementService;
	
	@Autowired
	private ISysMetaColumnService sysMetaColumnService;
	
	// Element codes of fields already imported. getBusTableFields loads it, but importFields does
	// not, so there it holds the value bound from the request.
	private List<String> fieldsAlreadyBeImported;
	private List<String> fieldsBeCheckedFromPage;
	private List<String> fieldNamesOfBeChecked;
	private Long templateId;
	
	public String getBusTableFields() throws Exception{
		try {
			// One entry per table behind the template's master and slave entities. Each entry
			// becomes a top-level tree node.
			List<SysMetaTableForm> tables = this.wfBusTemplateService.getSysMetaTablesViaMasterEntityAndSlaveEntities(templateId);
			List<ImportFieldCheckTreeNode> nodes = new ArrayList<>();
			// The template's code is passed when the column child nodes are built.
			WfBusTemplateForm form = wfBusTemplateService.getWfBusTemplate(templateId);
			fieldsAlreadyBeImported = wfPageElementService.getFieldPageElementCodesByWfBusTemplateId(templateId);
			
			for(SysMetaTableForm metaTableForm : tables){
				ImportFieldCheckTreeNode node = ImportFieldCheckTreeNode.convertToColumnTreeNode(metaTableForm);
				
				List<SysMetaColumnForm> columns = sysMetaColumnService.getSysMetaColumnsBySysMetaTableId(metaTableForm.getId());
				List<ImportFieldCheckTreeNode> children = 
						ImportFieldCheckTreeNode.convertColumnsToColumnTreeNodeList(form.getTemplateCode(), fieldsAlreadyBeImported, columns, metaTableForm.getEntityName());
				node.setChildren(children);
				// A table whose column query returns null is marked as a leaf, so the tree does
				// not offer to expand it.
				if(columns == null){
					node.setLeaf(true);
				}
				nodes.add(node);
			}
			
			extRenderListJson(nodes, false);
		} catch (Exception e) {
			e.printStackTrace();
			List<Object> nodes = new ArrayList<>();
			nodes.add(ImportFieldCheckTreeNode.convertToErrorTreeNode(e.getMessage()));
			extRenderListJson(nodes, false);
		}
		return null;
	}
	
	// Returns the ticked codes minus those already imported. For example, ticked [A,B,C] and
	// imported [B,D] gives [A,C]. Returns null when nothing is ticked.
	private List<String> getFieldsNeededToBeImported() {
		if(fieldsBeCheckedFromPage != null && fieldsBeCheckedFromPage.size() > 0){
			List<String> filedsNeedToBeImported = new ArrayList<>(fieldsBeCheckedFromPage);
			if(fieldsAlreadyBeImported != null && fieldsAlreadyBeImported.size() > 0)
				filedsNeedToBeImported.removeAll(fieldsAlreadyBeImported);
			return filedsNeedToBeImported;
		}
		return null;
	}
	
	// Returns the imported codes minus those ticked. With ticked [A,B,C] and imported [B,D], this
	// gives [D]. When nothing is ticked, every imported code is returned, so unticking all boxes
	// removes all imported fields. Returns null when nothing is imported.
	private List<String> getFieldsNeedToBeDeleted(){
		if(fieldsAlreadyBeImported != null && fieldsAlreadyBeImported.size() > 0){
			List<String> fieldNeededToBeDeleted = new ArrayList<>(fieldsAlreadyBeImported);
			if(fieldsBeCheckedFromPage != null && fieldsBeCheckedFromPage.size() > 0)
				fieldNeededToBeDeleted.removeAll(fieldsBeCheckedFromPage);
			return fieldNeededToBeDeleted;
		}
		return null;
	}
	
	public String importFields() throws Exception{
		Map<String, String> fieldsComments = new HashMap<>();
		// Pairs each ticked code with the entry at the same index in fieldNamesOfBeChecked. That
		// list must be at least as long, or get(i) throws.
		if(fieldsBeCheckedFromPage != null && fieldsBeCheckedFromPage.size() > 0){
			for(int i=0;i<fieldsBeCheckedFromPage.size();i++)
				fieldsComments.put(fieldsBeCheckedFromPage.get(i), fieldNamesOfBeChecked.get(i));
		}
		
		List<String> filedsNeedToBeImported = getFieldsNeededToBeImported();
		//for import new fields
		if(filedsNeedToBeImported != null && filedsNeedToBeImported.size() > 0)
			this.wfPageElementService.importSysMetaColumnsAsPageElementsToWfBusTemplate(templateId, filedsNeedToBeImported, fieldsComments);
		
		List<String> fieldsNeededToBeDeleted = getFieldsNeedToBeDeleted();
		// Deletion runs after import. Both steps are skipped when their lists are null or empty.
		if(fieldsNeededToBeDeleted != null && fieldsNeededToBeDeleted.size() > 0)
			this.wfPageElementService.deletePageElementsFormWfBusTemplateByPageElementCodes(templateId, CollectionUtils.toStringArray(fieldsNeededToBeDeleted));
		return null;
	}
	
	public String getImportFieldTree() throws Exception{
		return SUCCESS;
	}

	public Long getTemplateId() {
		return templateId;
	}

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	public List<String> getFieldsAlreadyBeImported() {
		return fieldsAlreadyBeImported;
	}

	public void setFieldsAlreadyBeImported(List<String> fieldsAlreadyBeImported) {
		this.fieldsAlreadyBeImported = fieldsAlreadyBeImported;
	}

	public List<String> getFieldsBeCheckedFromPage() {
		return fieldsBeCheckedFromPage;
	}

	public void setFieldsBeCheckedFromPage(List<String> fieldsBeCheckedFromPage) {
		this.fieldsBeCheckedFromPage = fieldsBeCheckedFromPage;
	}

	public List<String> getFieldNamesOfBeChecked() {
		return fieldNamesOfBeChecked;
	}

	public void setFieldNamesOfBeChecked(List<String> fieldNamesOfBeChecked) {
		this.fieldNamesOfBeChecked = fieldNamesOfBeChecked;
	}
	
}
