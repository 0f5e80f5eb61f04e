package com.ixderio.ads.wf.sc.userfunc.agency.service;

import com.ixderio.ads.wf.sc.userfunc.agency.web.form.WfAgencyDetailForm;

import javax.jws.WebService;

import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

/**
 * 被代理业务---实体类的业务类接口.
 */
@WebService
public interface IWfAgencyDetailService {

	/**
	 * 根据ID读取实体.
	 * @param id Long
	 * @return WfAgencyDetailForm
	 */
	@Transactional(readOnly = true)
	public WfAgencyDetailForm getWfAgencyDetail(Long id);

	/**
	 * 删除实体对象.
	 * @param ids Long...
	 */
	public void deleteWfAgencyDetails(Long... ids);

	/**
	 * 保存实体对象.
	 * @param wfAgencyDetailForms WfAgencyDetailForm...
	 */
	public void saveWfAgencyDetail(WfAgencyDetailForm... wfAgencyDetailForms);

	/**
	 * 分页查找实体.
	 * @param pg springside Page
	 * @param wfAgencyDetailForm WfAgencyDetailForm
	 * @return springside Page
	 */
	@Transactional(readOnly = true)
	public Page<WfAgencyDetailForm> searchWfAgencyDetails(Page<WfAgencyDetailForm> pg, WfAgencyDetailForm wfAgencyDetailForm);

}
