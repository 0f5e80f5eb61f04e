/*
 * Servlet filter that redirects a logged-in user to the no-permission page when the requested URL
 * belongs to a configured function the user has not been granted. doFilter reduces the URI to its
 * last path segment. It then checks that segment with matchesUrl against the user's full function
 * list and granted function list from the session. URLs outside the full list pass through
 * unchanged, and so do requests without a logged-in user.
 */
package com.ixderio.ads.org.iterceptor;

import com.ixderio.ads.org.context.AdsOrgContext;
import com.ixderio.ads.org.sc.ac.web.form.AcFunctionForm;
import com.ixderio.ads.org.sc.auth.web.form.LoginUserForm;

import java.io.IOException;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class UrlAcIterceptor implements Filter {

	private static final long serialVersionUID = -409577976254361585L;
	
	//配置拦截请求返回的jsp页面地址 
	private static String NOPERMISSION_JSP_RESULT = "/adsfw/404.jsp";

	/*
	 * （非 Javadoc）
	*  清理操作
	 * @see javax.servlet.Filter#destroy()
	 */
	
	@Override
	public void destroy() {
		
	}

	/*
	 * （非 Javadoc）doChain过滤
	 * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
	 */
	
	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
//		request --用于引用用户数据，cookie等 作为方法的参数传递给servlet
//		response --方法参数，servlet将数据返回给用户浏览器
//		chain -- 将请求传递下一个过滤器或servlet
		
		boolean inAll = false;   //配置的url所有
		boolean inHas = false;   //角色的url
//		先将ServletResponse 和 ServletRequest 转型成
//		 Http/HttpServletResponse才能操作HTTP请求HttpRequest中的对象
         
		HttpServletRequest httpServletRequest = (HttpServletRequest)request;
		HttpServletResponse httpServletResponse = (HttpServletResponse)response;
		HttpSession session = httpServletRequest.getSession();
		String path = "";
		try {
			LoginUserForm loginUser = AdsOrgContext.getLoginUser(session);
			path = httpServletRequest.getRequestURI();  //返回此请求的URI
			//是否被保护的url
			if(loginUser != null && path.length() > 0){
				// Strips ;name=value path parameters and keeps only the last segment, e.g.
				// /ctx/ac/user!list.action;jsessionid=1A becomes /user!list.action.
				path = path.replaceAll(";[^/]*", "");
				path = path.substring(path.lastIndexOf("/"));
				List<AcFunctionForm> allFuctions = loginUser.getAllFuctions();
				List<AcFunctionForm> hasFuctions = loginUser.getHasFuctions();
				if(allFuctions != null && allFuctions.size() > 0){
					for(AcFunctionForm acform : allFuctions){
						if(acform != null && matchesUrl(path, acform.getFuncUrl())){
							inAll = true;
							break;
						}
					}
					
				}
				if(hasFuctions != null && hasFuctions.size() > 0){
					for(AcFunctionForm acform : hasFuctions){
						if(acform != null && matchesUrl(path, acform.getFuncUrl())){
							inHas = true;
							break;
						}
					}
				}
			}

		}catch(Exception e ){
			// Any failure while reading the user or the function lists is treated as a protected,
			// ungranted URL, so the request is redirected.
			e.printStackTrace();
			inAll = true;
			inHas = false;
		}
		boolean dochainfilter = true;
		try{
			// The request is blocked only when the URL is configured but not granted;
			// dochainfilter is cleared only after sendRedirect returns, so if the redirect throws,
			// the chain still runs.
			if(inAll && !inHas){
				System.out.println("***功能菜单过滤器*** 已拦截地址："+path);
				httpServletResponse.sendRedirect(httpServletRequest.getContextPath() + NOPERMISSION_JSP_RESULT);
				//不需要继续过滤下一个
				dochainfilter = false;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		if(dochainfilter){
			chain.doFilter(request, response);
		}

	}

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
	}

	/**
	 * Strips any query string, adds a leading slash and tests whether the function URL ends with
	 * the path segment: ac/user!list.action?x=1 becomes /ac/user!list.action, which matches
	 * /user!list.action; a null or empty URL never matches.
	 */
	private static boolean matchesUrl(String path, String funcUrl) {
		if (funcUrl == null) {
			return false;
		}
		int q = funcUrl.indexOf('?');
		String url = q > -1 ? funcUrl.substring(0, q) : funcUrl;
		if (url.length() == 0) {
			return false;
		}
		if (!url.startsWith("/")) {
			url = "/" + url;
		}
		return url.endsWith(path);
	}

}
