/*
 * Mirrors OaSendOrg's properties with the same names and types for the sending-organisation
 * screens; it holds data only.
 */
package com.ixderio.ads.wf.app.sendorg.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

/**
 * 发文单位表单
 */
public class OaSendOrgForm extends BaseForm {

	private Long id;
	private String orgName;// 单位名称
	private String type;// 类别
	/**
	 * Boxed Long like the entity's sortNo, so it may be null when nothing is entered.
	 */
	private Long sortNo;// 排序号
	private String memo;// 备注

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Long getSortNo() {
		return sortNo;
	}

	public void setSortNo(Long sortNo) {
		this.sortNo = sortNo;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
