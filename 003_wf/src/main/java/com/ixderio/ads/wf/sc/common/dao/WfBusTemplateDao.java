package com.ixderio.ads.wf.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.org.sc.common.entity.OmUser;
import com.ixderio.ads.wf.sc.common.entity.WfBusTemplate;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.springside.modules.orm.Page;

/**
 * DAO for business process templates.
 */
@Repository
public class WfBusTemplateDao extends BaseDao<WfBusTemplate, java.lang.Long> {

	/**
	 * 管理某流程模板的用户：WfTemplateMgmtPriv.adminUserKey为用户登录名
	 */
	private static final String TEMPLATE_USERS_HQL = "select u from OmUser u, WfTemplateMgmtPriv priv"
			+ " where priv.adminUserKey = u.loginName and priv.templateId = ?";

	/**
	 * 根据流程实例dbid（JBPM4_HIST_PROCINST.DBID_）获取流程模板
	 * @param procInstDbid
	 * @return 找不到时返回null
	 */
	public WfBusTemplate getTemplateByProcInstId(Long procInstDbid) {
		// A null dbid returns null without running the query, the same result as when no row
		// matches.
		if (procInstDbid != null) {
			// The business instance links the template to the process instance through its string
			// id, so the history row supplies that id for the given dbid.
			String hql = "select tpl from WfBusTemplate tpl, WfBusInstance bi, Jbpm4HistProcinst hp"
					+ " where hp.procInstDbId = ? and bi.procInstId = hp.procInstId and tpl.id = bi.templateId";
			// The join runs from the numeric dbid to the string process instance id, then to the
			// business instance, then to its template.
			return this.findUnique(hql, new Object[]{procInstDbid});
		}
		return null;
	}

	/**
	 * 分页获取管理该流程模板的用户（OmUser）
	 * @param page
	 * @param templateId
	 * @return
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public Page getUsersByTemplateId(Page page, Long templateId) {
		// This shares one HQL string with getAllUsersByTemplateId, so the paged and unpaged lists
		// always select the same users.
		return this.findPage(page, TEMPLATE_USERS_HQL, new Object[]{templateId});
	}

	/**
	 * 获取管理该流程模板的所有用户
	 * @param templateId
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<OmUser> getAllUsersByTemplateId(Long templateId) {
		// No paging is applied, so every admin user of the template is loaded in one list.
		return this.find(TEMPLATE_USERS_HQL, new Object[]{templateId});
	}
}
