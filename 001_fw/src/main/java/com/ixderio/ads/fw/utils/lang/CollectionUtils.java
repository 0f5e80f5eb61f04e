/*
 * Adds to the inherited commons-collections operations converters from any collection to Long,
 * Integer and String arrays, Long and String lists, and a Long set. The array and String-list
 * converters return null for null or empty input; the Long list and set return an empty container
 * instead. Elements are converted one at a time, and arrays and lists keep iteration order.
 */
package com.ixderio.ads.fw.utils.lang;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 集合工具：集合运算(intersection/subtract/addAll/isNotEmpty)沿用commons-collections，另加类型转换
 */
public class CollectionUtils extends org.apache.commons.collections.CollectionUtils {

	/**
	 * 转换成Long数组；null或空集合返回null。元素为其它数字类型或字符串时按值转换
	 */
	public static Long[] toLongArray(Collection<?> collection) {
		if (collection == null || collection.isEmpty()) {
			return null;
		}
		// Sized from size() and filled in iteration order, so a null element stays null at its
		// index.
		Long[] result = new Long[collection.size()];
		int i = 0;
		for (Object obj : collection) {
			result[i++] = toLong(obj);
		}
		return result;
	}

	/**
	 * 转换成Integer数组；null或空集合返回null
	 */
	public static Integer[] toIntegerArray(Collection<?> collection) {
		if (collection == null || collection.isEmpty()) {
			return null;
		}
		Integer[] result = new Integer[collection.size()];
		int i = 0;
		for (Object obj : collection) {
			if (obj == null || obj instanceof Integer) {
				result[i++] = (Integer) obj;
			} else if (obj instanceof Number) {
				// intValue truncates and wraps: a Long 3000000000 becomes -1294967296 and a Double
				// 2.9 becomes 2.
				result[i++] = Integer.valueOf(((Number) obj).intValue());
			} else {
				// Anything else is parsed from its trimmed toString text; non-numeric text throws
				// NumberFormatException.
				result[i++] = Integer.valueOf(obj.toString().trim());
			}
		}
		return result;
	}

	/**
	 * 转换成String数组；null或空集合返回null
	 */
	public static String[] toStringArray(Collection<?> collection) {
		if (collection == null || collection.isEmpty()) {
			return null;
		}
		String[] result = new String[collection.size()];
		int i = 0;
		for (Object obj : collection) {
			result[i++] = obj == null ? null : obj.toString();
		}
		return result;
	}

	/**
	 * 转换成String列表；null或空集合返回null
	 */
	public static List<String> toStringList(Collection<?> collection) {
		if (collection == null || collection.isEmpty()) {
			return null;
		}
		List<String> result = new ArrayList<String>(collection.size());
		for (Object obj : collection) {
			result.add(obj == null ? null : obj.toString());
		}
		return result;
	}

	/**
	 * 转换成Long列表；从不返回null，null集合得到空列表
	 */
	public static List<Long> toLongList(Collection<?> collection) {
		List<Long> result = new ArrayList<Long>();
		if (collection != null) {
			for (Object obj : collection) {
				result.add(toLong(obj));
			}
		}
		return result;
	}

	/**
	 * 转换成Long集合(去重)；从不返回null，null集合得到空集合
	 */
	public static Set<Long> toLongSet(Collection<?> collection) {
		Set<Long> result = new HashSet<Long>();
		if (collection != null) {
			for (Object obj : collection) {
				// Duplicates collapse: Integer 5, Long 5 and "5" add a single Long 5, and a null
				// element adds null.
				result.add(toLong(obj));
			}
		}
		return result;
	}

	/**
	 * Used by every Long converter: null and Long pass through, other Numbers are narrowed by
	 * longValue, and anything else is parsed from trimmed text.
	 */
	private static Long toLong(Object obj) {
		if (obj == null || obj instanceof Long) {
			return (Long) obj;
		}
		if (obj instanceof Number) {
			return Long.valueOf(((Number) obj).longValue());
		}
		return Long.valueOf(obj.toString().trim());
	}
}
