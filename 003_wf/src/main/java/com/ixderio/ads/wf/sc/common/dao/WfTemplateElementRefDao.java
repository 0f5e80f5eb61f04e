/*
 * Finds and deletes the rows linking templates to page elements, by template, by element, or by
 * both. The delete methods load the matching entities first and remove them through the inherited
 * delete calls, doing nothing when none are found.
 */
package com.ixderio.ads.wf.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.wf.sc.common.entity.WfTemplateElementRef;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WfTemplateElementRefDao extends BaseDao<WfTemplateElementRef, Long> {
    /**
     * Template id and element id together pick one row; findUnique expects at most one match.
     */
    public WfTemplateElementRef getByWfBusTemplateIdAndPageElementId(Long wfBusTemplateId, Long pageElementId) {
        String hql = "from WfTemplateElementRef ref where ref.templateId=? and ref.elementId = ?";
        return findUnique(hql, wfBusTemplateId, pageElementId);
    }

    public void deleteByWfBusTemplateId(Long wfBusTemplateId) {
        // Every reference of the template is loaded first and deleted as a list; an empty or null
        // result deletes nothing.
        List<WfTemplateElementRef> list = findBy("templateId", wfBusTemplateId);
        if (list != null && list.size() > 0) {
            delete(list);
        }
    }

    public void deleteByPageElementId(Long pageElementId) {
        List<WfTemplateElementRef> list = findBy("elementId", pageElementId);
        if (list != null && list.size() > 0) {
            delete(list);
        }
    }

    public void deleteByWfBusTemplateIdAndPageElementId(Long wfBusTemplateId, Long pageElementId) {
        // Reuses the lookup above, so a missing pair is silently ignored rather than reported.
        WfTemplateElementRef entity = getByWfBusTemplateIdAndPageElementId(wfBusTemplateId, pageElementId);
        if (entity != null) {
            delete(entity);
        }
    }
    
}
