/*
 * Drives drafting through the web actions, each test under its own prefix from setUpWork. In the
 * first test, the drafter lists the works offered for drafting, opens the draft page for the
 * template and saves a notice. The task id in the saved answer must match the task the drafter's
 * to-do list shows for the title. The second test checks refusals: a reviewer is not offered the
 * template type and cannot start the process by saving. A template code that does not exist
 * forwards to no page.
 */
package com.ixderio.ads.wf.work;

import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateTypeForm;

import java.util.List;

/** Drafting: the templates a user may draft on, the draft page, and saving the notice starts its process. */
public class DraftWorkTest extends WorkTestCase {

    public void testADraftStartsTheProcessWithTheDrafterAtTheDraftTask() throws Exception {
        setUpWork("DR");
        login(drafter);
        call("/work-task!loadDraftWork.action");
        assertEquals("/adswf/engine/client/common/wf-draft-works.jsp", response.getForwardedUrl());
        boolean offered = false;
        // Templates come grouped by type, and the null check skips a type whose template list is
        // null. The flag turns true once any template of any type carries this test's code.
        for (WfBusTemplateTypeForm type : (List<WfBusTemplateTypeForm>) findValueAfterExecute("templateTypeList")) {
            if (type.getTemplateList() != null) {
                for (WfBusTemplateForm template : type.getTemplateList()) {
                    offered |= template.getTemplateCode().equals(templateCode);
                }
            }
        }
        assertTrue("the template is offered for drafting", offered);

        call("/work-task!wfDraft.action", "templateCode", templateCode);
        assertEquals("/adswf/engine/client/common/wf-draft.jsp", response.getForwardedUrl());
        // The draft page opens on the draft activity of the process deployed by setUpWork, so the
        // instance's process definition id must be that process's id.
        assertEquals("draft", findValueAfterExecute("instance.activityName"));
        assertEquals(process.getId(), findValueAfterExecute("instance.processDefId"));

        String saved = call("/notice!wfBusSave.action", "templateCode", templateCode, "title", "DR 通知", "content", "正文");
        assertTrue(saved, saved.contains("\"activityName\":\"draft\"") && saved.contains("\"masterEntity\":\"NOTICE\""));
        // The start task's id is read from the saved JSON. task() then reads the number that
        // follows the title in the to-do list, and the two must be equal.
        String task = find("\"taskInstDbid\":(\\d+)", saved);
        String todo = call("/work-task!getDbTasks.action", "templateCode", templateCode);
        assertEquals(task, task(todo, "DR 通知"));
        assertTrue(todo, todo.contains("\"拟稿\""));
    }

    public void testOnlyDraftersMayDraftAndOnlyOnTemplatesThatExist() throws Exception {
        setUpWork("DU");
        login(rev1);
        call("/work-task!loadDraftWork.action");
        for (WfBusTemplateTypeForm type : (List<WfBusTemplateTypeForm>) findValueAfterExecute("templateTypeList")) {
            // setUpWork names the type after the prefix plus 通知类, so matching that name tells
            // whether this test's type is offered to the reviewer.
            assertFalse("a reviewer is not offered the notice", type.getTemplateTypeName().equals("DU 通知类"));
        }
        String refused = call("/notice!wfBusSave.action", "templateCode", templateCode, "title", "DU 通知", "content", "正文");
        assertTrue(refused, refused.contains("\"success\":false") && refused.contains("您没有启动流程的权限"));
        // A refused save leaves no task behind, so the title is absent from the to-do list.
        assertFalse(call("/work-task!getDbTasks.action", "templateCode", templateCode).contains("DU 通知"));

        login(drafter);
        call("/work-task!wfDraft.action", "templateCode", "DU_NO_SUCH");
        // A template code that does not exist gives a null forwarded URL, so no draft page is
        // rendered.
        assertNull("no draft page for a template that does not exist", response.getForwardedUrl());
    }
}
