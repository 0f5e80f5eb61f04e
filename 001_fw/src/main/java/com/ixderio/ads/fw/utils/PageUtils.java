package com.ixderio.ads.fw.utils;

import java.util.List;

import org.springside.modules.orm.Page;
import org.springside.modules.orm.PageRequest;

/**
 * 分页对象工具类
 * 
 * 查询时按页面传入的Page新建一个实体的Page(同样的页号、每页条数和排序)，
 * 查询后把总数和转换后的结果拷回页面的Page
 */
public class PageUtils {

	/**
	 * 新建一个与page页号、每页条数、排序相同的分页对象(不含结果和总数)
	 * 
	 * @param page
	 * @return Page
	 */
	public static <T> Page<T> newPageInstance(PageRequest page) {
		Page<T> pg = new Page<T>();
		copyRequest(page, pg);
		return pg;
	}

	/**
	 * 新建一个与page页号、每页条数、排序相同的分页请求
	 * 
	 * @param page
	 * @return PageRequest
	 */
	public static PageRequest newPageRequestInstance(PageRequest page) {
		PageRequest pageRequest = new PageRequest();
		copyRequest(page, pageRequest);
		return pageRequest;
	}

	/**
	 * 把source的总数和result一起放入target
	 * 
	 * @param source 查询得到的分页对象
	 * @param result target的结果列表(通常为source结果转换成的Form)
	 * @param target 返回给页面的分页对象
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void copy(Page source, List result, Page target) {
		// The total comes from source, but the list is whatever the caller passes. A page of
		// converted Forms still reports the query's total row count.
		target.setTotalItems(source.getTotalItems());
		// Raw types: a list with the wrong element type is only noticed when it is read.
		target.setResult(result);
	}

	/**
	 * 把source的总数和结果放入target
	 * 
	 * @param source
	 * @param target
	 */
	@SuppressWarnings("rawtypes")
	public static void copy(Page source, Page target) {
		// Passes source's own result list, without conversion.
		copy(source, source.getResult(), target);
	}

	/**
	 * Only these four values are carried over. A request field added to PageRequest is lost by
	 * both newPageInstance and newPageRequestInstance unless it is copied here.
	 */
	private static void copyRequest(PageRequest from, PageRequest to) {
		to.setPageNo(from.getPageNo());
		to.setPageSize(from.getPageSize());
		to.setOrderBy(from.getOrderBy());
		to.setOrderDir(from.getOrderDir());
	}
}
