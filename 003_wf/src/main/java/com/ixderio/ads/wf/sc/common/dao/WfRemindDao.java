/*
 * Looks up reminder records by process instance id through the inherited findBy property query.
 */
package com.ixderio.ads.wf.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.wf.sc.common.entity.WfRemind;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WfRemindDao extends BaseDao<WfRemind, Long> {
    public List<WfRemind> getByProcessInstanceId(String processInstanceId) {
        if (processInstanceId != null) {
            return findBy("procInstId", processInstanceId);
        }
        // A null id yields null rather than an empty list, so callers must check for null.
        return null;
    }
}
