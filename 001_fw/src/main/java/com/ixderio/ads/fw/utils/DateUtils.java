/*
 * Converts between Date and String, using yyyy-MM-dd HH:mm:ss by default; each call builds its own
 * SimpleDateFormat, so no formatter instance is shared between threads.
 */
package com.ixderio.ads.fw.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期与字符串互转
 */
public class DateUtils {

	/**
	 * 默认日期时间格式
	 */
	private static final String DEFAULT_DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 按默认格式(yyyy-MM-dd HH:mm:ss)解析
	 */
	public static Date stringToDate(String str) throws ParseException {
		// Unlike the two-argument overload, a parse failure here surfaces as the checked
		// ParseException.
		return new SimpleDateFormat(DEFAULT_DATETIME_PATTERN).parse(str);
	}

	/**
	 * 按指定格式解析；格式不符时抛出IllegalArgumentException
	 */
	public static Date stringToDate(String str, String pattern) {
		try {
			// A default SimpleDateFormat is lenient, so out-of-range fields such as month 13 roll
			// over instead of failing.
			return new SimpleDateFormat(pattern).parse(str);
		} catch (ParseException e) {
			throw new IllegalArgumentException("无法按格式" + pattern + "解析日期: " + str, e);
		}
	}

	/**
	 * 按默认格式(yyyy-MM-dd HH:mm:ss)输出，null返回null
	 */
	public static String dateTimeToString(Date date) {
		return dateTimeToString(date, DEFAULT_DATETIME_PATTERN);
	}

	/**
	 * 按指定格式输出，null返回null
	 */
	public static String dateTimeToString(Date date, String pattern) {
		if (date == null) {
			return null;
		}
		return new SimpleDateFormat(pattern).format(date);
	}
}
