/*
 * Checks that a logged-in user's common opinions can be saved, listed, edited and deleted, using
 * only the JSON text the opinion action returns. It starts by creating and logging in a user. It
 * saves two opinions, edits one by its id and deletes it. It then clears the rest, so each step's
 * outcome depends on the steps before it.
 */
package com.ixderio.ads.wf.userfunc;

import com.ixderio.ads.wf.WfItemTestCase;

/** A user's common opinions (wf-user-opinion). */
public class WfUserOpinionActionTest extends WfItemTestCase {

    public void testOpinionsAreSavedListedAndDeleted() throws Exception {
        initialise();
        user("ufwriter", "意见人");
        login("ufwriter");
        assertEquals("{\"success\":true}", call("/wf-user-opinion!save.action", "opinion", "同意"));
        // The stored opinion has no leading or trailing spaces, which the check on the list
        // further down relies on.
        assertEquals("{\"success\":true}", call("/wf-user-opinion!save.action", "opinion", " 请修改后再报 "));
        String list = call("/wf-user-opinion!list.action");
        assertTrue(list, list.contains("\"totalItems\":2"));
        assertTrue(list, list.contains("\"opinion\":\"请修改后再报\""));
        // The opinion's id is read from the list JSON, where the id comes just before userId and
        // opinion.
        String id = find("\"id\":(\\d+),\"userId\":\\d+,\"opinion\":\"同意\"", list);

        // Sending the id with the opinion changes that row in place, so the opinion count stays at
        // two.
        assertEquals("{\"success\":true}", call("/wf-user-opinion!save.action", "id", id, "opinion", "同意。"));
        assertTrue(call("/wf-user-opinion!list.action").contains("\"opinion\":\"同意。\""));
        call("/wf-user-opinion!delete.action", "ids", id);
        list = call("/wf-user-opinion!list.action");
        assertTrue(list, list.contains("\"totalItems\":1"));
        // an opinion that is no longer there
        assertEquals("{\"success\":false}", call("/wf-user-opinion!delete.action", "ids", id));

        // No user id is sent, yet the list that follows is empty.
        assertEquals("{\"success\":true}", call("/wf-user-opinion!deleteAllByUserId.action"));
        assertEquals("{\"success\":true,\"totalItems\":0,\"result\":[]}", call("/wf-user-opinion!list.action"));
    }
}
