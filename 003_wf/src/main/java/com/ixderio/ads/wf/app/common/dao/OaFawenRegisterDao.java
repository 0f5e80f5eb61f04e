/*
 * Spring repository exposing the base DAO's generic operations for OaFawenRegister entities, keyed
 * by Long ids.
 */
package com.ixderio.ads.wf.app.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.wf.app.common.entity.OaFawenRegister;

import org.springframework.stereotype.Repository;

@Repository
public class OaFawenRegisterDao extends BaseDao<OaFawenRegister, Long>
{

}
