/*
 * Same BaseDao for SysCodeType with Long ids as SysCodeTypeDao1, but the overridden setter is
 * injected with the bean qualified sessionFactory2, so this DAO stores that factory in the
 * inherited field.
 */
package com.ixderio.ads.fw.test.jta;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.sc.common.entity.SysCodeType;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;

@Repository
public class SysCodeTypeDao2 extends BaseDao<SysCodeType,Long> {
	
	/**
	 * 须覆盖此方法，表明在此Dao调用的sessionFactory
	 * 
	 */
	@Override
	@Autowired
    @Qualifier("sessionFactory2")
    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }
	
}
