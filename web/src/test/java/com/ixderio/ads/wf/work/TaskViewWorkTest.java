/*
 * Checks task views. The list page of each view forwards to its JSP with the template's view
 * config, whose first grid column is the notice title. A unit check shows that the finished-list
 * view drops bracketed task columns from a column list wherever they stand. The third test adds a
 * form, a toolbar and two buttons as page elements of the template, and sets their privileges per
 * view and activity. It then reads which forms and toolbar children each view and activity shows,
 * and whether they are locked. The two helpers post the element and privilege screens through the
 * same action calls the pages use.
 */
package com.ixderio.ads.wf.work;

import com.ixderio.ads.wf.sc.wftpl.form.TaskViewField;
import com.ixderio.ads.wf.sc.wftpl.form.WfBusTemplateViewConfig;
import com.ixderio.ads.wf.utils.ViewConfigCompiler;

/** Task views: the list pages of a template, and the forms and buttons a task shows as its activity allows. */
public class TaskViewWorkTest extends WorkTestCase {

    public void testTheListPagesShowTheTemplatesColumns() throws Exception {
        setUpWork("TL");
        login(drafter);
        // Each pair is a load action and the view name that sits inside its JSP's name.
        String[][] views = {{"loadDbView", "db"}, {"loadZbView", "zb"}, {"loadDZbView", "dzb"}, {"loadYbView", "yb"},
                {"loadBjView", "bj"}, {"loadCandidateView", "candidate"}};
        for (String[] view : views) {
            call("/task-view!" + view[0] + ".action", "templateCode", templateCode);
            assertEquals("/adswf/engine/client/common/task-view-" + view[1] + "-tasks.jsp", response.getForwardedUrl());
            WfBusTemplateViewConfig config = (WfBusTemplateViewConfig) findValueAfterExecute("viewConfig");
            // Index 0 is the notice's title, the first column of the view config that setUpWork
            // saved.
            TaskViewField title = config.getGridPropertyList().get(0);
            assertEquals("TITLE", title.getName());
            assertEquals("标题", title.getComments());
        }
    }

    public void testTheFinishedListLeavesOutTaskColumnsWhereverTheyStand() {
        // For bj, only the bus. columns remain: [taskInstDbid] between them and [activityName] at
        // the end are removed, and so are their separating commas.
        assertEquals("bus.TITLE,bus.CODE", ViewConfigCompiler.parseSpecialKeyWordInListPropertiesStr(
                "bus.TITLE,[taskInstDbid],bus.CODE,[activityName]", "bj"));
    }

    public void testAFormAndItsButtonsShowAsTheActivityAllows() throws Exception {
        setUpWork("TV");
        loginAsAdmin();
        String template = String.valueOf(templateId);
        // element() returns each new element's id; both buttons take the toolbar's id as their
        // parent.
        String form = element("TV_FORM", "通知单", "form", null, "/notice!input.action");
        String toolbar = element("TV_TOOLBAR", "工具栏", "toolbar", null, null);
        String sendButton = element("TV_SEND", "发送", "button", toolbar, null);
        String returnButton = element("TV_RETURN", "退回", "button", toolbar, null);
        // a new element is hidden everywhere; shown here: the form in both steps (locked in review and afterwards),
        // the send button in both steps, the return button in review only
        privileges(form, "dzb", "draft", false, false, form, "dzb", "review", false, true, form, "yb", null, false, true,
                sendButton, "dzb", "draft", false, false, sendButton, "dzb", "review", false, false,
                returnButton, "dzb", "review", false, false, toolbar, "dzb", "draft", false, false);

        String processDefId = process.getId();
        String draft = call("/task-view!getFormsWithPriv.action", "templateCode", templateCode, "processDefId", processDefId,
                "viewName", "dzb", "activityName", "draft");
        // In draft, the form comes back with its invoke URL and unlocked, as its draft privilege
        // sets.
        assertTrue(draft, draft.contains("\"elementCode\":\"TV_FORM\"") && draft.contains("\"elementInvoke\":\"/notice!input.action\"")
                && draft.contains("\"locked\":false"));
        String review = call("/task-view!getFormsWithPriv.action", "templateCode", templateCode, "processDefId", processDefId,
                "viewName", "dzb", "activityName", "review");
        assertTrue(review, review.contains("\"elementCode\":\"TV_FORM\"") && review.contains("\"locked\":true"));
        // Countersign got no privilege for the form, so the form stays hidden there, as a new
        // element is.
        assertFalse(call("/task-view!getFormsWithPriv.action", "templateCode", templateCode, "processDefId", processDefId,
                "viewName", "dzb", "activityName", "countersign").contains("TV_FORM"));
        // The yb privilege was stored with no activity, so the done view is asked without one.
        String done = call("/task-view!getFormsWithPriv.action", "templateCode", templateCode, "processDefId", processDefId,
                "viewName", "yb");
        assertTrue(done, done.contains("\"elementCode\":\"TV_FORM\"") && done.contains("\"locked\":true"));

        String draftButtons = call("/task-view!getChildElementsWithPriv.action", "parentElementCode", "TV_TOOLBAR",
                "templateCode", templateCode, "processDefId", processDefId, "viewName", "dzb", "activityName", "draft");
        // The return button has a privilege in review only, so the draft toolbar lists the send
        // button alone.
        assertTrue(draftButtons, draftButtons.contains("TV_SEND") && !draftButtons.contains("TV_RETURN"));
        String reviewButtons = call("/task-view!getChildElementsWithPriv.action", "parentElementCode", "TV_TOOLBAR",
                "templateCode", templateCode, "processDefId", processDefId, "viewName", "dzb", "activityName", "review");
        assertTrue(reviewButtons, reviewButtons.contains("TV_SEND") && reviewButtons.contains("TV_RETURN"));

        // a to-do view names its activity, a done view none
        assertFalse(call("/task-view!getFormsWithPriv.action", "templateCode", templateCode, "processDefId", processDefId,
                "viewName", "dzb").contains("TV_FORM"));
        // A done view asked with an activity matches no privilege, like the to-do view asked
        // without one just above.
        assertFalse(call("/task-view!getFormsWithPriv.action", "templateCode", templateCode, "processDefId", processDefId,
                "viewName", "yb", "activityName", "review").contains("TV_FORM"));
    }

    /** Adds an element of the template through the page-element screen; its id. */
    private String element(String code, String name, String type, String parentId, String invoke) throws Exception {
        // The save answer only has to contain true; a null parent or invoke is posted as an empty
        // string.
        assertTrue(call("/wf-page-element!save.action", "elementCode", code, "elementName", name, "elementType", type,
                "isPublic", "0", "isActive", "1", "templateId", String.valueOf(templateId), "parentId", parentId == null ? "" : parentId,
                "elementInvoke", invoke == null ? "" : invoke).contains("true"));
        String elements = call("/wf-page-element!getPageElementsByWfBusTemplateId.action", "templateId", String.valueOf(templateId));
        // The new id is read from the template's element list by matching the element code.
        return find("\"id\":(\\d+),\"elementCode\":\"" + code + "\"", elements);
    }

    /** Sets privileges on the element-privilege screen: element, view, activity, hidden, locked, ... */
    private void privileges(Object... definitions) throws Exception {
        // Builds one JSON array for all entries, one object per group of five arguments: element
        // id, view, activity, hidden and locked. Each object is stamped with the template id and
        // the deployed process version.
        StringBuilder json = new StringBuilder("[");
        // The arguments come in groups of five; a count that is not a multiple of five reads past
        // the end of the array in the last group.
        for (int i = 0; i < definitions.length; i += 5) {
            // Example: form, "yb", null, false, true gives
            // {"templateId":T,"version":V,"viewName":"yb","elementId":F,"hidden":false,"locked":true},
            // since a null activity drops the key.
            json.append(i == 0 ? "" : ",").append("{\"templateId\":").append(templateId).append(",\"version\":")
                    .append(process.getVersion()).append(",\"viewName\":\"").append(definitions[i + 1]).append("\",")
                    .append(definitions[i + 2] == null ? "" : "\"activityName\":\"" + definitions[i + 2] + "\",")
                    .append("\"elementId\":").append(definitions[i]).append(",\"hidden\":").append(definitions[i + 3])
                    .append(",\"locked\":").append(definitions[i + 4]).append("}");
        }
        // The whole array goes in the single result parameter, so one update sets every privilege.
        String answer = call("/wf-act-elem-priv-def!ActElemPrivUpdate.action", "result", json.append("]").toString());
        assertTrue(answer, answer.contains("\"success\":true"));
    }
}
