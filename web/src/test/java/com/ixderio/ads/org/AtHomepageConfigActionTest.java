/*
 * Checks that homepage configurations created, deactivated and deleted through the action show up
 * at once in the paged list. They must also show up in the active-item list, which is cached
 * between calls, so every edit must evict that cache.
 */
package com.ixderio.ads.org;

import com.ixderio.ads.test.AdsActionTestCase;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AtHomepageConfigActionTest extends AdsActionTestCase {

    private static final String URL = "/org/at-homepage-config!";

    public void testEditsShowInTheListAndInTheCachedActiveItems() throws Exception {
        loginAsAdmin();
        // The nanoTime suffix gives a code that earlier rows do not carry, so the contains checks
        // cannot match stale data.
        String code = "hp-" + System.nanoTime();
        assertFalse(call(URL + "getAllActive.action").contains(code)); // now cached

        String created = call(URL + "create.action", "result",
                "{\"homepageCode\":\"" + code + "\",\"homepageName\":\"Test page\"}");
        // The new hcId is taken from the create reply with a regex and reused for both the update
        // and the delete.
        Matcher id = Pattern.compile("\"hcId\":(\\d+)").matcher(created);
        assertTrue(created, created.contains("\"success\":true") && id.find());
        assertTrue("the cache was evicted", call(URL + "getAllActive.action").contains("\"value\":\"" + code + "\""));
        assertTrue(call(URL + "list.action", "start", "0", "limit", "1000").contains(code));

        // Only isActive is sent. The list below shows that code and name were kept.
        call(URL + "update.action", "result", "{\"hcId\":" + id.group(1) + ",\"isActive\":\"0\"}");
        assertFalse("inactive", call(URL + "getAllActive.action").contains(code));
        String list = call(URL + "list.action", "start", "0", "limit", "1000");
        assertTrue(list, list.contains("\"homepageCode\":\"" + code + "\",\"homepageName\":\"Test page\""));

        assertTrue(call(URL + "delete.action", "result", "[" + id.group(1) + "]").contains("\"success\":true"));
        assertFalse(call(URL + "list.action", "start", "0", "limit", "1000").contains(code));
    }
}
