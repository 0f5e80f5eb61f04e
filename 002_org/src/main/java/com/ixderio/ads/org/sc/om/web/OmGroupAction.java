/*
 * Struts2 action behind the ExtJS group-management page, where organisation groups are listed,
 * edited, deleted, filled with users and browsed as a tree. Each grid endpoint follows the same
 * steps: it reads paging and sorting from the Ext grid request into the shared `page` field, maps
 * the sort name to a persistence property, lets a service fill that `page` in place, writes it as
 * grid JSON and returns null. `getChildrenByPriv` builds a `GroupTreeNode` from the request and,
 * by its party type, gathers child nodes from orgs, groups, positions and users. Request
 * parameters reach the action through the setters, and `prepareModel` supplies the form that
 * `getModel` exposes.
 */
package com.ixderio.ads.org.sc.om.web;

import com.ixderio.ads.fw.common.struts2.Ext3CrudActionSupport;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.org.sc.common.extmodel.GroupTreeNode;
import com.ixderio.ads.org.sc.om.convert.OmGroupConverter;
import com.ixderio.ads.org.sc.om.service.IOmGroupService;
import com.ixderio.ads.org.sc.om.service.IOmOrgService;
import com.ixderio.ads.org.sc.om.service.IOmPosService;
import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.org.sc.om.web.form.OmGroupForm;
import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;
import com.ixderio.ads.org.sc.om.web.form.OmPosForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.org.util.AdsOrgServiceHolder;

import java.util.ArrayList;
import java.util.List;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**
 * 机构分组ACTION．
 */
@Results( { @Result(name = "reload", location = "om-group.action", type = "redirect"),
		@Result(name = "success", location = "/adsorg/om/om-group.jsp") })
public class OmGroupAction extends Ext3CrudActionSupport<OmGroupForm> {
	
	/** omOrgService*/
	@Autowired private IOmOrgService omOrgService;
	
	/** omGroupService*/
	@Autowired private IOmGroupService omGroupService;
	
	/** omPosService*/
	@Autowired private IOmPosService omPosService;
	/** 用户信息管理service*/
	@Autowired private IOmUserService omUserService;
	/** 分页参数*/
	private Page<OmGroupForm> page = new Page<OmGroupForm>();	
	/* 组织实例 */
	private OmGroupForm omGroupForm;
	/* 组织id */
	private Long groupId;
	/* 组织ids */
	private Long[] groupIds;
	/* 程序根据条件查询时，机构ID */
	private Long orgId;
	
	/* 岗位ID */
	private Long posId;	
	/* 岗位IDs */
	private String posIds;	

	/* 角色ID */
	private Long roleId;	
	/* 用户IDs */
	private Long[] userIds;

	/**
	 * Normal Action方法，请不要删除
	 * @see com.ixderio.ads.fw.common.struts2.Ext3CrudActionSupport#execute()
	 */
	public String execute() throws Exception {
		// Entry point for the page: `SUCCESS` maps through `@Results` to `om-group.jsp`, while
		// every other public method here writes JSON itself and returns null.
		return SUCCESS;
	}
	
	/**
	 * 分页查询单位下的分组列表信息
	 * @return String 
	 */
	public String list() throws Exception {
		// 从ExtGrid请求信息中获取分页信息
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		// 将ExtGrid的排序属性名转换成持久层可读的属性名
		page.setOrderBy(OmGroupForm.convertToValuePropertyName(page.getOrderBy()));
		// 分页查询机构分组信息
		omOrgService.searchAdminGroupsByOrgId(super.getLoginUserId(), orgId, omGroupForm, page);
		// 将page转换成ExtGrid的json字符串，并render至客户端
		extRenderGridJson(page);
		// Null tells Struts to render no result, because `extRenderGridJson` has already written
		// the response; returning a name here would render a second body.
		return null;
	}

	/**
	 * 保存用
	 */
	public String save() throws Exception {
		// The whole save is handed to `calcGroupTreeStrucInfo` with the bound form. Any exception
		// it throws is caught, so the client always receives a success or failure JSON reply and
		// never a server error page.
		try {			
			// 计算组织树结构信息
			omGroupService.calcGroupTreeStrucInfo(omGroupForm);
			// 设置保存成功后的Rendering
			extRenderSuccess();
		} catch (Exception e) {
			// The exception is not rethrown, and only the failure flag reaches the client.
			extRenderFailture();
		}
		return null;
	}
	
	/**
	 * 根据组织ID 查询组织信息
	 * @return String 
	 */
	public String input() throws Exception {
		// Reloads the group from `groupId` together with its parent details rather than rendering
		// the prepared model, so the edit form also shows the parent fields.
		OmGroupForm form = omGroupService.getGroupWithParentInfo(groupId);
		extRenderFormJson(form);
		return null;
	}
	
	/**
	 * 根据组织IDs删除组织
	 * @return String 
	 */
	public String delete() throws Exception {
		// `groupIds` comes from the request array. If the cascade delete throws, the exception
		// propagates and success is never rendered.
		omGroupService.deleteGroupsCascade(groupIds);
		extRenderSuccess();
		return null;
	}
	
	/**
	 * 用户加入组，但不属于该组上的任何岗位
	 * @return String 
	 */
	public String addUsersToGroup() throws Exception {
		// `groupId` and `userIds` are bound from request parameters; no position is involved,
		// unlike `addUsersToGroupPos`.
		omGroupService.addUsersToGroup(groupId, userIds);
		extRenderSuccess();
		return null;
	}
	

	/**
	 * 用户加入组在组的某个岗位上
	 * 岗位是用户被分配到某个功能组结构上，并有特定的职能
	 * @return String 
	 */
	public String addUsersToGroupPos() throws Exception {
		// All three ids come from request parameters, and `posId` names the position inside
		// `groupId` that the users are placed on.
		omGroupService.addUsersToGroupPos(posId, groupId, userIds);
		extRenderSuccess();
		return null;
	}
	
	/**
	 * 根据组织id分页查询下属组织列表
	 * @return String 
	 */
	public String getGroupsByParentGroupId() throws Exception {
		// 从ExtGrid请求信息中获取分页信息
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		// 将ExtGrid的排序属性名转换成持久层可读的属性名
		page.setOrderBy(OmGroupForm.convertToValuePropertyName(page.getOrderBy()));
		// 分页查询机构分组信息
		omGroupService.getChildGroups(groupId, page);
		// 将page转换成ExtGrid的json字符串，并render至客户端
		extRenderGridJson(page);
		// Follows the same paging flow as `list`, but the service fills `page` with the direct
		// child groups of `groupId` and applies no login-user filter.
		return null;
	}
	
	/**
	 * 获取机构的子节点
	 * @param node 树节点
	 * @return List<GroupTreeNode> 
	 */
	private List<GroupTreeNode> getChildNodesOfOrg(GroupTreeNode node){

		// The org's own groups are added before its sub-orgs, so the tree shows group nodes first
		// and then org nodes.
		List<GroupTreeNode> result = new ArrayList<GroupTreeNode>();
		
		// A system administrator skips the `canAdminOrgs` check because of `||` short-circuiting.
		// Other users see this org's groups only if they may administer the org, while sub-orgs
		// are still queried for every caller using their login id.
		if(omUserService.isSystemAdmin(super.getLoginUserId()) || omOrgService.canAdminOrgs(super.getLoginUserId(), node.getOrgId())){
			List<OmGroupForm> groupList = omGroupService.getGroupsByOrgId(node.getOrgId());
			result.addAll(OmGroupConverter.convertGroupToTreeNode(groupList, node));
		}
		
		List<OmOrgForm> orgList = omOrgService.getChildOrgsWithGroup(super.getLoginUserId(), node.getOrgId());
		List<GroupTreeNode> list = OmGroupConverter.convertOrgToTreeNode(orgList);
		result.addAll(list);
		return result;
	}
	
	/**
	 * 获取组的子节点
	 * @param node 树节点
	 * @return List<GroupTreeNode> 
	 */
	private List<GroupTreeNode> getChildNodesOfGroup(GroupTreeNode node){

		// The converter's list becomes the result and is then appended to, so
		// `convertGroupToTreeNode` must return a mutable list.
		List<GroupTreeNode> result = null; 
		
		// Children are ordered as sub-groups, then positions in the group, then users who belong
		// to the group but hold none of its positions.
		List<OmGroupForm> groupList = omGroupService.getChildGroups(node.getGroupId());
		result = OmGroupConverter.convertGroupToTreeNode(groupList, node);
		
		List<OmPosForm> posList = omPosService.getPossByGroupId(node.getGroupId());
		result.addAll(OmGroupConverter.convertPosToTreeNode(posList, node));
		
		// Taking only users without a position keeps them from appearing twice, because users on a
		// position are listed when that position node is expanded.
		List<OmUserForm> userList = omUserService.getUsersNotInPosByGroupId(node.getGroupId());
		result.addAll(OmGroupConverter.convertUserToTreeNode(userList));
		return  result;
	}
	
	/**
	 * 获取岗位的子节点
	 * @param node 树节点
	 * @return List<GroupTreeNode> 
	 */
	private List<GroupTreeNode> getChildNodesOfPos(GroupTreeNode node){

		// Position nodes expand to child positions first and then the users assigned to this
		// position.
		List<GroupTreeNode> result = null; 

		List<OmPosForm> posList = omPosService.getChildPoss(node.getPosId());
		result = OmGroupConverter.convertPosToTreeNode(posList, node);
		
		List<OmUserForm> userList = omUserService.getUsersByPosId(node.getPosId());
		result.addAll(OmGroupConverter.convertUserToTreeNode(userList));
		return result;
	}
	
	/**
	 * 根据组织机构树结点类型获取其较低级结点
	 * @return String 
	 */
	public String getChildrenByPriv() {
		
		// 树节点
		List<GroupTreeNode> result = null;
		// The node being expanded is rebuilt from the current request's parameters.
		GroupTreeNode groupTreeNode = GroupTreeNode.build(Ext3CrudActionSupport.getRequest());
		// `ROOT` lists the top orgs the login user administers, `ORG` and `GROUP` have their own
		// helpers, and any other party type is handled as a position.
		if(groupTreeNode.getPartyType().equals("ROOT")){ // 根节点
			List<OmOrgForm> list = omOrgService.getAdminTopOrgsWithGroup(super.getLoginUserId());
			result = OmGroupConverter.convertOrgToTreeNode(list);
		}else if(groupTreeNode.getPartyType().equals("ORG")){ // 机构节点
			result = getChildNodesOfOrg(groupTreeNode);
		}else if(groupTreeNode.getPartyType().equals("GROUP")){ // 组结点
			result = getChildNodesOfGroup(groupTreeNode);
		}else{ // 岗位结点
			// For example, a node whose party type is `POSITION`, or anything other than the three
			// names above, expands through `getChildNodesOfPos`.
			result = getChildNodesOfPos(groupTreeNode);
		}
		
		// 将list转换成ExtTree的json字符串，并render至客户端
		extRenderListJson(result, false);
		
		return null;
	}
	
	/**
	 * 根据角色id查询组织信息
	 * @return 返回json数据
	 * @throws Exception
	 */
	public String getGroupsByRole() throws Exception {
		// 从ExtGrid请求信息中获取分页信息
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		// 将ExtGrid的排序属性名转换成持久层可读的属性名
		page.setOrderBy(OmGroupForm.convertToValuePropertyName(page.getOrderBy()));
		
		// 分页查询组信息
		AdsOrgServiceHolder.getOmGroupService().getGroupsByRoleId(page, roleId);
		// 将page转换成ExtGrid的json字符串，并render至客户端
		extRenderGridJson(page);
		// Gets the group service from `AdsOrgServiceHolder` instead of the injected field; the
		// service fills `page` with the groups linked to `roleId`.
		return null;
	}
	
	/**
	 * 查询角色没有添加的组
	 * @return 返回json数据
	 * @throws Exception
	 */
	public String getGroupsNotAssociateRole() throws Exception {
		// 从ExtGrid请求信息中获取分页信息
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		// 将ExtGrid的排序属性名转换成持久层可读的属性名
		page.setOrderBy(OmGroupForm.convertToValuePropertyName(page.getOrderBy()));
		
		// 分页查询组信息
		AdsOrgServiceHolder.getOmGroupService().getGroupsNotAssociateRole(page, roleId, omGroupForm);
		// 将page转换成ExtGrid的json字符串，并render至客户端
		extRenderGridJson(page);
		// The model form is passed along with `roleId` as the query condition for groups not yet
		// linked to the role.
		return null;
	}
	
	// Getter && Setter Method ////////////////////////////////////
	/**
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 */
	@Override
	public OmGroupForm getModel() {
		// Returns whatever `prepareModel` or `setOmGroupForm` last stored, which stays null if
		// neither has run.
		return omGroupForm;
	}
	
	// When `groupId` is bound, the model is the stored group; otherwise it is an empty form ready
	// for a new group.
	protected void prepareModel() throws Exception {
		if (groupId != null) {
			omGroupForm = omGroupService.getGroup(groupId);
		} else {			
			omGroupForm = new OmGroupForm();
		}
	}

	public OmGroupForm getOmGroupForm() {
		return omGroupForm;
	}

	public void setOmGroupForm(OmGroupForm omGroupForm) {
		this.omGroupForm = omGroupForm;
	}

	public Long getPosId() {
		return posId;
	}

	public void setPosId(Long posId) {
		this.posId = posId;
	}

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public String getPosIds() {
		return posIds;
	}

	public void setPosIds(String posIds) {
		this.posIds = posIds;
	}

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public Long[] getGroupIds() {
		return groupIds;
	}

	public void setGroupIds(Long[] groupIds) {
		this.groupIds = groupIds;
	}

	public Long[] getUserIds() {
		return userIds;
	}

	public void setUserIds(Long[] userIds) {
		this.userIds = userIds;
	}

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

}
