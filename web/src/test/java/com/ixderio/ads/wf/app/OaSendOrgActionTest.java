/*
 * Creates a sending org through the grid's create with a JSON row, filters the list by its unique
 * name, updates it with a JSON row and deletes it with a JSON array of ids, checking each JSON
 * reply.
 */
package com.ixderio.ads.wf.app;

/** Sending orgs: list, create, update, delete through the editor grid's methods. */
public class OaSendOrgActionTest extends OfficeAppTestCase {

    public void testSendingOrgs() throws Exception {
        loginAsAdmin();
        String name = "市政府办公厅" + System.nanoTime();
        String created = call("/oa-send-org!create.action", "result", "{\"orgName\":\"" + name + "\",\"type\":\"上级\",\"sortNo\":\"1\"}");
        assertTrue(created, created.contains("\"success\":true"));
        String id = find("\"id\":(\\d+)", created);
        assertTrue(call("/oa-send-org!list.action", "start", "0", "limit", "10", "orgName", name).contains("\"type\":\"上级\""));

        // an update changes the fields it names and keeps the others
        call("/oa-send-org!update.action", "result", "{\"id\":" + id + ",\"type\":\"下级\",\"orgName\":\"\"}");
        String listed = call("/oa-send-org!list.action", "start", "0", "limit", "10", "orgName", name);
        assertTrue(listed, listed.contains("\"orgName\":\"" + name + "\",\"type\":\"下级\""));

        assertTrue(call("/oa-send-org!delete.action", "result", "[" + id + "]").contains("\"success\":true"));
        // Once the org is deleted, the name filter finds no row.
        assertTrue(call("/oa-send-org!list.action", "start", "0", "limit", "10", "orgName", name).contains("\"totalItems\":0"));
    }
}
