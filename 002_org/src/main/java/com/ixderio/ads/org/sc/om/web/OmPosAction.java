/*
 * Struts2 action that answers Ext grid and form requests about positions by writing JSON straight
 * to the response, so every handler returns null and no view result is used. Each grid query
 * follows one pattern: it reads paging and sorting from the request into the shared page, turns
 * the grid's sort column into a property name with OmPosForm.convertToValuePropertyName, lets the
 * service fill that page, then renders it as grid JSON. Before input and save run, prepareModel
 * sets form, either loaded by posId or newly created.
 */
package com.ixderio.ads.org.sc.om.web;

import com.ixderio.ads.fw.common.form.BaseForm;
import com.ixderio.ads.fw.common.struts2.Ext3CrudActionSupport;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.org.sc.om.service.IOmPosService;
import com.ixderio.ads.org.sc.om.web.form.OmPosForm;
import com.ixderio.ads.org.util.AdsOrgServiceHolder;

import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**
 * 岗位维护Action.
 * 
 */

@SuppressWarnings("serial")
public class OmPosAction extends Ext3CrudActionSupport<OmPosForm> {

	@Autowired
	private IOmPosService omPosService;

	/**
	 * One page object per action instance; the service calls fill it in place, and then it is
	 * rendered.
	 */
	private Page<OmPosForm> page = new Page<OmPosForm>();
	private OmPosForm form;
	private Long orgId;
	private Long groupId;
	private Long posId;
	private Long[] posIds;
	private Long roleId;
	private Long[] roleIds;

	@Override
	public String list() throws Exception {
		return null;
	}

	/**
	 * 根据组织机构ID获取岗位表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getPosByOrgId() throws Exception {
		// The request must be read into page first, because the next line reads page.getOrderBy()
		// and maps it.
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		// The grid sends a display column name, and the service needs the matching property name
		// to sort by.
		page.setOrderBy(OmPosForm.convertToValuePropertyName(page.getOrderBy()));
		omPosService.getPossByOrgId(orgId, page);
		extRenderGridJson(page);
		return null;
	}
	
	/**
	 * 根据组ID获取岗位
	 * @return
	 * @throws Exception
	 */
	public String getPosByGroupId() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		page.setOrderBy(OmPosForm.convertToValuePropertyName(page.getOrderBy()));
		omPosService.getPossByGroupId(groupId,page);
		extRenderGridJson(page);
		return null;
	}
	
	/**
	 * 根据父岗位ID获取岗位
	 * @return
	 * @throws Exception
	 */
	public String getPosByParentPosId() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		page.setOrderBy(OmPosForm.convertToValuePropertyName(page.getOrderBy()));
		omPosService.getChildPoss(posId,page);
		extRenderGridJson(page);
		return null;
	}

	/**
	 * 编辑表单。
	 */
	public String input() throws Exception {
		// Uses the local renderer instead of extRenderFormJson, so an empty users array is dropped
		// from the form JSON.
		renderOmPositionFormJson(form);
		return null;
	}

	public String save() throws Exception {
		try {
			// Any exception from the cascade save becomes a failure response and is not rethrown.
			omPosService.savePosCascade(form);
			extRenderSuccess();
		} catch (Exception e) {
			extRenderFailture();
		}
		return null;
	}

	/**
	 * Static, so it reads no action state: it builds the form JSON, edits it as text, then renders
	 * it with the given headers.
	 */
	public static void renderOmPositionFormJson(BaseForm form,
			String... headers) {
		String json = extGetFormJson(form);
		// Only the exact text "users":[], is removed, which is an empty list followed by a comma;
		// for example {"posId":1,"users":[],"name":"A"} becomes {"posId":1,"name":"A"}, while a
		// non-empty list, or an empty one with no trailing comma, stays as it is.
		json = json.replace("\"users\":[],", "");
		renderJson(json, headers);
	}

	public String delete() throws Exception {
		// With posIds null or empty nothing is deleted, but success is still rendered.
		if (posIds != null && posIds.length > 0) {
			for (Long posId : posIds) {
				omPosService.deletePosCascade(posId);
			}
		}
		extRenderSuccess();
		return null;
	}

	/**
	 * 获取某个角色下的岗位
	 */
	public String getPosesByRole() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		page.setOrderBy(OmPosForm.convertToValuePropertyName(page.getOrderBy()));
		// This reaches the service through AdsOrgServiceHolder instead of the injected
		// omPosService field.
		AdsOrgServiceHolder.getOmPosService().getPossByRoleId(page, roleId);
		extRenderGridJson(page);
		return null;
	}

	/**
	 * 获取不属于某个角色下的岗位
	 */
	public String getPosesNotAssociateRole() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		page.setOrderBy(OmPosForm.convertToValuePropertyName(page.getOrderBy()));
		// The bound form is passed along with roleId, together with the page.
		AdsOrgServiceHolder.getOmPosService().getPossNotAssociateRole(page, roleId,form);
		extRenderGridJson(page);
		return null;
	}

	public OmPosForm getModel() {
		return form;
	}

	@Override
	protected void prepareModel() throws Exception {
		// A posId in the request loads the stored position; without one a blank form is made, so
		// getModel does not return null after preparation.
		if (posId != null) {
			form = omPosService.getPos(posId);
		} else {
			form = new OmPosForm();
		}
	}

	public Page<OmPosForm> getPosPage() {
		return page;
	}

	public OmPosForm getOmPositionForm() {
		return form;
	}

	public void setOmPositionForm(OmPosForm omPositionForm) {
		this.form = omPositionForm;
	}

	public Long getPosId() {
		return posId;
	}

	public void setPosPage(Page<OmPosForm> page) {
		this.page = page;
	}

	public void setPosId(Long posId) {
		this.posId = posId;
	}

	public Long[] getPosIds() {
		return posIds;
	}

	public void setPosIds(Long[] posIds) {
		this.posIds = posIds;
	}

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

	public Long[] getRoleIds() {
		return roleIds;
	}

	public void setRoleIds(Long[] roleIds) {
		this.roleIds = roleIds;
	}

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

}
