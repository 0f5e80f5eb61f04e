/*
 * Reads, saves and deletes records that link admin users to organizations through OmOrgAdminDao,
 * as a transactional service that is also a web service endpoint, and pages through one admin
 * user's organizations with each org's name.
 */
package com.ixderio.ads.org.sc.om.service.impl;

import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.org.sc.common.dao.OmOrgAdminDao;
import com.ixderio.ads.org.sc.om.convert.OmOrgAdminConverter;
import com.ixderio.ads.org.sc.om.service.IOmOrgAdminService;
import com.ixderio.ads.org.sc.om.web.form.OmOrgAdminForm;

import java.util.List;

import javax.jws.WebService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

@WebService(endpointInterface = "com.ixderio.ads.org.sc.om.service.IOmOrgAdminService")
@Service
@Transactional
public class OmOrgAdminServiceImpl implements IOmOrgAdminService {

	@Autowired
	private OmOrgAdminDao omOrgAdminDao;

	@Transactional(readOnly = true)
	@Override
	public OmOrgAdminForm getOrgAdmin(Long oaId) {
		return omOrgAdminDao.getOrgAdmin(oaId);
	}

	@Override
	public void saveOrgAdmins(OmOrgAdminForm... forms) {
		// A null array does nothing; each form is saved by its own DAO call within the one
		// transaction.
		if(forms!=null){
			for (OmOrgAdminForm form : forms) {				
				omOrgAdminDao.saveOrgAdmin(form);
			}
		}
	}

	@Override
	public void deleteOrgAdmins(Long... oaIds) {
		// A null array is skipped.
		if(oaIds!=null){
			omOrgAdminDao.delete(oaIds);
		}
	}

	@Override
	public Page<OmOrgAdminForm> searchAdminOrgs(Page<OmOrgAdminForm> page, Long adminUserId) {
		Page pg = PageUtils.newPageInstance(page);
		// Each result row pairs the admin record with the matching org's name, filtered by the
		// admin user id; converted rows and paging state are copied into the caller's page, which
		// is returned.
		String hql = "select ood, ps.orgName from OmOrgAdmin ood, OmOrg ps where ps.orgId=ood.orgId and ood.userId=?";
		pg = omOrgAdminDao.findPage(pg, hql, new Object[]{adminUserId});
		List<OmOrgAdminForm> list = OmOrgAdminConverter.convertToForm(pg.getResult());
		PageUtils.copy(pg, list, page);
		return page;
	}

}
