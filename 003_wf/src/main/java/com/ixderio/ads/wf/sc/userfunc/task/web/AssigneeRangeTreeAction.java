/*
 * Serves tree data for picking workflow assignees by handing request-bound filter fields to
 * ISelectUserService and writing the answer straight into the response. loadData renders child
 * nodes as Ext list JSON, while the three keyword searches over orgs, roles and positions render
 * XML built by WfUtils. Each handler returns null, so no Struts result view is chosen.
 */
package com.ixderio.ads.wf.sc.userfunc.task.web;

import com.ixderio.ads.fw.common.struts2.Ext3CrudActionSupport;
import com.ixderio.ads.wf.sc.userfunc.task.service.ISelectUserService;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee.AssigneeTreeNode;
import com.ixderio.ads.wf.utils.WfUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class AssigneeRangeTreeAction extends Ext3CrudActionSupport<AssigneeTreeNode> {

    @Autowired
    private ISelectUserService selectUserService;

    private String assigneeRange;

    private AssigneeTreeNode form;

    private String keyword;

    private String filterType;

    private Integer filterLevel;


    public String loadData() throws Exception {
        // All five inputs are passed through unchanged; filterLevel is an Integer, so it is null
        // when the request omits it.
        List<AssigneeTreeNode> result = selectUserService.getChildrenByKeyword(form, assigneeRange,keyword,filterType,filterLevel);
        // The rendered JSON is the whole response, which is why the method returns null
        // afterwards.
        extRenderListJson(result, false);
        return null;
    }


    public String getAllOrgsByKeyword() throws Exception {
        List<AssigneeTreeNode> result = selectUserService.getAllOrgsByKeyword(form,keyword);
        // The three keyword lookups differ only in which service method they call; each result
        // list is converted to XML by the same WfUtils helper.
        renderXml(WfUtils.renderXmlForAssigneeTreeNode(result));
        return null;
    }

    public String getAllRolesByKeyword() throws Exception {
        List<AssigneeTreeNode> result = selectUserService.getAllRolesByKeyword(form,keyword);
        renderXml(WfUtils.renderXmlForAssigneeTreeNode(result));
        return null;
    }

    public String getAllPositionsByKeyword() throws Exception {
        List<AssigneeTreeNode> result = selectUserService.getAllPositionsByKeyword(form,keyword);
        renderXml(WfUtils.renderXmlForAssigneeTreeNode(result));
        return null;
    }

    public AssigneeTreeNode getModel() {
        return form;
    }

    @Override
    protected void prepareModel() throws Exception {
        // Each prepareModel call replaces form with a new, empty node and drops any earlier one.
        // After that call, getModel returns this same non-null instance.
        form = new AssigneeTreeNode();
    }

    public AssigneeTreeNode getForm() {
        return form;
    }

    public void setForm(AssigneeTreeNode form) {
        this.form = form;
    }

    public String getAssigneeRange() {
        return assigneeRange;
    }

    public void setAssigneeRange(String assigneeRange) {
        this.assigneeRange = assigneeRange;
    }

    @Override
    public String delete() throws Exception {
        // The inherited CRUD entry points are overridden to do no work and write no response.
        return null;
    }

    @Override
    public String list() throws Exception {
        return null;
    }

    @Override
    public String save() throws Exception {
        return null;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getFilterType() {
        return filterType;
    }
    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }
    public Integer getFilterLevel() {
        return filterLevel;
    }

    public void setFilterLevel(Integer filterLevel) {
        this.filterLevel = filterLevel;
    }
}
