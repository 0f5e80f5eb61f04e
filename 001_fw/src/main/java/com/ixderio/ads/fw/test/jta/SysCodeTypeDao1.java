/*
 * BaseDao for SysCodeType keyed by Long, overriding nothing, unlike SysCodeTypeDao2.
 */
package com.ixderio.ads.fw.test.jta;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.sc.common.entity.SysCodeType;

import org.springframework.stereotype.Repository;

@Repository
public class SysCodeTypeDao1 extends BaseDao<SysCodeType,Long>{

}
