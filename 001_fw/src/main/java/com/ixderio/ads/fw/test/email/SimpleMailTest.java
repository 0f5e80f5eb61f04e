/*
 * Sends one plain mail through the SimpleMailSender bean, with the main and email Spring contexts
 * loaded together; there is no assertion, so the test passes whenever sendMail returns without
 * throwing.
 */
package com.ixderio.ads.fw.test.email;

import com.ixderio.ads.fw.base.email.SimpleMailSender;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.transaction.TransactionConfiguration;
import org.springside.modules.test.spring.SpringTxTestCase;

@DirtiesContext
@ContextConfiguration(locations = { "/applicationContext.xml","/email/applicationContext-email.xml" })
@TransactionConfiguration(transactionManager = "transactionManager")
public class SimpleMailTest extends SpringTxTestCase {
	@Autowired
	private SimpleMailSender simpleMailSender;
	@Test
	public void test() throws Exception {
		// The same address fills both address arguments.
		simpleMailSender.sendMail("testuser01@mail.example", "testuser01@mail.example", "邮件标题", "邮件内容");
	}
}
