// Stand-in for SpringSide's org.springside.modules.orm.PropertyFilter (one query condition parsed from a filter name), written from this project's callers.
package org.springside.modules.orm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 属性过滤条件.
 * 
 * 过滤名形如 "EQS_name": 前缀为比较方式(EQ/LIKE/LT/GT/LE/GE)加属性类型(S/I/L/N/D/B),
 * 下划线后为属性名; 多个属性用 "_OR_" 连接, 如 "LIKES_name_OR_code", 表示任一属性符合即可.
 */
public class PropertyFilter {

	/** 多个属性间 OR 关系的分隔符. */
	public static final String OR_SEPARATOR = "_OR_";

	/** 比较方式. */
	public enum MatchType {
		EQ, LIKE, LT, GT, LE, GE;
	}

	/** 属性值类型. */
	public enum PropertyType {
		S(String.class), I(Integer.class), L(Long.class), N(Double.class), D(Date.class), B(Boolean.class);

		private final Class<?> clazz;

		PropertyType(Class<?> clazz) {
			this.clazz = clazz;
		}

		public Class<?> getValue() {
			return clazz;
		}
	}

	private final MatchType matchType;
	private final String[] propertyNames;
	private final Object matchValue;

	/**
	 * @param filterName 过滤名, 如 "EQS_name", "LIKES_name_OR_code"
	 * @param value 待比较的值(字符串, 按属性类型转换)
	 */
	public PropertyFilter(final String filterName, final String value) {
		int sep = filterName.indexOf('_');
		if (sep < 2 || sep == filterName.length() - 1) {
			throw new IllegalArgumentException("filter name " + filterName + " does not follow the form <matchType><propertyType>_<propertyName>");
		}
		String prefix = filterName.substring(0, sep);
		String matchTypeCode = prefix.substring(0, prefix.length() - 1);
		String propertyTypeCode = prefix.substring(prefix.length() - 1);
		try {
			matchType = MatchType.valueOf(matchTypeCode);
		} catch (IllegalArgumentException e) {
			throw new IllegalArgumentException("filter name " + filterName + " has an unknown match type " + matchTypeCode, e);
		}
		Class<?> propertyClass;
		try {
			propertyClass = PropertyType.valueOf(propertyTypeCode).getValue();
		} catch (IllegalArgumentException e) {
			throw new IllegalArgumentException("filter name " + filterName + " has an unknown property type " + propertyTypeCode, e);
		}
		propertyNames = filterName.substring(sep + 1).split(OR_SEPARATOR);
		matchValue = convert(value, propertyClass);
	}

	private static Object convert(String value, Class<?> clazz) {
		if (value == null || clazz == String.class) {
			return value;
		}
		String v = value.trim();
		if (clazz == Integer.class) {
			return Integer.valueOf(v);
		}
		if (clazz == Long.class) {
			return Long.valueOf(v);
		}
		if (clazz == Double.class) {
			return Double.valueOf(v);
		}
		if (clazz == Boolean.class) {
			return Boolean.valueOf(v);
		}
		// 日期: yyyy-MM-dd 或 yyyy-MM-dd HH:mm:ss
		String pattern = v.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
		try {
			return new SimpleDateFormat(pattern).parse(v);
		} catch (ParseException e) {
			throw new IllegalArgumentException("date value " + value + " does not match " + pattern, e);
		}
	}

	public MatchType getMatchType() {
		return matchType;
	}

	public Object getMatchValue() {
		return matchValue;
	}

	public String[] getPropertyNames() {
		return propertyNames;
	}
}
