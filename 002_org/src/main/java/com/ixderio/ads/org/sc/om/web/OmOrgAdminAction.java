/*
 * Struts2 action managing which orgs a user administers, all through JSON for Ext clients. `list`
 * fills a page of the admin-org records of `userId`, `delete` removes records by `ids`, and
 * `authManagedOrgs` grants or revokes orgs for `userId` on behalf of the logged-in user. It is not
 * model-driven: every input arrives through the setters, and each public action returns null after
 * rendering.
 */
package com.ixderio.ads.org.sc.om.web;

import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.org.sc.om.service.IOmOrgAdminService;
import com.ixderio.ads.org.sc.om.service.IOmOrgService;
import com.ixderio.ads.org.sc.om.web.form.OmOrgAdminForm;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

@Results({@Result(name = "reload",location = "at-homepage-config.action", type="redirect")})
public class OmOrgAdminAction extends Ext3BaseAction{
	/** omOrgAdminService */
	@Autowired
	private IOmOrgAdminService omOrgAdminService;
	@Autowired private IOmOrgService omOrgService;

	private Long id;

	private Long[] ids;
	
	private Page<OmOrgAdminForm> page = new Page<OmOrgAdminForm>();
	
	/** 用户ID */
	private Long userId;
	
	/** 判断操作是授权(add)还是撤消(delete) */
	private String auth;	
	
	/** 用户被重新授权的机构ID数组 */
	private Long[] authNewManagedOrgIds;
		
	// Unlike the other actions, `page` is replaced with the service's return value, and the sort
	// name is not remapped before the query.
	public String list() throws Exception{
		// 从ExtGrid请求信息中获取分页信息
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		
		// 分页查询机构管理员信息
		page = omOrgAdminService.searchAdminOrgs(page, userId);
		
		// 将page转换成ExtGrid的json字符串，并render至客户端
		extRenderGridJson(page);

		return null;
	}
	
	public String delete() throws Exception{
		
		// `ids` are the ids of the admin records shown in the grid. A service exception
		// propagates, and no success is rendered.
		omOrgAdminService.deleteOrgAdmins(ids);
		
		extRenderSuccess();
		return null;
	}
	
	/**
	 * 由当前登录用户为指定用户授权或撤消管理机构
	 */
	public String authManagedOrgs() throws Exception{
		// The login user acts as the grantor, and the target user comes from the `userId`
		// parameter.
		Long authUserId = getLoginUserId();
		Long authedUserId = userId;
		
		// `auth` is passed unchanged, and `authNewManagedOrgIds` lists the orgs to grant or
		// revoke.
		omOrgService.addAdminOrgs(authUserId, authedUserId, auth, authNewManagedOrgIds);
		
		this.extRenderSuccess();
				
		return null;
	}
	
	/**
	 * @return the用户ID
	 */
	public Long getUserId() {
		return userId;
	}

	/**
	 * @param 用户ID the userId to set
	 */
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getId() {
		return id;
	}


	public void setId(Long id) {
		this.id = id;
	}


	public Long[] getIds() {
		return ids;
	}


	public void setIds(Long[] ids) {
		this.ids = ids;
	}
	
	
	public Long[] getAuthNewManagedOrgIds() {
		return authNewManagedOrgIds;
	}

	public void setAuthNewManagedOrgIds(Long[] authNewManagedOrgIds) {
		this.authNewManagedOrgIds = authNewManagedOrgIds;
	}

	/**
	 * @return the判断操作是授权(add)还是撤消(delete)
	 */
	public String getAuth() {
		return auth;
	}

	/**
	 * @param 判断操作是授权(add)还是撤消(delete) the auth to set
	 */
	public void setAuth(String auth) {
		this.auth = auth;
	}

}
