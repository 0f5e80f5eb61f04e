package com.ixderio.ads.wf.app.shouwen.service;

import com.ixderio.ads.wf.app.shouwen.web.form.OaShouwenForm;

import org.springside.modules.orm.Page;

/**
 * OaShouwenServiceImpl copies each saved record's id back into its form. After saveOaShouwens
 * returns, callers can read form.getId() to find new records.
 */
public interface IOaShouwenService {

	/**
	  * 获取收文信息
	  * @param id 收文ID
	  * @return 收文业务表单
	  */
	public OaShouwenForm getOaShouwen(Long id);

	/**
	  * 删除收文信息
	  * @param ids 收文ID
	  * @return void
	  */
	public void deleteOaShouwens(Long... ids);

	/**
	  * 保存收文信息
	  * @param form 收文信息VO
	  * @return void
	  */
	public void saveOaShouwens(OaShouwenForm... form);

	/**
	  * 多条件查询收文信息
	  * @param page 分页使用的Page实例
	  * @param form form 包含查询条件的Form实例
	  * @return Page 保存符合条件的OaShouwenForm列表
	  */
	public Page<OaShouwenForm> search(Page<OaShouwenForm> page, OaShouwenForm form);

}
