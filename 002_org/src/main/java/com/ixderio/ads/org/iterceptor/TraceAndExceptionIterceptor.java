/*
 * Wraps each Struts2 action call to catch its exceptions and to record an audit trace of the
 * request. intercept runs the action and passes any exception to handleException. In its finally
 * block it times the call and hands the request to traceRequest whenever enableTrace equals YES,
 * ignoring case. handleException writes the failure straight into the response for XMLHttpRequest
 * calls and rethrows it for ordinary requests. traceRequest builds a SysTraceLogForm from the
 * session user, the URI and the access-control services, then saves it.
 */
package com.ixderio.ads.org.iterceptor;

import com.ixderio.ads.fw.context.AdsFwContext;
import com.ixderio.ads.fw.sc.syslog.service.ISysTraceLogService;
import com.ixderio.ads.fw.sc.syslog.tools.SysLogUtils;
import com.ixderio.ads.fw.sc.syslog.web.form.SysTraceLogForm;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.fw.utils.Struts2Utils;
import com.ixderio.ads.org.sc.ac.service.IAcAppService;
import com.ixderio.ads.org.sc.ac.service.IAcFuncService;
import com.ixderio.ads.org.sc.ac.service.IAcMenuService;
import com.ixderio.ads.org.sc.ac.service.IAcModlService;
import com.ixderio.ads.org.sc.ac.web.form.AcApplicationForm;
import com.ixderio.ads.org.sc.ac.web.form.AcFunctionForm;
import com.ixderio.ads.org.sc.ac.web.form.AcMenuForm;
import com.ixderio.ads.org.sc.ac.web.form.AcModuleForm;
import com.ixderio.ads.org.sc.auth.web.form.LoginUserForm;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

import java.io.IOException;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springside.modules.utils.spring.SpringContextHolder;

/**
 * <p>
 * Title:统一的action调用拦截器
 * </p>
 * <p>
 * Description:负责action异常的捕获处理以及请求过程序的跟踪。
 * </p>
 *
 */
public class TraceAndExceptionIterceptor extends AbstractInterceptor {

	private static final long serialVersionUID = -409577976254361585L;

	// 出错时以JSON方式输出结果的action地址片段
	private static String[] FAILURE_JSON_RESULT = { "!wfBusSave.action" };

	// 是否启用审计跟踪，默认为YES
	private String enableTrace = "YES";

	/**
	 * Returns the action's result code, or null when an XMLHttpRequest action failed, because
	 * handleException has already written the response and Struts should render nothing more; for
	 * a failed ordinary request the rethrown exception leaves this method only after the finally
	 * block has traced it.
	 */
	public String intercept(ActionInvocation invocation) throws Exception {
		String result = "";
		Exception exception = null;
		// Wall-clock start in milliseconds; the duration is taken in the finally block, so it
		// covers both the action and any exception handling.
		long start = (new Date()).getTime();
		HttpServletRequest request = Struts2Utils.getRequest();
		HttpServletResponse response = Struts2Utils.getResponse();
		// Read before the action runs, because this flag decides both how a failure is reported
		// and whether null is returned.
		boolean isXmlHttpRequest = ExtUtils.isXmlHttpRequest(request);
		try {
			// execute / success
			result = invocation.invoke();
		} catch (Exception e) {
			e.printStackTrace();
			// Kept so that the finally block can record the failure in the trace and the check
			// after it can choose the return value.
			exception = e;
			handleException(e, isXmlHttpRequest, request, response);
		} finally {
			// 审计跟踪，跟踪请求过程
			if (enableTrace.toUpperCase().equals("YES")) {
				// Elapsed milliseconds, e.g. a start of 1000 and an end of 1250 give 250, narrowed
				// to int for the log form.
				int usedTime = Integer.valueOf("" + (((new Date()).getTime()) - start));
				traceRequest(request, usedTime, exception);
			}
		}
		if (exception != null && isXmlHttpRequest) {
			return null;
		}
		return result;

	}

	/**
	 * 捕获Exception异常进行统一处理
	 * 
	 * @param e
	 * @param isXmlHttpRequest
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	private void handleException(Exception e, boolean isXmlHttpRequest,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Ajax callers get the failure in the response itself instead of an exception, so the page
		// script can handle it.
		if (isXmlHttpRequest) {
			// Response Output JSON
			String exceptionMsg = (e.getMessage() == null || e.getMessage()
					.length() == 0) ? "" : e.getMessage();
			// 转义后再写入JSON字符串
			exceptionMsg = exceptionMsg.replace("\\", "\\\\").replace("\"", "\\\"")
					.replace("\r", "\\r").replace("\n", "\\n");
			// The message above has its backslashes, quotes and line breaks escaped so it can sit
			// inside a JSON string literal; a null or empty message becomes empty.
			boolean writeFailureJson = false;
			// 如果是对应的action，采用JSON{"success":false}方式输出
			String uri = request.getRequestURI();
			// The URI must contain a FAILURE_JSON_RESULT fragment after its first character
			// (indexOf greater than 0); e.g. /ctx/flow!wfBusSave.action gets a JSON body, while
			// other Ajax URIs get only the error status.
			for (String result : FAILURE_JSON_RESULT) {
				if (uri.indexOf(result) > 0) {
					writeFailureJson = true;
					break;
				}
			}

			response.setContentType("application/json;charset=utf-8");
			try {
				if (writeFailureJson) {
					response.getWriter().write(
							"{\"success\":false,\"message\":\"" + exceptionMsg
									+ "\"}");
				} else {
					// No body is written in this case, so the caller sees only the status code
					// taken from AdsFwContext.
					response.setStatus(AdsFwContext.REQUEST_ERROR_CODE_500);
				}
				response.getWriter().flush();
			} catch (IOException ie) {
				// A failed write surfaces as an unchecked exception that carries the IOException
				// as its cause.
				throw new RuntimeException(ie.getMessage(), ie);
			}
		} else {
			// Ordinary page requests rethrow the original exception so the outer Struts handling
			// deals with it.
			throw e;
		}
	}

	/**
	 * 跟踪请求过程，记录到日志
	 * 
	 * @param httpServletRequest
	 * @param usedTime
	 * @param exception
	 */
	private void traceRequest(HttpServletRequest httpServletRequest,
			int usedTime, Exception exception) {

		// Only requests with a logged-in user in the session are traced; anonymous requests
		// produce no log record.
		LoginUserForm loginUser = (LoginUserForm) httpServletRequest
				.getSession().getAttribute("SESSION_LOGIN_USER");

		if (loginUser != null) {
			SysTraceLogForm log = new SysTraceLogForm();
			log.setLogLogger(TraceAndExceptionIterceptor.class.getSimpleName());
			log.setLogLevel("INFO");
			log.setUserId(loginUser.getUserId());
			log.setUserName(loginUser.getUserName());
			log.setLogTime(new Date());

			// A fixed literal is stored here, not the running thread's name.
			log.setLogThread("[CURR_THREAD]");

			log.setOperationMethod("");
			log.setOperationDuration(usedTime);

			// according Struts2 url
			// sample:"springTest!executeAndRedirect.action"
			String uri = httpServletRequest.getRequestURI();
			log.setRequestPath(uri);
			// The action name lies between the last slash and .action:
			// /ctx/springTest!executeAndRedirect.action gives springTest!executeAndRedirect, which
			// splits on ! into class springTest and method executeAndRedirect;
			// /ctx/springTest.action gives one part, so the method defaults to execute.
			int start = uri.lastIndexOf("/");
			int end = uri.indexOf(".action");

			String[] array = uri.substring(start + 1, end).split("!");
			if (array.length == 1) {
				log.setOperationClass(array[0]);
				log.setOperationMethod("execute");
			} else {
				log.setOperationClass(array[0]);
				log.setOperationMethod(array[1]);
			}

			String operationDesc = "";
			// The parameters menuId4Log and funcId4Log let the page name what was clicked; the
			// menu id wins over the function id, and with neither the description names the action
			// class and method.
			String menuId = httpServletRequest.getParameter("menuId4Log");
			String funcId = httpServletRequest.getParameter("funcId4Log");
			if (menuId != null && menuId.trim().length() > 0) {
				IAcMenuService acMenuService = SpringContextHolder
						.getBean(IAcMenuService.class);
				AcMenuForm menu = acMenuService.getMenuById(Long
						.valueOf(menuId));
				if (menu != null) {
					operationDesc = "点击菜单 [" + menu.getMenuName() + "]";
				}
			} else if (funcId != null && funcId.trim().length() > 0) {
				IAcFuncService acFuncService = SpringContextHolder
						.getBean(IAcFuncService.class);
				AcFunctionForm func = acFuncService.getFunc(Long
						.valueOf(funcId));
				if (func != null) {
					operationDesc = "点击菜单 [" + func.getFuncName() + "]";
				}
			} else {
				operationDesc = "调用Action对象 [" + log.getOperationClass()
						+ "] 的 [" + log.getOperationMethod() + "] 方法";
			}
			log.setOperationDesc(operationDesc);

			// SysLogUtils turns the caught exception, which is null when the action succeeded,
			// into the message text and the exception text.
			log.setLogMessage(SysLogUtils.getLogMessage(exception));
			log.setLogException(SysLogUtils.getLogException(exception));

			// according request match current function/application/module
			IAcFuncService acFuncService = SpringContextHolder
					.getBean(IAcFuncService.class);
			IAcModlService acModlService = SpringContextHolder
					.getBean(IAcModlService.class);
			IAcAppService acAppService = SpringContextHolder
					.getBean(IAcAppService.class);

			// match the function by the request url without the context path
			AcFunctionForm acFuncForm = acFuncService.matchFuncByRequestUrl(
					uri.replaceFirst(Struts2Utils.getRequest().getContextPath(),
							""));

			// The function is matched on the URI with the context path removed. Only when a
			// function matches are its module, that module's application and the user's default
			// position and organisation filled in; otherwise those log fields stay unset.
			if (acFuncForm != null) {
				// A missing module also leaves the application null, so both names are logged as
				// null.
				AcModuleForm acModlForm = acModlService.getModl(acFuncForm
						.getModuleId());

				// App should get cascade information
				AcApplicationForm acAppForm = acModlForm == null ? null : acAppService
						.getAppCascade(acModlForm.getAppId());

				log.setOperationFunc(acFuncForm == null ? null : acFuncForm
						.getFuncName());
				log.setOperationModule(acModlForm == null ? null : acModlForm
						.getModuleName());
				log.setOperationApp(acAppForm == null ? null : acAppForm
						.getAppName());

				log.setPosId(loginUser.getDefaultPosId());
				log.setOrgId(loginUser.getDefaultOrgId());
				log.setPosName(loginUser.getDefaultPosName());
				log.setOrgName(loginUser.getDefaultOrgName());
			}

			ISysTraceLogService sysTraceLogService = SpringContextHolder
					.getBean(ISysTraceLogService.class);

			// Saved on every traced request, whether or not a function matched.
			sysTraceLogService.save(log);
		}
	}

	public String getEnableTrace() {
		return enableTrace;
	}

	/**
	 * Set from the interceptor configuration; any value other than YES, compared
	 * case-insensitively, turns tracing off.
	 */
	public void setEnableTrace(String enableTrace) {
		this.enableTrace = enableTrace;
	}

}
