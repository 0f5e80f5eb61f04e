/*
 * Checks by eye that a repeated code lookup comes from a cache: getActiveItems is called twice
 * with the same key and each call's elapsed milliseconds are printed, with no assertion, so the
 * result is read from the console and the logged HQL.
 */
package com.ixderio.ads.fw.test.cache;

import com.ixderio.ads.fw.sc.syscode.service.ISysCodeService;

import java.util.Date;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.transaction.TransactionConfiguration;
import org.springside.modules.test.spring.SpringTxTestCase;

@DirtiesContext
@ContextConfiguration(locations = { "/applicationContext.xml" })
@TransactionConfiguration(transactionManager = "transactionManager")
public class EhCahceTest extends SpringTxTestCase {

	@Autowired
	private ISysCodeService sysCodeService;
	
	@Test
	public void sysCodeTest() throws Exception{
		System.out.println("下面这行代码会打印HQL，表示执行查询数据库");
		Date date1 =  new Date();
		sysCodeService.getActiveItems("OA_doc_type");
		System.out.println("方法执行时间："+(new Date().getTime()-date1.getTime()));
		
		
		System.out.println("下面这行代码不会打印HQL，表示从缓存中获取数据的");
		Date date2 = new Date();
		// Same key as the first call; the message above expects no HQL here and a shorter time.
		sysCodeService.getActiveItems("OA_doc_type");
		System.out.println("方法执行时间："+(new Date().getTime()-date2.getTime()));
		
	}
	
}
