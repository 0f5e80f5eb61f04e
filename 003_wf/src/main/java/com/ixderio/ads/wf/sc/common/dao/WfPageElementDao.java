/*
 * Repository for WfPageElement; all operations come from BaseDao with Long ids.
 */
package com.ixderio.ads.wf.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.wf.sc.common.entity.WfPageElement;

import org.springframework.stereotype.Repository;

@Repository
public class WfPageElementDao extends BaseDao<WfPageElement, java.lang.Long> {
}
