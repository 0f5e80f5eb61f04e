/*
 * Adds request attribute keys and a way to read the logged-in user from the HTTP session to the
 * base context.
 */
package com.ixderio.ads.org.context;

import com.ixderio.ads.fw.context.AdsFwContext;
import com.ixderio.ads.org.sc.auth.web.form.LoginUserForm;

import javax.servlet.http.HttpSession;

public class AdsOrgContext extends AdsFwContext {
	
	/**
	 * 常量：请求中存放数据的键
	 */
	public static final String REQ_PRELOAD_MENU_STORE  = "PRELOAD_MENU_STORE";
	public static final String REQ_USER_SHORTCUT_STORE = "REQ_USER_SHORTCUT_STORE";
	
	
	/**
	 * 获取登录用户信息
	 */
	public static LoginUserForm getLoginUser(HttpSession session){
		// Returns null when nothing is stored under this key; SessionCheckSSOFilter stores the
		// user under the same key.
		return (LoginUserForm)session.getAttribute("SESSION_LOGIN_USER");
	}
}
