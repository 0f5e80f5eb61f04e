package com.ixderio.ads.fw.base.sso;

import com.ixderio.ads.fw.utils.FileUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
 * CAS单点登录过滤器(CAS 2.0协议)
 *
 * 会话中已有单点登录用户时直接放行；请求带ticket参数时到CAS服务器serviceValidate校验，
 * 成功后把用户名存入会话(edu.yale.its.tp.cas.client.filter.user，SessionCheckSSOFilter据此加载登录用户)；
 * 否则重定向到CAS登录页，登录后CAS带ticket回到原地址。
 *
 * filter的init-param：
 * casServerLoginUrl    CAS登录地址，如 https://localhost:8443/cas/login
 * casServerValidateUrl CAS校验地址，如 https://localhost:8443/cas/serviceValidate
 * casServerLogoutUrl   CAS退出地址，如 https://localhost:8443/cas/logout
 * serverName           本应用的主机名:端口，如 localhost:8080，用于拼回调地址(service)
 */
public class SSOFilter implements Filter {

	/**
	 * 本应用的主机名:端口(init-param serverName)
	 */
	public static String CAS_SERVER_NAME;

	/**
	 * CAS退出地址(init-param casServerLogoutUrl)
	 */
	public static String CAS_LOGOUT_URL;

	private static final String SESSION_USER = "edu.yale.its.tp.cas.client.filter.user";

	private static final String SESSION_RECEIPT = "edu.yale.its.tp.cas.client.filter.receipt";

	private static final Pattern CAS_USER = Pattern.compile(
			"<cas:authenticationSuccess>.*?<cas:user>\\s*(.*?)\\s*</cas:user>", Pattern.DOTALL);

	private String casServerLoginUrl;

	private String casServerValidateUrl;

	@Override
	public void init(FilterConfig config) throws ServletException {
		casServerLoginUrl = config.getInitParameter("casServerLoginUrl");
		casServerValidateUrl = config.getInitParameter("casServerValidateUrl");
		CAS_LOGOUT_URL = config.getInitParameter("casServerLogoutUrl");
		CAS_SERVER_NAME = config.getInitParameter("serverName");
	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException,
			ServletException {
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) res;
		HttpSession session = request.getSession();

		if (session.getAttribute(SESSION_USER) != null) {
			chain.doFilter(request, response);
			return;
		}

		String service = getService(request);
		String ticket = request.getParameter("ticket");
		if (ticket != null && ticket.trim().length() > 0) {
			String user = validate(service, ticket);
			if (user == null) {
				response.sendError(HttpServletResponse.SC_FORBIDDEN, "CAS ticket validation failed");
				return;
			}
			session.setAttribute(SESSION_USER, user);
			session.setAttribute(SESSION_RECEIPT, ticket);
			chain.doFilter(request, response);
			return;
		}

		response.sendRedirect(casServerLoginUrl + "?service=" + URLEncoder.encode(service, "UTF-8"));
	}

	@Override
	public void destroy() {
	}

	/**
	 * 当前请求的地址(去掉ticket参数)，作为CAS回调的service
	 */
	private String getService(HttpServletRequest request) {
		StringBuilder sb = new StringBuilder();
		if (CAS_SERVER_NAME != null && CAS_SERVER_NAME.trim().length() > 0) {
			sb.append(request.getScheme()).append("://").append(CAS_SERVER_NAME.trim()).append(request.getRequestURI());
		} else {
			sb.append(request.getRequestURL());
		}
		String query = request.getQueryString();
		if (query != null) {
			StringBuilder kept = new StringBuilder();
			for (String pair : query.split("&")) {
				if (pair.length() > 0 && !pair.equals("ticket") && !pair.startsWith("ticket=")) {
					kept.append(kept.length() > 0 ? "&" : "").append(pair);
				}
			}
			if (kept.length() > 0) {
				sb.append('?').append(kept);
			}
		}
		return sb.toString();
	}

	/**
	 * 到CAS服务器校验ticket，成功返回用户名，失败返回null
	 */
	private String validate(String service, String ticket) throws IOException {
		String url = casServerValidateUrl + "?service=" + URLEncoder.encode(service, "UTF-8") + "&ticket="
				+ URLEncoder.encode(ticket, "UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			String body = FileUtils.convertInputStreamToString(conn.getInputStream(), "UTF-8");
			Matcher m = CAS_USER.matcher(body);
			return m.find() ? m.group(1) : null;
		} finally {
			conn.disconnect();
		}
	}
}
