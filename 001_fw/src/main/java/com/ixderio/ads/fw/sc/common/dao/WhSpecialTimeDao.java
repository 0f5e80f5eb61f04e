package com.ixderio.ads.fw.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.sc.common.entity.WhSpecialTime;

import org.springframework.stereotype.Repository;

/**
 * Hibernate Dao
 **/
@Repository
public class WhSpecialTimeDao extends BaseDao<WhSpecialTime, Long> {
}
