/*
 * Checks three log listings as the administrator sees them: login log rows produced by real login
 * attempts, trace rows produced while other actions run, and property audit rows saved through the
 * action. Each test writes rows, filters the list action by fields it set, deletes what it found
 * through the delete action, and then confirms the row is gone.
 */
package com.ixderio.ads.fw;

import com.ixderio.ads.test.AdsActionTestCase;

import com.fasterxml.jackson.databind.JsonNode;

public class SysLogActionTest extends AdsActionTestCase {

    public void testLoginLogRowsWrittenByLoginsAreListedAndDeleted() throws Exception {
        // The failed attempt for an unknown name must run before the administrator logs in, so
        // that a login log row exists to be listed afterwards.
        initialise();
        call("/auth/login!checkValid.action", "loginName", "fw-stranger", "password", "bad");
        loginAsAdmin();
        JsonNode rows = rows(call("/sys-login-log!list.action", "userName", "fw-stranger", "loginState", "0",
                "start", "0", "limit", "10"));
        assertEquals(1, rows.size());
        // The filter takes the state code 0, while the listed row carries its display label.
        assertEquals("登录失败", rows.get(0).get("loginState").asText());
        // The same name under state 1 finds nothing, since only a failed attempt was made for it.
        assertEquals(0, rows(call("/sys-login-log!list.action", "userName", "fw-stranger", "loginState", "1")).size());
        call("/sys-login-log!delete.action", "ids", rows.get(0).get("id").asText());
        assertEquals(0, rows(call("/sys-login-log!list.action", "userName", "fw-stranger")).size());
    }

    public void testTraceRowsWrittenAroundServicesAndActionsAreCountedAndDeleted() throws Exception {
        loginAsAdmin();
        call("/syscode/sys-code.action");
        call("/syscode/sys-code!typeGridList.action");
        // the request is traced by the action interceptor, the service calls made for it by TraceIntercept, queries too
        JsonNode latest = rows(call("/sys-trace-log!list.action", "sort", "id", "dir", "desc", "start", "0", "limit", "6"));
        String traced = latest.toString();
        assertTrue(traced, traced.contains("\"operationClass\":\"sys-code\"") && traced.contains("\"operationMethod\":\"searchType\""));
        // the request of a menu's function is counted under that function
        String count = call("/sys-trace-log!count.action", "operationFunc", "数据字典", "start", "0", "limit", "10");
        // The operationFunc value that count returns is what countDetails is queried with. The
        // display name used as the count filter matches no detail rows itself.
        JsonNode counted = rows(count).get(0);
        assertTrue(count, counted.get("useCount").asInt() >= 1);
        JsonNode details = rows(call("/sys-trace-log!countDetails.action", "operationFunc", counted.get("operationFunc").asText(),
                "start", "0", "limit", "100"));
        // useCount must equal the number of detail rows for the same function.
        assertEquals(counted.get("useCount").asInt(), details.size());
        assertEquals(0, rows(call("/sys-trace-log!countDetails.action", "operationFunc", "数据字典")).size());

        String id = latest.get(0).get("id").asText();
        call("/sys-trace-log!delete.action", "ids", id);
        // Once the row is deleted, input for its id answers with zero items rather than an error.
        assertEquals("{\"success\":true,\"totalItems\":0}", call("/sys-trace-log!input.action", "id", id));
    }

    public void testPropertyAuditLogListAndChangesOfOneEntity() throws Exception {
        loginAsAdmin();
        // Two rows with different ids of the same entity let the list filter by entity alone, and
        // the change query filter by entity and id.
        call("/sys-prop-audit-log!save.action", "entity", "FwThing", "entityId", "41", "propertyName", "colour",
                "oldValue", "red", "newValue", "blue", "updator", "fw");
        call("/sys-prop-audit-log!save.action", "entity", "FwThing", "entityId", "42", "propertyName", "colour",
                "oldValue", "red", "newValue", "green", "updator", "fw");
        assertEquals(2, rows(call("/sys-prop-audit-log!list.action", "entity", "FwThing", "start", "0", "limit", "10")).size());
        JsonNode changes = rows(call("/sys-prop-audit-log!getPropAuditLog.action", "entity", "FwThing", "entityId", "42",
                "start", "0", "limit", "10"));
        assertEquals(1, changes.size());
        assertEquals("green", changes.get(0).get("newValue").asText());
        call("/sys-prop-audit-log!showPropAuditLog.action", "entity", "FwThing", "entityId", "42");
        // showPropAuditLog answers by forwarding to the iframe page rather than with JSON.
        assertEquals("/adsfw/syslog/public/prop-audit-log-iframe.jsp", response.getForwardedUrl());
        call("/sys-prop-audit-log!delete.action", "ids", changes.get(0).get("id").asText());
        assertEquals(0, rows(call("/sys-prop-audit-log!getPropAuditLog.action", "entity", "FwThing", "entityId", "42")).size());
    }
}
