/*
 * Plain data holder for one homepage configuration, passed between the grid, the service, the
 * converter and IndexAction.
 */
package com.ixderio.ads.org.sc.at.homepage.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

public class AtHomepageConfigForm extends BaseForm {
	private Long hcId;
	/**
	 * IndexAction returns this value as its Struts result name, so it also decides which page is
	 * rendered for the homepage.
	 */
	private String homepageCode;
	private String homepageName;
	private Integer loadMenuLevel;
	
	private String loadByTree;
	
	/**
	 * IndexAction passes this to the menu service when it loads child menus.
	 */
	private String modelName;

	/**
	 * The service's queries treat the string '1' as active, and its paging sorts on this value.
	 */
	private String isActive;
	private String remark;

	public Long getHcId() {
		return hcId;
	}

	public void setHcId(Long hcId) {
		this.hcId = hcId;
	}

	public String getHomepageCode() {
		return homepageCode;
	}

	public void setHomepageCode(String homepageCode) {
		this.homepageCode = homepageCode;
	}

	public String getHomepageName() {
		return homepageName;
	}

	public void setHomepageName(String homepageName) {
		this.homepageName = homepageName;
	}

	public Integer getLoadMenuLevel() {
		return loadMenuLevel;
	}

	public void setLoadMenuLevel(Integer loadMenuLevel) {
		this.loadMenuLevel = loadMenuLevel;
	}

	public String getIsActive() {
		return isActive;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getLoadByTree() {
		return loadByTree;
	}

	public void setLoadByTree(String loadByTree) {
		this.loadByTree = loadByTree;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	
}
