/*
 * Struts2 action behind the ExtJS organisation page, serving grid, combo and tree JSON. It handles
 * paged org searches, position and user combos for an org, drag-style moves of users and orgs,
 * save with creator-as-admin, cascade delete, and tree expansion filtered by the login user's
 * rights. The model is loaded only through the `prepareXxx` hooks, which Struts' prepare
 * interceptor calls before the action method of the same name. The generic `prepare()` does
 * nothing, so actions without a hook do not get the model from this class. Grid endpoints fill the
 * shared `page` in place, render it and return null.
 */
package com.ixderio.ads.org.sc.om.web;

import com.ixderio.ads.fw.common.extmodel.BasicCombo;
import com.ixderio.ads.fw.common.extmodel.base.BaseTreeNode;
import com.ixderio.ads.fw.common.struts2.Ext3CrudActionSupport;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.org.sc.common.extmodel.OrgTreeNode;
import com.ixderio.ads.org.sc.om.convert.OmOrgConverter;
import com.ixderio.ads.org.sc.om.convert.OmPosConverter;
import com.ixderio.ads.org.sc.om.service.IOmOrgService;
import com.ixderio.ads.org.sc.om.service.IOmPosService;
import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;
import com.ixderio.ads.org.sc.om.web.form.OmPosForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.org.util.AdsOrgServiceHolder;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**
 * 机构组织ACTION．
 */
@Results( { @Result(name = "reload", location = "om-org.action", type = "redirect"),
		@Result(name = "success", location = "/adsorg/om/om-org.jsp") })
public class OmOrgAction extends Ext3CrudActionSupport<OmOrgForm> {

	/** omOrgService*/
	@Autowired private IOmOrgService omOrgService;
	
	/** omPosService*/
	@Autowired private IOmPosService omPosService;
	/** 用户信息管理service*/
	@Autowired private IOmUserService omUserService;
	/** 分页参数*/
	private Page<OmOrgForm> page = new Page<OmOrgForm>();	
	/* 组织实例 */
	private OmOrgForm omOrgForm;
	/* 组织id */
	private Long orgId;
	/* 组织ids */
	private Long[] orgIds;

	/* 角色ID */
	private Long roleId;	
	/* 角色IDs */
	private Long[] roleIds;
	
	/**
	 * Normal Action方法，请不要删除
	 */
	public String list() throws Exception {
		// `SUCCESS` opens `om-org.jsp`. Data endpoints below return null after writing JSON.
		return SUCCESS;
	}

	/**
	 * 根据条件查询机构信息
	 * @return String 
	 */
	public String searchOrg() throws Exception {
		// 从ExtGrid请求信息中获取分页信息
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		// 将ExtGrid的排序属性名转换成持久层可读的属性名
		page.setOrderBy(OmOrgForm.convertToValuePropertyName(page.getOrderBy()));
		// 分页查询机构信息
		omOrgService.searchAdminOrg(getLoginUserId(), omOrgForm, page);
		// 将page转换成ExtGrid的json字符串，并render至客户端
		extRenderGridJson(page);
		// The model set up by `prepareSearchOrg` serves as the search condition, and the login
		// user id limits results to orgs that user administers, as the service name indicates.
		return null;
	}

	/**
	 * 分页查询下属机构信息
	 * @return String 
	 */
	public String getOrgsByParentOrgId() throws Exception {
		// 从ExtGrid请求信息中获取分页信息
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		// 将ExtGrid的排序属性名转换成持久层可读的属性名
		page.setOrderBy(OmOrgForm.convertToValuePropertyName(page.getOrderBy()));
		// 分页查询机构信息
		omOrgService.getChildOrgs(orgId, page);
		// 将page转换成ExtGrid的json字符串，并render至客户端
		extRenderGridJson(page);
		// `orgId` is the parent whose direct child orgs fill `page`. No login-user filter is
		// applied here.
		return null;
	}
	
	/**
	 * 根据id查询机构信息
	 * @return String 
	 */
	public String input() throws Exception {
		// Renders the form that `prepareInput` loaded from `orgId` with parent info, or an empty
		// form when no `orgId` was sent.
		extRenderFormJson(omOrgForm);
		return null;
	}

	/**
	 * 获取当前部门下的所有岗位
	 * @return String 
	 */
	public String getDirectorPosNames() throws Exception {		
		// The position list of `orgId` is turned into combo entries. The converter's `true` flag
		// and the render's `true` flag are passed through as they are.
		List<OmPosForm> list = omPosService.getPossByOrgId(orgId);
		List<BasicCombo> comboList = OmOrgConverter.convertPosListToBasicCombo(list, true);
		this.extRenderListJson(comboList, true);
		return null;
	}
	/**
	 * 获取当前部门下的所有用户
	 * @return String 
	 */
	public String getDirectorUserNames() throws Exception {		
		// Builds combo entries from the users of `orgId`, the same way as the positions above.
		List<OmUserForm> list = omUserService.getUsersByOrgId(orgId);
		List<BasicCombo> comboList = OmOrgConverter.convertUserListToBasicCombo(list, true);
		this.extRenderListJson(comboList, true);
		return null;
	}
	
	/**
	 * 将员工从原机构移动到目标机构
	 * @return String
	 * @throws Exception
	 */
	public String moveUserToOrg() throws Exception {
		// Ids are read straight from raw request parameters. If any of them is missing or not
		// numeric, `Long.valueOf` throws and nothing is moved.
		String userIdStr = getRequest().getParameter("userId");
		String oldOrgIdStr = getRequest().getParameter("oldOrgId");
		String targetOrgIdStr = getRequest().getParameter("targetOrgId");
		omUserService.moveUserToOrg(Long.valueOf(userIdStr), Long.valueOf(oldOrgIdStr),
				Long.valueOf(targetOrgIdStr));
		this.extRenderSuccess();
		return null;
	}
	
	/**
	 * 将岗位上的员工，从岗位上移动到机构
	 * @return String
	 * @throws Exception
	 */
	public String moveUserFromPosToOrg() throws Exception {
		String userIdStr = getRequest().getParameter("userId");
		String oldPosIdStr = getRequest().getParameter("oldPosId");
		String targetOrgIdStr = getRequest().getParameter("targetOrgId");
		// All three ids are required. The user leaves position `oldPosId` and is placed directly
		// under org `targetOrgId`.
		omUserService.moveUserFromPosToOrg(Long.valueOf(userIdStr), Long.valueOf(oldPosIdStr),
				Long.valueOf(targetOrgIdStr));
		this.extRenderSuccess();
		return null;
	} 
	
	/**
	 * 将岗位上的员工从一个岗位节点到另一个岗位节点
	 * @return String
	 * @throws Exception
	 */
	public String moveUserToPos() throws Exception {
		String userIdStr = getRequest().getParameter("userId");
		String oldPosIdStr = getRequest().getParameter("oldPosId");
		String targetPosIdStr = getRequest().getParameter("targetPosId");
		String oldOrgIdStr = getRequest().getParameter("oldOrgId");
		// `oldPosId` is optional: null or blank such as `""` gives null, meaning the user was not
		// on a position, and `"12"` gives 12. `oldOrgId`, `targetPosId` and `userId` are required.
		Long oldPosId = (oldPosIdStr!=null && oldPosIdStr.trim().length()>0)?Long.valueOf(oldPosIdStr):null;
		omUserService.moveUserToPos(Long.valueOf(userIdStr),
				Long.valueOf(oldOrgIdStr), oldPosId,
				Long.valueOf(targetPosIdStr));
		this.extRenderSuccess();
		return null;
	}
	
	/**
	 * 移动部门的上级机构到另一个机构节点
	 * @return String
	 * @throws Exception
	 */
	public String moveOrg() throws Exception {
		String orgIdStr = getRequest().getParameter("orgId");
		String parentOrgIdStr = getRequest().getParameter("parentOrgId");
		// The value `"-1"` marks the tree root, so `parentOrgId=-1` becomes a null parent and
		// moves the org to the top level. Any other value must parse as a Long.
		Long parentOrgId = parentOrgIdStr.equals("-1") ? null : Long.valueOf(parentOrgIdStr);
		omOrgService.moveOrg(Long.valueOf(orgIdStr), parentOrgId);
		this.extRenderSuccess();
		return null;
	}
	
	/**
	 * 保存机构信息,创建时将管理员设置为创建的那个用户
	 * @return String 
	 */
	public String save() throws Exception {
		try {			
			// Newness must be checked before `saveOrgs`, because the code afterwards reads the id
			// that `saveOrgs` is expected to set on the same form. If it were checked after the
			// save, a new org would already have an id.
			boolean isnew = omOrgForm!=null &&omOrgForm.getOrgId()==null;//判断是否为新建机构	
			omOrgService.saveOrgs(omOrgForm);
			if(isnew && omOrgForm.getOrgId()!=null){
				// Only for a newly created org is the creating login user registered as its
				// administrator. The `"0"` argument is passed as is.
				omOrgService.addAdminOrgs_Ext(super.getLoginUserId(), "0", omOrgForm.getOrgId());
			}
			// 设置保存成功后的Rendering
			extRenderSuccess();
		} catch (Exception e) {
			// Any failure, including one from the admin registration after the org was saved, is
			// reported only as a failure JSON reply.
			extRenderFailture();
		}
		return null;
	}
	
	/**
	 * 删除机构信息
	 * @return String 
	 */
	public String delete() throws Exception {
		// Deletes every org in `orgIds` through the service's cascade. An exception propagates,
		// and no failure JSON is rendered.
		omOrgService.deleteOrgsCascade(orgIds);
		extRenderSuccess();
		return null;
	}
	
	/**
	 * 查询机构或岗位的所有相应机构或岗位登陆用户可以管理的所有的子机构
	 * @return String 
	 */
	public String getCanManageAndAuthOrgs() throws Exception {
		List result = null;
		// The root node lists the top orgs the user is authorised for; any other `orgId` lists the
		// authorised direct children of that org.
		if (BaseTreeNode.isRootNode(orgId)) {
			List<OmOrgForm> topOrgs = omOrgService.getAuthTopOrgs(this.getLoginUserId());
			result = OmOrgConverter.convertToExtNode(topOrgs);
		} else {
			List<OmOrgForm> childOrgs = omOrgService.getAuthChildOrgs(this
					.getLoginUserId(), orgId);
			result = OmOrgConverter.convertToExtNode(childOrgs);
		}			
		this.extRenderListJson(result, false);
		return null;
	}
	
	/**
	 * 根据机构树结点类型获取其直接较低级结点，有权限的
	 * @return String 
	 */
	public String getChildrenByPriv() throws Exception {
		// 机构树节点
		List<OrgTreeNode> result = null;
		// An `ORG` node expands to admin top orgs at the root, or to children, users and positions
		// below that. A `POSITION` node expands from its cascade-loaded position. For any other
		// party type `result` stays null and null is rendered.
		OrgTreeNode orgTreeNode = OrgTreeNode.build(this.getRequest());
		if(orgTreeNode.getPartyType().equals("ORG")){//获取机构的子节点
			if(OrgTreeNode.isRootNode(orgTreeNode.getOrgId())){
				List<OmOrgForm> list = omOrgService.getAdminTopOrgs(super.getLoginUserId());
				result = OmOrgConverter.convertToTreeNode(list);
			}else{
				// `setExtendAttElements` loads everything the converter needs onto one form, so
				// `convertToTreeNodeListByPriv` works from that object alone.
				OmOrgForm form = setExtendAttElements(super.getLoginUserId(), orgTreeNode.getOrgId());
				result = OmOrgConverter.convertToTreeNodeListByPriv(form);
			}
		}else if(orgTreeNode.getPartyType().equals("POSITION")){//获取岗位的子节点
			OmPosForm form = omPosService.getPosCascade(orgTreeNode.getPosId());
			result = OmPosConverter.convertChildListToTreeNodeList(form);
		}
		// 将list转换成ExtTree的json字符串，并render至客户端
		extRenderListJson(result, false);
		return null;
	}
	
	/**
	 * 传递子节点数、直接用户等详细信息到前台
	 * @param curUserId 当前用户id
	 * @param orgId 机构id
	 * @return OmOrgForm 返回机构
	 */
	private OmOrgForm setExtendAttElements(Long curUserId, Long orgId){
		//获取当前节点
		OmOrgForm form = omOrgService.getOrgWithParentInfo(orgId);
		//获取直接子节点
		form.setChildren(omOrgService.getAdminChildOrgs(curUserId, orgId));
		//获取直接用户,该用户不属于任何岗位
		form.setUsers(omOrgService.getAdminUsersWithNoPos(curUserId, orgId));
		//获取岗位
		form.setPostions(omPosService.getAdminPossByOrgId(curUserId, orgId));
		// The loaded org form carries its direct child orgs, the users without a position and the
		// positions, each list filtered by what `curUserId` may administer.
		return form;
	}
	
	/**
	 * 根据角色id查询机构信息
	 * @return 返回json数据
	 * @throws Exception
	 */
	public String getOrgsByRole() throws Exception {
		
		HttpServletRequest request = getRequest();
		// 从ExtGrid请求信息中获取分页信息
		ExtUtils.initPageFromExtGridParam(request, page);
		// The request parameter is the lower-case `parttype`, and when it is absent the lookup
		// defaults to `"ORG"`.
		String partType = request.getParameter("parttype");
		if(partType == null){
			partType = "ORG";
		}
		// 将ExtGrid的排序属性名转换成持久层可读的属性名
		page.setOrderBy(OmOrgForm.convertToValuePropertyName(page.getOrderBy()));
		// 分页查询机构信息
		omOrgService.getOrgsByRoleId(page, roleId, partType);
		// 将page转换成ExtGrid的json字符串，并render至客户端
		extRenderGridJson(page);
		return null;
	}
	/**
	 * 查询角色没有添加的机构
	 * @return 返回json数据
	 * @throws Exception
	 */
	public String getOrgsNotAssociateRole() throws Exception {
		// 从ExtGrid请求信息中获取分页信息
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		// 将ExtGrid的排序属性名转换成持久层可读的属性名
		page.setOrderBy(OmOrgForm.convertToValuePropertyName(page.getOrderBy()));
		
		// 分页查询机构信息
		AdsOrgServiceHolder.getOmOrgService().getOrgsNotAssociateRole(page, roleId, omOrgForm);
		// 将page转换成ExtGrid的json字符串，并render至客户端
		extRenderGridJson(page);
		// The model form that `prepareGetOrgsNotAssociateRole` set up narrows the orgs not yet
		// linked to `roleId`.
		return null;
	}
	
	// Getter && Setter Method ////////////////////////////////////
	/**
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 */
	@Override
	public OmOrgForm getModel() {
		// Null until one of the `prepareXxx` hooks below runs `prepareModel`.
		return omOrgForm;
	}
	
	// With an `orgId`, the model is the stored org including parent info; otherwise it is a new
	// empty form, which `save` treats as a create because its id is null.
	protected void prepareModel() throws Exception {
		if (orgId != null) {
			omOrgForm = omOrgService.getOrgWithParentInfo(orgId);
		} else {			
			omOrgForm = new OmOrgForm();
		}
	}
	
	public void prepareSearchOrg() throws Exception {
		this.prepareModel();
	}
	
	// Deliberately empty, so the model is built only for the actions that have a matching
	// `prepareXxx` hook below.
	public void prepare() throws Exception {
	}
	
	public void prepareGetOrgsByParentOrgId() throws Exception {
		this.prepareModel();
	}

	public void prepareInput() throws Exception {
		this.prepareModel();
	}
	
	public void prepareSave() throws Exception {
		this.prepareModel();
	}
	
	public void prepareGetOrgsByRole() throws Exception {
		this.prepareModel();
	}
	
	public void prepareGetOrgsNotAssociateRole() throws Exception {
		this.prepareModel();
	}
	
	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public Page<OmOrgForm> getPage() {
		return page;
	}

	public void setPage(Page<OmOrgForm> page) {
		this.page = page;
	}

	public Long[] getOrgIds() {
		return orgIds;
	}

	public void setOrgIds(Long[] orgIds) {
		this.orgIds = orgIds;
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

}
