/*
 * Log4j appender that saves logging events as trace records in the database, but only when the
 * current session holds a logged-in user. A message that is a JSON object is parsed into the
 * record, and its blank fields are filled with defaults. Any other message becomes a record built
 * from the event's level, thread, text and stack trace. The user's id and name are then copied in,
 * along with the main position and organisation for detailed users. The record is saved through
 * the ISysTraceLogService bean.
 */
package com.ixderio.ads.fw.base.log;

import com.ixderio.ads.fw.common.form.LoginUserBaseForm;
import com.ixderio.ads.fw.common.form.LoginUserDetailBaseForm;
import com.ixderio.ads.fw.sc.syslog.service.ISysTraceLogService;
import com.ixderio.ads.fw.sc.syslog.web.form.SysTraceLogForm;
import com.ixderio.ads.fw.utils.JsonUtils;
import com.ixderio.ads.fw.utils.Struts2Utils;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Appender;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;
import org.springside.modules.utils.spring.SpringContextHolder;

/**
 * 同步日志写至数据库的Appender
 * 
 */
public class SyncTraceDbAppender extends AppenderSkeleton implements Appender{

	@Override
	public void append(LoggingEvent event) {
		// When the session has no user, the event is dropped entirely.
		Object loginUserObj = Struts2Utils.getSessionAttribute("SESSION_LOGIN_USER");
		if(loginUserObj!=null && loginUserObj instanceof LoginUserBaseForm){
			SysTraceLogForm log = null;
			LoginUserBaseForm loginUser = (LoginUserBaseForm) loginUserObj;
			String message = getMessage(event);
			// For a JSON object message, the fields it sets are kept; only a blank logger, level
			// or thread, or a null time, is filled in.
			if(message!=null && JsonUtils.isObjectJson(message)){
				log = JsonUtils.fromJson(message.toString(), SysTraceLogForm.class);
				if(StringUtils.isBlank(log.getLogLogger())){
					log.setLogLogger(TraceHelper.SYNC_TRACE_DB_LOGGER_NAME);
				}
				if(StringUtils.isBlank(log.getLogLevel())){
					log.setLogLevel("INFO");
				}
				if(log.getLogTime()==null){
					log.setLogTime(new Date());
				}
				if(StringUtils.isBlank(log.getLogThread())){
					log.setLogThread(Thread.currentThread().getName());
				}
			}else{
				log = new SysTraceLogForm();
				log.setLogLogger(TraceHelper.SYNC_TRACE_DB_LOGGER_NAME);
				log.setLogLevel(event.getLevel().toString());
				log.setLogTime(new Date());
				log.setLogThread(event.getThreadName());
				log.setLogMessage(getMessage(event));
				log.setLogException(getException(event));
			}
			log.setUserId(loginUser.getUserId());
			log.setUserName(loginUser.getUserName());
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

	@Override
	public void close() {
	}

	@Override
	public boolean requiresLayout() {
		return false;
	}

	private String getMessage(LoggingEvent event){
		Object message = event.getMessage();
		return message!=null ? message.toString() : null;
	}
	
	/**
	 * Joins the stack trace lines, putting CRLF before each one, so the result starts with a line
	 * break. For ["A", "B"] the result is "\r\nA\r\nB". Returns null when the event has no stack
	 * trace.
	 */
	private String getException(LoggingEvent event){
		String[] exceptionStack = event.getThrowableStrRep();
		if(exceptionStack!=null && exceptionStack.length>0){
			String exceptionMsg = "";
			for(String exception : exceptionStack){
				exceptionMsg += "\r\n" + exception;
			}
			return exceptionMsg;
		}
		return null;
	}
}
