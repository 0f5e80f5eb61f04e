package com.ixderio.ads.wf.app.sendorg.service;

import com.ixderio.ads.wf.app.sendorg.web.form.OaSendOrgForm;

import java.util.List;

import org.springside.modules.orm.Page;

/**
 * 类功能描述：OaSendOrg的Service接口服务类<p>
 */
public interface IOaSendOrgService {

	/**获取主键id为 id 的OaSendOrg
	 * @param id 主键id
	 * @return OaSendOrgForm
	 */
	OaSendOrgForm getOaSendOrg(Long id);
	
	/**删除主键id为ids中的所有OaSendOrg实体
	 * @param ids id数组
	 * @return void
	 */
	void deleteOaSendOrgs(Long... ids);
	
	/**保存持久化OaSendOrg对象
	 * @param OaSendOrgForms 表单要持久化的一组OaSendOrgForm对象
	 * @return void
	 */
	void saveOaSendOrgs(OaSendOrgForm... OaSendOrgForms);
	
	/**保存持久化OaSendOrg对象
	 * @param OaSendOrgForms 表单要持久化的一组OaSendOrgForm对象
	 * @return void
	 */
	void save(List<OaSendOrgForm> OaSendOrgForms);
	
	/**保存持久化OaSendOrg对象
	 * @param OaSendOrgForm 表单要持久化的OaSendOrgForm对象
	 * @return void
	 */
	void save(OaSendOrgForm OaSendOrgForm);
	
	/**按其它条件搜索持久化OaSendOrg对象
	 * @param page 分页信息实体+其它搜索实体封装的Form属性
	 * @param entityForForm 表单类型的entity对象,用于封装用户传入的其它查询条件的实例entity
	 * @return Page<OaSendOrgForm> 根据分页与条件查询后的相应的分页对象，里面已经查询出具体预期的OaSendOrgForm 集合数据
	 */
	Page<OaSendOrgForm> search(Page<OaSendOrgForm> page, OaSendOrgForm entityForForm);
}
