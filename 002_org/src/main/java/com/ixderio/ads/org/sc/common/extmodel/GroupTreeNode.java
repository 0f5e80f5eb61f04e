/*
 * Tree node that can stand for an organisation, user group, position or user, and carries the ids
 * and names of its parent organisation, group and position. The static build method creates a node
 * straight from HTTP request parameters of the same names, parsing id parameters to Long and
 * copying name and text parameters unchanged. All other state is set through the plain setters.
 */
package com.ixderio.ads.org.sc.common.extmodel;

import com.ixderio.ads.fw.common.extmodel.base.BaseTreeNode;

import javax.servlet.http.HttpServletRequest;

/**
 * 机构树节点对象。
 */
public class GroupTreeNode extends BaseTreeNode<GroupTreeNode> {
	/**
	 * Icon class names for the node kinds of this tree, with separate male and female user icons.
	 */
	public static final String CLS_ORG = "icon-org";// 机构
	public static final String CLS_POSITION = "icon-position";// 岗位
	public static final String CLS_USER_MALE = "icon-user-male";// 用户（男）
	public static final String CLS_USER_FEMALE = "icon-user-female";// 用户（女）

	private String partyType;// 当前节点所属的组织类型，包括user、position、workgroup和job
	private Long orgId;// 机构id
	private Long groupId;// 用户组id
	private Long posId;// 岗位id
	private Long userId;// 用户id
	private boolean isCanManager;// 当前节点是否可管理

	private Long parentOrgId;// 父机构节点
	private String parentOrgName;// 父机构名称
	private Long parentGroupId;// 用户组父节点
	private String parentGroupName;// 用户组父节点名称
	private Long parentPosId;// 岗位父节点
	private String parentPosName;// 岗位父节点名称

	/**
	 * Only request parameters are read; isCanManager is not set here and stays false.
	 */
	public static GroupTreeNode build(HttpServletRequest request) {
		GroupTreeNode node = new GroupTreeNode();
		node.setPartyType(request.getParameter("partyType"));

		String orgIdStr = request.getParameter("orgId");
		// A missing or blank id parameter becomes null; any other value goes to Long.valueOf
		// untrimmed, so text that is not a plain decimal long throws NumberFormatException. The
		// same rule applies to every id parameter below.
		node.setOrgId((orgIdStr != null) && (orgIdStr.trim().length() > 0) ? Long.valueOf(orgIdStr) : null);

		String groupIdStr = request.getParameter("groupId");
		node.setGroupId((groupIdStr != null) && (groupIdStr.trim().length() > 0) ? Long.valueOf(groupIdStr) : null);

		String posIdStr = request.getParameter("posId");
		node.setPosId((posIdStr != null) && (posIdStr.trim().length() > 0) ? Long.valueOf(posIdStr) : null);

		String userIdStr = request.getParameter("userId");
		node.setUserId((userIdStr != null) && (userIdStr.trim().length() > 0) ? Long.valueOf(userIdStr) : null);

		String parentOrgIdStr = request.getParameter("parentOrgId");
		node.setParentOrgId((parentOrgIdStr != null) && (parentOrgIdStr.trim().length() > 0) ? Long.valueOf(parentOrgIdStr) : null);

		String parentGroupIdStr = request.getParameter("parentGroupId");
		node.setParentGroupId(
				(parentGroupIdStr != null) && (parentGroupIdStr.trim().length() > 0) ? Long.valueOf(parentGroupIdStr) : null);

		String parentPosIdStr = request.getParameter("parentPosId");
		node.setParentPosId((parentPosIdStr != null) && (parentPosIdStr.trim().length() > 0) ? Long.valueOf(parentPosIdStr) : null);

		// Name parameters are copied as given, so an absent parameter leaves the field null.
		node.setParentOrgName(request.getParameter("parentOrgName"));
		node.setParentGroupName(request.getParameter("parentGroupName"));
		node.setParentPosName(request.getParameter("parentPosName"));

		// The display text is stored through the inherited setText of BaseTreeNode.
		node.setText(request.getParameter("text"));

		return node;
	}

	public String getPartyType() {
		return partyType;
	}

	public void setPartyType(String partyType) {
		this.partyType = partyType;
	}

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public Long getPosId() {
		return posId;
	}

	public void setPosId(Long posId) {
		this.posId = posId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public boolean isCanManager() {
		return isCanManager;
	}

	/**
	 * Named setCanManager, so bean-style binding sees this boolean property as canManager.
	 */
	public void setCanManager(boolean isCanManager) {
		this.isCanManager = isCanManager;
	}

	public Long getParentOrgId() {
		return parentOrgId;
	}

	public void setParentOrgId(Long parentOrgId) {
		this.parentOrgId = parentOrgId;
	}

	public String getParentOrgName() {
		return parentOrgName;
	}

	public void setParentOrgName(String parentOrgName) {
		this.parentOrgName = parentOrgName;
	}

	public Long getParentGroupId() {
		return parentGroupId;
	}

	public void setParentGroupId(Long parentGroupId) {
		this.parentGroupId = parentGroupId;
	}

	public String getParentGroupName() {
		return parentGroupName;
	}

	public void setParentGroupName(String parentGroupName) {
		this.parentGroupName = parentGroupName;
	}

	public Long getParentPosId() {
		return parentPosId;
	}

	public void setParentPosId(Long parentPosId) {
		this.parentPosId = parentPosId;
	}

	public String getParentPosName() {
		return parentPosName;
	}

	public void setParentPosName(String parentPosName) {
		this.parentPosName = parentPosName;
	}
}
