/*
 * Extends CheckTreeNode with itself as the type argument and adds one Long organisation id, which
 * is null until setOrgId is called.
 */
package com.ixderio.ads.org.sc.common.extmodel;

import com.ixderio.ads.fw.common.extmodel.base.CheckTreeNode;

/**
 * 可勾选的机构树节点。
 */
public class OrgCheckTreeNode extends CheckTreeNode<OrgCheckTreeNode> {
	private Long orgId;// 机构id

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}
}
