/*
 * Sends one template-based mail through the VelocityMimeMailSender bean, using the main and email
 * Spring contexts; a map holding userName goes in with a classpath template path, and the test
 * passes if sendMail returns without throwing.
 */
package com.ixderio.ads.fw.test.email;

import com.ixderio.ads.fw.base.email.VelocityMimeMailSender;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.transaction.TransactionConfiguration;
import org.springside.modules.test.spring.SpringTxTestCase;

@DirtiesContext
@ContextConfiguration(locations = { "/applicationContext.xml","/email/applicationContext-email.xml" })
@TransactionConfiguration(transactionManager = "transactionManager")
public class VelocityMimeMailTest extends SpringTxTestCase  {

	@Autowired
	private VelocityMimeMailSender vMimeMailSender;
	@Test
	public void test() throws Exception {
		 Map<String,String> vars = new HashMap<String,String>();
		 vars.put("userName","张三");
		 // The vars map supplies the userName value the velocity.vm template reads; the last
		 // argument is passed as null.
		 vMimeMailSender.sendMail("testuser01@mail.example", "testuser01@mail.example", "邮件标题", "com/ixderio/ads/fw/test/template/velocity.vm", vars,null);
	}
}
