/*
 * Converts one query-result value, such as an element of a native SQL Object[] row, to Long,
 * Double, String or Date. Null gives null, and so does blank text, except for strings. A Number or
 * Date passes through, and any other value is parsed from its trimmed text.
 */
package com.ixderio.ads.fw.utils;

import java.text.ParseException;
import java.util.Date;

/**
 * 查询结果(如原生SQL返回的Object[])中单个值的类型转换，null一律返回null
 */
public class ObjectUtils {

	public static Long ObjectToLong(Object obj) {
		if (obj == null) {
			return null;
		}
		if (obj instanceof Number) {
			// Narrowed through longValue, so a BigDecimal 12.9 gives 12, whereas the text "12.9"
			// would throw NumberFormatException.
			return Long.valueOf(((Number) obj).longValue());
		}
		String str = obj.toString().trim();
		return str.length() == 0 ? null : Long.valueOf(str);
	}

	public static Double ObjectToDouble(Object obj) {
		if (obj == null) {
			return null;
		}
		if (obj instanceof Number) {
			return Double.valueOf(((Number) obj).doubleValue());
		}
		String str = obj.toString().trim();
		return str.length() == 0 ? null : Double.valueOf(str);
	}

	public static String ObjectToString(Object obj) {
		return obj == null ? null : obj.toString();
	}

	/**
	 * Date(含Timestamp)原样返回，字符串按yyyy-MM-dd HH:mm:ss解析
	 */
	public static Date ObjectToDate(Object obj) {
		if (obj == null) {
			return null;
		}
		if (obj instanceof Date) {
			return (Date) obj;
		}
		String str = obj.toString().trim();
		if (str.length() == 0) {
			return null;
		}
		try {
			return DateUtils.stringToDate(str);
		} catch (ParseException e) {
			throw new IllegalArgumentException("无法转换为日期: " + str, e);
		}
	}
}
