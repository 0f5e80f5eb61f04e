/*
 * Runs one outgoing document through the fawen app set up by setUpApp. The first wfBusSave with a
 * templateCode starts the process and returns the form id, the process instance id and the
 * drafter's task at ngao. send then moves it to hegao with user02 chosen, on to qianfa and to
 * end1, and between steps a check opinion and the checkStaff field are saved and read back on the
 * signing page. After the end it checks print, zhiwen, makeDocument, the attachment list and
 * delete. A save without templateCode must start nothing and list nothing.
 */
package com.ixderio.ads.wf.app;

import com.ixderio.ads.wf.app.fawen.service.IOaFawenService;

import org.jbpm.pvm.internal.task.TaskImpl;

/** Outgoing documents on the process fawen: draft, check, sign and issue; print, body document, list, delete. */
public class OaFawenActionTest extends OfficeAppTestCase {

    public void testDraftGoesThroughTheProcessToItsEnd() throws Exception {
        setUpApp("fawen", "fawen");
        String title = "发文 " + System.nanoTime();

        // the draft form, then its save starts the process; the drafter has the first task
        call("/oa-fawen!input.action", "templateCode", "fawen", "viewName", "dzb");
        assertEquals("fawen", findValueAfterExecute("templateCode"));
        assertEquals("系统管理员", findValueAfterExecute("draftPerson"));
        String saved = call("/oa-fawen!wfBusSave.action", "templateCode", "fawen", "title", title, "mainSend", "各区政府");
        assertTrue(saved, saved.contains("\"success\":true") && saved.contains("\"activityName\":\"ngao\""));
        // The ids come from the save's JSON by regex: the form id, the jBPM instance id as a
        // string, and the dbid of the drafter's task.
        String id = find("\"form\":\\{\"id\":(\\d+)", saved);
        String procInstId = find("\"procInstId\":\"([^\"]+)\"", saved);
        Long draft = Long.valueOf(find("\"taskInstDbid\":(\\d+)", saved));
        assertTrue(listed(title));

        // checked by the user the sender chooses, with an opinion the form shows
        assertTrue(send(draft, "hegao", null, "user02").contains("\"success\":true"));
        TaskImpl check = tasks(procInstId, "hegao").get(0);
        assertEquals("user02", check.getAssignee());
        call("/work-task!saveTaskOpinion.action", "instance.taskInstDbid", String.valueOf(check.getDbid()), "instance.handleComments", "同意发文");
        // With id and taskInstDbid, wfBusSave updates the existing form on the check task instead
        // of starting another process.
        assertTrue(call("/oa-fawen!wfBusSave.action", "id", id, "templateCode", "fawen", "taskInstDbid",
                String.valueOf(check.getDbid()), "checkStaff", "用户2").contains("\"success\":true"));
        // No user is named here, yet the assertion shows the qianfa task still goes to user02.
        send(check.getDbid(), "qianfa", null);
        TaskImpl sign = tasks(procInstId, "qianfa").get(0);
        assertEquals("user02", sign.getAssignee());
        call("/oa-fawen!input.action", "id", id, "taskInstDbid", String.valueOf(sign.getDbid()), "viewName", "dzb", "activityName", "qianfa");
        assertEquals("用户2", findValueAfterExecute("checkStaff"));
        // opinions() reads what input put in the request, keyed by activity; the hegao opinion
        // saved above is its first entry.
        assertEquals("同意发文", opinions().get("hegao").get(0).getHandleComments());
        send(sign.getDbid(), "end1", null);
        // After end1 no open task is left at qianfa.
        assertTrue(tasks(procInstId, "qianfa").isEmpty());

        // print, the body document's data, the list of its attachments, delete
        call("/oa-fawen!print.action", "id", id);
        // print leaves the form's fields in a request attribute map keyed by field name.
        assertEquals(title, ((java.util.Map<?, ?>) request.getAttribute("WF_BUS_CLIENT_PRINT_BUFFER")).get("title"));
        assertTrue(call("/oa-fawen!zhiwen.action", "id", id).contains("\"checkStaff\":\"用户2\""));
        call("/oa-fawen!makeDocument.action", "id", id, "templateCode", "fawen");
        assertEquals(id, String.valueOf(request.getAttribute("entityId")));
        // After makeDocument the stored form, read through the service, has an issue date.
        assertNotNull(bean(IOaFawenService.class).getOaFawen(Long.valueOf(id)).getIssueDate());
        // No file was attached to this form, so the list is empty.
        assertTrue(call("/oa-fawen!listAllDocuments.action", "id", id).contains("\"result\":[]"));
        call("/oa-fawen!delete.action", "id", id);
        assertFalse(listed(title));
    }

    public void testSaveWithoutTemplateStartsNothing() throws Exception {
        setUpApp("fawen", "fawen");
        String title = "无模板 " + System.nanoTime();
        String saved = call("/oa-fawen!wfBusSave.action", "title", title);
        assertTrue(saved, saved.contains("\"success\":false") && saved.contains("您没有启动流程的权限"));
        assertFalse(listed(title));
    }

    /**
     * Whether a title is among the first 1000 rows of the list; the OGNL projection
     * page.result.{title} gathers each row's title into a list whose string form is searched.
     */
    private boolean listed(String title) throws Exception {
        call("/oa-fawen!list.action", "page.pageSize", "1000");
        return String.valueOf(findValueAfterExecute("page.result.{title}")).contains(title);
    }
}
