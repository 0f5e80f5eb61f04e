/*
 * Repository for WfBusTemplateType offering only the inherited BaseDao operations, keyed by Long.
 */
package com.ixderio.ads.wf.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.wf.sc.common.entity.WfBusTemplateType;

import org.springframework.stereotype.Repository;

@Repository
public class WfBusTemplateTypeDao extends BaseDao<WfBusTemplateType, java.lang.Long> {

}
