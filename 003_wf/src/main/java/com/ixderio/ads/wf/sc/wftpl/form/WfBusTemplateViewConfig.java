/*
 * Holds a business template's view settings as plain mutable properties: a title, a key property
 * name, ordering settings, a memo, and two lists of TaskViewField entries, one for query fields
 * and one for grid fields. IWfViewConfigService.loadViewConfig returns objects of this type.
 */
package com.ixderio.ads.wf.sc.wftpl.form;

import java.util.ArrayList;
import java.util.List;

public class WfBusTemplateViewConfig {
	
	private String title;
	private String keyPropertyName;
	private String orderPropertyName;
	private String orderby;
	private String memo;
	/**
	 * Both lists start empty rather than null, so callers can add to them at once unless a setter
	 * has replaced them with null.
	 */
	private List<TaskViewField> queryPropertyList = new ArrayList<TaskViewField>();
	private List<TaskViewField> gridPropertyList = new ArrayList<TaskViewField>();
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getKeyPropertyName() {
		return keyPropertyName;
	}
	
	public void setKeyPropertyName(String keyPropertyName) {
		this.keyPropertyName = keyPropertyName;
	}
	
	public String getOrderPropertyName() {
		return orderPropertyName;
	}
	
	public void setOrderPropertyName(String orderPropertyName) {
		this.orderPropertyName = orderPropertyName;
	}
	
	public String getOrderby() {
		return orderby;
	}
	
	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}
	
	/**
	 * Returns the live list, not a copy, so adding to it changes this object.
	 */
	public List<TaskViewField> getQueryPropertyList() {
		return queryPropertyList;
	}
	
	/**
	 * Stores the given reference as is in place of the default empty list; null is accepted and
	 * later makes the getter return null.
	 */
	public void setQueryPropertyList(List<TaskViewField> queryPropertyList) {
		this.queryPropertyList = queryPropertyList;
	}
	
	public List<TaskViewField> getGridPropertyList() {
		return gridPropertyList;
	}
	
	public void setGridPropertyList(List<TaskViewField> gridPropertyList) {
		this.gridPropertyList = gridPropertyList;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
	
	
}
