/*
 * Holds the logger name and default level used by the trace appender and aspect. It also exposes
 * the SLF4J logger with that name, so code can write entries to it.
 */
package com.ixderio.ads.fw.base.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springside.modules.log.TraceUtils;

/**
 * 操作跟踪日志记录工具类
 * 
 * 提供操作跟踪日志记录方法
 * 
 */
public abstract class TraceHelper extends TraceUtils{

	public static final String SYNC_TRACE_DB_LOGGER_NAME = "syncTraceDbLogger";

	public static final String DEFAULT_LOG_LEVEL = "INFO";
	
	private static Logger syncDbLogger = LoggerFactory.getLogger(SYNC_TRACE_DB_LOGGER_NAME);
	
	public static final Logger getSyncDbLogger(){
		return syncDbLogger;
	}
}
