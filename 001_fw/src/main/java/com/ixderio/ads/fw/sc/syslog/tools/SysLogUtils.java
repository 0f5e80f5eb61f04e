/*
 * Helpers for showing audit logs and error details. Three methods count table row spans for runs
 * of equal adjacent updator, property comment or update time in an already ordered form list. Two
 * turn an exception into a shortened message or a CRLF-joined stack trace.
 */
package com.ixderio.ads.fw.sc.syslog.tools;

import com.ixderio.ads.fw.sc.syslog.web.form.SysPropAuditLogForm;

import java.util.Date;
import java.util.List;

/**
 * 日志工具类
 *
 */
public class SysLogUtils {
	// 日志信息最大长度
	private static final int MESSAGE_MAXLENGTH = 900;
	
	/**
	 * 统计更新人rowspan
	 * @param list
	 */
	public static void calcUpdatorRowSpan(List<SysPropAuditLogForm> list) {
		String compareUpdator = "";
		int compareIndex = 0;
		// Each row adds one to the first row of its current run, e.g. updators A, A, B give the
		// first row 2 and the third row 1; rows inside a run keep their own span, and equal values
		// that are not adjacent form separate runs.
		for (int i=0; i<list.size(); i++) {
			SysPropAuditLogForm form = list.get(i);
			// 更新人不同则重新记录索引
			if (!form.getUpdator().equals(compareUpdator)) {
				compareUpdator = form.getUpdator();
				compareIndex = i;
			}
			// 每次一更新行数
			SysPropAuditLogForm compareForm = list.get(compareIndex);
			compareForm.setUpdatorRowSpan(compareForm.getUpdatorRowSpan() + 1);
		}
	}
	
	/**
	 * 统计属性注释rowspan
	 * @param list
	 */
	public static void calcPropertyCommentRowSpan (List<SysPropAuditLogForm> list) {
		String comparePropertyComment = "";
		int compareIndex = 0;
		for (int i=0; i<list.size(); i++) {
			SysPropAuditLogForm form = list.get(i);
			// 属性注释不同则重新记录索引
			if (!form.getPropertyComment().equals(comparePropertyComment)) {
				comparePropertyComment = form.getPropertyComment();
				compareIndex = i;
			}
			// 每次属性注释更新
			SysPropAuditLogForm compareForm = list.get(compareIndex);
			compareForm.setPropertyCommentRowSpan(compareForm.getPropertyCommentRowSpan() + 1);
		}
	}
	
	/**
	 * 统计更新时间rowspan
	 * @param list
	 */
	public static void calcUpdateTimeRowSpan (List<SysPropAuditLogForm> list) {
		// Starting from the current time makes the first row open a run unless its update time
		// equals now to the millisecond.
		Date compareUpdateTime = new Date();
		int compareIndex = 0;
		for (int i=0; i<list.size(); i++) {
			SysPropAuditLogForm form = list.get(i);
			// 更新时间不同则重新记录索引
			if (compareUpdateTime.compareTo(form.getUpdateTime()) != 0) {
				compareUpdateTime = form.getUpdateTime();
				compareIndex = i;
			}
			// 每次一更新数量加1
			SysPropAuditLogForm compareForm = list.get(compareIndex);
			compareForm.setUpdateTimeRowSpan(compareForm.getUpdateTimeRowSpan() + 1);
		}
	}
	
	/**
	 * 获取精简错误日志信息
	 * @param e
	 * @return
	 */
	public static String getLogMessage(Exception e) {
		if (e != null) {
			String msg = e.toString();
			if (msg.length() > MESSAGE_MAXLENGTH) {
				// Messages over 900 characters are cut to 900 and "..." is appended, giving 903.
				msg = new StringBuilder(msg.substring(0, MESSAGE_MAXLENGTH)).append("...").toString();
			}
			return msg;
		} else {
			return null;
		}
	}
	
	/**
	 * 获取错误堆栈信息
	 * @param e
	 * @return
	 */
	public static String getLogException(Exception e) {
		if (e != null) {
			StackTraceElement[] stacks = e.getStackTrace();
			// Returns null both for a null exception and for an empty stack trace.
			if (stacks != null && stacks.length > 0) {
				String result = stacks[0].toString();
				for (int i=1; i<stacks.length; i++) {
					result = new StringBuilder(result).append("\r\n").append(stacks[i].toString()).toString();
				}
				return result;
			}
		} 
		return null;
	}
}
