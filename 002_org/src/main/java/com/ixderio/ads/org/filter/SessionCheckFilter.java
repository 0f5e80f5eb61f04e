/*
 * Servlet filter that lets five fixed paths through and otherwise requires a login user in the
 * session. Without one, AJAX requests get the 401 status constant and other requests are
 * redirected to the login page. In both cases the chain is not continued.
 */
package com.ixderio.ads.org.filter;

import com.ixderio.ads.fw.context.AdsFwContext;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.org.context.AdsOrgContext;
import com.ixderio.ads.org.sc.auth.web.form.LoginUserForm;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * 判断是否用户是否在会话
 */
public class SessionCheckFilter implements Filter {

	/**
	 * Set by init or the setter and cleared by destroy; doFilter does not read it.
	 */
	protected FilterConfig filterConfig;

	@Override
	public void doFilter(ServletRequest request, ServletResponse response,FilterChain chain) throws IOException, ServletException {

		HttpServletRequest httpServletRequest = (HttpServletRequest) request;
		HttpServletResponse httpServletResponse = (HttpServletResponse) response;
		// getSession() creates a session when none exists, so the user lookup below never sees a
		// null session.
		HttpSession session = httpServletRequest.getSession();
		String reqPath = httpServletRequest.getServletPath();
		boolean isXMLHttp = ExtUtils.isXmlHttpRequest(httpServletRequest);

		LoginUserForm loginUser = AdsOrgContext.getLoginUser(session);

		// Exact matches on the servlet path, which excludes the context path and the query string,
		// so "/auth/login.action?x=1" still matches.
		if (reqPath.equals("/") || reqPath.equals("/auth/login.action")
				|| reqPath.equals("/auth/login!checkValid.action")
				|| reqPath.equals("/initconfig/init-config.action")
				|| reqPath.equals("/initconfig/init-config!init.action")) {
			chain.doFilter(request, response);
		} else {

			if (loginUser == null) {
				// The redirect target is prefixed with the context path because sendRedirect
				// treats a leading slash as relative to the server root.
				if (isXMLHttp)
					httpServletResponse.setStatus(AdsFwContext.REQUEST_ERROR_CODE_401);
				else
					httpServletResponse.sendRedirect(new StringBuilder(String.valueOf(httpServletRequest.getContextPath())).append("/auth/login.action").toString());
			} else {
				chain.doFilter(request, response);
			}
		}
	}

	@Override
	public void init(FilterConfig config) throws ServletException {
		this.filterConfig = config;
	}

	public void setFilterConfig(FilterConfig filterConfig) {
		this.filterConfig = filterConfig;
	}

	@Override
	public void destroy() {
		this.filterConfig = null;

	}
}
