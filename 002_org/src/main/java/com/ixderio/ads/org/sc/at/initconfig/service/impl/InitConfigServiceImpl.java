/*
 * Seeds an empty system with baseline rows in one call: configuration keys, homepage layouts,
 * dictionary code tables, an administrator role and user, one local application with three modules
 * and eighteen functions, a grant of every function to that role, and a three-level menu tree
 * pointing at those functions. Only initConfig is public. It drives the private add helpers in a
 * fixed order, because later rows take the generated ids and path strings of earlier ones. Modules
 * and menus are saved twice so that their path string can contain their own new id.
 */
package com.ixderio.ads.org.sc.at.initconfig.service.impl;

import com.ixderio.ads.fw.common.extmodel.Ext3StoreMenu;
import com.ixderio.ads.fw.common.extmodel.base.ExtElement;
import com.ixderio.ads.fw.common.extmodel.base.LinkTreeNode;
import com.ixderio.ads.fw.constant.SwitchNum;
import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.sc.common.dao.SysCodeItemDao;
import com.ixderio.ads.fw.sc.common.dao.SysCodeTypeDao;
import com.ixderio.ads.fw.sc.common.dao.SysConfigDao;
import com.ixderio.ads.fw.sc.common.entity.SysCodeItem;
import com.ixderio.ads.fw.sc.common.entity.SysCodeType;
import com.ixderio.ads.fw.sc.common.entity.SysConfig;
import com.ixderio.ads.org.sc.at.initconfig.service.IInitConfigService;
import com.ixderio.ads.org.sc.common.dao.AcAppDao;
import com.ixderio.ads.org.sc.common.dao.AcFuncDao;
import com.ixderio.ads.org.sc.common.dao.AcMenuDao;
import com.ixderio.ads.org.sc.common.dao.AcModlDao;
import com.ixderio.ads.org.sc.common.dao.AcRoleDao;
import com.ixderio.ads.org.sc.common.dao.AcRoleFuncDao;
import com.ixderio.ads.org.sc.common.dao.AcUserRoleDao;
import com.ixderio.ads.org.sc.common.dao.AtHomepageConfigDao;
import com.ixderio.ads.org.sc.common.dao.OmUserDao;
import com.ixderio.ads.org.sc.common.entity.AcApplication;
import com.ixderio.ads.org.sc.common.entity.AcFunction;
import com.ixderio.ads.org.sc.common.entity.AcMenu;
import com.ixderio.ads.org.sc.common.entity.AcModule;
import com.ixderio.ads.org.sc.common.entity.AcRole;
import com.ixderio.ads.org.sc.common.entity.AcRoleFunc;
import com.ixderio.ads.org.sc.common.entity.AcUserRole;
import com.ixderio.ads.org.sc.common.entity.AtHomepageConfig;
import com.ixderio.ads.org.sc.common.entity.OmUser;

import javax.jws.WebService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 系统初始化配置Service接口的实现类
 *
 */
@Service
@Transactional
@WebService
public class InitConfigServiceImpl implements IInitConfigService {
	/**
	 * Field-injected DAOs, one per table written. Each add helper below writes through one of
	 * them, except the dictionary helpers, which use both the code type and code item DAOs.
	 */
	@Autowired
	private SysConfigDao sysConfigDao;
	@Autowired
	private AcRoleDao acRoleDao;
	@Autowired
	private OmUserDao omUserDao;
	@Autowired
	private AcAppDao acAppDao;
	@Autowired
	private AcModlDao acModlDao;
	@Autowired
	private AcFuncDao acFuncDao;
	@Autowired
	private AcUserRoleDao acUserRoleDao;
	@Autowired
	private AcMenuDao acMenuDao;
	@Autowired
	private AcRoleFuncDao acRoleFuncDao;
	@Autowired
	private AtHomepageConfigDao atHomepageConfigDao;
	@Autowired
	private SysCodeTypeDao sysCodeTypeDao;
	@Autowired
	private SysCodeItemDao sysCodeItemDao;

	/**
	 * Runs inside the class-level transaction, so a runtime exception from any save rolls back
	 * every row written so far. With Spring's default settings the whole ads_fw_sys_config cache
	 * is cleared only after the method returns normally, so readers then reload and see the two
	 * configuration keys added first. Nothing here checks for existing rows, so a second call
	 * tries to insert a second full set of everything.
	 */
	@Override
	@CacheEvict(value = "ads_fw_sys_config", allEntries = true)
	public void initConfig(String aosAdminPassword) {
		// These three steps take no ids from other rows, so they can run before the role and user.
		// SYS_CONFIG_HOMEPAGE and SYS_CONFIG_CSS name codes that addHomepageConfig and addSysCode
		// insert in this same transaction.
		this.addSysConfig();
		this.addHomepageConfig();
		this.addSysCode();
		// Both ids are read back from the saved entities, so the role and the user must both be
		// saved before addUserRole links them.
		Long roleId=this.addAosAdminRole();
		Long userId=this.addAosAdminUser(aosAdminPassword);
		this.addUserRole(userId, roleId);
		// The app returned here anchors everything that follows: every module, every role grant
		// and every menu stores its app id.
		AcApplication app=this.addLocalApp();
		// Each module is created right before its functions, because they need its id. The
		// returned AcFunction objects are kept, since the grants and leaf menus below read their
		// funcId, moduleId and funcUrl.
		AcModule orgMgmModule=this.addOrgMgmModule(app.getAppId());
		AcFunction orgUserMgmFunc=this.addOrgUserMgmFunc(orgMgmModule.getModuleId());
		AcFunction groupMgmFunc=this.addGroupMgmFunc(orgMgmModule.getModuleId());
		AcModule privMgmModule=this.addPrivMgmModule(app.getAppId());
		AcFunction appMgmFunc=this.addAppMgmFunc(privMgmModule.getModuleId());
		AcFunction menuMgmFunc=this.addMenuMgmFunc(privMgmModule.getModuleId());
		AcFunction roleMgmFunc=this.addRoleMgmFunc(privMgmModule.getModuleId());
		// Thirteen functions hang under this module, against two under the organization module and
		// three under the privilege module.
		AcModule otherMgmModule=this.addOtherMgmModule(app.getAppId());
		AcFunction sysCodeMgmFunc=this.addSysCodeMgmFunc(otherMgmModule.getModuleId());
		AcFunction webServerMgmFunc=this.addWebServerMgmFunc(otherMgmModule.getModuleId());
		AcFunction homepageMgmFunc=this.addHomepageMgmFunc(otherMgmModule.getModuleId());
		AcFunction customShortcutFunc=this.addCustomShortcutFunc(otherMgmModule.getModuleId());
		AcFunction shortcutMgmFunc=this.addShortcutMgmFunc(otherMgmModule.getModuleId());
		AcFunction sysConfigFunc=this.addSysConfigFunc(otherMgmModule.getModuleId());
		AcFunction sysFileFunc=this.addSysFileMgmtFunc(otherMgmModule.getModuleId());
		AcFunction systemTraceLogFunc=this.addSystemTraceLogFunc(otherMgmModule.getModuleId());
		AcFunction sysLoginLogFunc=this.addSysLoginLogFunc(otherMgmModule.getModuleId());
		AcFunction sysPropAuditLogFunc=this.addSysPropAuditLogFunc(otherMgmModule.getModuleId());
		AcFunction regularWorkTimeMgmtFunc=this.addRegularWorkTimeMgmtFunc(otherMgmModule.getModuleId());
		AcFunction specialTimeMgmtFunc=this.addSpecialTimeMgmtFunc(otherMgmModule.getModuleId());
		AcFunction aosLinkFunc=this.addAosLinkFunc(otherMgmModule.getModuleId());

		// Grants all eighteen functions to the admin role. The module id comes from each function
		// rather than from a module variable, so every grant carries the module the function was
		// saved under.
		this.addRoleFunc(roleId,orgUserMgmFunc.getFuncId(),orgUserMgmFunc.getModuleId(),app.getAppId());
		this.addRoleFunc(roleId,groupMgmFunc.getFuncId(),groupMgmFunc.getModuleId(),app.getAppId());
		this.addRoleFunc(roleId,appMgmFunc.getFuncId(),appMgmFunc.getModuleId(),app.getAppId());
		this.addRoleFunc(roleId,menuMgmFunc.getFuncId(),menuMgmFunc.getModuleId(),app.getAppId());
		this.addRoleFunc(roleId,roleMgmFunc.getFuncId(),roleMgmFunc.getModuleId(),app.getAppId());
		this.addRoleFunc(roleId,sysCodeMgmFunc.getFuncId(),sysCodeMgmFunc.getModuleId(),app.getAppId());
		this.addRoleFunc(roleId,webServerMgmFunc.getFuncId(),webServerMgmFunc.getModuleId(),app.getAppId());
		this.addRoleFunc(roleId,homepageMgmFunc.getFuncId(),homepageMgmFunc.getModuleId(),app.getAppId());
		this.addRoleFunc(roleId,customShortcutFunc.getFuncId(),customShortcutFunc.getModuleId(),app.getAppId());
		this.addRoleFunc(roleId,shortcutMgmFunc.getFuncId(),shortcutMgmFunc.getModuleId(),app.getAppId());
		this.addRoleFunc(roleId,sysConfigFunc.getFuncId(),sysConfigFunc.getModuleId(),app.getAppId());
		this.addRoleFunc(roleId,sysFileFunc.getFuncId(),sysFileFunc.getModuleId(),app.getAppId());
		this.addRoleFunc(roleId,systemTraceLogFunc.getFuncId(),systemTraceLogFunc.getModuleId(),app.getAppId());
		this.addRoleFunc(roleId,sysLoginLogFunc.getFuncId(),sysLoginLogFunc.getModuleId(),app.getAppId());
		this.addRoleFunc(roleId,sysPropAuditLogFunc.getFuncId(),sysPropAuditLogFunc.getModuleId(),app.getAppId());
		this.addRoleFunc(roleId,regularWorkTimeMgmtFunc.getFuncId(),regularWorkTimeMgmtFunc.getModuleId(),app.getAppId());
		this.addRoleFunc(roleId,specialTimeMgmtFunc.getFuncId(),specialTimeMgmtFunc.getModuleId(),app.getAppId());
		this.addRoleFunc(roleId,aosLinkFunc.getFuncId(),aosLinkFunc.getModuleId(),app.getAppId());
		// Menus are built top-down: first the root, then each second-level menu from the root's id
		// and seq, then its leaves from that menu's id and seq. Each child call reads values from
		// its parent's saved entity, so the parent must be created first.
		AcMenu sysMgmMenu=this.addSysMgmMenu(app.getAppId());
		AcMenu orgMgmMenu=this.addOrgMgmMenu(app.getAppId(),sysMgmMenu.getMenuId(),sysMgmMenu.getMenuSeq());
		// Each leaf menu takes its function's id and url. The url becomes the menu url once
		// initLeafMenu adds the /${ctx} prefix.
		this.addOrgUserMgmMenu(app.getAppId(),orgMgmMenu.getMenuId(),orgMgmMenu.getMenuSeq(),orgUserMgmFunc.getFuncId(),orgUserMgmFunc.getFuncUrl());
		this.addGroupMgmMenu(app.getAppId(),orgMgmMenu.getMenuId(),orgMgmMenu.getMenuSeq(),groupMgmFunc.getFuncId(),groupMgmFunc.getFuncUrl());
		AcMenu privMgmMenu=this.addPrivMgmMenu(app.getAppId(),sysMgmMenu.getMenuId(),sysMgmMenu.getMenuSeq());
		this.addAppMgmMenu(app.getAppId(),privMgmMenu.getMenuId(),privMgmMenu.getMenuSeq(),appMgmFunc.getFuncId(),appMgmFunc.getFuncUrl());
		this.addMenuMgmMenu(app.getAppId(),privMgmMenu.getMenuId(),privMgmMenu.getMenuSeq(),menuMgmFunc.getFuncId(),menuMgmFunc.getFuncUrl());
		this.addRoleMgmMenu(app.getAppId(),privMgmMenu.getMenuId(),privMgmMenu.getMenuSeq(),roleMgmFunc.getFuncId(),roleMgmFunc.getFuncUrl());
		// All thirteen leaves below share this menu's id and seq. Their sortNo values, set in each
		// leaf helper, give their order within it.
		AcMenu otherMgmMenu=this.addOtherMgmMenu(app.getAppId(),sysMgmMenu.getMenuId(),sysMgmMenu.getMenuSeq());
		this.addSysCodeMgmMenu(app.getAppId(),otherMgmMenu.getMenuId(),otherMgmMenu.getMenuSeq(),sysCodeMgmFunc.getFuncId(),sysCodeMgmFunc.getFuncUrl());
		this.addWebServerMgmMenu(app.getAppId(),otherMgmMenu.getMenuId(),otherMgmMenu.getMenuSeq(),webServerMgmFunc.getFuncId(),webServerMgmFunc.getFuncUrl());
		this.addHomepageMgmMenu(app.getAppId(),otherMgmMenu.getMenuId(),otherMgmMenu.getMenuSeq(),homepageMgmFunc.getFuncId(),homepageMgmFunc.getFuncUrl());
		this.addCustomShortcutMenu(app.getAppId(),otherMgmMenu.getMenuId(),otherMgmMenu.getMenuSeq(),customShortcutFunc.getFuncId(),customShortcutFunc.getFuncUrl());
		this.addShortcutMgmMenu(app.getAppId(),otherMgmMenu.getMenuId(),otherMgmMenu.getMenuSeq(),shortcutMgmFunc.getFuncId(),shortcutMgmFunc.getFuncUrl());
		this.addSysConfigMenu(app.getAppId(),otherMgmMenu.getMenuId(),otherMgmMenu.getMenuSeq(),sysConfigFunc.getFuncId(),sysConfigFunc.getFuncUrl());
		this.addSysFileMgmtMenu(app.getAppId(),otherMgmMenu.getMenuId(),otherMgmMenu.getMenuSeq(),sysFileFunc.getFuncId(),sysFileFunc.getFuncUrl());
		this.addSystemTraceLogMenu(app.getAppId(),otherMgmMenu.getMenuId(),otherMgmMenu.getMenuSeq(),systemTraceLogFunc.getFuncId(),systemTraceLogFunc.getFuncUrl());
		this.addSysLoginLogMenu(app.getAppId(),otherMgmMenu.getMenuId(),otherMgmMenu.getMenuSeq(),sysLoginLogFunc.getFuncId(),sysLoginLogFunc.getFuncUrl());
		this.addSysPropAuditLogMenu(app.getAppId(),otherMgmMenu.getMenuId(),otherMgmMenu.getMenuSeq(),sysPropAuditLogFunc.getFuncId(),sysPropAuditLogFunc.getFuncUrl());
		this.addRegularWorkTimeMgmtMenu(app.getAppId(),otherMgmMenu.getMenuId(),otherMgmMenu.getMenuSeq(),regularWorkTimeMgmtFunc.getFuncId(),regularWorkTimeMgmtFunc.getFuncUrl());
		this.addSpecialTimeMgmtMenu(app.getAppId(),otherMgmMenu.getMenuId(),otherMgmMenu.getMenuSeq(),specialTimeMgmtFunc.getFuncId(),specialTimeMgmtFunc.getFuncUrl());
		this.addAosLinkMenu(app.getAppId(),otherMgmMenu.getMenuId(),otherMgmMenu.getMenuSeq(),aosLinkFunc.getFuncId(),aosLinkFunc.getFuncUrl());
	}

	/**
	 * 初始化系统配置表
	 */
	private void addSysConfig() {
		// The value blue is also the code of the first AOS_SYSCONFIG_CSS item added by
		// addSysConfigCss.
		SysConfig css=new SysConfig();
		css.setKey("SYS_CONFIG_CSS");
		css.setValue("blue");
		css.setMemo("系统界面风格样式");
		sysConfigDao.save(css);

		// The value office is the homepageCode of the first AtHomepageConfig row added by
		// addHomepageConfig.
		SysConfig homepage=new SysConfig();
		homepage.setKey("SYS_CONFIG_HOMEPAGE");
		homepage.setValue("office");
		homepage.setMemo("系统默认首页");
		sysConfigDao.save(homepage);
	}

	/**
	 * 添加本地应用
	 */
	private AcApplication addLocalApp() {
		// Returns the saved entity rather than its id, because initConfig reads getAppId from it
		// for every later module, grant and menu.
		AcApplication entity=new AcApplication();
		// The code and url are stored as the literal text ${ctx} and /${ctx}; nothing here
		// substitutes a value. initLeafMenu uses the same /${ctx} prefix when it builds menu urls.
		entity.setAppCode("${ctx}");
		entity.setAppName("系统管理");
		entity.setIsActive(SwitchStr.ONE.getValue());
		entity.setAppUrl("/${ctx}");
		acAppDao.save(entity);
		return entity;
	}

	/**
	 * 添加组织管理模块
	 */
	private AcModule addOrgMgmModule(Long appId) {
		// Builds a top-level module under the given app. It is marked non-leaf with a subCount of
		// 2, which matches the two functions initConfig adds under it.
		AcModule entity=new AcModule();
		entity.setModuleCode("M_OrgMgmt");
		entity.setModuleName("组织管理");
		entity.setAppId(appId);
		entity.setModuleLevel(SwitchNum.ONE.getValue());
		entity.setIsLeaf(SwitchStr.ZERO.getValue());
		entity.setSubCount(2);
		// The first save has to come before getModuleId is read, since the seq needs the generated
		// id. The seq wraps that id in dots, for example id 4 gives .4., and the second save
		// writes it.
		acModlDao.save(entity);
		entity.setModuleSeq(new StringBuilder(".").append(entity.getModuleId()).append(".").toString());
		acModlDao.save(entity);
		return entity;
	}

	/**
	 * 添加权限管理模块
	 */
	private AcModule addPrivMgmModule(Long appId) {
		// Same two-save pattern as addOrgMgmModule. Its subCount of 3 matches the application,
		// menu and role functions added under it.
		AcModule entity=new AcModule();
		entity.setModuleCode("M_PrivMgmt");
		entity.setModuleName("权限管理");
		entity.setAppId(appId);
		entity.setModuleLevel(SwitchNum.ONE.getValue());
		entity.setIsLeaf(SwitchStr.ZERO.getValue());
		entity.setSubCount(3);
		acModlDao.save(entity);
		entity.setModuleSeq(new StringBuilder(".").append(entity.getModuleId()).append(".").toString());
		acModlDao.save(entity);
		return entity;
	}

	/**
	 * 添加其他管理模块
	 */
	private AcModule addOtherMgmModule(Long appId) {
		// Same two-save pattern as addOrgMgmModule, with its own code and name and a subCount of
		// 6.
		AcModule entity=new AcModule();
		entity.setModuleCode("M_OtherMgmt");
		entity.setModuleName("其他管理");
		entity.setAppId(appId);
		entity.setModuleLevel(SwitchNum.ONE.getValue());
		entity.setIsLeaf(SwitchStr.ZERO.getValue());
		entity.setSubCount(6);
		acModlDao.save(entity);
		entity.setModuleSeq(new StringBuilder(".").append(entity.getModuleId()).append(".").toString());
		acModlDao.save(entity);
		return entity;
	}

	/**
	 *添加功能：机构用户管理
	 */
	private AcFunction addOrgUserMgmFunc(Long moduleId) {
		// Saves one function under the given module and returns the entity. initConfig then passes
		// its id, module id and url on to a role grant and to a leaf menu.
		AcFunction entity=new AcFunction();
		entity.setFuncCode("F_OrgUserMgmt");
		entity.setFuncName("F_机构用户管理");
		entity.setModuleId(moduleId);
		// urlType is set to ZERO for every function in this class. Each funcUrl is a path without
		// the /${ctx} prefix, which initLeafMenu adds later.
		entity.setUrlType(SwitchStr.ZERO.getValue());
		entity.setFuncUrl("/org/om-org.action");
		acFuncDao.save(entity);
		return entity;
	}
	/**
	 *添加功能：工作组管理
	 */
	private AcFunction addGroupMgmFunc(Long moduleId) {
		// Same shape as addOrgUserMgmFunc: only the code, name and url differ. The same holds for
		// every function helper that follows.
		AcFunction entity=new AcFunction();
		entity.setFuncCode("F_GroupMgmt");
		entity.setFuncName("F_工作组管理");
		entity.setModuleId(moduleId);
		entity.setUrlType(SwitchStr.ZERO.getValue());
		entity.setFuncUrl("/org/om-group.action");
		acFuncDao.save(entity);
		return entity;
	}

	/**
	 *添加功能：角色管理
	 */
	private AcFunction addRoleMgmFunc(Long moduleId) {
		AcFunction entity=new AcFunction();
		entity.setFuncCode("F_RoleMgmt");
		entity.setFuncName("F_角色管理");
		entity.setModuleId(moduleId);
		entity.setUrlType(SwitchStr.ZERO.getValue());
		entity.setFuncUrl("/org/ac-role.action");
		acFuncDao.save(entity);
		return entity;
	}
	/**
	 *添加功能：应用功能管理
	 */
	private AcFunction addAppMgmFunc(Long moduleId) {
		// Created between the organization functions and the menu function. Its url
		// /org/ac-application.action ends up in the first leaf under the privilege menu.
		AcFunction entity=new AcFunction();
		entity.setFuncCode("F_AppMgmt");
		entity.setFuncName("F_应用功能管理");
		entity.setModuleId(moduleId);
		entity.setUrlType(SwitchStr.ZERO.getValue());
		entity.setFuncUrl("/org/ac-application.action");
		acFuncDao.save(entity);
		return entity;
	}
	/**
	 *添加功能：菜单管理
	 */
	private AcFunction addMenuMgmFunc(Long moduleId) {
		AcFunction entity=new AcFunction();
		entity.setFuncCode("F_MenuMgmt");
		entity.setFuncName("F_菜单管理");
		entity.setModuleId(moduleId);
		entity.setUrlType(SwitchStr.ZERO.getValue());
		entity.setFuncUrl("/org/ac-menu.action");
		acFuncDao.save(entity);
		return entity;
	}

	/**
	 *添加功能：WEB服务器管理
	 */
	private AcFunction addWebServerMgmFunc(Long moduleId) {
		AcFunction entity=new AcFunction();
		entity.setFuncCode("F_WebServerMgmt");
		entity.setFuncName("F_WEB服务器管理");
		entity.setModuleId(moduleId);
		entity.setUrlType(SwitchStr.ZERO.getValue());
		entity.setFuncUrl("/org/ac-server.action");
		acFuncDao.save(entity);
		return entity;
	}

	/**
	 *添加功能：数据字典管理
	 */
	private AcFunction addSysCodeMgmFunc(Long moduleId) {
		// First function of the other-management module. Its url sits under /syscode instead of
		// /org.
		AcFunction entity=new AcFunction();
		entity.setFuncCode("F_SysCodeMgmt");
		entity.setFuncName("F_数据字典管理");
		entity.setModuleId(moduleId);
		entity.setUrlType(SwitchStr.ZERO.getValue());
		entity.setFuncUrl("/syscode/sys-code.action");
		acFuncDao.save(entity);
		return entity;
	}
	/**
	 *添加功能：系统首页配置
	 */
	private AcFunction addHomepageMgmFunc(Long moduleId) {
		AcFunction entity=new AcFunction();
		entity.setFuncCode("F_HomepageMgmt");
		entity.setFuncName("F_系统首页配置管理");
		entity.setModuleId(moduleId);
		entity.setUrlType(SwitchStr.ZERO.getValue());
		entity.setFuncUrl("/org/at-homepage-config.action");
		acFuncDao.save(entity);
		return entity;
	}

	/**
	 *添加功能：自定义快捷菜单
	 */
	private AcFunction addCustomShortcutFunc(Long moduleId) {
		AcFunction entity=new AcFunction();
		entity.setFuncCode("F_CustomShortcut");
		entity.setFuncName("F_自定义快捷菜单");
		entity.setModuleId(moduleId);
		entity.setUrlType(SwitchStr.ZERO.getValue());
		entity.setFuncUrl("/org/ac-user-shortcut.action");
		acFuncDao.save(entity);
		return entity;
	}

	/**
	 *添加功能：快捷菜单管理
	 */
	private AcFunction addShortcutMgmFunc(Long moduleId) {
		// Its url shares the /org/ac-user-shortcut path with addCustomShortcutFunc and differs
		// only in the !admin segment before .action.
		AcFunction entity=new AcFunction();
		entity.setFuncCode("F_ShortcutMgmt");
		entity.setFuncName("F_快捷菜单管理");
		entity.setModuleId(moduleId);
		entity.setUrlType(SwitchStr.ZERO.getValue());
		entity.setFuncUrl("/org/ac-user-shortcut!admin.action");
		acFuncDao.save(entity);
		return entity;
	}
	/**
	 *添加功能：系统初始化设置
	 */private AcFunction addSysConfigFunc(Long moduleId) {
		 AcFunction entity=new AcFunction();
		 entity.setFuncCode("F_SysConfig");
		 entity.setFuncName("F_系统初始化设置");
		 entity.setModuleId(moduleId);
		 entity.setUrlType(SwitchStr.ZERO.getValue());
		 entity.setFuncUrl("/sysconfig/sys-config.action");
		 acFuncDao.save(entity);
		 return entity;
	}
	/**
	 *添加功能：系统附件管理
	 */
	private AcFunction addSysFileMgmtFunc(Long moduleId) {
		AcFunction entity=new AcFunction();
		entity.setFuncCode("F_SysFileMgmt");
		entity.setFuncName("F_附件管理");
		entity.setModuleId(moduleId);
		entity.setUrlType(SwitchStr.ZERO.getValue());
		entity.setFuncUrl("/sysfile/sys-file.action");
		acFuncDao.save(entity);
		return entity;
	}

	/**
	 *添加功能：系统跟踪日志
	 */
	private AcFunction addSystemTraceLogFunc(Long moduleId) {
		// The three log functions that follow all use urls under /syslog and are granted and given
		// menus in the same order as they are created.
		AcFunction entity=new AcFunction();
		entity.setFuncCode("F_SystemTraceLog");
		entity.setFuncName("F_系统跟踪日志");
		entity.setModuleId(moduleId);
		entity.setUrlType(SwitchStr.ZERO.getValue());
		entity.setFuncUrl("/syslog/sys-trace-log.action");
		acFuncDao.save(entity);
		return entity;
	}

	/**
	 *添加功能：用户登录日志
	 */
	private AcFunction addSysLoginLogFunc(Long moduleId) {
		AcFunction entity=new AcFunction();
		entity.setFuncCode("F_SysLoginLog");
		entity.setFuncName("F_用户登录日志");
		entity.setModuleId(moduleId);
		entity.setUrlType(SwitchStr.ZERO.getValue());
		entity.setFuncUrl("/syslog/sys-login-log.action");
		acFuncDao.save(entity);
		return entity;
	}

	/**
	 *添加功能：字段审计日志
	 */
	private AcFunction addSysPropAuditLogFunc(Long moduleId) {
		AcFunction entity=new AcFunction();
		entity.setFuncCode("F_SysPropAuditLog");
		entity.setFuncName("F_字段审计日志");
		entity.setModuleId(moduleId);
		entity.setUrlType(SwitchStr.ZERO.getValue());
		entity.setFuncUrl("/syslog/sys-prop-audit-log.action");
		acFuncDao.save(entity);
		return entity;
	}

	/**
	 *添加功能：常规工作时间管理
	 */
	private AcFunction addRegularWorkTimeMgmtFunc(Long moduleId) {
		// The two time functions use urls under /workdayholiday.
		AcFunction entity=new AcFunction();
		entity.setFuncCode("F_RegularWorkTimeMgmt");
		entity.setFuncName("F_常规工作时间管理");
		entity.setModuleId(moduleId);
		entity.setUrlType(SwitchStr.ZERO.getValue());
		entity.setFuncUrl("/workdayholiday/wh-regular-work-time.action");
		acFuncDao.save(entity);
		return entity;
	}

	/**
	 *添加功能：非常规时间管理
	 */
	private AcFunction addSpecialTimeMgmtFunc(Long moduleId) {
		AcFunction entity=new AcFunction();
		entity.setFuncCode("F_SpecialTimeMgmt");
		entity.setFuncName("F_非常规时间管理");
		entity.setModuleId(moduleId);
		entity.setUrlType(SwitchStr.ZERO.getValue());
		entity.setFuncUrl("/workdayholiday/wh-special-time.action");
		acFuncDao.save(entity);
		return entity;
	}

	/**
	 *添加功能：生成代码链接
	 */
	private AcFunction addAosLinkFunc(Long moduleId) {
		// Unlike the other functions, its url ends in .jsp instead of .action, so its leaf menu
		// url becomes /${ctx}/aoslink.jsp.
		AcFunction entity=new AcFunction();
		entity.setFuncCode("F_AosLink");
		entity.setFuncName("F_生成代码链接");
		entity.setModuleId(moduleId);
		entity.setUrlType(SwitchStr.ZERO.getValue());
		entity.setFuncUrl("/aoslink.jsp");
		acFuncDao.save(entity);
		return entity;
	}

	/********* 菜单添加Start *****************/

	/**
	 * 添加系统管理菜单
	 */
	private AcMenu addSysMgmMenu(Long appId) {
		// Root of the menu tree: level ONE, non-leaf, with a subCount of 3 for the three
		// second-level menus added under it. It is the only menu built without a parent id and
		// without calling initSecondLevelMenu or initLeafMenu.
		AcMenu entity=new AcMenu();
		entity.setMenuCode("ME_SysMgmt");
		entity.setMenuName("系统管理");
		entity.setMenuLevel(SwitchNum.ONE.getValue());
		entity.setAppId(appId);
		entity.setIsLeaf(SwitchStr.ZERO.getValue());
		entity.setSubCount(3);
		entity.setIsActive(SwitchStr.ONE.getValue());
		entity.setSmallImgPath("/resources/images/icons/16_16/cog_edit.png");
		// Saved once to obtain its id. Its seq is then set to that id between dots, for example id
		// 1 gives .1., and it is saved again. Every child seq starts with this string.
		acMenuDao.save(entity);
		entity.setMenuSeq(new StringBuilder(".").append(entity.getMenuId()).append(".").toString());
		acMenuDao.save(entity);
		return entity;
	}

	/**
	 * 添加组织管理菜单
	 */
	private AcMenu addOrgMgmMenu(Long appId,Long parentMenuId,String parentMenuSeq) {
		// Each second-level helper sets only its code, name, sortNo and icon, then saves to get an
		// id. It leaves level, parent, flags and seq to initSecondLevelMenu, which reads that id.
		AcMenu entity=new AcMenu();
		entity.setMenuCode("ME_OrgMgmt");
		entity.setMenuName("组织管理");
		// sortNo 1, 2 and 3 order the organization, privilege and other-management menus under the
		// root.
		entity.setSortNo(1);
		entity.setSmallImgPath("/resources/images/icons/16_16/chart_organisation.png");
		acMenuDao.save(entity);
		this.initSecondLevelMenu(entity, appId, parentMenuId, parentMenuSeq);
		return entity;
	}

	/**
	 * 添加权限管理菜单
	 */
	private AcMenu addPrivMgmMenu(Long appId,Long parentMenuId,String parentMenuSeq) {
		AcMenu entity=new AcMenu();
		entity.setMenuCode("ME_PrivMgmt");
		entity.setMenuName("权限管理");
		entity.setSortNo(2);
		entity.setSmallImgPath("/resources/images/icons/16_16/application_group.png");
		acMenuDao.save(entity);
		this.initSecondLevelMenu(entity, appId, parentMenuId, parentMenuSeq);
		return entity;
	}

	/**
	 * 添加其他管理菜单
	 */
	private AcMenu addOtherMgmMenu(Long appId,Long parentMenuId,String parentMenuSeq) {
		AcMenu entity=new AcMenu();
		entity.setMenuCode("ME_OtherMgmt");
		entity.setMenuName("其他管理");
		entity.setSortNo(3);
		entity.setSmallImgPath("/resources/images/icons/16_16/wrench.png");
		acMenuDao.save(entity);
		this.initSecondLevelMenu(entity, appId, parentMenuId, parentMenuSeq);
		return entity;
	}

	/**
	 *添加菜单：机构用户管理
	 */ 
	private void addOrgUserMgmMenu(Long appId,Long parentMenuId,String parentMenuSeq,Long funcId,String funcUrl) {
		// Each leaf helper follows the same steps: set code, name, sortNo and icon, save once so
		// the menu has an id, then hand it to initLeafMenu, which fills in the rest and saves
		// again. initLeafMenu reads getMenuId to build the seq, so the first save must come before
		// that call.
		AcMenu entity=new AcMenu();
		entity.setMenuCode("ME_OrgUserMgmt");
		entity.setMenuName("机构用户管理");
		// sortNo orders siblings under one parent: 1 here and 2 for the work group leaf under the
		// organization menu.
		entity.setSortNo(1);
		entity.setSmallImgPath("/resources/images/icons/16_16/chart_organisation.png");
		acMenuDao.save(entity);
		this.initLeafMenu(entity, appId, parentMenuId, parentMenuSeq, funcId, funcUrl);
	}
	
	/**
	 *添加菜单：工作组管理
	 */ 
	private Long addGroupMgmMenu(Long appId,Long parentMenuId,String parentMenuSeq,Long funcId,String funcUrl) {
		// Same steps as addOrgUserMgmMenu. It returns the new menu id read after initLeafMenu has
		// finished.
		AcMenu entity=new AcMenu();
		entity.setMenuCode("ME_GroupMgmt");
		entity.setMenuName("工作组管理");
		entity.setSortNo(2);
		entity.setSmallImgPath("/resources/images/icons/16_16/application_group.png");
		acMenuDao.save(entity);
		this.initLeafMenu(entity, appId, parentMenuId, parentMenuSeq, funcId, funcUrl);
		return entity.getMenuId();
	}

	/**
	 *添加菜单：应用功能管理
	 */ 
	private void addAppMgmMenu(Long appId,Long parentMenuId,String parentMenuSeq,Long funcId,String funcUrl) {
		AcMenu entity=new AcMenu();
		entity.setMenuCode("ME_AppMgmt");
		entity.setMenuName("应用功能管理");
		// sortNo 1, 2 and 3 for the application, menu and role leaves give their order under the
		// privilege menu, which differs from the order initConfig creates them in.
		entity.setSortNo(1);
		entity.setSmallImgPath("/resources/images/icons/16_16/application_form_edit.png");
		acMenuDao.save(entity);
		this.initLeafMenu(entity, appId, parentMenuId, parentMenuSeq, funcId, funcUrl);
	}

	/**
	 *添加菜单：角色管理
	 */ 
	private void addRoleMgmMenu(Long appId,Long parentMenuId,String parentMenuSeq,Long funcId,String funcUrl) {
		AcMenu entity=new AcMenu();
		entity.setMenuCode("ME_RoleMgmt");
		entity.setMenuName("角色管理");
		entity.setSortNo(3);
		entity.setSmallImgPath("/resources/images/icons/16_16/folder_user.png");
		acMenuDao.save(entity);
		this.initLeafMenu(entity, appId, parentMenuId, parentMenuSeq, funcId, funcUrl);
	}
	
	/**
	 *添加菜单：菜单管理
	 */
	private void addMenuMgmMenu(Long appId,Long parentMenuId,String parentMenuSeq,Long funcId,String funcUrl) {
		AcMenu entity=new AcMenu();
		entity.setMenuCode("ME_MenuMgmt");
		entity.setMenuName("菜单管理");
		entity.setSortNo(2);
		entity.setSmallImgPath("/resources/images/icons/16_16/application_side_boxes.png");
		acMenuDao.save(entity);
		this.initLeafMenu(entity, appId, parentMenuId, parentMenuSeq, funcId, funcUrl);
	}

	/**
	 *添加菜单：数据字典管理
	 */
	private void addSysCodeMgmMenu(Long appId,Long parentMenuId,String parentMenuSeq,Long funcId,String funcUrl) {
		// First leaf under the other-management menu; the later leaves there take sortNo values
		// set one by one in their own helpers.
		AcMenu entity=new AcMenu();
		entity.setMenuCode("ME_SysCodeMgmt");
		entity.setMenuName("数据字典管理");
		entity.setSortNo(1);
		entity.setSmallImgPath("/resources/images/icons/16_16/report.png");
		acMenuDao.save(entity);
		this.initLeafMenu(entity, appId, parentMenuId, parentMenuSeq, funcId, funcUrl);
	}

	/**
	 *添加菜单：系统首页配置管理
	 */
	private void addHomepageMgmMenu(Long appId,Long parentMenuId,String parentMenuSeq,Long funcId,String funcUrl) {
		// Receives the homepage-config function, so its menu url is
		// /${ctx}/org/at-homepage-config.action.
		AcMenu entity=new AcMenu();
		entity.setMenuCode("ME_HomepageMgmt");
		entity.setMenuName("系统首页配置管理");
		entity.setSortNo(3);
		entity.setSmallImgPath("/resources/images/icons/16_16/house_link.png");
		acMenuDao.save(entity);
		this.initLeafMenu(entity, appId, parentMenuId, parentMenuSeq, funcId, funcUrl);
	}
	
	/**
	 *添加菜单：自定义快捷菜单
	 */
	private void addCustomShortcutMenu(Long appId,Long parentMenuId,String parentMenuSeq,Long funcId,String funcUrl) {
		AcMenu entity=new AcMenu();
		entity.setMenuCode("ME_CustomShortcut");
		entity.setMenuName("自定义快捷菜单");
		entity.setSortNo(4);
		entity.setSmallImgPath("/resources/images/icons/16_16/application_side_expand.png");
		acMenuDao.save(entity);
		this.initLeafMenu(entity, appId, parentMenuId, parentMenuSeq, funcId, funcUrl);
	}
	
	/**
	 *添加菜单：快捷菜单管理
	 */
	private void addShortcutMgmMenu(Long appId,Long parentMenuId,String parentMenuSeq,Long funcId,String funcUrl) {
		// Receives the shortcut-admin function, so its menu url ends in
		// /org/ac-user-shortcut!admin.action.
		AcMenu entity=new AcMenu();
		entity.setMenuCode("ME_ShortcutMgmt");
		entity.setMenuName("快捷菜单管理");
		entity.setSortNo(5);
		entity.setSmallImgPath("/resources/images/icons/16_16/application_view_detail.png");
		acMenuDao.save(entity);
		this.initLeafMenu(entity, appId, parentMenuId, parentMenuSeq, funcId, funcUrl);
	}

	/**
	 *添加菜单：系统初始化设置
	 */
	private void addSysConfigMenu(Long appId,Long parentMenuId,String parentMenuSeq,Long funcId,String funcUrl) {
		// Receives the function whose url is /sysconfig/sys-config.action, and uses the same icon
		// as the log and time leaves below.
		AcMenu entity=new AcMenu();
		entity.setMenuCode("ME_SysConfig");
		entity.setMenuName("系统初始化设置");
		entity.setSortNo(6);
		entity.setSmallImgPath("/resources/images/icons/16_16/application_view_detail.png");
		acMenuDao.save(entity);
		this.initLeafMenu(entity, appId, parentMenuId, parentMenuSeq, funcId, funcUrl);
	}

	/**
	 *添加菜单：系统附件管理
	 */
	private void addSysFileMgmtMenu(Long appId,Long parentMenuId,String parentMenuSeq,Long funcId,String funcUrl) {
		AcMenu entity=new AcMenu();
		entity.setMenuCode("ME_SysFileMgmt");
		entity.setMenuName("附件管理");
		entity.setSortNo(7);
		entity.setSmallImgPath("/resources/images/icons/16_16/application_view_detail.png");
		acMenuDao.save(entity);
		this.initLeafMenu(entity, appId, parentMenuId, parentMenuSeq, funcId, funcUrl);
	}

	/**
	 *添加菜单：系统跟踪日志
	 */
	private void addSystemTraceLogMenu(Long appId,Long parentMenuId,String parentMenuSeq,Long funcId,String funcUrl) {
		// The three log leaves take sortNo 8, 9 and 10 in the order initConfig creates them.
		AcMenu entity=new AcMenu();
		entity.setMenuCode("ME_SystemTraceLog");
		entity.setMenuName("系统跟踪日志");
		entity.setSortNo(8);
		entity.setSmallImgPath("/resources/images/icons/16_16/application_view_detail.png");
		acMenuDao.save(entity);
		this.initLeafMenu(entity, appId, parentMenuId, parentMenuSeq, funcId, funcUrl);
	}

	/**
	 *添加菜单：用户登录日志
	 */
	private void addSysLoginLogMenu(Long appId,Long parentMenuId,String parentMenuSeq,Long funcId,String funcUrl) {
		AcMenu entity=new AcMenu();
		entity.setMenuCode("ME_SysLoginLog");
		entity.setMenuName("用户登录日志");
		entity.setSortNo(9);
		entity.setSmallImgPath("/resources/images/icons/16_16/application_view_detail.png");
		acMenuDao.save(entity);
		this.initLeafMenu(entity, appId, parentMenuId, parentMenuSeq, funcId, funcUrl);
	}

	/**
	 *添加菜单：字段审计日志
	 */
	private void addSysPropAuditLogMenu(Long appId,Long parentMenuId,String parentMenuSeq,Long funcId,String funcUrl) {
		AcMenu entity=new AcMenu();
		entity.setMenuCode("ME_SysPropAuditLog");
		entity.setMenuName("字段审计日志");
		entity.setSortNo(10);
		entity.setSmallImgPath("/resources/images/icons/16_16/application_view_detail.png");
		acMenuDao.save(entity);
		this.initLeafMenu(entity, appId, parentMenuId, parentMenuSeq, funcId, funcUrl);
	}

	/**
	 *添加菜单：常规工作时间管理
	 */
	private void addRegularWorkTimeMgmtMenu(Long appId,Long parentMenuId,String parentMenuSeq,Long funcId,String funcUrl) {
		// The two time leaves take sortNo 11 and 12.
		AcMenu entity=new AcMenu();
		entity.setMenuCode("ME_RegularWorkTimeMgmt");
		entity.setMenuName("常规工作时间管理");
		entity.setSortNo(11);
		entity.setSmallImgPath("/resources/images/icons/16_16/application_view_detail.png");
		acMenuDao.save(entity);
		this.initLeafMenu(entity, appId, parentMenuId, parentMenuSeq, funcId, funcUrl);
	}

	/**
	 *添加菜单：非常规时间管理
	 */
	private void addSpecialTimeMgmtMenu(Long appId,Long parentMenuId,String parentMenuSeq,Long funcId,String funcUrl) {
		AcMenu entity=new AcMenu();
		entity.setMenuCode("ME_SpecialTimeMgmt");
		entity.setMenuName("非常规时间管理");
		entity.setSortNo(12);
		entity.setSmallImgPath("/resources/images/icons/16_16/application_view_detail.png");
		acMenuDao.save(entity);
		this.initLeafMenu(entity, appId, parentMenuId, parentMenuSeq, funcId, funcUrl);
	}

	/**
	 *添加菜单：生成代码链接
	 */
	private void addAosLinkMenu(Long appId,Long parentMenuId,String parentMenuSeq,Long funcId,String funcUrl) {
		// Receives the function whose url is /aoslink.jsp, so this leaf's url is
		// /${ctx}/aoslink.jsp.
		AcMenu entity=new AcMenu();
		entity.setMenuCode("ME_AosLink");
		entity.setMenuName("生成代码链接");
		entity.setSortNo(6);
		entity.setSmallImgPath("/resources/images/icons/16_16/disconnect.png");
		acMenuDao.save(entity);
		this.initLeafMenu(entity, appId, parentMenuId, parentMenuSeq, funcId, funcUrl);
	}

	/**
	 *添加菜单：WEB服务器管理
	 */
	private void addWebServerMgmMenu(Long appId,Long parentMenuId,String parentMenuSeq,Long funcId,String funcUrl) {
		// initConfig creates this leaf second under the other-management menu, right after the
		// data dictionary leaf, and it takes sortNo 2.
		AcMenu entity=new AcMenu();
		entity.setMenuCode("ME_WebServerMgmt");
		entity.setMenuName("WEB服务器管理");
		entity.setSortNo(2);
		entity.setSmallImgPath("/resources/images/icons/16_16/application_xp_terminal.png");
		acMenuDao.save(entity);
		this.initLeafMenu(entity, appId, parentMenuId, parentMenuSeq, funcId, funcUrl);
	}

	/********* 菜单添加End *****************/

	/**
	 * 初始化叶子菜单
	 */
	private void initLeafMenu(AcMenu entity,Long appId, Long parentMenuId,
            String parentMenuSeq, Long funcId, String funcUrl) {
		// Completes a third-level menu that has already been saved once: it links the menu to the
		// app, its parent and its function, marks it active, leaf and childless, and saves it
		// again. Example: parent seq .1.7. and new id 12 give seq .1.7.12., and funcUrl
		// /org/om-org.action gives menuUrl /${ctx}/org/om-org.action.
		entity.setMenuLevel(3);
		entity.setAppId(appId);
		entity.setParentMenuId(parentMenuId);
		entity.setFuncId(funcId);
		entity.setMenuUrl(new StringBuilder("/${ctx}").append(funcUrl).toString());
		entity.setIsLeaf(SwitchStr.ONE.getValue());
		entity.setSubCount(0);
		entity.setIsActive(SwitchStr.ONE.getValue());
		// String.valueOf turns a null parent seq into the text null instead of throwing, so the
		// parent passed in must already hold its seq, as every parent built by initConfig does.
		entity.setMenuSeq(new StringBuilder(String.valueOf(parentMenuSeq)).append(entity.getMenuId()).append(".").toString());
		acMenuDao.save(entity);
	}

	/**
	 * 初始化二级菜单
	 */
	private void initSecondLevelMenu(AcMenu entity,Long appId,Long parentMenuId, String parentMenuSeq) {
		// Completes a second-level menu that has already been saved once: it links the menu to the
		// app and the root, marks it active and non-leaf, and saves it again. Example: root seq
		// .1. and menu id 7 give seq .1.7., which its leaves then extend.
		entity.setMenuLevel(2);
		entity.setAppId(appId);
		entity.setParentMenuId(parentMenuId);
		entity.setIsLeaf(SwitchStr.ZERO.getValue());
		entity.setSubCount(2);
		entity.setIsActive(SwitchStr.ONE.getValue());
		entity.setMenuSeq(new StringBuilder(String.valueOf(parentMenuSeq)).append(entity.getMenuId()).append(".").toString());
		acMenuDao.save(entity);
	}

	/**
	 * 初始化管理员用户
	 */
	private Long addAosAdminUser(String aosAdminPassword) {
		// Creates the administrator account with a fixed login name and user code. The password
		// argument from initConfig goes to setPassword as received, and the generated user id is
		// returned for addUserRole.
		OmUser entity=new OmUser();
		entity.setLoginName("aosadmin");
		entity.setPassword(aosAdminPassword);
		entity.setUserCode("aosadmin");
		entity.setUserName("系统管理员");
		entity.setIsActive(SwitchStr.ONE.getValue());
		omUserDao.save(entity);
		return entity.getUserId();
	}

	/**
	 * 初始化管理员角色
	 */
	private Long addAosAdminRole() {
		// The role type 系统级 is the code of the single AOS_ROLE_TYPE item added by addRoleType. The
		// generated role id is returned and reused for the user link and all eighteen grants.
		AcRole entity=new AcRole();
		entity.setRoleCode("aosadmin");
		entity.setRoleName("系统管理员");
		entity.setRoleType("系统级");
		acRoleDao.save(entity);
		return entity.getRoleId();
	}

	/**
	 * 为指定用户添加指定角色
	 */
	private void addUserRole(Long userId,Long roleId) {
		// Links one user to one role by their ids. initConfig calls it once, for the
		// administrator.
		AcUserRole entity=new AcUserRole();
		entity.setUserId(userId);
		entity.setRoleId(roleId);
		acUserRoleDao.save(entity);
	}

	/**
	 * 为指定角色添加指定功能
	 */
	private void addRoleFunc(Long roleId,Long funcId,Long modlId,Long appId) {
		// Writes one grant row holding the role, function, module and app ids. initConfig passes
		// each function's own module id, so the module in the grant and the module of the function
		// agree.
		AcRoleFunc entity=new AcRoleFunc();
		entity.setRoleId(roleId);
		entity.setFuncId(funcId);
		entity.setModuleId(modlId);
		entity.setAppId(appId);
		acRoleFuncDao.save(entity);
	}

	/**
	 * 初始化首页配置表
	 */
	private void addHomepageConfig() {
		// Adds five homepage layouts, all active. The first has code office, which
		// SYS_CONFIG_HOMEPAGE names as the default. Layouts tree and treetab load menus from level
		// ZERO, the other three from level ONE, and all five set loadByTree to ZERO.
		AtHomepageConfig h1=new AtHomepageConfig();
		h1.setHomepageCode("office");
		h1.setHomepageName("Office风格首页");
		h1.setLoadMenuLevel(SwitchNum.ONE.getValue());
		h1.setLoadByTree(SwitchStr.ZERO.getValue());
		// modelName stores a simple class name such as LinkTreeNode. Taking it from the class
		// literal means a rename of that class changes the stored text too.
		h1.setModelName(Ext3StoreMenu.class.getSimpleName());
		h1.setIsActive(SwitchStr.ONE.getValue());
		atHomepageConfigDao.save(h1);

		AtHomepageConfig h3=new AtHomepageConfig();
		h3.setHomepageCode("tree");
		h3.setHomepageName("树菜单首页");
		h3.setLoadMenuLevel(SwitchNum.ZERO.getValue());
		h3.setLoadByTree(SwitchStr.ZERO.getValue());
		h3.setModelName(LinkTreeNode.class.getSimpleName());
		h3.setIsActive(SwitchStr.ONE.getValue());
		atHomepageConfigDao.save(h3);

		AtHomepageConfig h4=new AtHomepageConfig();
		h4.setHomepageCode("menuaccordion");
		h4.setHomepageName("菜单+折叠首页");
		h4.setLoadMenuLevel(SwitchNum.ONE.getValue());
		h4.setLoadByTree(SwitchStr.ZERO.getValue());
		h4.setModelName(ExtElement.class.getSimpleName());
		h4.setIsActive(SwitchStr.ONE.getValue());
		atHomepageConfigDao.save(h4);

		AtHomepageConfig h5=new AtHomepageConfig();
		h5.setHomepageCode("menutree");
		h5.setHomepageName("菜单+树首页");
		h5.setLoadMenuLevel(SwitchNum.ONE.getValue());
		h5.setLoadByTree(SwitchStr.ZERO.getValue());
		h5.setModelName(LinkTreeNode.class.getSimpleName());
		h5.setIsActive(SwitchStr.ONE.getValue());
		atHomepageConfigDao.save(h5);

		AtHomepageConfig h6=new AtHomepageConfig();
		h6.setHomepageCode("treetab");
		h6.setHomepageName("树+Tab首页");
		h6.setLoadMenuLevel(SwitchNum.ZERO.getValue());
		h6.setLoadByTree(SwitchStr.ZERO.getValue());
		h6.setModelName(LinkTreeNode.class.getSimpleName());
		h6.setIsActive(SwitchStr.ONE.getValue());
		atHomepageConfigDao.save(h6);
	}

	/**
	 * 初始化代码表
	 */
	private void addSysCode() {
		// Twelve dictionary types, each with its items. None of these helpers uses data from
		// another, so their order here only sets the insertion order.
		this.addUserPosition();
		this.addRoleType();
		this.addPosStatus();
		this.addPageOpenMode();
		this.addOrgType();
		this.addOrgStatus();
		this.addOrgDegree();
		this.addOrgArea();
		this.addModuleType();
		this.addFunctionType();
		this.addAppType();
		this.addSysConfigCss();
	}

	/**
	 * 添加人员在岗情况代码表
	 */
	private void addUserPosition() {
		// Each dictionary helper saves one type, then its items. Items are tied to the type by the
		// typeCode string, not by an id, so typeCode must equal the type's code exactly.
		SysCodeType type=new SysCodeType();
		type.setCode("AOS_USER_POSITION");
		type.setName("在岗情况");
		type.setGrade(SwitchStr.ONE.getValue());
		sysCodeTypeDao.save(type);
		// Items carry sortno for display order, separate from save order. Here leave is saved
		// first with sortno 2 and on second with sortno 1, so sorting by sortno lists on first.
		SysCodeItem item1=new SysCodeItem();
		item1.setTypeCode("AOS_USER_POSITION");
		item1.setCode("leave");
		item1.setName("离职");
		item1.setStatus(SwitchNum.ONE.getValue());
		item1.setSortno(2);
		sysCodeItemDao.save(item1);
		SysCodeItem item2=new SysCodeItem();
		item2.setTypeCode("AOS_USER_POSITION");
		item2.setCode("on");
		item2.setName("在职");
		item2.setStatus(SwitchNum.ONE.getValue());
		item2.setSortno(1);
		sysCodeItemDao.save(item2);
	}

	/**
	 * 添加角色类型代码表
	 */
	private void addRoleType() {
		SysCodeType type=new SysCodeType();
		type.setCode("AOS_ROLE_TYPE");
		type.setName("角色类型");
		type.setGrade(SwitchStr.ONE.getValue());
		sysCodeTypeDao.save(type);
		SysCodeItem item1=new SysCodeItem();
		item1.setTypeCode("AOS_ROLE_TYPE");
		// Code and name are the same text 系统级, which addAosAdminRole stores as the role type.
		item1.setCode("系统级");
		item1.setName("系统级");
		item1.setStatus(SwitchNum.ONE.getValue());
		item1.setSortno(1);
		sysCodeItemDao.save(item1);
	}

	/**
	 * 添加岗位状态代码表
	 */
	private void addPosStatus() {
		SysCodeType type=new SysCodeType();
		type.setCode("AOS_POS_STATUS");
		type.setName("岗位状态");
		type.setGrade(SwitchStr.ONE.getValue());
		sysCodeTypeDao.save(type);
		SysCodeItem item1=new SysCodeItem();
		item1.setTypeCode("AOS_POS_STATUS");
		item1.setCode("running");
		item1.setName("正常");
		item1.setStatus(SwitchNum.ONE.getValue());
		item1.setSortno(1);
		sysCodeItemDao.save(item1);
		SysCodeItem item2=new SysCodeItem();
		item2.setTypeCode("AOS_POS_STATUS");
		item2.setCode("cancel");
		item2.setName("注销");
		item2.setStatus(SwitchNum.ONE.getValue());
		item2.setSortno(2);
		sysCodeItemDao.save(item2);
	}

	/**
	 * 添加页面打开方式代码表
	 */
	private void addPageOpenMode() {
		// This type gets a single item, comm.
		SysCodeType type=new SysCodeType();
		type.setCode("AOS_PAGE_OPEN_MODE");
		type.setName("页面打开方式");
		type.setGrade(SwitchStr.ONE.getValue());
		sysCodeTypeDao.save(type);
		SysCodeItem item1=new SysCodeItem();
		item1.setTypeCode("AOS_PAGE_OPEN_MODE");
		item1.setCode("comm");
		item1.setName("普通页面");
		item1.setStatus(SwitchNum.ONE.getValue());
		item1.setSortno(1);
		sysCodeItemDao.save(item1);
	}

	/**
	 * 添加机构类型代码表
	 */
	private void addOrgType() {
		SysCodeType type=new SysCodeType();
		type.setCode("AOS_ORG_TYPE");
		type.setName("机构类型");
		type.setGrade(SwitchStr.ONE.getValue());
		sysCodeTypeDao.save(type);
		SysCodeItem item1=new SysCodeItem();
		item1.setTypeCode("AOS_ORG_TYPE");
		// Four organization types, whose sortno values 1 to 4 follow the order they are saved in.
		item1.setCode("h");
		item1.setName("总公司");
		item1.setStatus(SwitchNum.ONE.getValue());
		item1.setSortno(1);
		sysCodeItemDao.save(item1);
		SysCodeItem item2=new SysCodeItem();
		item2.setTypeCode("AOS_ORG_TYPE");
		item2.setCode("hd");
		item2.setName("总公司部门");
		item2.setStatus(SwitchNum.ONE.getValue());
		item2.setSortno(2);
		sysCodeItemDao.save(item2);
		SysCodeItem item3=new SysCodeItem();
		item3.setTypeCode("AOS_ORG_TYPE");
		item3.setCode("b");
		item3.setName("分公司");
		item3.setStatus(SwitchNum.ONE.getValue());
		item3.setSortno(3);
		sysCodeItemDao.save(item3);
		SysCodeItem item4=new SysCodeItem();
		item4.setTypeCode("AOS_ORG_TYPE");
		item4.setCode("bd");
		item4.setName("分公司部门");
		item4.setStatus(SwitchNum.ONE.getValue());
		item4.setSortno(4);
		sysCodeItemDao.save(item4);
	}

	/**
	 * 添加机构状态代码表
	 */
	private void addOrgStatus() {
		SysCodeType type=new SysCodeType();
		type.setCode("AOS_ORG_STATUS");
		type.setName("机构状态");
		type.setGrade(SwitchStr.ONE.getValue());
		sysCodeTypeDao.save(type);
		SysCodeItem item1=new SysCodeItem();
		item1.setTypeCode("AOS_ORG_STATUS");
		// Uses the same running and cancel codes as AOS_POS_STATUS. The two sets stay apart
		// because each item carries its own typeCode.
		item1.setCode("running");
		item1.setName("正常");
		item1.setStatus(SwitchNum.ONE.getValue());
		item1.setSortno(1);
		sysCodeItemDao.save(item1);
		SysCodeItem item2=new SysCodeItem();
		item2.setTypeCode("AOS_ORG_STATUS");
		item2.setCode("cancel");
		item2.setName("注销");
		item2.setStatus(SwitchNum.ONE.getValue());
		item2.setSortno(2);
		sysCodeItemDao.save(item2);
	}

	/**
	 * 添加机构等级代码表
	 */
	private void addOrgDegree() {
		SysCodeType type=new SysCodeType();
		type.setCode("AOS_ORG_DEGREE");
		type.setName("机构等级");
		type.setGrade(SwitchStr.ONE.getValue());
		sysCodeTypeDao.save(type);
		SysCodeItem item1=new SysCodeItem();
		item1.setTypeCode("AOS_ORG_DEGREE");
		// Codes are the digit strings 1 to 4, and each equals its item's sortno.
		item1.setCode("1");
		item1.setName("一级");
		item1.setStatus(SwitchNum.ONE.getValue());
		item1.setSortno(1);
		sysCodeItemDao.save(item1);
		SysCodeItem item2=new SysCodeItem();
		item2.setTypeCode("AOS_ORG_DEGREE");
		item2.setCode("2");
		item2.setName("二级");
		item2.setStatus(SwitchNum.ONE.getValue());
		item2.setSortno(2);
		sysCodeItemDao.save(item2);
		SysCodeItem item3=new SysCodeItem();
		item3.setTypeCode("AOS_ORG_DEGREE");
		item3.setCode("3");
		item3.setName("三级");
		item3.setStatus(SwitchNum.ONE.getValue());
		item3.setSortno(3);
		sysCodeItemDao.save(item3);
		SysCodeItem item4=new SysCodeItem();
		item4.setTypeCode("AOS_ORG_DEGREE");
		item4.setCode("4");
		item4.setName("四级");
		item4.setStatus(SwitchNum.ONE.getValue());
		item4.setSortno(4);
		sysCodeItemDao.save(item4);
	}

	/**
	 * 添加机构地域代码表
	 */
	private void addOrgArea() {
		SysCodeType type=new SysCodeType();
		type.setCode("AOS_ORG_AREA");
		type.setName("机构地域");
		type.setGrade(SwitchStr.ONE.getValue());
		sysCodeTypeDao.save(type);
		SysCodeItem item1=new SysCodeItem();
		item1.setTypeCode("AOS_ORG_AREA");
		// Two area items with short codes, sorted 1 and 2 in save order.
		item1.setCode("gz");
		item1.setName("广州");
		item1.setStatus(SwitchNum.ONE.getValue());
		item1.setSortno(1);
		sysCodeItemDao.save(item1);
		SysCodeItem item2=new SysCodeItem();
		item2.setTypeCode("AOS_ORG_AREA");
		item2.setCode("bj");
		item2.setName("北京");
		item2.setStatus(SwitchNum.ONE.getValue());
		item2.setSortno(2);
		sysCodeItemDao.save(item2);
	}

	/**
	 * 添加模块类型代码表
	 */
	private void addModuleType() {
		SysCodeType type=new SysCodeType();
		type.setCode("AOS_MODULE_TYPE");
		type.setName("模块类型");
		type.setGrade(SwitchStr.ONE.getValue());
		sysCodeTypeDao.save(type);
		SysCodeItem item1=new SysCodeItem();
		item1.setTypeCode("AOS_MODULE_TYPE");
		// Module, function and app types each use the codes 1 and 2 with matching sortno values.
		item1.setCode("1");
		item1.setName("平台组件");
		item1.setStatus(SwitchNum.ONE.getValue());
		item1.setSortno(1);
		sysCodeItemDao.save(item1);
		SysCodeItem item2=new SysCodeItem();
		item2.setTypeCode("AOS_MODULE_TYPE");
		item2.setCode("2");
		item2.setName("业务模块");
		item2.setStatus(SwitchNum.ONE.getValue());
		item2.setSortno(2);
		sysCodeItemDao.save(item2);
	}

	/**
	 * 添加功能类型代码表
	 */
	private void addFunctionType() {
		SysCodeType type=new SysCodeType();
		type.setCode("AOS_FUNCTION_TYPE");
		type.setName("功能类型");
		type.setGrade(SwitchStr.ONE.getValue());
		sysCodeTypeDao.save(type);
		SysCodeItem item1=new SysCodeItem();
		item1.setTypeCode("AOS_FUNCTION_TYPE");
		item1.setCode("1");
		item1.setName("核心功能");
		item1.setStatus(SwitchNum.ONE.getValue());
		item1.setSortno(1);
		sysCodeItemDao.save(item1);
		SysCodeItem item2=new SysCodeItem();
		item2.setTypeCode("AOS_FUNCTION_TYPE");
		item2.setCode("2");
		item2.setName("辅助模块");
		item2.setStatus(SwitchNum.ONE.getValue());
		item2.setSortno(2);
		sysCodeItemDao.save(item2);
	}

	/**
	 * 添加应用类型代码表
	 */
	private void addAppType() {
		SysCodeType type=new SysCodeType();
		type.setCode("AOS_APP_TYPE");
		type.setName("应用类型");
		type.setGrade(SwitchStr.ONE.getValue());
		sysCodeTypeDao.save(type);
		SysCodeItem item1=new SysCodeItem();
		item1.setTypeCode("AOS_APP_TYPE");
		item1.setCode("1");
		item1.setName("本地");
		item1.setStatus(SwitchNum.ONE.getValue());
		item1.setSortno(1);
		sysCodeItemDao.save(item1);
		SysCodeItem item2=new SysCodeItem();
		item2.setTypeCode("AOS_APP_TYPE");
		item2.setCode("2");
		item2.setName("远程");
		item2.setStatus(SwitchNum.ONE.getValue());
		item2.setSortno(2);
		sysCodeItemDao.save(item2);
	}

	/**
	 * 添加系统首页风格样式代码表
	 */
	private void addSysConfigCss() {
		// Holds the style codes. blue is the value addSysConfig stores under SYS_CONFIG_CSS.
		SysCodeType type=new SysCodeType();
		type.setCode("AOS_SYSCONFIG_CSS");
		type.setName("系统首页风格样式");
		type.setGrade(SwitchStr.ONE.getValue());
		sysCodeTypeDao.save(type);
		SysCodeItem item1=new SysCodeItem();
		item1.setTypeCode("AOS_SYSCONFIG_CSS");
		item1.setCode("blue");
		item1.setName("blue");
		item1.setStatus(SwitchNum.ONE.getValue());
		// sortno starts at 0 here, while every other dictionary table in this class starts at 1.
		item1.setSortno(0);
		sysCodeItemDao.save(item1);
		SysCodeItem item2=new SysCodeItem();
		item2.setTypeCode("AOS_SYSCONFIG_CSS");
		item2.setCode("gray");
		item2.setName("gray");
		item2.setStatus(SwitchNum.ONE.getValue());
		item2.setSortno(1);
		sysCodeItemDao.save(item2);
	}

}
