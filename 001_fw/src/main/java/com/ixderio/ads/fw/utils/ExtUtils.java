package com.ixderio.ads.fw.utils;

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
		String limit = request.getParameter(PARAM_LIMIT);
		if (limit != null && limit.trim().length() > 0) {
			page.setPageSize(Integer.parseInt(limit.trim()));
		}
		String start = request.getParameter(PARAM_START);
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
		return json.replaceAll(",\\s*\"children\"\\s*:\\s*(\\[\\s*\\]|null)", "")
				.replaceAll("\"children\"\\s*:\\s*(\\[\\s*\\]|null)\\s*,?", "");
	}
}
