package com.ixderio.ads.fw.test.email;

import com.ixderio.ads.fw.base.email.FreemarkerMimeMailSender;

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
public class FreemarkerMimeMailTest extends SpringTxTestCase  {
	@Autowired
	private FreemarkerMimeMailSender fMimeMailSender;
	@Test
	public void test() throws Exception {
		 Map<String,String> vars = new HashMap<String,String>();
		 vars.put("userName","张三");
		 // The template path is relative to the classpath, and the vars map supplies the userName
		 // value the template reads. The final argument is passed as null.
		 fMimeMailSender.sendMail("testuser01@mail.example", "testuser01@mail.example", "邮件标题", "com/ixderio/ads/fw/test/template/freemarker.ftl", vars,null);
	}
}
