/*
 * Around-advice that runs the intercepted method and then saves a trace record of the user, the
 * target class and method, and how long the call took. The session user is read before the call.
 * When no request is available or no logged-in user is found, nothing is recorded.
 */
package com.ixderio.ads.fw.base.log;

import com.ixderio.ads.fw.common.form.LoginUserBaseForm;
import com.ixderio.ads.fw.common.form.LoginUserDetailBaseForm;
import com.ixderio.ads.fw.sc.syslog.service.ISysTraceLogService;
import com.ixderio.ads.fw.sc.syslog.web.form.SysTraceLogForm;
import com.ixderio.ads.fw.utils.Struts2Utils;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.springside.modules.utils.spring.SpringContextHolder;

/**
 * 操作记录切面处理类
 * 
 * 进行操作跟踪日志记录，记录执行时间及耗费时间
 * 
 */
public class TraceIntercept {
	public Object traceAround(ProceedingJoinPoint pjp) throws Throwable{
		long start = new Date().getTime();
		
		Object loginUserObj = null;
		//防止无web环境
		try {
			HttpServletRequest req = Struts2Utils.getRequest();
			loginUserObj = req.getSession().getAttribute("SESSION_LOGIN_USER");
		} catch (Exception e) {
			loginUserObj = null;
		}
		try{
			return pjp.proceed();
		}
		finally{
			if(loginUserObj!=null && loginUserObj instanceof LoginUserBaseForm){
				LoginUserBaseForm loginUser = (LoginUserBaseForm) loginUserObj;
				SysTraceLogForm log = new SysTraceLogForm();
				log.setLogLogger(TraceIntercept.class.getSimpleName());
				log.setLogLevel(TraceHelper.DEFAULT_LOG_LEVEL);
				log.setUserId(loginUser.getUserId());
				log.setUserName(loginUser.getUserName());
				log.setLogTime(new Date());
				log.setOperationClass(pjp.getTarget().getClass().getName());
				log.setOperationMethod(pjp.getSignature().getName());
				// Elapsed milliseconds since start; for example, a start of 1000 and an end of
				// 1250 give 250.
				log.setOperationDuration(Integer.valueOf(""+(new Date().getTime() - start)));
				if(loginUser instanceof LoginUserDetailBaseForm){
					log.setPosId(((LoginUserDetailBaseForm)loginUser).getMainPosId());
					log.setPosName(((LoginUserDetailBaseForm)loginUser).getMainPosName());
					log.setOrgId(((LoginUserDetailBaseForm)loginUser).getMainOrgId());
					log.setOrgName(((LoginUserDetailBaseForm)loginUser).getMainOrgName());
				}
				ISysTraceLogService sysTraceLogService = SpringContextHolder.getBean(ISysTraceLogService.class);
				sysTraceLogService.save(log);
			}
		}
	}
}
