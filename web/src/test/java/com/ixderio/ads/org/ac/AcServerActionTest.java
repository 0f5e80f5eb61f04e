/*
 * Creates a server and then an application bound to it, renames the server and changes its port,
 * and checks that both the server list and the application's URL follow. Deleting the server must
 * leave the application on its local URL with no server id.
 */
package com.ixderio.ads.org.ac;

import com.fasterxml.jackson.databind.JsonNode;

public class AcServerActionTest extends AcTestSupport {

    public void testServersAreCreatedUpdatedAndDeletedAndTheCachedListFollows() throws Exception {
        loginAsAdmin();
        String name = unique("srv");
        String created = call("/ac-server!create.action", "result",
                "{\"servName\":\"" + name + "\",\"servIp\":\"127.0.0.1\",\"servPort\":\"8081\"}");
        // The create answer returns the new row in its result array, which is where the generated
        // servId comes from.
        String servId = json(created).get("result").get(0).get("servId").asText();
        assertTrue(call("/ac-server!list.action", "limit", "1000").contains("\"servName\":\"" + name + "\""));
        assertTrue(call("/ac-server!getAcServerList.action").contains(name + " ( http://127.0.0.1:8081 )"));

        // an application on the server gets the server's address
        String code = unique("APPS");
        call("/ac-application!save.action", "appCode", code, "appName", code, "appUrl", "/" + code, "isActive", "1", "servId", servId);
        call("/ac-server!update.action", "result",
                "{\"servId\":" + servId + ",\"servName\":\"" + name + "b\",\"servIp\":\"127.0.0.1\",\"servPort\":\"9090\"}");
        assertTrue(call("/ac-server!getAcServerList.action").contains(name + "b ( http://127.0.0.1:9090 )"));
        JsonNode app = rows(call("/ac-application!list.action", "appCode", code)).get(0);
        assertEquals("http://127.0.0.1:9090/" + code, app.get("appUrl").asText());
        assertEquals(name + "b", app.get("servName").asText());

        // deleting the server leaves its applications on their local address
        String deleted = call("/ac-server!delete.action", "result", servId);
        assertTrue(deleted, deleted.startsWith("{\"success\":true,\"message\":\"已成功删除1条记录！\""));
        assertFalse(call("/ac-server!getAcServerList.action").contains(name));
        app = rows(call("/ac-application!list.action", "appCode", code)).get(0);
        assertEquals("/" + code, app.get("appUrl").asText());
        // After the server is deleted, the row carries no servId field at all, so get answers
        // null.
        assertNull(app.get("servId"));
    }
}
