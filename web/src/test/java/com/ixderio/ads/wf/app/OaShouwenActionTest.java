/*
 * Runs an incoming document of the shouwen app through its web actions from registration to
 * deletion. Saving the form starts the process at dengji, and its JSON reply gives the form id,
 * process instance id and first task id. Between steps the test looks up the open tasks by process
 * instance and activity, saves an opinion on each task and then sends it on. A second test checks
 * that an unknown viewName makes the input action throw.
 */
package com.ixderio.ads.wf.app;

import com.ixderio.ads.wf.exception.IllegalViewNameParameterException;

import java.util.List;
import java.util.Map;

import org.jbpm.pvm.internal.task.TaskImpl;

/** Incoming documents on the process shouwen: register, propose, decide, pass for reading; print, list, delete. */
public class OaShouwenActionTest extends OfficeAppTestCase {

    public void testRegisteredDocumentIsHandledAndRead() throws Exception {
        setUpApp("shouwen", "shouwen");
        // The nanoTime suffix makes the title unique, so listed can tell this document apart from
        // rows left by other runs.
        String title = "收文 " + System.nanoTime();
        // The dzb view of the input action must put a non-empty docTypeList into the request
        // before anything is saved.
        call("/oa-shouwen!input.action", "templateCode", "shouwen", "viewName", "dzb");
        assertFalse(((List<?>) request.getAttribute("docTypeList")).isEmpty());

        String saved = call("/oa-shouwen!wfBusSave.action", "templateCode", "shouwen", "title", title,
                "fromUnit", "省安全厅", "docType", "通知", "receivedDate", "2026-12-10");
        assertTrue(saved, saved.contains("\"success\":true") && saved.contains("\"activityName\":\"dengji\""));
        // The values are cut from the raw JSON text with a regex group; the form pattern only
        // matches when id is the first field inside form.
        String id = find("\"form\":\\{\"id\":(\\d+)", saved);
        String procInstId = find("\"procInstId\":\"([^\"]+)\"", saved);
        // The task id from the save reply is the dengji task, and sending it moves the process to
        // niban.
        send(Long.valueOf(find("\"taskInstDbid\":(\\d+)", saved)), "niban", null);

        TaskImpl propose = tasks(procInstId, "niban").get(0);
        assertEquals("user01", propose.getAssignee());
        opinion(propose, "请主任批示");
        send(propose.getDbid(), "pishi", null);
        TaskImpl decide = tasks(procInstId, "pishi").get(0);
        // returned once: the proposal is made again, and both are kept
        call("/work-task!returnPrevTask.action", "instance.taskInstDbid", String.valueOf(decide.getDbid()));
        // The niban task is queried again after the return, and its opinion is saved on that new
        // task rather than on the earlier object.
        propose = tasks(procInstId, "niban").get(0);
        opinion(propose, "请主任审阅");
        send(propose.getDbid(), "pishi", null);
        decide = tasks(procInstId, "pishi").get(0);
        assertEquals("user02", decide.getAssignee());
        opinion(decide, "请传阅");
        // The two trailing users pick the chuanyue assignees, which is why exactly two reader
        // tasks are expected below.
        send(decide.getDbid(), "chuanyue", null, "user03", "user04");

        // each reader opens the reading page, gives an opinion and sends; the last one ends the process
        List<TaskImpl> readers = tasks(procInstId, "chuanyue");
        assertEquals(2, readers.size());
        for (TaskImpl reader : readers) {
            call("/oa-shouwen!cyinput.action", "id", id, "taskInstDbid", String.valueOf(reader.getDbid()));
            assertEquals(title, findValueAfterExecute("title"));
            opinion(reader, "已阅");
            call("/work-task!showWfSendWin.action", "instance.taskInstDbid", String.valueOf(reader.getDbid()));
        }
        // Once both readers have sent, no chuanyue task is open for the instance.
        assertTrue(tasks(procInstId, "chuanyue").isEmpty());
        call("/oa-shouwen!input.action", "id", id, "viewName", "bj", "procInstId", procInstId);
        // The opinion lists are kept in order per activity: the first proposal is at index 0 and
        // the repeated one at index 1.
        assertEquals("请主任批示", opinions().get("niban").get(0).getHandleComments());
        assertEquals("请主任审阅", opinions().get("niban").get(1).getHandleComments());
        // This pishi opinion sits at index 1, behind an earlier pishi entry.
        assertEquals("请传阅", opinions().get("pishi").get(1).getHandleComments());
        assertEquals(2, opinions().get("chuanyue").size());

        // the handling sheet, the list, delete
        call("/oa-shouwen!printCbd.action", "id", id);
        // printCbd puts the form values into the WF_BUS_CLIENT_PRINT_BUFFER request attribute as a
        // map keyed by field name.
        assertEquals("省安全厅", ((Map<?, ?>) request.getAttribute("WF_BUS_CLIENT_PRINT_BUFFER")).get("fromUnit"));
        assertTrue(listed(title));
        call("/oa-shouwen!delete.action", "id", id);
        assertFalse(listed(title));
    }

    public void testFormOfAnUnknownViewIsRefused() throws Exception {
        setUpApp("shouwen", "shouwen");
        try {
            // The proxy is executed directly so that the action's exception reaches the catch,
            // where its message starts with the bad view name.
            proxy("/oa-shouwen!input.action", "viewName", "xx").execute();
            fail("a form of the view xx");
        } catch (IllegalViewNameParameterException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("xx"));
        }
    }

    private void opinion(TaskImpl task, String text) throws Exception {
        // Any reply other than exactly {"success":true} fails the test at the step that saved the
        // opinion.
        assertEquals("{\"success\":true}", call("/work-task!saveTaskOpinion.action", "instance.taskInstDbid",
                String.valueOf(task.getDbid()), "instance.handleComments", text));
    }

    private boolean listed(String title) throws Exception {
        // A page size of 1000 keeps the document on the first page when many rows exist.
        call("/oa-shouwen!list.action", "page.pageSize", "1000");
        // The projection page.result.{title} collects every title on the page, and its string form
        // is searched for the title as a substring.
        return String.valueOf(findValueAfterExecute("page.result.{title}")).contains(title);
    }
}
