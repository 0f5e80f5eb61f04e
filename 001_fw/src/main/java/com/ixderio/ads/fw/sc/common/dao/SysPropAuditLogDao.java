/*
 * Repository for property audit log rows that adds nothing to the base DAO's generic operations
 * keyed by a Long id.
 */
package com.ixderio.ads.fw.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.sc.common.entity.SysPropAuditLog;

import org.springframework.stereotype.Repository;

@Repository
public class SysPropAuditLogDao extends BaseDao<SysPropAuditLog, Long> {

}
