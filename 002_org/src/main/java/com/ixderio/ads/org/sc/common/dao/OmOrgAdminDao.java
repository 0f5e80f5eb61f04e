/*
 * Maintains OmOrgAdmin rows, each linking a userId to an orgId with an auth flag, and answers
 * which orgs a user is linked to. Queries that filter on auth='1' return only flagged links, while
 * the admin variants ignore the flag. Both add methods first look up the user and org pair through
 * the private getOrgAdmin, and they create a row only when none exists, so repeated calls leave
 * one row per pair. An existing row keeps its flag. OmOrgDao builds on getAdminOrgIds to widen a
 * user's orgs to whole subtrees.
 */
package com.ixderio.ads.org.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.org.sc.common.entity.OmOrg;
import com.ixderio.ads.org.sc.common.entity.OmOrgAdmin;
import com.ixderio.ads.org.sc.om.convert.OmOrgAdminConverter;
import com.ixderio.ads.org.sc.om.convert.OmOrgConverter;
import com.ixderio.ads.org.sc.om.web.form.OmOrgAdminForm;
import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class OmOrgAdminDao extends BaseDao<OmOrgAdmin, Long> {

    public OmOrgAdminForm getOrgAdmin(Long oaId) {
        if (oaId != null) {
            OmOrgAdmin entity = this.get(oaId);
            return OmOrgAdminConverter.convertToForm(entity);
        }
        return null;
    }

    public void saveOrgAdmin(OmOrgAdminForm form) {
        if (form != null) {
            OmOrgAdmin entity = null;
            // With an oaId the stored row is loaded and overwritten; without one a new row is
            // created.
            if (form != null && form.getOaId() != null) {
                entity = this.get(form.getOaId());
            } else {
                entity = new OmOrgAdmin();
            }
            OmOrgAdminConverter.convertToEntity(form, entity);
            super.save(entity);
            // Hands the id assigned on save back to the caller through the form.
            form.setOaId(entity.getOaId());
        }
    }

	@SuppressWarnings("unchecked")
	public List<OmOrgAdmin> getByOrgId(Long orgId) {
		if (orgId != null) {
			return this.findBy("orgId", orgId);
		}
		return null;
	}

	public void deleteByOrgId(Long orgId) {
		// A null orgId makes getByOrgId return null, so nothing is deleted.
		List<OmOrgAdmin> entities = this.getByOrgId(orgId);
		if (entities != null && entities.size() > 0) {
			this.delete(entities);
		}
	}

	public void deleteByUserId(Long userId) {
		List<OmOrgAdmin> entities = this.findBy("userId", userId);
		if (entities != null && entities.size() > 0) {
			this.delete(entities);
		}
	}

	/**
	 * 获取指定管理员管理的组织 ID
	 * 
	 * @param adminUserId
	 * @return
	 */
	public List<Long> getAdminOrgIds(Long adminUserId) {
		if (adminUserId != null) {
			// Ignores the auth flag, so every link counts. distinct keeps each org once even if
			// several rows link the user to it.
			String hql = "select distinct ps.orgId from OmOrgAdmin ps where ps.userId=?";
			return find(hql, adminUserId);
		}
		return null;
	}

	/**
	 * 获取指定管理员管理的组织 ID (仅限 auth 为 '1' 的组织)
	 * 
	 * @param authUserId
	 * @return
	 */
	public List<Long> getAuthOrgIds(Long authUserId) {
		if (authUserId != null) {
			String hql = "select distinct ps.orgId from OmOrgAdmin ps where ps.auth='1' and ps.userId=?";
			return find(hql, authUserId);
		}
		return null;
	}

	/**
	 * 获取指定管理员管理的组织
	 * 
	 * @param authUserId
	 * @return
	 */
	public List<OmOrgForm> getAuthOrgs(Long authUserId) {
		if (authUserId != null) {
			// Joins orgs to link rows by orgId and keeps only flagged links for the user; distinct
			// returns each org once.
			String hql = "select distinct org from OmOrg org, OmOrgAdmin ps where org.orgId=ps.orgId and ps.auth='1' and ps.userId=?";
			List<OmOrg> list = this.find(hql, authUserId);
			return OmOrgConverter.convertToForm(list);
		}
		return null;
	}

	/**
	 * 获取指定管理员管理的组织
	 * 
	 * @param adminUserId
	 * @return
	 */
	public List<OmOrgForm> getAdminOrgs(Long adminUserId) {
		if (adminUserId != null) {
			// Same join as getAuthOrgs, but without the auth filter.
			String hql = "select distinct org from OmOrg org, OmOrgAdmin ps where org.orgId=ps.orgId and ps.userId=?";
			List<OmOrg> list = this.find(hql, adminUserId);
			return OmOrgConverter.convertToForm(list);
		}
		return null;
	}

	/**
	 * 给用户增加权限
	 * 
	 * @param adminUserId
	 * @param orgIds
	 */
	@SuppressWarnings("unused")
	public void addOrgAdminUser(Long adminUserId, Long... orgIds) {
		// A null array does nothing. Each org is checked on its own, so orgs the user is already
		// linked to are skipped and the rest get new rows.
		if (orgIds != null) {
			for (Long orgId : orgIds) {
				OmOrgAdmin entity = this.getOrgAdmin(adminUserId, orgId);
				if (entity == null) {
					OmOrgAdminForm form = new OmOrgAdminForm();
					form.setOrgId(orgId);
					form.setUserId(adminUserId);
					// Creates the row with the ZERO flag, so the auth='1' queries do not return
					// it.
					form.setAuth(SwitchStr.ZERO.getValue());
					this.saveOrgAdmin(form);
				}
			}
		}
	}

	/**
	 * 给用户增加权限
	 * 
	 * @param authUserId
	 * @param orgIds
	 */
	@SuppressWarnings("unused")
    public void addOrgAuthUser(Long authUserId, Long... orgIds) {
        if (orgIds != null) {
            for (Long orgId : orgIds) {
                OmOrgAdmin entity = this.getOrgAdmin(authUserId, orgId);
                if (entity == null) {
                    OmOrgAdminForm form = new OmOrgAdminForm();
                    form.setOrgId(orgId);
                    form.setUserId(authUserId);
                    // Creates the row with the ONE flag, unlike addOrgAdminUser; an existing link
                    // to the same org is left unchanged.
                    form.setAuth(SwitchStr.ONE.getValue());
                    this.saveOrgAdmin(form);
                }
            }
        }
    }

	/**
	 * 获取指定用户指定 org 的 OmOrgAdmin 实体
	 * 
	 * @param userId
	 * @param orgId
	 * @return
	 */
	private OmOrgAdmin getOrgAdmin(Long userId, Long orgId) {
		if (userId != null && orgId != null) {
			String hql = "from OmOrgAdmin ps where ps.userId=? and ps.orgId=?";
			// findUnique expects at most one row per user and org; the add methods keep it that
			// way by checking first.
			OmOrgAdmin entity = (OmOrgAdmin) this.findUnique(hql, userId,
					orgId);
			return entity;
		}
		return null;
	}

	public void deleteOrgAdmin(Long userId, Long orgId) {
		if (userId != null && orgId != null) {
			// Deletes only the single link for this pair; other orgs of the user are untouched.
			OmOrgAdmin entity = this.getOrgAdmin(userId, orgId);
			if (entity != null) {
				delete(entity);
			}
		}
	}
	
}
