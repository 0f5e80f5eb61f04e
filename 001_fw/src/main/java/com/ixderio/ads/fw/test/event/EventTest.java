/*
 * Builds an EmailListEvent and publishes it through the static EventHelper, with the event context
 * file loaded beside the main one; nothing is asserted, so the test only shows that publishing
 * does not throw.
 */
package com.ixderio.ads.fw.test.event;

import com.ixderio.ads.fw.base.event.EventHelper;

import org.junit.Test;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.transaction.TransactionConfiguration;
import org.springside.modules.test.spring.SpringTxTestCase;

@DirtiesContext
@ContextConfiguration(locations = { "/applicationContext.xml","/event/applicationContext-event.xml" })
@TransactionConfiguration(transactionManager = "transactionManager")
public class EventTest extends SpringTxTestCase {
	@Test
	public void test() throws Exception {
		// EmailListEvent has no import, so it comes from this package.
		EmailListEvent emailListEvent = new EmailListEvent("hello", "sender01@mail.example", "this is a test eamil content");
		EventHelper.publishEvent(emailListEvent);
	}
}
