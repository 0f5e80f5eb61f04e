/*
 * Spring repository giving the base DAO's generic operations for OaShouwen entities keyed by Long.
 */
package com.ixderio.ads.wf.app.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.wf.app.common.entity.OaShouwen;

import org.springframework.stereotype.Repository;

@Repository
public class OaShouwenDao extends BaseDao<OaShouwen, Long>
{

}
