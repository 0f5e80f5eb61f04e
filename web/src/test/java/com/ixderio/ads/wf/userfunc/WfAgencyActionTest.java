/*
 * Tests agencies through wf-agency's save, list, input and delete, and their effect on tasks.
 * saveAgency builds ufboss's default agency to ufagent from today to two days later, and later
 * name-value pairs replace or add parameters, so each case states only what differs. The first
 * test shows overlapping periods on one template are refused both on create and on edit. The
 * second starts an item, sends it to ufboss and checks that the approval task carries ufagent as
 * agent until the agency is deleted.
 */
package com.ixderio.ads.wf.userfunc;

import com.ixderio.ads.wf.WfItemTestCase;
import com.ixderio.ads.wf.sc.common.form.jbpm.Jbpm4TaskForm;
import com.ixderio.ads.wf.sc.execution.service.impl.TaskExecutionServiceImpl;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jbpm.api.task.Task;

/** Agency (wf-agency): ufboss lets ufagent act for him on a template for a period. */
public class WfAgencyActionTest extends WfItemTestCase {

    private static final String DAY = "yyyy-MM-dd";

    /**
     * Today shifted by whole days and formatted as yyyy-MM-dd; for example, day(2) is two days
     * after today. The shift is multiplied as a long, so it cannot overflow int.
     */
    private String day(int fromToday) {
        return new SimpleDateFormat(DAY).format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

    /** Saves ufboss's agency to ufagent from today for two days; more parameters (name, value, ...) replace these. */
    private String saveAgency(Long templateId, String... more) throws Exception {
        // A LinkedHashMap keeps the parameter order and lets a later put of the same name replace
        // the default instead of adding a second value.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("principal", "ufboss");
        params.put("principalName", "审批人");
        params.put("agent", "ufagent");
        params.put("agentName", "代理人");
        params.put("startDate", day(0));
        params.put("endDate", day(2));
        params.put("wfTemplateIds", String.valueOf(templateId));
        params.put("reason", "出差");
        // Pairs are read two at a time; an odd trailing name with no value falls outside the i + 1
        // < length bound and is dropped.
        for (int i = 0; i + 1 < more.length; i += 2) {
            params.put(more[i], more[i + 1]);
        }
        // call takes one flat name, value, ... array, so the map is flattened back into that form.
        List<String> all = new ArrayList<String>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            all.add(param.getKey());
            all.add(param.getValue());
        }
        return call("/wf-agency!save.action", all.toArray(new String[all.size()]));
    }

    public void testAgencyIsSavedListedEditedAndDeleted() throws Exception {
        Long templateId = template("UFAG1");
        user("ufagent", "代理人");
        login("ufboss");
        assertEquals("{\"success\":true}", saveAgency(templateId));
        // the same template again for an overlapping period: refused
        assertEquals("{\"success\":false}", saveAgency(templateId, "startDate", day(1), "endDate", day(5)));

        // Only the first save is listed, since the refused one left no row.
        String list = call("/wf-agency!list.action");
        assertTrue(list, list.contains("\"totalItems\":1"));
        assertTrue(list, list.contains("\"wfTemplateNames\":\"模板UFAG1\""));
        assertTrue(list, list.contains("\"agentName\":\"代理人\""));
        // The id of the first row, which with one agency is this one.
        String id = find("\"result\":\\[\\{\"id\":(\\d+)", list);

        String form = call("/wf-agency!input.action", "id", id);
        assertTrue(form, form.contains("\"wfTemplateIds\":\"" + templateId + "\""));
        assertTrue(form, form.contains("\"loginUserCode\":\"ufboss\""));
        // Editing by id with activityNames limits the agency to approve, and the list shows that
        // activity by its display name.
        assertEquals("{\"success\":true}", saveAgency(templateId, "id", id, "reason", "休假", "activityNames", "approve"));
        list = call("/wf-agency!list.action");
        assertTrue(list, list.contains("\"reason\":\"休假\""));
        assertTrue(list, list.contains("\"activityChineseNames\":\"审批\""));

        assertEquals("{\"success\":true}", call("/wf-agency!delete.action", "ids", id));
        assertTrue(call("/wf-agency!list.action").contains("\"totalItems\":0"));

        // an agency edited to overlap another is refused and keeps its templates
        assertEquals("{\"success\":true}", saveAgency(templateId, "startDate", day(5), "endDate", day(7)));
        // Only the day-5 agency exists now, so the first row is it.
        String later = find("\"result\":\\[\\{\"id\":(\\d+)", call("/wf-agency!list.action"));
        // A second agency, from today to two days later, does not overlap days 5 to 7 and is
        // accepted.
        assertEquals("{\"success\":true}", saveAgency(templateId));
        // Moving the later agency to days 1 to 3 would overlap the second one, so the save is
        // refused.
        assertEquals("{\"success\":false}", saveAgency(templateId, "id", later, "startDate", day(1), "endDate", day(3)));
        assertTrue(call("/wf-agency!input.action", "id", later).contains("\"wfTemplateIds\":\"" + templateId + "\""));
        // Both agencies are removed here; after the first delete, the list's first row is the one
        // left.
        call("/wf-agency!delete.action", "ids", later);
        call("/wf-agency!delete.action", "ids", find("\"result\":\\[\\{\"id\":(\\d+)", call("/wf-agency!list.action")));
    }

    public void testTaskSentToThePrincipalReachesTheAgent() throws Exception {
        Long templateId = template("UFAG2");
        user("ufagent", "代理人");
        user("ufclerk", "申请人");
        login("ufboss");
        // The agency exists before the item is sent to ufboss.
        assertEquals("{\"success\":true}", saveAgency(templateId));

        WfContextTaskForm draft = start("UFAG2", 1L, "ufclerk");
        send(draft.getTaskInstDbid(), null);
        List<Task> open = openTasks(draft.getProcInstId());
        assertEquals(1, open.size());
        // The single open task is the approval, and its id is parsed as the task dbid.
        Long approveId = Long.valueOf(open.get(0).getId());
        TaskExecutionServiceImpl tasks = bean(TaskExecutionServiceImpl.class);
        Jbpm4TaskForm approve = tasks.getJbpm4Task(approveId);
        assertEquals("ufboss", approve.getAssignee());
        assertEquals("ufagent", approve.getAgent());
        // the agent may open the principal's task
        assertNotNull(tasks.getWfContextTaskForm(approveId, "ufagent"));
        // A user who is neither assignee nor agent gets null.
        assertNull(tasks.getWfContextTaskForm(approveId, "ufclerk"));

        // deleting the agency takes the task back from the agent
        String id = find("\"result\":\\[\\{\"id\":(\\d+)", call("/wf-agency!list.action"));
        assertEquals("{\"success\":true}", call("/wf-agency!delete.action", "ids", id));
        assertNull(tasks.getJbpm4Task(approveId).getAgent());
        assertNull(tasks.getWfContextTaskForm(approveId, "ufagent"));
    }
}
