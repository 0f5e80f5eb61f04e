/*
 * Helpers for an Ext 3 front end. They map grid paging and sorting request parameters onto a
 * springside Page and detect Ajax requests by header. They also strip empty children entries from
 * tree JSON and translate display sort fields into entity property names.
 */
package com.ixderio.ads.fw.utils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springside.modules.orm.Page;

/**
 * Ext3相关工具类
 */
public class ExtUtils {

	/* Ext表格分页排序参数 */
	public static final String PARAM_START = "start";
	public static final String PARAM_LIMIT = "limit";
	public static final String PARAM_SORT = "sort";
	public static final String PARAM_DIR = "dir";

	/**
	 * 根据Ext表格传递的分页排序参数(start、limit、sort、dir)初始化分页对象，未传递的参数保持分页对象原值
	 * 
	 * @param request
	 * @param page
	 */
	public static void initPageFromExtGridParam(HttpServletRequest request, Page<?> page) {
		// limit is applied first so that the page-number calculation below uses the new page size;
		// a non-numeric value makes Integer.parseInt throw NumberFormatException.
		String limit = request.getParameter(PARAM_LIMIT);
		if (limit != null && limit.trim().length() > 0) {
			page.setPageSize(Integer.parseInt(limit.trim()));
		}
		String start = request.getParameter(PARAM_START);
		// A page size of zero or less skips this step and so avoids dividing by zero; for example,
		// start 40 with limit 20 gives page 40/20+1 = 3.
		if (start != null && start.trim().length() > 0 && page.getPageSize() > 0) {
			// 起始记录号换算为页号(从1开始)
			page.setPageNo(Integer.parseInt(start.trim()) / page.getPageSize() + 1);
		}
		String sort = request.getParameter(PARAM_SORT);
		if (sort != null && sort.trim().length() > 0) {
			page.setOrderBy(sort.trim());
		}
		String dir = request.getParameter(PARAM_DIR);
		if (dir != null && dir.trim().length() > 0) {
			page.setOrderDir(dir.trim().toLowerCase());
		}
	}

	/**
	 * 是否为Ajax(XMLHttpRequest)请求
	 */
	public static boolean isXmlHttpRequest(HttpServletRequest request) {
		return "XMLHttpRequest".equalsIgnoreCase(request.getHeader("X-Requested-With"));
	}

	/**
	 * 去除树节点JSON中的空子节点("children":[]或"children":null)，使Ext树能够异步展开这些节点
	 * 
	 * @param json
	 * @return
	 */
	public static String removeEmptyChildrenFromTreeNode(String json) {
		if (json == null) {
			return null;
		}
		// The first pass drops an entry preceded by a comma, so {"id":1,"children":[]} becomes
		// {"id":1}. The second pass handles an entry with no comma before it, together with its
		// trailing comma, as in {"children":null,"id":1}.
		return json.replaceAll(",\\s*\"children\"\\s*:\\s*(\\[\\s*\\]|null)", "")
				.replaceAll("\"children\"\\s*:\\s*(\\[\\s*\\]|null)\\s*,?", "");
	}

	/**
	 * 将表格排序字段中的显示字段（如 xxxLabel）按 valueProperties 换成实体上对应的取值字段，其余字段原样返回；
	 * 多个字段以逗号分隔。
	 */
	public static String convertToValuePropertyName(String propertyName, Map<String, String> valueProperties) {
		if (propertyName == null || propertyName.trim().length() == 0) {
			return propertyName;
		}
		String[] names = propertyName.split(",");
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < names.length; i++) {
			String name = names[i].trim();
			// valueProperties must be non-null once the input is not blank; for example,
			// "nameLabel, code" with nameLabel mapped to name yields "name,code".
			String value = valueProperties.get(name);
			result.append(i == 0 ? "" : ",").append(value != null ? value : name);
		}
		return result.toString();
	}
}
