/*
 * Extends the CAS client filter so that, after its own initialization, two init-params are copied
 * into static fields readable anywhere in the JVM.
 */
package com.ixderio.ads.fw.base.sso;

import javax.servlet.FilterConfig;
import javax.servlet.ServletException;

import edu.yale.its.tp.cas.client.filter.CASFilter;

/**
 * CAS单点登录过滤器：即Yale CAS客户端的CASFilter(CAS 2.0协议，https校验)，
 * 校验成功后用户名存入会话(edu.yale.its.tp.cas.client.filter.user，SessionCheckSSOFilter据此加载登录用户)。
 *
 * filter的init-param除CASFilter的(edu.yale.its.tp.cas.client.filter.loginUrl、validateUrl、serverName等)外：
 * casServerLogoutUrl   CAS退出地址，如 https://localhost:8443/cas/logout
 */
public class SSOFilter extends CASFilter {

	/**
	 * 本应用的主机名:端口(init-param edu.yale.its.tp.cas.client.filter.serverName)
	 */
	public static String CAS_SERVER_NAME;

	/**
	 * CAS退出地址(init-param casServerLogoutUrl)
	 */
	public static String CAS_LOGOUT_URL;

	@Override
	public void init(FilterConfig config) throws ServletException {
		// The parent runs first, so if it rejects the configuration the statics stay unset. With
		// several filter instances the last one initialized wins, and an absent param leaves null.
		super.init(config);
		CAS_LOGOUT_URL = config.getInitParameter("casServerLogoutUrl");
		CAS_SERVER_NAME = config.getInitParameter(SERVERNAME_INIT_PARAM);
	}
}
