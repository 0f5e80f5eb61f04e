/*
 * Mirrors DocCategory's properties with the same names and types for the folder screens; it holds
 * data only and checks nothing.
 */
package com.ixderio.ads.wf.app.document.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

/**
 * 文档目录表单
 */
public class DocCategoryForm extends BaseForm {

	private Long id;
	private String name;// 目录名
	/**
	 * Boxed Long, so it can stay null when the request sends no parent.
	 */
	private Long pid;// 上级目录id
	private String version;// 版本（年份）
	private Integer inx;// 排序号

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getPid() {
		return pid;
	}

	public void setPid(Long pid) {
		this.pid = pid;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Integer getInx() {
		return inx;
	}

	public void setInx(Integer inx) {
		this.inx = inx;
	}
}
