package com.ixderio.ads.fw.test.template;

import com.ixderio.ads.fw.base.template.VelocityTemplate;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.transaction.TransactionConfiguration;
import org.springside.modules.test.spring.SpringTxTestCase;

@DirtiesContext
@ContextConfiguration(locations = { "/applicationContext.xml","/template/applicationContext-template.xml" })
@TransactionConfiguration(transactionManager = "transactionManager")
public class VelocityTest extends SpringTxTestCase{

	@Autowired
	private VelocityTemplate velocityTemplate;
	@Test
	public void test() throws Exception {
		 Map<String,String> vars = new HashMap<String,String>();
		 vars.put("userName","张三");
		 // The path is relative to the classpath and userName is the variable the template reads; the
		 // result is printed rather than asserted.
		 System.out.println(velocityTemplate.generateContent("com/ixderio/ads/fw/test/template/velocity.vm",vars));
	}

}
