/*
 * Loads a user's saved opinions, newest first, and converts them to form objects through
 * WfUserOpinionConvertor.
 */
package com.ixderio.ads.wf.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.wf.sc.common.entity.WfUserOpinion;
import com.ixderio.ads.wf.sc.userfunc.opinion.convert.WfUserOpinionConvertor;
import com.ixderio.ads.wf.sc.userfunc.opinion.web.form.WfUserOpinionForm;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WfUserOpinionDao extends BaseDao<WfUserOpinion, Long> {
    public List<WfUserOpinionForm> getByUserId(Long userId) {
        List<WfUserOpinionForm> formList = null;
        if (userId != null) {
            // The numeric userId is written into the HQL text rather than bound; ordering by
            // descending id puts the most recently inserted opinions first.
            String hql = new StringBuilder("from WfUserOpinion ps where ps.userId=").append(userId).append(" order by ps.id desc").toString();
            List<WfUserOpinion> entityList = find(hql);
            if (entityList != null && entityList.size() > 0) {
                formList = WfUserOpinionConvertor.convertVoListToFormList(entityList);
            }
        }
        // Returns null, not an empty list, when userId is null or the user has no opinions.
        return formList;
    }

}
