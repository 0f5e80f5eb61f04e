/*
 * Registers a listener for EmailListEvent on the running Spring context, publishes one event
 * through EventHelper, and checks that the listener got it with its source, address and content
 * intact.
 */
package com.ixderio.ads.fw;

import com.ixderio.ads.fw.base.event.EventHelper;
import com.ixderio.ads.fw.test.event.EmailListEvent;
import com.ixderio.ads.test.AdsActionTestCase;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.ApplicationListener;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * EventHelper publishes through the program's Spring context to the listeners of the event's type.
 */
public class EventHelperTest extends AdsActionTestCase {

    public void testPublishedEventReachesItsListener() throws Exception {
        final List<EmailListEvent> received = new ArrayList<EmailListEvent>();
        ((ConfigurableApplicationContext) applicationContext).addApplicationListener(
                new ApplicationListener<EmailListEvent>() {
                    @Override
                    public void onApplicationEvent(EmailListEvent event) {
                        received.add(event);
                    }
                });
        // The listener must see the event before publishEvent returns, as the size check right
        // after it assumes; no waiting is done.
        EventHelper.publishEvent(new EmailListEvent("fw", "fw-user@localhost", "fw content"));
        assertEquals(1, received.size());
        assertEquals("fw", received.get(0).getSource());
        assertEquals("fw-user@localhost", received.get(0).getAddress());
        assertEquals("fw content", received.get(0).getContent());
    }
}
