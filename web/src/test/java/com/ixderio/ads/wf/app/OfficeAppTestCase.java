package com.ixderio.ads.wf.app;

import com.ixderio.ads.fw.common.form.Attachment;
import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.test.AdsActionTestCase;
import com.ixderio.ads.wf.sc.common.form.TraceRecord;
import com.ixderio.ads.wf.sc.repository.service.IProcessRepositoryService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionProxy;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpSession;

import org.jbpm.api.ProcessEngine;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.jbpm.pvm.internal.task.TaskImpl;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The office apps' tests. A page's action is read from what it put on the value stack for its page; a
 * workflow app's business template is set up once from the data files the program ships
 * (adswf/app/APP.template, APP.jpdl.xml, APP.view), the way the README loads them.
 */
public abstract class OfficeAppTestCase extends AdsActionTestCase {

    /** What the last action put on the value stack for its page. */
    protected Object shown(String expression) {
        return ActionContext.getContext().getValueStack().findValue(expression);
    }

    /**
     * The proxy of an action URL in a new request of the same session with the parameters (name,
     * value, ...), for a test that sets what a request cannot carry on the action before executing it,
     * or that sees the exception of a failed action (which call's test dispatcher only logs).
     */
    protected ActionProxy proxy(String uri, String... params) {
        HttpSession session = request.getSession();
        request = new MockHttpServletRequest(servletContext);
        request.setSession(session);
        response = new MockHttpServletResponse();
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        ActionContext.setContext(null);
        return getActionProxy(uri);
    }

    /** Logs in as the administrator; sets up the template of the app under the code, once. */
    protected void template(String app, String code) throws Exception {
        loginAsAdmin();
        users();
        if (bean(IWfBusTemplateService.class).getWfBusTemplateByWfBusTemplateCode(code) != null) {
            return;
        }
        String typeName = "公文 " + app;
        call("/bus-template-tree!addWfBusTemplateType.action", "text", typeName, "parentId", "0");
        String tree = call("/bus-template-tree!expandWfBusTemplateTree.action", "entityId", "0");
        String typeId = find("\"text\":\"" + typeName + "\",[^{}]*?\"entityId\":(\\d+)", tree);

        String templateId = find("'templateId':(\\d+)", call("/wf-bus-template!save.action", form(app + ".template", "templateTypeId", typeId)));
        // the process, bound to the template as repository!realseXmlProcessDefFile binds an uploaded one
        Attachment attachment = new Attachment();
        attachment.setFile(resourceFile(app + ".jpdl.xml"));
        attachment.setFileFileName(app + ".jpdl.xml");
        IProcessRepositoryService repository = bean(IProcessRepositoryService.class);
        ProcessDefinitionImpl process = (ProcessDefinitionImpl) repository.getProcessDefinitionByDeploymentId(
                repository.deployByXmlFileFromAttachment(attachment));
        bean(IWfBusTemplateService.class).updateWfBusTemplateCascadeWhenDeployNewProcessDefinition(Long.valueOf(templateId), process);

        assertEquals("{\"success\":true}", call("/wf-view-config!save.action", form(app + ".view", "templateId", templateId)));
    }

    /** The people the processes name. */
    private void users() {
        IOmUserService users = bean(IOmUserService.class);
        for (int i = 1; i <= 6; i++) {
            if (users.getUser("user0" + i) == null) {
                OmUserForm user = new OmUserForm();
                user.setLoginName("user0" + i);
                user.setUserName("用户" + i);
                user.setPassword("pw");
                user.setIsActive("1");
                users.saveUsers(user);
            }
        }
    }

    /** The opinions a workflow form's input put in the request for the opinion tags, by activity. */
    @SuppressWarnings("unchecked")
    protected Map<String, List<TraceRecord>> opinions() {
        return (Map<String, List<TraceRecord>>) request.getAttribute("wfOpinions");
    }

    /** A user as the send window names one: USER#id. */
    protected String userKey(String loginName) {
        return "USER#" + bean(IOmUserService.class).getUser(loginName).getUserId();
    }

    /** The open tasks of the process instance at the activity; of a countersign, its work items. */
    protected List<TaskImpl> tasks(String procInstId, String activityName) {
        List<TaskImpl> result = new ArrayList<TaskImpl>();
        for (Task task : bean(ProcessEngine.class).getTaskService().createTaskQuery().processInstanceId(procInstId).list()) {
            if (activityName.equals(task.getActivityName())) {
                result.add((TaskImpl) task);
            }
        }
        List<Long> superTasks = new ArrayList<Long>();
        for (TaskImpl task : result) {
            if (task.getSuperTask() != null) {
                superTasks.add(task.getSuperTask().getDbid());
            }
        }
        for (TaskImpl task : new ArrayList<TaskImpl>(result)) {
            if (superTasks.contains(task.getDbid())) {
                result.remove(task);
            }
        }
        return result;
    }

    /** Sends the task through the send window's method to the activity and assignee. */
    protected String send(Long taskInstDbid, String destActivityName, String assignee) throws Exception {
        return call("/work-task!wfSend.action", "instance.taskInstDbid", String.valueOf(taskInstDbid),
                "instance.destActivityName", destActivityName, "instance.assignee", assignee);
    }

    protected static String find(String regex, String text) {
        Matcher m = Pattern.compile(regex).matcher(text);
        assertTrue(text, m.find());
        return m.group(1);
    }

    /** The data file's fields (name=value&amp;...), and more name, value pairs. */
    private String[] form(String file, String... more) throws Exception {
        List<String> params = new ArrayList<String>();
        for (String field : new String(Files.readAllBytes(resourceFile(file).toPath()), StandardCharsets.UTF_8).split("&")) {
            int eq = field.indexOf('=');
            params.add(field.substring(0, eq));
            params.add(field.substring(eq + 1));
        }
        for (String value : more) {
            params.add(value);
        }
        return params.toArray(new String[params.size()]);
    }

    private File resourceFile(String name) throws Exception {
        File file = File.createTempFile("app14", name);
        file.deleteOnExit();
        InputStream in = getClass().getResourceAsStream("/adswf/app/" + name);
        try {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            in.close();
        }
        return file;
    }
}
