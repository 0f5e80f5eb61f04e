/*
 * Serves an Ext grid front end with a user's organization, group and position relations, and lets
 * it delete those relations or set the user's main organization and position. Request values reach
 * the fields through the setters, and each handler passes them to the injected user service. Each
 * handler then writes its own JSON reply and returns null. The list handlers follow one sequence:
 * read paging settings from the request into a page, let the service fill that page for userId,
 * then render it as grid JSON.
 */
package com.ixderio.ads.org.sc.om.web;

import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.org.sc.om.web.form.OmUserGroupForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserOrgForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserPosForm;

import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**
 * 用户下的所属机构，分组，职位维护Action
 */
public class UserPartyAction extends Ext3BaseAction {

	@Autowired
	private IOmUserService omUserService;

	/**
	 * Each page is created with the action and filled in place; the request's paging settings must
	 * be copied into it before the service query reads them.
	 */
	private Page<OmUserOrgForm> orgPage = new Page<OmUserOrgForm>();
	private Page<OmUserGroupForm> groupPage = new Page<OmUserGroupForm>();
	private Page<OmUserPosForm> posPage = new Page<OmUserPosForm>();

	private Long userId;
	private Long orgId;
	private Long posId;

	/**
	 * Ids of the relation records to delete, one array per kind; each array is handed whole to a
	 * single service call.
	 */
	private Long[] uoIds;
	private Long[] ugIds;
	private Long[] upIds;

	public String getRelatedOrgs() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), orgPage);
		omUserService.getRelatedOrgs(orgPage, userId);
		extRenderGridJson(orgPage);
		return null;
	}

	public String getRelatedGroups() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), groupPage);
		omUserService.getUserGroupsByUserId(groupPage, userId);
		extRenderGridJson(groupPage);
		return null;
	}

	public String getRelatedOrgPoss() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), posPage);
		// This handler and getRelatedGroupPoss share posPage and one service method, differing
		// only in the ORG or GROUP type argument.
		omUserService.getUserPossByUserId(posPage, userId, "ORG");
		extRenderGridJson(posPage);
		return null;
	}

	public String getRelatedGroupPoss() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), posPage);
		omUserService.getUserPossByUserId(posPage, userId, "GROUP");
		extRenderGridJson(posPage);
		return null;
	}

	public String deleteOrgRelation() throws Exception {
		omUserService.deleteUserOrg(uoIds);
		// Runs only if the service call returns normally, so an exception skips the success reply
		// and leaves the method.
		extRenderSuccess();
		return null;
	}

	public String deleteGroupRelation() throws Exception {
		omUserService.deleteUserGroup(ugIds);
		extRenderSuccess();
		return null;
	}

	public String deletePosRelation() throws Exception {
		omUserService.deleteUserPos(upIds);
		extRenderSuccess();
		return null;
	}

	public String setMainOrg() throws Exception {
		omUserService.setMainOrg(userId, orgId);
		extRenderSuccess();
		return null;
	}

	public String setMainPos() throws Exception {
		omUserService.setMainPos(userId, posId);
		extRenderSuccess();
		return null;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long[] getUoIds() {
		return uoIds;
	}

	public void setUoIds(Long[] uoIds) {
		this.uoIds = uoIds;
	}

	public Long[] getUpIds() {
		return upIds;
	}

	public void setUpIds(Long[] upIds) {
		this.upIds = upIds;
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

	public Long[] getUgIds() {
		return ugIds;
	}

	public void setUgIds(Long[] ugIds) {
		this.ugIds = ugIds;
	}
}
