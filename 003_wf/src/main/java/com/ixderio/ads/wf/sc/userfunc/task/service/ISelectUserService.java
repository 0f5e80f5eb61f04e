/*
 * Declares the lookups behind a user-selection tree made of AssigneeTreeNode entries: listing a
 * node's children filtered by type, organization type and display scope, plus keyword searches
 * over children, organizations, roles and positions.
 */
package com.ixderio.ads.wf.sc.userfunc.task.service;

import com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee.AssigneeTreeNode;

import java.util.List;

/**
 *
 * @说明 选择用户
 */
public interface ISelectUserService {
    public List<AssigneeTreeNode> getChildren(AssigneeTreeNode node, String type, String orgType,Integer showScope);
    public List<AssigneeTreeNode> getChildrenByKeyword(AssigneeTreeNode node, String type,  String orgType,String keyword,Integer showScope);
    public List<AssigneeTreeNode> getAllOrgsByKeyword(AssigneeTreeNode node, String keyword);
    public List<AssigneeTreeNode> getAllRolesByKeyword(AssigneeTreeNode node, String keyword);
    public List<AssigneeTreeNode> getAllPositionsByKeyword(AssigneeTreeNode node, String keyword);

}
