// Stand-in for SpringSide's org.springside.modules.orm.Page (one page of query results), written from this project's callers.
package org.springside.modules.orm;

import java.util.List;

/**
 * 分页结果: 分页与排序请求, 加上当前页的记录与总记录数.
 */
public class Page<T> extends PageRequest {

	protected List<T> result = null;
	protected long totalItems = 0;

	public List<T> getResult() {
		return result;
	}

	public void setResult(List<T> result) {
		this.result = result;
	}

	public long getTotalItems() {
		return totalItems;
	}

	public void setTotalItems(long totalItems) {
		this.totalItems = totalItems;
	}
}
