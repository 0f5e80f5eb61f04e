// Stand-in for SpringSide's org.springside.modules.orm.PageRequest (paging and sort request), written from this project's callers.
package org.springside.modules.orm;

/**
 * 分页与排序请求: 页号(从1开始), 每页条数, 排序属性与方向(asc/desc).
 */
public class PageRequest {

	protected int pageNo = 1;
	protected int pageSize = 10;
	protected String orderBy = null;
	protected String orderDir = null;

	public int getPageNo() {
		return pageNo;
	}

	/**
	 * Here a page number below 1 is kept, so getOffset goes negative; SpringSide's PageRequest
	 * raises it to 1.
	 */
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public String getOrderDir() {
		return orderDir;
	}

	public void setOrderDir(String orderDir) {
		this.orderDir = orderDir;
	}

	/**
	 * 当前页第一条记录的位置(从0开始).
	 */
	public int getOffset() {
		return (pageNo - 1) * pageSize;
	}
}
