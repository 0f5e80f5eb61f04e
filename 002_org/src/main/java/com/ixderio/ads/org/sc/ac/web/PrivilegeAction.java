/*
 * Serves Ext grid and tree requests that read and change which roles are attached to an
 * organization, group, position or user, and which functions a role or user holds. Request
 * parameters arrive through the setters into the id fields and the form. Each action reads those
 * fields, calls the role or function service, writes JSON or a success flag straight to the
 * response, and returns null. The getPrivilegeInfoBy* methods use PrivilegeUtils to test the tree
 * node described by the form and choose what to render. Paging actions fill the shared page from
 * grid parameters, let the service fill in its contents, then render it.
 */
package com.ixderio.ads.org.sc.ac.web;

import com.ixderio.ads.fw.common.struts2.Ext3CrudActionSupport;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.org.sc.ac.service.IAcFuncService;
import com.ixderio.ads.org.sc.ac.service.IAcRoleService;
import com.ixderio.ads.org.sc.ac.web.form.AcFunctionForm;
import com.ixderio.ads.org.sc.ac.web.form.AcRoleForm;
import com.ixderio.ads.org.sc.om.convert.OmUserPrivConvert;
import com.ixderio.ads.org.sc.om.service.IOmOrgService;
import com.ixderio.ads.org.sc.om.service.IOmPosService;
import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.org.sc.om.web.form.OmUserPrivForm;
import com.ixderio.ads.org.util.AdsOrgServiceHolder;
import com.ixderio.ads.org.util.PrivilegeUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**
 * 权限分配Action，查询和分配组织/用户组/岗位/用户的角色及功能权限
 */
public class PrivilegeAction extends Ext3CrudActionSupport<OmUserPrivForm> {

	@Autowired
	private IAcRoleService acRoleService;
	@Autowired
	private IAcFuncService acFuncService;
	@Autowired
	private IOmOrgService omOrgService;
	@Autowired
	private IOmPosService omPosService;
	
	//form about
	private OmUserPrivForm form;
	private AcRoleForm acRoleform;
	
	//common
	private Page<AcRoleForm> page=new Page<AcRoleForm>();
	private Long orgId;
	private Long groupId;
	private Long posId;
	private Long userId;
	private Long roleId;
	/**
	 * Batch input for the add actions; each id is attached with its own service call.
	 */
	private Long[] roleIds;
	private String searchValue;
	
	/**
	 * A node that PrivilegeUtils treats as authorized lists the organization's roles; any other
	 * node counts as a role node, and that role's functions are listed using the form's roleId.
	 */
	public String getPrivilegeInfoByOrg() throws Exception{
		if(PrivilegeUtils.isAuthedNode(form)){
			getRolesByOrg();
		}else{
			//其他功能权限树
			getFuncsByRoleId(form.getRoleId());
		}
		return null;
	}
	
	public String getRolesByOrg() throws Exception {
		List<AcRoleForm> list=acRoleService.getRolesByOrgId(orgId);
		// true is passed for directly attached roles, while getExtendedRoles passes false for
		// inherited ones.
		this.renderJson(OmUserPrivConvert.convertRolesToUserPrivForms(list,true) ,new String[]{});
		return null;
	}
	
	public String getFuncsByRoleId(Long roleId) throws Exception {
		List<AcFunctionForm> list = acRoleService.getFuncsByRoleId(roleId);
		// With a null or empty list nothing is rendered, so the response body stays empty.
		if (list != null && list.size() > 0) {
			this.renderJson(OmUserPrivConvert.convertFunsToUserPrivForms(list, null),new String[] {});
		}
		return null;
	}
	
	public String deleteRoleFormOrg() throws Exception {
		// Uses the same "ORG" type code as addRolesToOrg, so attaching and detaching refer to the
		// same kind of link.
		acRoleService.disassociateOrgRole(roleId, "ORG", orgId);
		this.extRenderSuccess();
		return null;
	}
	
	public String getUnAuthedRolesWithOrg() throws Exception {
		// The page must take paging and sort values from the request before the service fills it.
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		acRoleService.getRolesNotAssociateOrg(orgId,page,searchValue);
		this.extRenderGridJson(page);
		return null;
	}
	
	public String addRolesToOrg() throws Exception {
		// Success is written only after every id has been processed; a null org id or an empty id
		// array writes no response at all.
		if (orgId != null && roleIds != null && roleIds.length > 0) {
			for (Long roleId : roleIds) {
				acRoleService.associateRoleToOrgs(roleId, "ORG", orgId);
			}
			this.extRenderSuccess();
		}
		return null;
	}

	public String getPrivilegeInfoByGroup() throws Exception{
		if(PrivilegeUtils.isAuthedNode(form)){
			getRolesByGroup();
		}else{
			//其他功能权限树
			getFuncsByRoleId(form.getRoleId());
		}
		return null;
	}
	
	public String getRolesByGroup() throws Exception {
		List<AcRoleForm> list=acRoleService.getRolesByGroupId(groupId);
		this.renderJson(OmUserPrivConvert.convertRolesToUserPrivForms(list,true) ,new String[]{});
		return null;
	}
	
	public String getUnAuthedRolesWithGroup() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		acRoleService.getRolesNotAssociateGroup(groupId,page,searchValue);
		this.extRenderGridJson(page);
		return null;
	}
	
	public String addRolesToGroup() throws Exception {
		if (groupId != null && roleIds != null && roleIds.length > 0) {
			for (Long roleId : roleIds) {
				acRoleService.associateRoleToGroups(roleId, groupId);
			}
			this.extRenderSuccess();
		}
		return null;
	}
	
	public String deleteRoleFromGroup() throws Exception {
		acRoleService.disassociateGroupRole(roleId, groupId);
		this.extRenderSuccess();
		return null;
	}
	
	public String getPrivilegeInfoByPos() throws Exception{
		if(PrivilegeUtils.isAuthedNode(form)){
			getRolesByPos();
		}else{
			//其他功能权限树
			getFuncsByRoleId(form.getRoleId());
		}
		return null;
	}
	
	public String getRolesByPos() throws Exception {
		List<AcRoleForm> list=acRoleService.getRolesByPosId(posId);
		this.renderJson(OmUserPrivConvert.convertRolesToUserPrivForms(list,true) ,new String[]{});
		return null;
	}
	
	public String deleteRoleFromPos() throws Exception {
		acRoleService.disassociatePosRoles(roleId, posId);
		this.extRenderSuccess();
		return null;
	}
	
	public String getUnAuthedRolesWithPos() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		acRoleService.getRolesNotAssociatePos(posId,page,searchValue);
		this.extRenderGridJson(page);
		return null;
	}
	
	public String addRolesToPos() throws Exception {
		if (posId != null && roleIds != null && roleIds.length > 0) {
			for (Long roleId : roleIds) {
				acRoleService.associateRoleToPoss(roleId, posId);
			}
			this.extRenderSuccess();
		}
		return null;
	}
	
	/**
	 * The checks run in order and the first match wins, so a node is tested as forbidden only if
	 * it is not an authorized node, and so on. Unlike its siblings, this method returns void.
	 */
	public void getPrivilegeInfoByUser() throws Exception{
		if(PrivilegeUtils.isAuthedNode(form)){
			getRolesByUser();
		}else if(PrivilegeUtils.isForbidNode(form)){
			//禁止的功能
			getForbiddenFuns();
		}else if(PrivilegeUtils.isPermitNode(form)){
			//允许的功能
			getPermittedFuns();
		}else if(PrivilegeUtils.isInheritNode(form)){
			//继承的角色（非直接赋予）
			getExtendedRoles();
		}else{
			//其他功能权限树
			getFuncsByRoleId(form.getRoleId());
		}
	}
	
	//直接赋予的角色
	public String getRolesByUser() throws Exception {
		// Only roles given directly to the user; inherited ones come from getExtendedRoles.
		List<AcRoleForm> list=acRoleService.getDirectRolesByUserId(userId);
		this.renderJson(OmUserPrivConvert.convertRolesToUserPrivForms(list,true),new String[] {});
		return null;
	}
	
	//获取禁止的功能列表
	public String getForbiddenFuns() throws Exception{
		List<AcFunctionForm> funList=acFuncService.getForbidenFuncsByUserId(userId);
		// The forbidden list passes "-20" to the converter, the permitted list passes "-21", and
		// role function lists pass null.
		this.renderJson(OmUserPrivConvert.convertFunsToUserPrivForms(funList,"-20"),new String[] {});
		return null;
	}
	
	//获取允许的功能列表
	public String getPermittedFuns() throws Exception{
		List<AcFunctionForm> funList=acFuncService.getPermittedFuncsByUserId(userId);
		this.renderJson(OmUserPrivConvert.convertFunsToUserPrivForms(funList,"-21"),new String[] {});
		return null;
	}
		
	//继承的角色，即非直接赋予的
	public String getExtendedRoles() throws Exception{
		List<AcRoleForm> list=acRoleService.getExtendRolesByUserId(userId);
		this.renderJson(OmUserPrivConvert.convertRolesToUserPrivForms(list,false) ,new String[]{});
		return null;
	}
	
	//删除用户的单个角色
	public String deleteRolesFromUser() throws Exception{
		acRoleService.disassociateUserRole(roleId, userId);
		this.extRenderSuccess();
		return null;
	}
	
	//可分配给用户的角色，排除用户已直接拥有的角色
	public String getAllRoles() throws Exception {
		// Builds the set of role ids the logged-in user may grant, then removes the target user's
		// direct roles. For example, with candidates {1,2,3} and direct roles {2,4}, the grid is
		// limited to {1,3}, and 4 is ignored because it was never a candidate.
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		//用户直接赋予的角色
		List<Long> userRoleids=acRoleService.getDirectRoleIdsByUserId(userId);
		
		Long loginUserId=this.getLoginUserId();
		
		boolean isSystemAdmin=false;
		IOmUserService omUserService=AdsOrgServiceHolder.getOmUserService();
		// A system admin may choose from every role; anyone else only from roles linked under
		// "ORGMANAGE" to the organizations they administer.
		isSystemAdmin=omUserService.isSystemAdmin(loginUserId);
		
		Long[] roleArray=null;
		// A set, so a role linked to several administered organizations is counted once.
		Set<Long> set=new HashSet<Long>();
		
		if(!isSystemAdmin){
			//非系统管理员只能分配其管理的机构下的角色
			List<Long> orgList=omOrgService.getAdminOrgIds(loginUserId); 
			List<Long> roleList_byOrg=acRoleService.getRoleIdsByOrgIds("ORGMANAGE",orgList);
			
			if(roleList_byOrg!=null && roleList_byOrg.size()>0){
				for(int i=0;i<roleList_byOrg.size();i++){
					set.add(roleList_byOrg.get(i));
				}
			}
		}
		else{
			List<AcRoleForm> roleList_all=acRoleService.getAllRoles();
			if(roleList_all!=null && roleList_all.size()>0){
				for(int i=0;i<roleList_all.size();i++){
					AcRoleForm roleForm=roleList_all.get(i);
					set.add(roleForm.getRoleId());
				}
			}
			
		}
		//set去除掉用户身上已有的角色
		if(userRoleids!=null && userRoleids.size()>0){
			for(int i=0;i<userRoleids.size();i++){
				Long roleid=userRoleids.get(i);
				if(set.contains(roleid)){
					set.remove(roleid);
				}
			}
		}
		// HashSet order is unspecified, so the order of ids in the array is arbitrary.
		Object[] obj=set.toArray();
		
		// When no candidate is left, roleArray stays null and null is passed to the service.
		if(obj!=null && obj.length>0){
			roleArray=new Long[obj.length];
			for(int i=0;i<obj.length;i++){
				roleArray[i]=(Long)obj[i];
			}
		}
		acRoleService.getAllRoles(page,searchValue,roleArray);
		this.extRenderGridJson(page);
		return null;
	}
	
	public String getUnAuthedRolesWithUser() throws Exception{
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		// The logged-in user's id is passed together with the target user's id.
		acRoleService.getRolesNotAssociateUser(page,getLoginUserId(),userId);
		this.extRenderGridJson(page);
		return null;
	}
	
	public String addRolesToUser() throws Exception{
		if (userId != null && roleIds != null && roleIds.length > 0) {
			for (Long roleId : roleIds) {
				acRoleService.associateRoleToUsers(roleId, userId);
			}
			this.extRenderSuccess();
		}
		return null;
	}
	
	//继承自父类的方法
	public String delete() throws Exception {
		return null;
	}

	public String list() throws Exception {
		return null;
	}

	public String save() throws Exception {
		return null;
	}
	
	@Override
	public OmUserPrivForm getModel() {
		return form;
	}

	@Override
	protected void prepareModel() throws Exception {
		// Replaces any existing form with a new empty one, which getModel then returns.
		form = new OmUserPrivForm();
	}
	
	public OmUserPrivForm getForm() {
		return form;
	}

	public void setForm(OmUserPrivForm form) {
		this.form = form;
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

	public String getSearchValue() {
		return searchValue;
	}

	public void setSearchValue(String searchValue) {
		this.searchValue = searchValue;
	}

	public AcRoleForm getAcRoleform() {
		return acRoleform;
	}

	public void setAcRoleform(AcRoleForm acRoleform) {
		this.acRoleform = acRoleform;
	}
	
}
