/*
 * Spring repository giving the base DAO's generic operations for OaFawen entities keyed by Long.
 */
package com.ixderio.ads.wf.app.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.wf.app.common.entity.OaFawen;

import org.springframework.stereotype.Repository;

@Repository
public class OaFawenDao extends BaseDao<OaFawen, Long>
{

}
