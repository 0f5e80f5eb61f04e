/*
 * Struts action for form login, CAS single sign-on, logout and password change. checkValid first
 * checks the LoginErrorCache lockout and then authenticates through ILoginUserService. It then
 * fills the LoginUserForm in turn with roles, default org and post, functions, menus and posts,
 * puts it in the session and writes a login log entry. ssoLoginUserInit runs the same loaders for
 * a user the CAS filter has already authenticated. The order matters: functions are looked up with
 * the role ids, and menus with the function ids, each set by the step before.
 */
package com.ixderio.ads.org.sc.auth.web;

import com.ixderio.ads.fw.base.sso.SSOFilter;
import com.ixderio.ads.fw.common.form.ResultForm;
import com.ixderio.ads.fw.common.struts2.BaseAction;
import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.context.AdsFwContext;
import com.ixderio.ads.fw.sc.syslog.service.ISysLoginLogService;
import com.ixderio.ads.fw.sc.syslog.web.form.SysLoginLogForm;
import com.ixderio.ads.fw.utils.Struts2Utils;
import com.ixderio.ads.org.cache.LoginErrorCache;
import com.ixderio.ads.org.context.AdsOrgContext;
import com.ixderio.ads.org.sc.ac.service.IAcFuncService;
import com.ixderio.ads.org.sc.ac.service.IAcMenuService;
import com.ixderio.ads.org.sc.ac.service.IAcRoleService;
import com.ixderio.ads.org.sc.ac.web.form.AcRoleForm;
import com.ixderio.ads.org.sc.auth.service.ILoginUserService;
import com.ixderio.ads.org.sc.auth.web.form.LoginUserForm;
import com.ixderio.ads.org.sc.om.service.IOmOrgService;
import com.ixderio.ads.org.sc.om.service.IOmPosService;
import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;
import com.ixderio.ads.org.sc.om.web.form.OmPosForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 登录Action
 */
@Results(value = {
		@Result(name = "index", type = "redirect", location = "/index/index.action"),
		@Result(name = "init_config", type = "redirect", location = "/initconfig/init-config.action"),
		@Result(name = "login", location = "/adsorg/auth/login.jsp") })
public class LoginAction extends BaseAction {

	// Result names mapped by @Results: login shows the JSP, while index and init_config redirect.
	public static final String LOGIN = "login";
	public static final String INDEX = "index";
	public static final String INIT_CONFIG = "init_config";

	@Autowired
	private ILoginUserService loginUserService;

	@Autowired
	private IOmUserService omUserService;

	@Autowired
	private IOmOrgService omOrgService;

	@Autowired
	private IOmPosService omPosService;

	@Autowired
	private IAcRoleService acRoleService;

	@Autowired
	private IAcFuncService acFunctionService;

	@Autowired
	private IAcMenuService acMenuService;

	@Autowired
	private ISysLoginLogService sysLoginLogService;

	// ---------- Field ----------

	/**
	 * 登录名
	 */
	private String loginName;

	/**
	 * 密码
	 */
	private String password;

	/**
	 * 新密码
	 */
	private String newPassword;

	/**
	 * 提示信息
	 */
	private String msg;

	// Defaults to SwitchStr.ZERO and reaches the view through its getter and setter.
	private String closeWin = SwitchStr.ZERO.getValue();

	// ---------- Action Method ----------

	/**
	 * 登录画面
	 */
	public String login() throws Exception {

		// 判断系统初始化是否已完成
		if (AdsOrgContext.isInitSuccess(getApplication())) {
			// Once initialization is done the login page is shown; otherwise the user is
			// redirected to first-run setup.
			return LOGIN;
		}
		return INIT_CONFIG;
	}

	/**
	 * 查询用户默认机构与岗位名称，并设置到loginUser对象中
	 */
	private void loadUserDeafultOrgAndPost(LoginUserForm loginUser) {
		// 设置用户默认机构名称
		OmOrgForm omOrgForm = omOrgService
				.getUserDefaultOrgByUserId(loginUser.getUser().getUserId());
		// Either lookup may return null, and the matching default fields are then left unset.
		if (omOrgForm != null) {
			loginUser.setDefaultOrgId(omOrgForm.getOrgId());
			loginUser.setDefaultOrgName(omOrgForm.getOrgName());
			// Also attached to the nested user, so both the flat fields and the user object carry
			// the default org.
			loginUser.getUser().setDefaultOrg(omOrgForm);
		}
		// 设置用户默认岗位名称
		OmPosForm omPosForm = omPosService
				.getUserDefaultPossByUserId(loginUser.getUser().getUserId());
		if (omPosForm != null) {
			loginUser.setDefaultPosId(omPosForm.getPosId());
			loginUser.setDefaultPosName(omPosForm.getPosName());
			loginUser.getUser().setDefaultPos(omPosForm);
		}
	}

	/**
	 * 查询用户岗位Id，岗位名称，并设置到loginUser对象中
	 */
	private void loadLoginUserPoses(LoginUserForm loginUser) {
		List<Long> posIds = omPosService.getPosIdsByUserId(loginUser
				.getUserId());
		// 用户岗位ids
		if (posIds != null && posIds.size() > 0) {
			// posIds is set only when the list is non-empty; an empty list leaves it untouched.
			loginUser.setPosIds(posIds.toArray(new Long[posIds.size()]));
		}
		// Only null returns early; an empty list still goes on to getPossByIds with an empty
		// array.
		if (posIds == null) {
			return;
		}

		List<OmPosForm> omPosForms = omPosService.getPossByIds(posIds
				.toArray(new Long[posIds.size()]));
		if (omPosForms == null || omPosForms.size() == 0) {
			return;
		}
		List<String> posNames = new ArrayList<String>();
		List<String> posCodes = new ArrayList<String>();
		// Names and codes are collected in one pass, so posNames[i] and posCodes[i] always
		// describe the same post.
		for (OmPosForm omPosForm : omPosForms) {
			posNames.add(omPosForm.getPosName());
			posCodes.add(omPosForm.getPosCode());
		}
		// 设置用户岗位名称,岗位编码
		loginUser.setPosNames(posNames.toArray(new String[posNames.size()]));
		loginUser.setPosCodes(posCodes.toArray(new String[posCodes.size()]));
	}

	/**
	 * 验证用户登录信息是否有效
	 */
	public String checkValid() throws Exception {
		// A session that already holds a login user skips authentication and goes straight to the
		// index.
		LoginUserForm loginUser = AdsOrgContext.getLoginUser(getSession());
		if (loginUser != null) {
			return INDEX;
		}

		// When LoginErrorCache reports too many failures for this name, the login is refused
		// without a password check or a log entry.
		if (!LoginErrorCache.checkErrorTimes(loginName)) {
			msg = "您登录错误次数已超过6次，请在15分钟之后重新登录！";
			return LOGIN;
		}

		// service验证用户登录信息是否有效
		ResultForm<LoginUserForm> result = loginUserService.getLoginUser(
				loginName, password);
		// The form is filled in dependency order: roles before functions, because
		// loadLoginUserFuncs reads roleIds, and functions before menus, because loadLoginUserMenus
		// reads funcIds.
		if (result.isSuccess()) {
			// 设置当前登录用户
			loginUser = result.getResult();
			// 设置登陆的ip地址
			loginUser.setClientIp(this.getRequest().getRemoteAddr());

			// 设置用户所关联角色信息
			loadLoginUserRoles(loginUser);

			// 查询用户默认机构与岗位名称，并设置到loginUser对象中
			loadUserDeafultOrgAndPost(loginUser);

			// 判断用户是否有访问的系统菜单功能
			boolean hasFuncs = loadLoginUserFuncs(loginUser);
			// Refused before the form reaches the session, and no login log entry is written for
			// this case.
			if (!hasFuncs) {
				msg = "您没有访问任何系统功能的权限，请联系系统管理员";
				return LOGIN;
			}

			// 设置当前登录用户的所拥有的菜单，根据功能权限过滤
			loadLoginUserMenus(loginUser);
			// A null or empty menu list also blocks login, even when the user has functions.
			if (loginUser.getMenuIds() == null
					|| loginUser.getMenuIds().length == 0) {
				msg = "您没有访问任何系统菜单的权限，请联系系统管理员";
				return LOGIN;
			}

			// 查询用户岗位Id，岗位名称，并设置到loginUser对象中
			loadLoginUserPoses(loginUser);

			// 设置当前登录用户至Session
			setLoginUserSession(loginUser);
			// 设置 以树形结构 前台功能信息
			getAcFuctionForms(loginUser);

			// Success logs the user's display name, while failure below logs the submitted
			// loginName.
			recordLoginInfo(loginUser.getUser().getUserName(), true, "");
			return INDEX;
		} else {
			// The service's message (disabled account or bad credentials) is shown on the login
			// page and stored in the log.
			msg = result.getMessage();
			recordLoginInfo(loginName, false, msg);
			return LOGIN;
		}
	}

	/**
	 * 设置树型前台功能
	 */
	public void getAcFuctionForms(LoginUserForm loginUser) {

		// Stores the full function list and the subset matching funcIds, so it must run after
		// loadLoginUserFuncs.
		loginUser.setAllFuctions(acFunctionService.getAllFuncs());

		loginUser.setHasFuctions(acFunctionService.getFuncs(loginUser
				.getFuncIds()));

	}

	/**
	 * 记录用户登录信息
	 */
	private void recordLoginInfo(String userName, boolean success, String msg) {
		SysLoginLogForm form = new SysLoginLogForm();
		form.setClientIp(this.getRequest().getRemoteAddr());
		form.setLoginTime(new Date());
		// A null or blank name is logged as "anonymous"; for example, loginName "  " trims to
		// length 0.
		form.setUserName(userName == null || userName.trim().length() == 0 ? "anonymous"
				: userName);
		// The state is SwitchStr.ONE on success and SwitchStr.ZERO on failure.
		form.setLoginState(success ? SwitchStr.ONE.getValue()
				: SwitchStr.ZERO.getValue());
		form.setLoginMessage(msg);
		sysLoginLogService.save(form);
	}

	/**
	 * 默认方法
	 */
	@Override
	public String execute() throws Exception {
		// The bare action delegates to login, so it shows the login page or redirects to setup.
		return login();
	}

	/**
	 * 注销
	 */
	public String logout() throws Exception {
		// 清除当前登录用户
		AdsFwContext.clearLoginUserSession();

		// Returns the login JSP directly rather than redirecting.
		return LOGIN;
	}

	// ---------- Private Method ----------

	/**
	 * 设置用户所关联角色信息
	 */

	private void loadLoginUserRoles(LoginUserForm loginUser) {
		// The arrays are filled by index, so roleIds[i], roleNames[i] and roleCodes[i] describe
		// the same role; with no roles the role fields are left unset.
		List<AcRoleForm> roles = acRoleService.getAllRolesByUserId(loginUser
				.getUser().getUserId()); // 查询所有关联角色
		if (roles != null && roles.size() > 0) {
			Long[] roleIds = new Long[roles.size()];
			String[] roleNames = new String[roles.size()];
			String[] roleCodes = new String[roles.size()];
			for (int i = 0; i < roles.size(); i++) {
				AcRoleForm acRoleForm = roles.get(i);
				roleIds[i] = acRoleForm.getRoleId();
				roleNames[i] = acRoleForm.getRoleName();
				roleCodes[i] = acRoleForm.getRoleCode();
			}
			// 设置用户角色Ids
			loginUser.setRoleIds(roleIds);
			// 设置用户角色名称
			loginUser.setRoleNames(roleNames);
			// 设置用户角色编码
			loginUser.setRoleCodes(roleCodes);
		}
	}

	/**
	 * 设置当前登录用户的所拥有的功能，根据角色过滤
	 */

	private boolean loadLoginUserFuncs(LoginUserForm loginUser) {
		// Combines role-linked and directly assigned functions; a result is stored only when
		// non-empty, so funcIds stays unset whenever false is returned.
		Long[] funcIds = acFunctionService.getAllFuncIdsByUserId(loginUser
				.getUser().getUserId(), loginUser.getRoleIds()); // 获取所有角色所关联的功能（包括用户直接所关联功能）
		if (funcIds != null && funcIds.length > 0) {
			loginUser.setFuncIds(funcIds);
			return true;
		} else
			return false;

	}

	/**
	 * 设置当前登录用户的所拥有的菜单，根据功能权限过滤
	 */

	private void loadLoginUserMenus(LoginUserForm loginUser) {
		// Stored as returned, null included; checkValid treats null or empty as no menu access.
		Long[] menuIds = acMenuService.getAllMenuIdsByFuncIds(loginUser
				.getFuncIds()); // 获取所有功能所关联的菜单（包括角色或用户直接所关联功能）
		loginUser.setMenuIds(menuIds);

	}

	/**
	 * 修改当前登录用户密码
	 */
	public String updatePassword() throws Exception {
		// The reply is the plain text "success" or "error", and null is returned so that Struts
		// renders no view.
		PrintWriter out = Struts2Utils.getResponse().getWriter();
		LoginUserForm loginUserObj = (LoginUserForm) Struts2Utils
				.getSessionAttribute("SESSION_LOGIN_USER");
		// The old password is re-verified through the same service used at login, so a wrong old
		// password yields "error" and also adds to the LoginErrorCache count for that name.
		ResultForm<LoginUserForm> result = loginUserService.getLoginUser(
				loginUserObj.getLoginName(), password);

		if (result.isSuccess()) {
			OmUserForm user = result.getResult().getUser();
			// The new password goes on the user returned by that check and is persisted with
			// saveUsers.
			user.setPassword(newPassword);

			omUserService.saveUsers(user);
			out.write("success");
		} else {
			out.write("error");
		}
		return null;

	}

	/**
	 * 单点登录用户初始化：加载用户，角色，功能，菜单，岗位等，继而跳到首页
	 */
	public String ssoLoginUserInit() throws Exception {

		// Reads the user name that the CAS client filter stores under this session attribute.
		String userName = this.getSession()
				.getAttribute("edu.yale.its.tp.cas.client.filter.user")
				.toString();
		LoginUserForm loginUser = AdsOrgContext.getLoginUser(getSession());
		String showtop = this.getRequest().getParameter("showtop");
		// showtop is copied into the session on every call, even when the user is already loaded.
		this.getSession().setAttribute("showtop", showtop);
		// Session中没有登录用户时，重新加载
		if (loginUser == null) {
			// Loaded by name alone, with no password, since the CAS filter has already done the
			// authentication.
			loginUser = loginUserService.getLoginUser(userName);

			// 设置用户所关联角色信息
			loadLoginUserRoles(loginUser);

			boolean hasFuncs = loadLoginUserFuncs(loginUser);
			// Unlike checkValid, missing functions or menus only set msg; the user is still stored
			// in the session and sent to the index.
			if (!hasFuncs) {
				msg = "您没有访问任何系统功能的权限，请联系系统管理员";
			}
			// 设置当前登录用户的所拥有的菜单，根据功能权限过滤
			loadLoginUserMenus(loginUser);

			// 查询用户默认机构与岗位名称，并设置到loginUser对象中
			loadUserDeafultOrgAndPost(loginUser);

			// 查询用户岗位Id，岗位名称，并设置到loginUser对象中
			loadLoginUserPoses(loginUser);

			// Runs only when the session had no user, so later visits within the same session add
			// no log entries.
			recordLoginInfo(loginUser.getUser().getUserName(), true, "");
			// 设置当前登录用户至Session
			setLoginUserSession(loginUser);
		}

		return INDEX;

	}

	/**
	 * loginCAS退出
	 */
	public String logoutByCas() throws Exception {
		// 清空session
		AdsFwContext.clearLoginUserSession();

		HttpServletRequest request = BaseAction.getRequest();
		HttpServletResponse response = BaseAction.getResponse();
		// Drops the session entries the CAS client filter uses for its receipt and user name.
		request.getSession().removeAttribute(
				"edu.yale.its.tp.cas.client.filter.receipt");
		request.getSession().removeAttribute(
				"edu.yale.its.tp.cas.client.filter.user");
		StringBuffer sb = new StringBuffer("http://");

		sb.append(SSOFilter.CAS_SERVER_NAME);
		// 增加工程名
		String uri = request.getRequestURI();
		// Takes the first path segment as the application name: "/ads/auth/x.action" gives
		// "ads/auth/x.action" after the first slash, and the cut at the next slash leaves "ads".
		String appName = uri.substring(uri.indexOf("/") + 1, uri.length());
		appName = appName.substring(0, appName.indexOf("/"));
		sb.append("/").append(appName);

		// 回调路径
		String service = sb.toString();
		try {
			String url = SSOFilter.CAS_LOGOUT_URL + "?service=" + service;
			// Redirects to the CAS logout URL with the application address as the service
			// parameter; null is returned so that no Struts result is rendered.
			response.sendRedirect(url);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;

	}

	// ---------- Getter & Setter ----------

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getCloseWin() {
		return closeWin;
	}

	public void setCloseWin(String closeWin) {
		this.closeWin = closeWin;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

}
