/*
 * Records an audit trace entry around each method annotated with Traced. It reads the logged-in
 * user from the session before the call and runs the method. It then builds a SysTraceLogForm and
 * saves it through the ISysTraceLogService bean from the Spring context. An entry is written both
 * when the method returns and when it throws; after a throw, the exception is rethrown once the
 * entry is saved. Nothing is logged unless the session attribute holds a LoginUserBaseForm.
 */
package com.ixderio.ads.fw.base.log;

import com.ixderio.ads.fw.common.form.LoginUserBaseForm;
import com.ixderio.ads.fw.common.form.LoginUserDetailBaseForm;
import com.ixderio.ads.fw.sc.syslog.service.ISysTraceLogService;
import com.ixderio.ads.fw.sc.syslog.web.form.SysTraceLogForm;
import com.ixderio.ads.fw.utils.Struts2Utils;

import java.text.MessageFormat;
import java.util.Date;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.expression.EvaluationContext;
import org.springframework.expression.Expression;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import org.springframework.util.StringUtils;
import org.springside.modules.utils.spring.SpringContextHolder;

/**
 * 跟踪日志用
 *  * 1.在目标方法上@Traced注解
 *  * 2.AROUND版本,在方法返回或抛出异常以后记入跟踪日志
 */
@Aspect
public class TracedAspect {

	/**
	 * Matches execution of any method carrying the Traced annotation, whatever its return type,
	 * name or parameters.
	 */
	@Pointcut("execution(@Traced * *(..))")
	public void trace() {
	}

	/**
	 * Binds the matched method's Traced annotation to the traced parameter, so its module,
	 * funcDesc and var values can be read per call.
	 */
	@Around("trace() && @annotation(traced)")
	public Object traceAround(ProceedingJoinPoint pjp, Traced traced) throws Throwable {

		//调用方方法调用时刻
		long start = new Date().getTime();

		//从session中获取登录用户信息
		Object loginUserObj = Struts2Utils.getSessionAttribute("SESSION_LOGIN_USER");

		//执行方法
		Object result;
		// The session user was read before proceeding, so a method that changes that attribute is
		// still logged under the user present when the call began.
		try {
			result = pjp.proceed();
		} catch (Throwable e) {
			//若抛出异常，也记入跟踪日志
			if (loginUserObj != null && loginUserObj instanceof LoginUserBaseForm) {
				LoginUserBaseForm loginUser = (LoginUserBaseForm) loginUserObj;
				SysTraceLogForm log = new SysTraceLogForm();
				log.setLogLogger(TracedAspect.class.getSimpleName());
				log.setLogLevel("INFO");
				log.setUserId(loginUser.getUserId());
				log.setUserName(loginUser.getUserName());
				log.setLogTime(new Date());
				log.setLogThread("[CURR_THREAD]");
				log.setOperationClass(pjp.getTarget().getClass().getName());
				log.setOperationMethod(pjp.getSignature().getName());
				// Elapsed milliseconds are turned into a String and parsed as an Integer; e.g.
				// start 1000 and now 1250 give "250", stored as 250, while a span above
				// Integer.MAX_VALUE would make Integer.valueOf throw.
				log.setOperationDuration(Integer.valueOf(new Date().getTime() - start + ""));
				// Position and organisation fields are filled only for the detailed user form and
				// stay unset for a plain LoginUserBaseForm.
				if (loginUser instanceof LoginUserDetailBaseForm) {
					log.setPosId(((LoginUserDetailBaseForm) loginUser).getMainPosId());
					log.setPosName(((LoginUserDetailBaseForm) loginUser).getMainPosName());
					log.setOrgId(((LoginUserDetailBaseForm) loginUser).getMainOrgId());
					log.setOrgName(((LoginUserDetailBaseForm) loginUser).getMainOrgName());
				}
				log.setOperationModule(traced.module());

				String funcDesc = traced.funcDesc();
				String[] vars = traced.var();
				// With no var entries, funcDesc is stored as written and never passes through
				// MessageFormat, so its quotes and braces are kept literally.
				if (vars != null && vars.length > 0) {
					Object[] argsArray = new Object[vars.length];
					Object[] argValues = pjp.getArgs();
					TracedArgs args = new TracedArgs();
					args.setArgs(argValues);
					ExpressionParser parser = new SpelExpressionParser();
					// Each expression is evaluated with the TracedArgs wrapper of the call's
					// argument array as its root object.
					EvaluationContext context = new StandardEvaluationContext(args);
					for (int i = 0; i < vars.length; i++) {
						Expression exp = parser.parseExpression(vars[i]);
						argsArray[i] = exp.getValue(context);
					}
					// The result of expression i fills placeholder {i}; e.g. funcDesc "delete {0}"
					// with one var yielding 42 gives "delete 42".
					funcDesc = MessageFormat.format(funcDesc, argsArray);
				}
				//客户端IP
				if (StringUtils.hasText(loginUser.getClientIp())) {
					// The IP prefix is added after formatting, so characters in the IP are never
					// read as MessageFormat syntax.
					funcDesc = "客户端IP[" + loginUser.getClientIp() + "] " + funcDesc;
				}
				log.setOperationDesc(funcDesc);

				// The service is looked up through the static holder on every logged call, because
				// the aspect has no injected fields.
				ISysTraceLogService sysTraceLogService = SpringContextHolder.getBean(ISysTraceLogService.class);
				sysTraceLogService.save(log);
			}
			// The original throwable reaches the caller only if building and saving the entry
			// succeed; an exception thrown there propagates instead.
			throw e;
		}

		//记入跟踪日志
		if (loginUserObj != null && loginUserObj instanceof LoginUserBaseForm) {
			LoginUserBaseForm loginUser = (LoginUserBaseForm) loginUserObj;
			SysTraceLogForm log = new SysTraceLogForm();
			log.setLogLogger(TracedAspect.class.getSimpleName());
			log.setLogLevel("INFO");
			log.setUserId(loginUser.getUserId());
			log.setUserName(loginUser.getUserName());
			log.setLogTime(new Date());
			log.setLogThread("[CURR_THREAD]");
			log.setOperationClass(pjp.getTarget().getClass().getName());
			log.setOperationMethod(pjp.getSignature().getName());
			log.setOperationDuration(Integer.valueOf(new Date().getTime() - start + ""));
			if (loginUser instanceof LoginUserDetailBaseForm) {
				log.setPosId(((LoginUserDetailBaseForm) loginUser).getMainPosId());
				log.setPosName(((LoginUserDetailBaseForm) loginUser).getMainPosName());
				log.setOrgId(((LoginUserDetailBaseForm) loginUser).getMainOrgId());
				log.setOrgName(((LoginUserDetailBaseForm) loginUser).getMainOrgName());
			}
			log.setOperationModule(traced.module());

			String funcDesc = traced.funcDesc();
			String[] vars = traced.var();
			if (vars != null && vars.length > 0) {
				Object[] argsArray = new Object[vars.length];
				Object[] argValues = pjp.getArgs();
				TracedArgs args = new TracedArgs();
				args.setArgs(argValues);
				ExpressionParser parser = new SpelExpressionParser();
				EvaluationContext context = new StandardEvaluationContext(args);
				for (int i = 0; i < vars.length; i++) {
					Expression exp = parser.parseExpression(vars[i]);
					argsArray[i] = exp.getValue(context);
				}
				funcDesc = MessageFormat.format(funcDesc, argsArray);
			}
			//客户端IP
			if (StringUtils.hasText(loginUser.getClientIp())) {
				funcDesc = "客户端IP[" + loginUser.getClientIp() + "] " + funcDesc;
			}
			log.setOperationDesc(funcDesc);

			ISysTraceLogService sysTraceLogService = SpringContextHolder.getBean(ISysTraceLogService.class);
			sysTraceLogService.save(log);
		}
		// The method's result is returned unchanged, and only after the entry is saved.
		return result;
	}
}
