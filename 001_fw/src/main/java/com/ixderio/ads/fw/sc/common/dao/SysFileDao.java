package com.ixderio.ads.fw.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.sc.common.entity.SysFile;

import org.springframework.stereotype.Repository;

/**
 * 附件记录 Hibernate Dao
 **/
@Repository
public class SysFileDao extends BaseDao<SysFile, Long> {

}
