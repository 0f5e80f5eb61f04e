/*
 * Reads agency rows to list the principals a given agent acts for; a null or blank agent yields
 * null instead of a list.
 */
package com.ixderio.ads.wf.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.wf.sc.common.entity.WfAgency;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WfAgencyDao extends BaseDao<WfAgency, java.lang.Long> {

	/**
	 * 获取指定代理人代理的委托人
	 * @param agent
	 * @return
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public List<String> getPrincipalsByAgent(String agent) {
		List<String> list = null;
		if (agent != null && agent.trim().length() > 0) {
			String hql = " select ps.principal from WfAgency ps where ps.agent=?";
			list = this.find(hql, new Object[]{agent});
		}
		return list;
	}
}
