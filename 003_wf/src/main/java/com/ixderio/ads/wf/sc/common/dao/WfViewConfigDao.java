/*
 * Deletes the view configuration attached to a template, rejecting a null template id.
 */
package com.ixderio.ads.wf.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.wf.sc.common.entity.WfViewConfig;

import org.springframework.stereotype.Repository;

@Repository
public class WfViewConfigDao extends BaseDao<WfViewConfig, Long> {
    public void deleteByTemplateId(Long templateId) {
        if (templateId == null)
            throw new IllegalArgumentException("templateId is must not null!");
        // findUniqueBy expects at most one configuration per template; when none exists nothing is
        // deleted and no error is raised.
        WfViewConfig entity = findUniqueBy("templateId", templateId);
        if (entity != null) {
            delete(entity);
        }
    }
}
