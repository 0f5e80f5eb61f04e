package com.ixderio.ads.wf.sc.common.dao;

import com.ixderio.ads.wf.sc.common.entity.Jbpm4Deployprop;

import org.springframework.stereotype.Repository;
import org.springside.modules.orm.hibernate.SimpleHibernateDao;

/**
 * 流程部署属性的存储与读取
 * 
 */
@Repository
public class Jbpm4DeploypropDao extends SimpleHibernateDao<Jbpm4Deployprop, Long> {

}
