/*
 * Serves the menu screens: paged grids of menus, lazy trees built one level per request, cascading
 * save and delete, moving a menu to a new parent, and drag-and-drop moves. The tree handlers
 * differ only in whose menus they show and which node class name they pass to the service. Some
 * use all menus, some the logged-in user, some a user picked by userId. prepare does nothing here,
 * and the model is built by prepareModel only through the prepareX hooks for list, input, save and
 * getAllMenusAssociateFunc. Each handler writes JSON and returns null.
 */
package com.ixderio.ads.org.sc.ac.web;

import com.ixderio.ads.fw.common.extmodel.base.BaseTreeNode;
import com.ixderio.ads.fw.common.struts2.Ext3CrudActionSupport;
import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.org.sc.ac.service.IAcFuncService;
import com.ixderio.ads.org.sc.ac.service.IAcMenuService;
import com.ixderio.ads.org.sc.ac.web.form.AcMenuForm;
import com.ixderio.ads.org.sc.auth.web.form.LoginUserForm;
import com.ixderio.ads.org.sc.common.extmodel.MenuCheckTreeNode;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;

import java.util.List;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**   
 * @Title: AcMenuAction.java 
 * @Package com.ixderio.ads.org.sc.ac.web 
 * @Description: 菜单Action 
 *
 */
@Results({
	@Result(name="reload", location="ac-menu.action", type="redirect"),
	@Result(name=Ext3CrudActionSupport.SUCCESS, location="/adsorg/ac/ac-menu.jsp")
})
public class AcMenuAction extends Ext3CrudActionSupport<AcMenuForm> {

	@Autowired
	private IAcMenuService acMenuService;
	@Autowired
	private IAcFuncService acFuncService;
	
	private AcMenuForm form;
	private Long id;
	private Long[] ids;	
	private Page<AcMenuForm> page = new Page<AcMenuForm>();
	
	// User whose menus are shown by getMenuCheckTreeByUser and getMenusOwnedByUser. When it is
	// null, the first passes a null login form and the second falls back to list.
	private Long userId;
	
	@Override
	public String list() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		// Unlike the other grids, this renders the page the service returns rather than the field
		// it filled.
		Page<AcMenuForm> resultPage = this.acMenuService.getAllMenus(page, form);
		super.extRenderGridJson(resultPage);
		return null;
	}
	
	/**
	 * 
	 * @Title: getAllMenusAssociateFunc 
	 * @Description: 功能关联的菜单
	 * @throws Exception
	 * @return String
	 */
	public String getAllMenusAssociateFunc() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		this.acMenuService.getAllAcMenusAssociateFunc(page, form);
		super.extRenderGridJson(page);
		return null;
	}
	
	/**
	 * 树形菜单用于信息维护的
	 * @throws Exception
	 */
	public String getChildren() throws Exception {
		List result = null;
		// The root request loads level-one menus. Any other id loads that menu's direct children.
		// Both produce BaseTreeNode-style nodes.
		if (BaseTreeNode.isRootNode(id)) {
			result = this.acMenuService
					.getMenusByMenuLevel(1, SwitchStr.ZERO.getValue(), BaseTreeNode.class.getSimpleName());
		} else {
			result = this.acMenuService.treegetChildMenu(id, BaseTreeNode.class.getSimpleName());
		}

		super.extRenderListJson(result, false);
		return null;
	}
	
	/**
	 * 
	 * @Title: getCurUserMenuTree 
	 * @Description: 树形菜单用于门户展现
	 * @throws Exception
	 * @return String
	 */
	public String getCurUserMenuTree() throws Exception {
		List result = null;
		if (BaseTreeNode.isRootNode(id)) {
			// Same shape as getChildren, but filtered for the logged-in user by the extra
			// arguments.
			result = this.acMenuService
					.getMenusByMenuLevel((LoginUserForm)this.getLoginUser(), 1, SwitchStr.ZERO.getValue(), BaseTreeNode.class.getSimpleName(),true);
		} else {
			result = this.acMenuService.treegetChildMenu((LoginUserForm)this.getLoginUser(), id, 1,
                                                        BaseTreeNode.class.getSimpleName(),true);
		}

		super.extRenderListJson(result, false);
		return null;
	}
	
	/**
	 * 
	 * @Title: buildLoginUserForm 
	 * @Description: 构造登录用户
	 * @param userId
	 * @return LoginUserForm
	 */
    private LoginUserForm buildLoginUserForm(Long userId) {
        if (null != userId) {
            LoginUserForm loginUserform = new LoginUserForm();
            OmUserForm userForm = new OmUserForm();
            userForm.setUserId(userId);
            loginUserform.setUser(userForm);
            Long[] funcIds = acFuncService.getAllFuncIdsByUserId(userId);
            Long[] menuIds = acMenuService.getAllMenuIdsByFuncIds(funcIds);
            loginUserform.setMenuIds(menuIds);
            return loginUserform;
        }
        return null;
    }
    
    /**
     * 
     * @Title: getMenuCheckTreeByUser 
     * @Description: 按userId生成树节点
     * @throws Exception
     * @return String
     */
	public String getMenuCheckTreeByUser() throws Exception {
		List result = null;
		
		LoginUserForm loginUserform = buildLoginUserForm(userId);
		// id is turned into a string so a missing id is treated as the root, giving level-one
		// menus as check-tree nodes.
		if (BaseTreeNode.isRootNode(id!=null?id.toString():null)) {
			result = this.acMenuService
					.getMenusByMenuLevel(loginUserform,1, SwitchStr.ZERO.getValue(),
                            MenuCheckTreeNode.class.getSimpleName(),true);
		} else {
			result = this.acMenuService.treegetChildMenu(loginUserform, id, 1,
                                                        MenuCheckTreeNode.class.getSimpleName(),true);
		}

		super.extRenderListJson(result, false);
		return null;
	}

	/**
	 * 树形菜单
	 * 用于为角色分配菜单权限
	 * @throws Exception
	 */
	public String getMenuCheckTree() throws Exception {
		List result = null;
		
		if (BaseTreeNode.isRootNode(id!=null?id.toString():null)) {
			result = this.acMenuService
					.getMenusByMenuLevel(1, SwitchStr.ZERO.getValue(),
                            MenuCheckTreeNode.class.getSimpleName());
		} else {
			result = this.acMenuService.treegetChildMenu(id,
                                                        MenuCheckTreeNode.class.getSimpleName());
		}

		super.extRenderListJson(result, false);
		return null;
	}

	@Override
	public String input() throws Exception {
		super.extRenderFormJson(form);
		return null;
	}
	
	
	/**
	 * 获取用户拥有的菜单
	 * @throws Exception
	 */
	public String getMenusOwnedByUser() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		// The user's menu ids restrict the same page object. Without a userId, this falls back to
		// list, which pages all menus filtered by form.
		if(null != userId) {
			Long[] menuIds = this.acMenuService.getMenuIdsOwnByUser(userId);
			this.acMenuService.getMenusInMenuIds(page, menuIds);
			super.extRenderGridJson(page);
			return null; 
		}
		return this.list();
	}

	@Override
	public String save() throws Exception {
		
		try {
			this.acMenuService.saveMenuCascade(form);
			super.extRenderSuccess();
		} catch (Exception e) {
			super.extRenderFailture();
		}
		return null;
	}
	
	/**
	 * 
	 * @Title: updateDirId 
	 * @Description: 设置所属菜单的新级别
	 * @param menuId 该菜单ID
	 * @param parentMenuId 父菜单ID,父菜单ID不能为叶子节点
	 * @throws Exception
	 * @return String
	 */
	public String updateDirId() throws Exception {
		
		try {
			// A missing or non-numeric parentMenuId throws here and is reported as a failure with
			// the exception message.
			Long pid = Long.parseLong(getParameter("parentMenuId"));
			//父节点不为根节点则需要判断父节点是不是叶子节点，如果是则提示父节点不允许为叶子节点
			if(pid.intValue() != -1) {
				AcMenuForm parMenu = this.acMenuService.getMenuById(pid);
				if("1".equals(parMenu.getIsLeaf())) {
					super.extRenderFailture("操作有误,目标位置父结点不能为叶子结点!");
					return null;
				}
			}
			
			// menuId is parsed only after the parent check passes, so a rejected move never
			// touches the menu.
			this.acMenuService.updateDirId(Long.parseLong(getParameter("menuId")), pid);
			
			super.extRenderSuccess();
		} catch (Exception e) {
			e.printStackTrace();
			super.extRenderFailture(e.getMessage());
		}
		return null;
	}

	@Override
	public String delete() throws Exception {
		this.acMenuService.deleteMenuCasCade(ids);
		super.extRenderSuccess();
		return null;
	}
	
	/**
	 * 
	 * @Title: move 
	 * @Description: 可提供拖动管理
	 * @throws Exception
	 * @return String
	 */
	public String move() throws Exception {
		// All three values come straight from the request. A missing id makes Long.valueOf throw,
		// and that exception propagates uncaught, unlike in updateDirId.
		String point = this.getRequest().getParameter("point");
		String menuId = this.getRequest().getParameter("menuId");
		String targetMenuId = this.getRequest().getParameter("targetMenuId");
		this.acMenuService.move(Long.valueOf(menuId),Long.valueOf(targetMenuId),point);
		super.extRenderSuccess();
		return null;
	}
	

	// Left empty so that no model is loaded for handlers such as delete, move and the trees, which
	// take their inputs from fields or parameters instead.
	@Override
	public void prepare() throws Exception {
	}
	
	// Each of these hooks loads form before its matching handler, so id and the grid filters reach
	// the service as a prepared model.
	public void prepareGetAllMenusAssociateFunc() throws Exception {
		this.prepareModel();
	}
	
	public void prepareList() throws Exception {
		this.prepareModel();
	}

	public void prepareInput() throws Exception {
		this.prepareModel();
	}

	public void prepareSave() throws Exception {
		this.prepareModel();
	}
	
	@Override
	public AcMenuForm getModel() {
		return form;
	}
	
	@Override
	protected void prepareModel() throws Exception {
		if(id != null) {
			form = this.acMenuService.getMenuById(id);
		}else {
			form = new AcMenuForm();
		}
	}
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public AcMenuForm getForm() {
		return form;
	}

	public void setForm(AcMenuForm form) {
		this.form = form;
	}

	public Long[] getIds() {
		return ids;
	}

	public void setIds(Long[] ids) {
		this.ids = ids;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
	

	
}
