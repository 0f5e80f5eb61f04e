/*
 * Writes a result list to the HTTP response as an Excel download. The request passes its settings
 * as strings: comma-separated property names, comma-separated header names, and query parameters
 * as JSON. A subclass reads the query parameters (as a form class or as a map), runs its own
 * query, and hands the resulting list to exportExcel.
 */
package com.ixderio.ads.fw.common.struts2;

import com.ixderio.ads.fw.common.form.BaseForm;
import com.ixderio.ads.fw.utils.ExportExcel;
import com.ixderio.ads.fw.utils.JsonUtils;
import com.ixderio.ads.fw.utils.lang.ArrayUtils;

import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * 导出Excel Action
 * 
 * 
 */
public class ExportExcelAction extends Ext3BaseAction {

	/**
	 * 查询参数
	 */
	private String exportQueryParams;

	/**
	 * 需要导出属性名称
	 */
	private String exportPropertyNames;

	/**
	 * 表头名称
	 */
	private String exportHeaderNames;

	/**
	 * 导出Excel文件
	 * 
	 * @param resultSet
	 * @return
	 * @throws Exception
	 */
	protected String exportExcel(List resultSet) throws Exception {
		// The output stream is taken first, and reset then clears any headers and buffered content
		// already set on the response.
		OutputStream out = getResponse().getOutputStream();
		getResponse().reset();
		getResponse().setContentType("application/vnd.ms-excel");
		getResponse().setHeader("Content-disposition", "attachment; filename=data.xls");
		// An Expires date of 0 marks the download as already expired, so caches do not reuse it.
		getResponse().setDateHeader("Expires", 0);
		ExportExcel.exportExcel(resultSet, getHeaderList(), getPropertyList(), out);
		// Returning null means Struts runs no result view, because the response body has already
		// been written.
		return null;
	}

	/**
	 * 获取属性列表
	 * 
	 * @return
	 */
	public List<String> getPropertyList() {
		if (exportPropertyNames != null && exportPropertyNames.trim().length() > 0) {
			// Names are split on "," without trimming, so "id, name" gives "id" and " name".
			String[] propertyArray = exportPropertyNames.split(","); 
			return ArrayUtils.toStringList(propertyArray);
		}
		return null;
	}

	/**
	 * 获取查询条件
	 * 
	 * @return
	 * @throws Exception
	 */
	public <T extends BaseForm> T getQueryParams(Class<T> formClass) throws Exception {
		// The cast is unchecked and relies on fromJson building an instance of formClass.
		return (T) fromJson(exportQueryParams, formClass);
	}

	/**
	 * 获取所有请求的参数
	 * 
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getQueryParams() throws Exception {
		return JsonUtils.mapFromJson(exportQueryParams);
	}

	/**
	 * 获取Excel导出文件表头
	 * 
	 * @return 多个名称
	 */
	public List<String> getHeaderList() {
		// 判断是否存在传递过来的表头参数,存在则使用传过来的
		if (exportHeaderNames != null && exportHeaderNames.trim().length() > 0) {
			// Split the same way as property names, so headers and properties line up by position.
			String[] headerArray = exportHeaderNames.split(",");
			return ArrayUtils.toStringList(headerArray);
		}
		// 不存在,则使用配置的表头
		return null;
	}

	/**
	 * @return the propertyNames
	 */
	public String getExportPropertyNames() {
		return exportPropertyNames;
	}

	/**
	 * @param exportPropertyNames
	 *            the propertyNames to set
	 */
	public void setExportPropertyNames(String exportPropertyNames) {
		this.exportPropertyNames = exportPropertyNames;
	}

	/**
	 * @return the headerNames
	 */
	public String getExportHeaderNames() {
		return exportHeaderNames;
	}

	/**
	 * @param exportHeaderNames
	 *            the headerNames to set
	 */
	public void setExportHeaderNames(String exportHeaderNames) {
		this.exportHeaderNames = exportHeaderNames;
	}

	/**
	 * @return the exportQueryParams
	 */
	public String getExportQueryParams() {
		return exportQueryParams;
	}

	/**
	 * @param exportQueryParams
	 *            the exportQueryParams to set
	 */
	public void setExportQueryParams(String exportQueryParams) {
		this.exportQueryParams = exportQueryParams;
	}

}
