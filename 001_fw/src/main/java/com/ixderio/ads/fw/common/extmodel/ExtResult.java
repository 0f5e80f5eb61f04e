/*
 * Result envelope whose totalItems is either set directly or, when autoCount is on, derived from
 * the result list each time the list is set.
 */
package com.ixderio.ads.fw.common.extmodel;

import java.util.List;

/**
 * Ext3数据结果(表单加载、列表、EditorGrid保存等的返回结构)<br>
 * JSON格式：{"success":true,"message":"...","totalItems":n,"result":[...]}
 * 
 * @param <T>
 */
public class ExtResult<T> {

	/* 是否成功 */
	private boolean success;
	/* 提示信息 */
	private String message;
	/* 记录总数 */
	private long totalItems;
	/* 结果集 */
	private List<T> result;
	/* 设置结果集时是否自动以结果集大小作为记录总数 */
	private boolean autoCount;

	/**
	 * Leaves both success and autoCount false.
	 */
	public ExtResult() {
	}

	public ExtResult(boolean success) {
		this.success = success;
	}

	public ExtResult(boolean success, boolean autoCount) {
		this.success = success;
		this.autoCount = autoCount;
	}

	/*********************************** GET/SET方法 ***********************************/
	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public long getTotalItems() {
		return totalItems;
	}

	public void setTotalItems(long totalItems) {
		this.totalItems = totalItems;
	}

	public List<T> getResult() {
		return result;
	}

	public void setResult(List<T> result) {
		this.result = result;
		// With autoCount on, any total set earlier is overwritten here, and a later setTotalItems
		// overrides it again. Example: a 3-element list gives 3, and null gives 0.
		if (autoCount) {
			this.totalItems = (result != null) ? result.size() : 0;
		}
	}
}
