/*
 * Servlet filter that rebuilds the LoginUserForm when the session has no login user but holds a
 * CAS client user name. It loads the user, then roles, positions and the default organization and
 * position. Next it gets function ids from the user and role ids, then menu ids from those
 * function ids, and stores the result in the session. Services are fetched by bean name from the
 * Spring context on each rebuild. Unless an exception is thrown, the request goes on down the
 * chain with or without a user, so this filter does not block access.
 */
package com.ixderio.ads.org.filter;

import com.ixderio.ads.org.context.AdsOrgContext;
import com.ixderio.ads.org.sc.ac.service.IAcFuncService;
import com.ixderio.ads.org.sc.ac.service.IAcMenuService;
import com.ixderio.ads.org.sc.ac.service.IAcRoleService;
import com.ixderio.ads.org.sc.ac.web.form.AcRoleForm;
import com.ixderio.ads.org.sc.auth.service.ILoginUserService;
import com.ixderio.ads.org.sc.auth.web.form.LoginUserForm;
import com.ixderio.ads.org.sc.om.service.IOmOrgService;
import com.ixderio.ads.org.sc.om.service.IOmPosService;
import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;
import com.ixderio.ads.org.sc.om.web.form.OmPosForm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springside.modules.utils.spring.SpringContextHolder;

/**
 * 判断是否用户是否在会话，会话中没有登录用户时按单点登录的用户名重新加载
 */
public class SessionCheckSSOFilter implements Filter {

	protected FilterConfig filterConfig;

	@Override
	public void doFilter(ServletRequest request, ServletResponse response,FilterChain chain) throws IOException, ServletException {

		HttpServletRequest httpServletRequest = (HttpServletRequest) request;
		HttpSession session = httpServletRequest.getSession();

		try {
			LoginUserForm loginUser = AdsOrgContext.getLoginUser(session);

			// 判断会话登录用户是否存在，如果不存在，则重新生成
			if (loginUser == null) {
				// 从session中获取用户登录名
				String uid = (String) session.getAttribute("edu.yale.its.tp.cas.client.filter.user");
				// With no CAS user name, nothing is loaded and the request continues without a
				// login user.
				if( uid !=  null ){
					ILoginUserService loginUserService = (ILoginUserService)SpringContextHolder.getBean("loginUserServiceImpl");
					IAcFuncService acFunctionService = (IAcFuncService)SpringContextHolder.getBean("acFuncServiceImpl");
					IAcMenuService acMenuService = (IAcMenuService)SpringContextHolder.getBean("acMenuServiceImpl");
					// Roles must load before the function query, because getAllFuncIdsByUserId
					// reads getRoleIds(). Function ids must be set before the menu query reads
					// getFuncIds().
					loginUser = loginUserService.getLoginUser(uid);
					// 重新加载用户的角色信息
					loadLoginUserRoles(loginUser);
					// 重新加载用户的岗位信息
					loadLoginUserPoses(loginUser);
					// 重新加载用户的默认组织信息
					loadUserDeafultOrgAndPost(loginUser);
					// 用户的权限与服务
					Long[] funcIds = acFunctionService.getAllFuncIdsByUserId(loginUser.getUser().getUserId(), loginUser.getRoleIds());
					// A null or empty result leaves whatever function ids getLoginUser already put
					// on the form.
					if (funcIds != null && funcIds.length > 0) {
						loginUser.setFuncIds(funcIds);
					}
					// 用户的菜单
					Long[] menuIds = acMenuService.getAllMenuIdsByFuncIds(loginUser.getFuncIds());
					loginUser.setMenuIds(menuIds);

					// Stored under the key that AdsOrgContext.getLoginUser reads, so later
					// requests in this session skip the rebuild.
					session.setAttribute("SESSION_LOGIN_USER", loginUser);
				}
			}

			chain.doFilter(request, response);

		} catch (Exception ex) {
			// Exceptions from the rebuild and from downstream filters or servlets are both printed
			// and then rethrown wrapped in ServletException.
			ex.printStackTrace();
			throw new ServletException(ex);
		}

	}

	/**
	 * Each default is copied only when the service finds one; a null result leaves the form's
	 * default organization or position fields unchanged.
	 */
	private void loadUserDeafultOrgAndPost(LoginUserForm loginUser) {
		
		IOmOrgService omOrgService = (IOmOrgService)SpringContextHolder.getBean("omOrgServiceImpl");
		IOmPosService omPosService = (IOmPosService)SpringContextHolder.getBean("omPosServiceImpl");
		
		OmOrgForm omOrgForm = omOrgService.getUserDefaultOrgByUserId(loginUser.getUser().getUserId());
		if (omOrgForm != null) {
			loginUser.setDefaultOrgId(omOrgForm.getOrgId());
			loginUser.setDefaultOrgName(omOrgForm.getOrgName());
			loginUser.getUser().setDefaultOrg(omOrgForm);
			
		} 
		OmPosForm omPosForm = omPosService.getUserDefaultPossByUserId(loginUser.getUser().getUserId());
		if (omPosForm != null) {
			loginUser.setDefaultPosId(omPosForm.getPosId());
			loginUser.setDefaultPosName(omPosForm.getPosName());
			loginUser.getUser().setDefaultPos(omPosForm);
		} 
	}

	/**
	 * Position ids are read through loginUser.getUserId(). They are set only when the list is
	 * non-empty. An empty list still queries getPossByIds with a zero-length array, and only a
	 * null list returns early.
	 */
	private void loadLoginUserPoses(LoginUserForm loginUser) {
		
		IOmPosService omPosService = (IOmPosService)SpringContextHolder.getBean("omPosServiceImpl");
		
		List<Long> posIds = omPosService.getPosIdsByUserId(loginUser.getUserId());
		if (posIds != null && posIds.size() > 0) {
			loginUser.setPosIds(posIds.toArray(new Long[posIds.size()]));
		}
		if (posIds == null) return;
		
		List<OmPosForm> omPosForms = omPosService.getPossByIds(posIds.toArray(new Long[posIds.size()]));
		if (omPosForms == null || omPosForms.size() == 0) return;
		// Names and codes are built in the order the forms are returned, so index i of both arrays
		// refers to the same position; two forms give two-element arrays.
		List<String> posNames = new ArrayList<String>();
		List<String> posCodes = new ArrayList<String>();
		for (OmPosForm omPosForm : omPosForms) {
			posNames.add(omPosForm.getPosName());
			posCodes.add(omPosForm.getPosCode());
		}
		loginUser.setPosNames(posNames.toArray(new String[posNames.size()]));
		loginUser.setPosCodes(posCodes.toArray(new String[posCodes.size()]));
	}
	
	/**
	 * Fills three parallel arrays of id, name and code using the same index. With no roles, the
	 * form's role fields stay as getLoginUser set them.
	 */
	private void loadLoginUserRoles(LoginUserForm loginUser) {
		IAcRoleService acRoleService = (IAcRoleService)SpringContextHolder.getBean("acRoleServiceImpl");
		List<AcRoleForm> roles = acRoleService.getAllRolesByUserId(loginUser.getUser().getUserId());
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
			loginUser.setRoleIds(roleIds);
			loginUser.setRoleNames(roleNames);
			loginUser.setRoleCodes(roleCodes);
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
