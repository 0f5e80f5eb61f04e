/*
 * Gives static access to the current Struts2 request, response and session through the thread's
 * ActionContext, and writes text straight to the response. Every render helper calls render, which
 * parses "name:value" arguments, sets content type and charset, optionally forbids caching, then
 * writes and flushes. getLoginUser reads the user from the session without creating a session.
 */
package com.ixderio.ads.fw.utils;

import com.ixderio.ads.fw.common.form.LoginUserBaseForm;
import com.ixderio.ads.fw.context.AdsFwContext;
import com.opensymphony.xwork2.ActionContext;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts2.StrutsStatics;

/**
 * Struts2工具类：取当前请求的Request/Response/Session，以及直接向客户端输出文本、HTML、XML、JSON
 */
public class Struts2Utils {

	/* Session中登录用户的键 */
	public static final String SESSION_LOGIN_USER = AdsFwContext.SESSION_LOGIN_USER;

	/* 输出时的头参数：编码，如"encoding:GBK" */
	private static final String HEADER_ENCODING = "encoding";
	/* 输出时的头参数：是否禁止缓存，如"no-cache:false" */
	private static final String HEADER_NOCACHE = "no-cache";
	/**
	 * Used when no "encoding:" argument is given; it becomes the charset part of the content type.
	 */
	private static final String DEFAULT_ENCODING = "UTF-8";
	private static final boolean DEFAULT_NOCACHE = true;

	/*
	 * ==========================================================================================
	 * Request/Response/Session
	 * ==========================================================================================
	 */

	/**
	 * 当前请求，不在Struts2请求线程中时为null
	 */
	public static HttpServletRequest getRequest() {
		ActionContext context = ActionContext.getContext();
		return (context == null) ? null : (HttpServletRequest) context.get(StrutsStatics.HTTP_REQUEST);
	}

	/**
	 * 当前响应，不在Struts2请求线程中时为null
	 */
	public static HttpServletResponse getResponse() {
		ActionContext context = ActionContext.getContext();
		return (context == null) ? null : (HttpServletResponse) context.get(StrutsStatics.HTTP_RESPONSE);
	}

	/**
	 * Unlike getSessionAttribute, these dereference getRequest without a null check, so they must
	 * run on a Struts2 request thread.
	 */
	public static String getParameter(String name) {
		return getRequest().getParameter(name);
	}

	/**
	 * 当前Session，不存在时创建
	 */
	public static HttpSession getSession() {
		return getRequest().getSession();
	}

	public static HttpSession getSession(boolean isNew) {
		return getRequest().getSession(isNew);
	}

	/**
	 * 取Session属性；没有请求或没有Session时返回null(不创建Session)
	 */
	public static Object getSessionAttribute(String name) {
		HttpServletRequest request = getRequest();
		if (request == null) {
			return null;
		}
		// getSession(false) returns null instead of creating a session, so a plain read never
		// creates one.
		HttpSession session = request.getSession(false);
		return (session == null) ? null : session.getAttribute(name);
	}

	public static void setSessionAttribute(String name, Object value) {
		getSession().setAttribute(name, value);
	}

	/**
	 * 当前登录用户，未登录时为null
	 */
	public static LoginUserBaseForm getLoginUser() {
		// Throws ClassCastException if the attribute under this key is not a LoginUserBaseForm.
		return (LoginUserBaseForm) getSessionAttribute(SESSION_LOGIN_USER);
	}

	/*
	 * ==========================================================================================
	 * 直接输出内容
	 * ==========================================================================================
	 */

	/**
	 * 直接输出内容
	 * 
	 * @param contentType 内容类型，如"text/plain"
	 * @param content 内容，为null时不输出内容
	 * @param headers 头参数，格式为"名称:值"："encoding:GBK"指定编码(默认UTF-8)，"no-cache:false"允许缓存(默认禁止)，
	 *            其他的作为HTTP头输出
	 */
	public static void render(final String contentType, final String content, final String... headers) {
		HttpServletResponse response = getResponse();
		String encoding = DEFAULT_ENCODING;
		boolean noCache = DEFAULT_NOCACHE;
		if (headers != null) {
			for (String header : headers) {
				// Splits at the first colon only, so "X-Info:a:b" gives name "X-Info" and value
				// "a:b"; an argument with no colon is rejected.
				int index = header.indexOf(':');
				if (index < 0) {
					throw new IllegalArgumentException("错误的头参数格式：" + header);
				}
				String name = header.substring(0, index).trim();
				String value = header.substring(index + 1).trim();
				// Names match case-insensitively. encoding and no-cache are consumed here and
				// never sent as headers, and any other name is set on the response at once.
				if (HEADER_ENCODING.equalsIgnoreCase(name)) {
					encoding = value;
				} else if (HEADER_NOCACHE.equalsIgnoreCase(name)) {
					// parseBoolean is false for anything but "true" in any case, so "no-cache:yes"
					// also allows caching.
					noCache = Boolean.parseBoolean(value);
				} else {
					response.setHeader(name, value);
				}
			}
		}

		// For example, renderJson(s, "encoding:GBK") sets "application/json;charset=GBK". This
		// must come before getWriter so the writer uses that charset.
		response.setContentType(contentType + ";charset=" + encoding);
		if (noCache) {
			response.setHeader("Pragma", "No-cache");
			response.setHeader("Cache-Control", "no-cache");
			response.setDateHeader("Expires", 0);
		}
		try {
			PrintWriter writer = response.getWriter();
			if (content != null) {
				writer.write(content);
			}
			// Flushing commits the response, so a null content still sends the headers with an
			// empty body.
			writer.flush();
		} catch (IOException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	public static void renderText(final String text, final String... headers) {
		render("text/plain", text, headers);
	}

	public static void renderHtml(final String html, final String... headers) {
		render("text/html", html, headers);
	}

	public static void renderXml(final String xml, final String... headers) {
		render("text/xml", xml, headers);
	}

	/**
	 * 输出JSON字符串
	 */
	public static void renderJson(final String jsonString, final String... headers) {
		render("application/json", jsonString, headers);
	}
}
