/*
 * Serves the business-template type tree as Ext JSON. It expands a node to list its children, and
 * it adds, renames or deletes a type node. Each request gets a fresh BusTemplateNode model from
 * prepare(). The handlers read its text and entityId, pass them to the template type service and
 * render JSON directly, returning null so no Struts result page is used. Add and rename both
 * refuse a name that the service's existDir check reports as already present.
 */
package com.ixderio.ads.wf.sc.wftpl.web;

import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.wf.sc.common.extmodel.BusTemplateNode;
import com.ixderio.ads.wf.sc.wftpl.convert.WfBusTemplateTypeConvertor;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateTypeService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateTypeForm;
import com.opensymphony.xwork2.ModelDriven;
import com.opensymphony.xwork2.Preparable;

import java.util.List;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;

@Results({@Result(name = "reload", location = "wf-bus-template.action", type = "redirect")})
public class BusTemplateTreeAction extends Ext3BaseAction implements
		ModelDriven<BusTemplateNode>, Preparable {
	@Autowired
	private IWfBusTemplateService wfBusTemplateService;
	@Autowired
	private IWfBusTemplateTypeService wfBusTemplateTypeService;

	private BusTemplateNode treeNode;

	// Builds the tree rooted at the requested entityId and renders only the root's children, so
	// the root node itself never appears in the response.
	public String expandWfBusTemplateTree() throws Exception {
		List<BusTemplateNode> list = null;
		WfBusTemplateTypeForm root = wfBusTemplateTypeService.buildTemplateTree(treeNode.getEntityId());
		list = root.getChildren();
		extRenderListJson(list, false);
		return null;
	}

	public String addWfBusTemplateType() throws Exception {
		String typeName = treeNode.getText();
		// A missing or whitespace-only name renders no response at all, neither success nor
		// failure.
		if (typeName != null && typeName.trim().length() > 0) {
			// 验证目录名称是否重复
			WfBusTemplateTypeForm form = new WfBusTemplateTypeForm();
            WfBusTemplateTypeConvertor.convertBusTemplateNodeToForm(treeNode,form);
			if (wfBusTemplateTypeService.existDir(form)) {
				extRenderFailture("保存失败，类型名重复！");
			} else {
				wfBusTemplateTypeService.saveWfBusTemplateTypes(form);
				extRenderSuccess();
			}
		}
		return null;
	}

	public String editWfBusTemplateType() throws Exception {
		String typeName = treeNode.getText();
		if (treeNode.getEntityId() != null && typeName != null
				&& typeName.trim().length() > 0) {
			// 验证目录名称是否重复
			WfBusTemplateTypeForm form = new WfBusTemplateTypeForm();
			// Unlike add, which converts the whole node, only the new name and the node's id are
			// copied into the form for the duplicate check.
			form.setTemplateTypeName(typeName);
			form.setId(treeNode.getEntityId());
			if (wfBusTemplateTypeService.existDir(form)) {
				extRenderFailture("保存失败，类型名重复！");
			} else {
				wfBusTemplateTypeService.changeWfBusTemplateTypeName(
						treeNode.getEntityId(), typeName);
				extRenderSuccess();
			}
		}
		return null;
	}

	public String deleteWfBusTemplateType() throws Exception {
		if (treeNode.getEntityId() != null) {
			// A false result is reported to the user as the type still having child nodes, which
			// must be deleted first.
			boolean deleteResult = wfBusTemplateTypeService.deleteWfBusTemplateType(treeNode.getEntityId());
			if (deleteResult) {
			    extRenderSuccess();
			} else {
			    extRenderFailture("不能删除此业务模板类型，要删除此节点，先要删除其所有的子节点。");
			}
			
		}
		return null;
	}

	protected void prepareModel() throws Exception {
		treeNode = new BusTemplateNode();
	}

	// Replaces the model with an empty node before request values are bound, so no state carries
	// over between requests.
	public void prepare() throws Exception {
		prepareModel();
	}

	public BusTemplateNode getModel() {
		return treeNode;
	}

	public BusTemplateNode getTreeNode() {
		return treeNode;
	}

	public void setTreeNode(BusTemplateNode treeNode) {
		this.treeNode = treeNode;
	}
}
