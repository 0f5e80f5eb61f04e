/*
 * Spring repository giving the base DAO's generic operations for OaSendOrg entities keyed by Long.
 */
package com.ixderio.ads.wf.app.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.wf.app.common.entity.OaSendOrg;

import org.springframework.stereotype.Repository;

@Repository
public class OaSendOrgDao extends BaseDao<OaSendOrg, Long>
{

}
