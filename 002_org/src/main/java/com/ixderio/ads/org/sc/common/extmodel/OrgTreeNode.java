/*
 * Tree node for an organisation, work group, position or user, with icon class names for each
 * kind, including a disabled-user icon. The static build method fills only the party type and the
 * organisation, position and user ids from HTTP request parameters. The manageable and active
 * flags are set separately through their setters.
 */
package com.ixderio.ads.org.sc.common.extmodel;

import com.ixderio.ads.fw.common.extmodel.base.BaseTreeNode;

import javax.servlet.http.HttpServletRequest;

/**
 * 机构树节点对象。
 */
public class OrgTreeNode extends BaseTreeNode<OrgTreeNode> {
	public static final String CLS_ORG = "icon-org";// 机构
	public static final String CLS_WORKGROUP = "icon-workgroup";// 工作组
	public static final String CLS_POSITION = "icon-position";// 岗位
	public static final String CLS_USER_MALE = "icon-user-male";// 用户（男）
	public static final String CLS_USER_FEMALE = "icon-user-female";// 用户（女）
	public static final String CLS_USER_FORBID = "icon-not-auth";// 用户（禁用）
	private String partyType;// 当前节点所属的组织类型，包括user、position、workgroup
	private Long orgId;// 机构id
	private Long posId;// 岗位id
	private Long userId;// 用户id
	private boolean isCanManager;// 当前节点是否可管理
	private boolean isActive;// 当前节点是否可用

	/**
	 * Blank or missing id parameters become null; other values are parsed untrimmed with
	 * Long.valueOf, which throws NumberFormatException on text that is not a plain long.
	 * isCanManager and isActive keep their default false.
	 */
	public static OrgTreeNode build(HttpServletRequest request) {
		OrgTreeNode node = new OrgTreeNode();
		node.setPartyType(request.getParameter("partyType"));
		String orgIdStr = request.getParameter("orgId");
		node.setOrgId((orgIdStr != null) && (orgIdStr.trim().length() > 0) ? Long.valueOf(orgIdStr) : null);
		String posIdStr = request.getParameter("posId");
		node.setPosId((posIdStr != null) && (posIdStr.trim().length() > 0) ? Long.valueOf(posIdStr) : null);
		String userIdStr = request.getParameter("userId");
		node.setUserId((userIdStr != null) && (userIdStr.trim().length() > 0) ? Long.valueOf(userIdStr) : null);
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

	public void setCanManager(boolean isCanManager) {
		this.isCanManager = isCanManager;
	}

	/**
	 * The getter starts with get rather than is, so bean tools see this boolean property as
	 * isActive.
	 */
	public boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}
}
