/*
 * Deletes template management privilege rows, either one administrator's row for a template or all
 * rows of a template.
 */
package com.ixderio.ads.wf.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.wf.sc.common.entity.WfTemplateMgmtPriv;

import org.springframework.stereotype.Repository;

@Repository
public class WfTemplateMgmtPrivDao extends BaseDao<WfTemplateMgmtPriv, Long> {
    public void deleteWfTemplateMgmtPrivByTemplateIdAndAdminUserKeys(String userLoginName, Long templateId) {
        // Placeholders bind in argument order, login name first and template id second;
        // executeUpdate runs one bulk delete without loading the rows as entities.
        String hql = "delete from WfTemplateMgmtPriv ps where ps.adminUserKey = ? and ps.templateId = ?";
        createQuery(hql, userLoginName, templateId).executeUpdate();
    }

    public void deleteWfTemplateMgmtPrivByTemplateId(Long templateId) {
        String hql = "delete from WfTemplateMgmtPriv ps where ps.templateId = ?";
        createQuery(hql, templateId).executeUpdate();
    }
}
