/*
 * Gives typed access to application-scope values kept as ServletContext attributes. Each getter
 * reads the attribute stored under one of the key constants and casts it to a table-name String or
 * a String map.
 */
package com.ixderio.ads.wf.app.document.utils;

import java.util.Map;

import javax.servlet.ServletContext;

public class StatApplicationContextUtils {



	public static final String ASTAT_SYS_TABLE = "ASTAT_SYS_TABLE";

	public static final String ASTAT_SYS_T101 = "ASTAT_SYS_T101";

	public static final String ASTAT_SYS_T102 = "ASTAT_SYS_T102";

	public static final String ASTAT_DT_TYPE  = "ASTAT_DT_TYPE";
	
	public static String ASTAT_DT_RPTTYPE = "ASTAT_DT_RPTTYPE";
	
	public static String ASTAT_DT_DATATYPE = "ASTAT_DT_DATATYPE";

	public static String ASTAT_SYS_PARAMETERS = "ASTAT_SYS_PARAMETERS";


	/**
	 * Must be assigned before any getter runs, because every getter dereferences it; a getter
	 * returns null for a key with no attribute set.
	 */
	public static ServletContext servletContext = null;

	
	public static String get101TabName() {
		return (String) servletContext.getAttribute(ASTAT_SYS_T101);
	}

	public static String get102TabName() {
		return (String) servletContext.getAttribute(ASTAT_SYS_T102);
	}

	public static Map<String,String> getDtTypeMap() {
		return (Map<String,String>) servletContext.getAttribute(ASTAT_DT_TYPE);
	}
	
	public static Map<String,String> getDtRptTypeMap(){
		return (Map<String,String>) servletContext.getAttribute(ASTAT_DT_RPTTYPE);
	}
	
	public static Map<String,String> getDtDataTypeMap(){
		return (Map<String,String>) servletContext.getAttribute(ASTAT_DT_DATATYPE);
	}
	
	public static Map<String,String> getParameterMap(){
		return (Map<String,String>) servletContext.getAttribute(ASTAT_SYS_PARAMETERS);
	}

}
