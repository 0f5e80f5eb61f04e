package com.ixderio.ads.fw.utils;

import org.springside.modules.orm.PageRequest;

/**
 * HQL(及原生SQL)语句片段拼装工具类
 * 
 * 生成的条件片段前后各带一个空格，可直接接在"where"、"and"之后或"order by"之前
 */
public class HqlUtils {

	/**
	 * 按分页对象的排序属性和方向生成排序子句，如 " order by ps.name desc"；未指定排序属性时返回""
	 * 
	 * @param page
	 * @param alias 实体别名
	 * @return String
	 */
	public static String buildOrderBy(PageRequest page, String alias) {
		if (page == null || page.getOrderBy() == null || page.getOrderBy().trim().length() == 0) {
			return "";
		}
		// orderBy is inserted as text, so only dotted identifiers are allowed. Anything else, such
		// as "name desc" or "a,b", gives "".
		if (!page.getOrderBy().trim().matches("[A-Za-z_][A-Za-z0-9_]*(\\.[A-Za-z_][A-Za-z0-9_]*)*")) {
			return "";
		}
		StringBuilder sb = new StringBuilder(" order by ").append(alias).append(".").append(page.getOrderBy().trim());
		// Any direction other than asc or desc is dropped, leaving the database's default order.
		if (page.getOrderDir() != null
				&& (page.getOrderDir().trim().equalsIgnoreCase("asc") || page.getOrderDir().trim().equalsIgnoreCase("desc"))) {
			sb.append(" ").append(page.getOrderDir().trim());
		}
		return sb.toString();
	}

	/**
	 * 属性等于任一值的条件，如 " (ps.id=1 or ps.id=2) "；字符串值加单引号；无值时为 " (1!=1) "
	 * 
	 * @param alias 实体别名
	 * @param property 属性名(原生SQL中为列名)
	 * @param values
	 * @return String
	 */
	public static String buildOrCondition(String alias, String property, Object[] values) {
		return build(alias, property, values, "=", " or ", "1!=1");
	}

	/**
	 * 属性等于任一参数的条件，每个参数一个"?"，如 count=2 时为 " (ps.code=? or ps.code=?) "
	 * 
	 * @param alias 实体别名
	 * @param property 属性名
	 * @param count 参数个数
	 * @return String
	 */
	public static String buildOrCondition(String alias, String property, int count) {
		StringBuilder sb = new StringBuilder(" (");
		// Placeholders only. The caller must bind exactly count parameters, in order.
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(" or ");
			}
			sb.append(alias).append(".").append(property).append("=?");
		}
		// A count of 0 gives " (1!=1) ", which matches no row.
		if (count == 0) {
			sb.append("1!=1");
		}
		return sb.append(") ").toString();
	}

	/**
	 * 属性不等于其中任何值的条件，如 " (ps.id<>1 and ps.id<>2) "；无值时为 " (1=1) "
	 * 
	 * @param alias 实体别名
	 * @param property 属性名
	 * @param values
	 * @return String
	 */
	public static String buildAndCondition(String alias, String property, Object[] values) {
		return build(alias, property, values, "<>", " and ", "1=1");
	}

	private static String build(String alias, String property, Object[] values, String op, String joiner,
			String whenEmpty) {
		StringBuilder sb = new StringBuilder(" (");
		if (values == null || values.length == 0) {
			sb.append(whenEmpty);
		} else {
			for (int i = 0; i < values.length; i++) {
				if (i > 0) {
					sb.append(joiner);
				}
				sb.append(alias).append(".").append(property).append(op).append(literal(values[i]));
			}
		}
		return sb.append(") ").toString();
	}

	private static String literal(Object value) {
		if (value == null) {
			// null is written as the literal null, for example "ps.x=null".
			return "null";
		}
		if (value instanceof Number || value instanceof Boolean) {
			return value.toString();
		}
		// Single quotes are doubled: O'Neil -> 'O''Neil'. Other types, such as dates, use
		// toString.
		return "'" + value.toString().replace("'", "''") + "'";
	}
}
