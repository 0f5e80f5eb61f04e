/*
 * Manages each user's list of menu shortcuts. The Ext CRUD base calls prepareModel to supply form,
 * which is loaded by id or newly created. updateAll and updateAllForCurUser replace a user's
 * entire list. addShortcutToUsers gives each listed user only the selected menus that user owns
 * and does not yet have, inserted first, last or at a given position. The remaining methods list
 * shortcuts or remove them by user or by menu; data methods write JSON and return null.
 */
package com.ixderio.ads.org.sc.ac.web;

import com.ixderio.ads.fw.common.extmodel.IconMultiSelect;
import com.ixderio.ads.fw.common.struts2.Ext3CrudActionSupport;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.fw.utils.lang.ArrayUtils;
import com.ixderio.ads.org.sc.ac.convert.AcUserShortcutConverter;
import com.ixderio.ads.org.sc.ac.service.IAcMenuService;
import com.ixderio.ads.org.sc.ac.service.IAcUserShortcutService;
import com.ixderio.ads.org.sc.ac.web.form.AcUserShortcutForm;

import java.util.List;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**
 * 用户快捷方式管理
 */
@Results( { @Result(name = "reload", location = "ac-user-shortcut.action", type = "redirect"),
		@Result(name = "success", location = "/adsorg/ac/ac-user-shortcut.jsp"),
		@Result(name = "adminUser", location = "/adsorg/ac/ac-admin-shortcut.jsp") })
public class AcUserShortcutAction extends Ext3CrudActionSupport<AcUserShortcutForm> {

	// Result name that the @Results mapping sends to the admin shortcut JSP.
	public static final String ADMINUSER = "adminUser";

	@Autowired
	private IAcUserShortcutService acUserShortcutService;
	@Autowired
	private IAcMenuService acMenuService;

	private AcUserShortcutForm form;

	private Long id;

	private Page<AcUserShortcutForm> page = new Page<AcUserShortcutForm>();

	private Long userId;

	private Long[] userIds;

	private Long[] newShortcutIds;

	// INSERT_AT_FIRST, INSERT_AT_LAST, or null to append; any other value must carry the position
	// after "=".
	private String insertPos;
	private Long menuId;

	public String admin() throws Exception {
		return ADMINUSER;
	}

	/**
	 * gen page data for extjs
	 */
	@Override
	public String list() throws Exception {
		ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
		acUserShortcutService.getUserShortcuts(page);
		this.extRenderGridJson(page);
		return null;
	}

	public String updateAll() throws Exception {

		// Clearing first makes the list afterwards exactly newShortcutIds, in that order.
		acUserShortcutService.clearUserShortcutByUserId(userId);
		acUserShortcutService.firstAddUserShortcut(userId, newShortcutIds);

		extRenderSuccess();
		return null;
	}

	public String updateAllForCurUser() throws Exception {
		// Uses the logged-in user and ignores any bound userId.
		Long userId = this.getLoginUserId();
		acUserShortcutService.clearUserShortcutByUserId(userId);
		acUserShortcutService.firstAddUserShortcut(userId, newShortcutIds);

		extRenderSuccess();
		return null;
	}

	public String deleteShortcutFromUser() throws Exception {

		acUserShortcutService.deleteUserShortcutsByUserId(userId, newShortcutIds);

		extRenderSuccess();
		return null;
	}

	public String deleteUsersFromShortcut() throws Exception {

		acUserShortcutService.deleteUserShortcutsByMenuId(menuId, userIds);
		extRenderSuccess();
		return null;
	}

	public String addUsersUsingShortcut() throws Exception {
		// With no userIds, nothing is written to the response.
		if (null != userIds && userIds.length > 0) {
			for (Long userId : userIds) {
				// menuId is appended to the end of each listed user's shortcuts.
				acUserShortcutService.lastAddUserShortcut(userId, menuId);
			}

			extRenderSuccess();
			return null;
		} else {
			return null;
		}

	}

	// selected menus the user owns, minus the shortcuts the user already has
	private Long[] calShortcutsNeedToAdd(Long userId, Long[] shortcutsBeSelected) {
		// Returns null when userId is null or nothing is selected. Selected [1,2,3], owned menus
		// [2,3,4] and existing shortcuts [3] give intersection [2,3], then [2].
		if(null != userId && null != shortcutsBeSelected && shortcutsBeSelected.length>0){
			Long[] menuIdsOwnedByUser = acMenuService.getMenuIdsOwnByUser(userId);
			Long[] newShortcuts = ArrayUtils.intersection(shortcutsBeSelected, menuIdsOwnedByUser);
			Long[] shortcutsOwnedByUser = acUserShortcutService.getUserShortcutIdsByUserId(userId);
			newShortcuts = ArrayUtils.subtract(newShortcuts, shortcutsOwnedByUser);		
			return newShortcuts;
		}
		return null;		
	}

	public String addShortcutToUsers() throws Exception {
		if (null != userIds && userIds.length > 0) {
			for (Long userId : userIds) {
				// Computed per user, since menu ownership and existing shortcuts differ from user
				// to user.
				Long[] newShortcuts = calShortcutsNeedToAdd(userId, this.newShortcutIds);
				
				if (AcUserShortcutForm.INSERT_AT_FIRST.equals(insertPos)) {
					acUserShortcutService.firstAddUserShortcut(userId, newShortcuts);
				} else if (null == insertPos || insertPos.equals(AcUserShortcutForm.INSERT_AT_LAST)) {
					acUserShortcutService.lastAddUserShortcut(userId, newShortcuts);
				} else {
					// "pos=3" yields 3; a value without "=" or with non-numeric text throws.
					int pos = Integer.parseInt(insertPos.split("=")[1]);
					acUserShortcutService.middleAddUserShortcut(userId, pos, newShortcuts);
				}
			}

			extRenderSuccess();
			return null;
		} else {
			return null;
		}

	}

	public String getShortcutsOwnedByUser() throws Exception {
		ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
		// The form from prepareModel is passed as filter criteria together with userId.
		acUserShortcutService.getUserShortcutsByUserId(page, form, userId);
		this.extRenderGridJson(page);
		return null;
	}

	public String getShortcutOfCurUser() throws Exception {
		List<AcUserShortcutForm> list = acUserShortcutService.getUserShortcutsByUserId(this.getLoginUserId());
		List<IconMultiSelect> comboList = AcUserShortcutConverter.convertToBasicCombo(list, false);
		this.extRenderListJson(comboList, true);
		return null;
	}

	@Override
	public String save() throws Exception {
		return null;
	}

	@Override
	public String delete() throws Exception {
		return null;
	}

	@Override
	public AcUserShortcutForm getModel() {
		return form;
	}

	@Override
	protected void prepareModel() throws Exception {
		// Loads the stored shortcut when an id was bound, otherwise starts an empty form, so
		// getModel never returns a form from an earlier request.
		if (id != null) {
			form = acUserShortcutService.getUserShortcut(id);
		} else {
			form = new AcUserShortcutForm();
		}
	}

	public AcUserShortcutForm getForm() {
		return form;
	}

	public void setForm(AcUserShortcutForm form) {
		this.form = form;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long[] getNewShortcutIds() {
		return newShortcutIds;
	}

	public void setNewShortcutIds(Long[] newShortcutIds) {
		this.newShortcutIds = newShortcutIds;
	}

	public Long[] getUserIds() {
		return userIds;
	}

	public void setUserIds(Long[] userIds) {
		this.userIds = userIds;
	}

	public String getInsertPos() {
		return insertPos;
	}

	public void setInsertPos(String insertPos) {
		this.insertPos = insertPos;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getMenuId() {
		return menuId;
	}

	public void setMenuId(Long menuId) {
		this.menuId = menuId;
	}

}
