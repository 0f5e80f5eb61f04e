/*
 * Checks how per-activity privileges on a template's page elements are read and written, and
 * checks that a write reaches the servlet context's privilege cache. It deploys a process, binds a
 * template to it and imports one field as a page element. It then reads that field's privileges,
 * updates them for one view and activity, and reads them back. Finally it compares the result with
 * the cache entry and lists the activities and views the privilege screen offers.
 */
package com.ixderio.ads.wf.wftpl;

import com.ixderio.ads.wf.listener.WfInitListener;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfActElemPrivDefForm;
import com.ixderio.ads.wf.utils.WfUtils;

import java.util.Map;

import javax.servlet.ServletContextEvent;

import org.jbpm.api.ProcessDefinition;

public class ActElemPrivDefTest extends BusTemplateTestCase {

    public void testAnActivitysElementPrivilegesAreSetAndSeenByThePrivilegeCache() throws Exception {
        // Runs the listener by hand so that the privilege cache attribute read later from the
        // servlet context is present.
        new WfInitListener().contextInitialized(new ServletContextEvent(servletContext));
        loginAsAdmin();
        ProcessDefinition process = deploy("ap_process");
        String template = String.valueOf(newTemplate("AP_TPL", process));
        // Importing the title field creates the page element whose privileges are read next;
        // without it there would be no field row.
        call("/wf-import-field!importFields.action", "templateId", template,
                "fieldsBeCheckedFromPage", "AP_TPL_OaFawen_title", "fieldNamesOfBeChecked", "Title");

        // without an activity the start task's (draft) privileges are shown; a new field is hidden there
        String privileges = call("/wf-act-elem-priv-def!getActElemPrivDefs.action", "templateId", template, "elementType", "field");
        assertTrue(privileges, privileges.contains("\"activityName\":\"draft\"")
                && privileges.contains("\"elementCode\":\"AP_TPL_OaFawen_title\",\"elementName\":\"Title\",\"hidden\":true,\"locked\":false"));
        // The element's id is taken from the privilege JSON so the update can name the same
        // element.
        String elementId = find("\"elementId\":(\\d+),\"elementCode\":\"AP_TPL_OaFawen_title\"", privileges);

        // The update is a JSON array of rows. Each row is keyed by template, process version, view
        // name, activity and element, and here it sets hidden to false and locked to true for the
        // dzb view of approve.
        String updated = call("/wf-act-elem-priv-def!ActElemPrivUpdate.action", "result", "[{\"templateId\":" + template
                + ",\"version\":" + process.getVersion() + ",\"viewName\":\"dzb\",\"activityName\":\"approve\",\"elementId\":"
                + elementId + ",\"elementCode\":\"AP_TPL_OaFawen_title\",\"hidden\":false,\"locked\":true}]");
        assertTrue(updated, updated.contains("\"success\":true"));
        privileges = call("/wf-act-elem-priv-def!getActElemPrivDefs.action", "templateId", template, "elementType", "field",
                "activityName", "approve");
        // The approve activity now shows the values just written rather than the new-field default
        // of hidden and not locked.
        assertTrue(privileges, privileges.contains("\"elementName\":\"Title\",\"hidden\":false,\"locked\":true"));

        @SuppressWarnings("unchecked")
        Map<String, WfActElemPrivDefForm> cache = (Map<String, WfActElemPrivDefForm>) servletContext.getAttribute(WfInitListener.PRIV_CACHE);
        // The cache key is built from the element code, the template code (not its id), the
        // process version, the view name and the activity. A cached entry that is locked shows the
        // update reached the cache.
        WfActElemPrivDefForm cached = cache.get(WfUtils.formatPrivControlKey("AP_TPL_OaFawen_title", "AP_TPL", process.getVersion(), "dzb", "approve"));
        assertTrue(cached.isLocked());

        String activities = call("/wf-act-elem-priv-def!getAllActivityDefinitions.action", "templateId", template,
                "version", String.valueOf(process.getVersion()));
        assertTrue(activities, activities.contains("\"value\":\"approve\""));
        String views = call("/wf-act-elem-priv-def!getVersionViewTree.action", "templateId", template);
        // Both the dzb and the bj views must be in the template's view tree.
        assertTrue(views, views.contains("\"value\":\"dzb\"") && views.contains("\"value\":\"bj\""));
    }
}
