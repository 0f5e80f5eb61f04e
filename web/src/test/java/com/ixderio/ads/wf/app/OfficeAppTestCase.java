package com.ixderio.ads.wf.app;

import com.ixderio.ads.wf.WfTestCase;
import com.ixderio.ads.wf.sc.common.form.TraceRecord;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.jbpm.pvm.internal.task.TaskImpl;

/**
 * The office apps' tests. A page's action is read from what it put on the value stack for its page; a
 * workflow app's business template is set up once from the data files the program ships
 * (adswf/app/APP.template, APP.jpdl.xml, APP.view), the way the README loads them.
 */
public abstract class OfficeAppTestCase extends WfTestCase {

    /** Logs in as the administrator; sets up the template of the app under the code, once. */
    protected void setUpApp(String app, String code) throws Exception {
        loginAsAdmin();
        people();
        // A template already there is kept as it is, even if the data files have changed since.
        if (bean(IWfBusTemplateService.class).getWfBusTemplateByWfBusTemplateCode(code) != null) {
            return;
        }
        String dir = "/adswf/app/" + app;
        // The template save answers with the id in single quotes. That id binds both the process
        // and the view config.
        String templateId = find("'templateId':(\\d+)", call("/wf-bus-template!save.action",
                form(dir + ".template", "templateTypeId", String.valueOf(newType("公文 " + app)))));
        // the process, bound to the template as repository!realseXmlProcessDefFile binds an uploaded one
        ProcessDefinitionImpl process = (ProcessDefinitionImpl) deploy(app, resource(dir + ".jpdl.xml"));
        // Without this binding the template has no process to start.
        bean(IWfBusTemplateService.class).updateWfBusTemplateCascadeWhenDeployNewProcessDefinition(Long.valueOf(templateId), process);

        // The view config is saved last, because it needs the template id.
        assertEquals("{\"success\":true}", call("/wf-view-config!save.action", form(dir + ".view", "templateId", templateId)));
    }

    /** The opinions a workflow form's input put in the request for the opinion tags, by activity. */
    @SuppressWarnings("unchecked")
    protected Map<String, List<TraceRecord>> opinions() {
        return (Map<String, List<TraceRecord>>) request.getAttribute("wfOpinions");
    }

    /** The open tasks of the process instance at the activity; of a countersign, its work items. */
    protected List<TaskImpl> tasks(String procInstId, String activityName) {
        List<TaskImpl> result = new ArrayList<TaskImpl>();
        for (Task task : openTasks(procInstId)) {
            if (activityName.equals(task.getActivityName())) {
                result.add((TaskImpl) task);
            }
        }
        // A countersign shows up as its parent task plus one subtask per work item at the same
        // activity. The parents are dropped: two readers give three tasks, and two are returned.
        List<Long> superTasks = new ArrayList<Long>();
        for (TaskImpl task : result) {
            if (task.getSuperTask() != null) {
                superTasks.add(task.getSuperTask().getDbid());
            }
        }
        // The loop runs over a copy, because removing from the list being iterated throws
        // ConcurrentModificationException.
        for (TaskImpl task : new ArrayList<TaskImpl>(result)) {
            if (superTasks.contains(task.getDbid())) {
                result.remove(task);
            }
        }
        return result;
    }
}
