package com.ixderio.ads.wf;

import com.ixderio.ads.fw.common.form.Attachment;
import com.ixderio.ads.test.AdsActionTestCase;
import com.ixderio.ads.wf.sc.execution.service.impl.ProcessExecutionServiceImpl;
import com.ixderio.ads.wf.sc.execution.service.impl.TaskExecutionServiceImpl;
import com.ixderio.ads.wf.sc.repository.service.IProcessRepositoryService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jbpm.api.ProcessDefinition;
import org.jbpm.api.ProcessEngine;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.history.model.HistoryProcessInstanceImpl;
import org.jbpm.pvm.internal.task.TaskImpl;
import org.springframework.util.FileCopyUtils;

/**
 * Workflow tests: process definitions deployed through the program's repository service, business
 * templates bound to them (template tree and page), and items started and sent. The definitions of this
 * package's tests ship as test resources wf/NAME.jpdl.xml; the people they name (user01 ...) are made
 * first. A business template binds a definition to business instances, as the monitoring screens and
 * reports expect.
 */
public abstract class WfTestCase extends AdsActionTestCase {

    /** A class path resource's text. */
    protected String resource(String path) throws Exception {
        // An absolute path (leading "/") is resolved from the class path root. The text is read as
        // UTF-8.
        return new String(FileCopyUtils.copyToByteArray(getClass().getResourceAsStream(path)), StandardCharsets.UTF_8);
    }

    /** The data file's fields (name=value&amp;...) and more name, value pairs, as call parameters. */
    protected String[] form(String path, String... more) throws Exception {
        List<String> params = new ArrayList<String>();
        // Each field must hold '='; a field without one makes substring throw. Only the first '='
        // splits, and values are taken undecoded, so "a=1&b=x=y" gives a, 1, b, x=y.
        for (String field : resource(path).trim().split("&")) {
            int eq = field.indexOf('=');
            params.add(field.substring(0, eq));
            params.add(field.substring(eq + 1));
        }
        // The extra pairs follow the file's fields.
        params.addAll(Arrays.asList(more));
        return params.toArray(new String[params.size()]);
    }

    /** Deploys the definition as an uploaded file KEY.jpdl.xml through the repository service. */
    protected ProcessDefinition deploy(String key, String xml) throws Exception {
        // createTempFile needs a prefix of at least three characters, so the key must have three
        // or more.
        File file = File.createTempFile(key, ".jpdl.xml");
        file.deleteOnExit();
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        Attachment attachment = new Attachment();
        attachment.setFile(file);
        // The temp file's name has random digits, so the upload name is given as KEY.jpdl.xml.
        attachment.setFileFileName(key + ".jpdl.xml");
        IProcessRepositoryService repository = bean(IProcessRepositoryService.class);
        return repository.getProcessDefinitionByDeploymentId(repository.deployByXmlFileFromAttachment(attachment));
    }

    /** The test resource wf/NAME.jpdl.xml, its process renamed KEY (each business template binds a key of its own). */
    protected String definitionXml(String name, String key) throws Exception {
        // Only the exact opening `<process name="NAME"` is replaced; if the resource writes it any
        // other way, the key stays NAME.
        return resource("/wf/" + name + ".jpdl.xml").replace("<process name=\"" + name + "\"", "<process name=\"" + key + "\"");
    }

    /** Deploys wf/NAME.jpdl.xml, its process renamed KEY, once the people it names exist. */
    protected ProcessDefinition deployTest(String name, String key) throws Exception {
        people();
        return deploy(key, definitionXml(name, key));
    }

    /** The people the test processes name: user01 to user06. */
    protected void people() {
        for (int i = 1; i <= 6; i++) {
            user("user0" + i, "用户" + i);
        }
    }

    /** Adds a root template type through the template tree and returns its id. */
    protected Long newType(String name) throws Exception {
        call("/bus-template-tree!addWfBusTemplateType.action", "text", name, "parentId", "0");
        // The name is put into the pattern unescaped, so it must hold no regex characters. [^{}]
        // keeps the match inside the one tree node that has the text.
        return Long.valueOf(find("\"text\":\"" + name + "\",[^{}]*?\"entityId\":(\\d+)",
                call("/bus-template-tree!expandWfBusTemplateTree.action", "entityId", "0")));
    }

    /** An active template on the master entity bound to the process, saved through the template page; its id. */
    protected Long template(String code, String name, Long typeId, String masterEntity, ProcessDefinition process)
            throws Exception {
        // The save answer quotes templateId with single quotes.
        return Long.valueOf(find("'templateId':(\\d+)", call("/wf-bus-template!save.action", "templateCode", code,
                "templateName", name, "templateTypeId", String.valueOf(typeId), "isActive", "1", "masterEntity",
                masterEntity, "wfDefKey", process.getKey(), "wfDefVersion", String.valueOf(process.getVersion()))));
    }

    /**
     * A new active business template CODE (in a type of its own) bound to a deployment of wf/NAME.jpdl.xml
     * under the key NAME_code (lower case).
     */
    protected WfBusTemplateForm template(String code, String name) throws Exception {
        // For example, "eng_leave" with "ENG_RP" gives the key eng_leave_eng_rp.
        String key = name + "_" + code.toLowerCase();
        // Each call adds a new type named after the code.
        Long id = template(code, code + " name", newType(code + " type"), "Notice", deployTest(name, key));
        return bean(IWfBusTemplateService.class).getWfBusTemplate(id);
    }

    /** Starts a business instance (item) of the template for the starter; returns the starter's draft task. */
    protected WfContextTaskForm start(String code, Long itemId, String starter) {
        WfContextTaskForm draft = bean(ProcessExecutionServiceImpl.class).startWfBusInstance(code, itemId, null, starter);
        // A started item must begin in its draft activity.
        assertEquals("draft", draft.getActivityName());
        return draft;
    }

    /**
     * Sends the task to the activity (the send window's choice; null: as the process says) and returns the
     * only open task after it, or null.
     */
    protected TaskImpl send(Long taskDbid, String destActivityName) {
        // The task is read before sending, because its process instance id is needed after the
        // send.
        TaskImpl task = (TaskImpl) bean(ProcessEngine.class).getTaskService().getTask(String.valueOf(taskDbid));
        WfContextTaskForm form = new WfContextTaskForm();
        form.setTaskInstDbid(taskDbid);
        form.setDestActivityName(destActivityName);
        bean(TaskExecutionServiceImpl.class).send(form);
        List<Task> open = openTasks(task.getProcessInstance().getId());
        // Null when no task is open, or when several are.
        return open.size() == 1 ? (TaskImpl) open.get(0) : null;
    }

    /**
     * Sends the task through the send window's method to the activity (its Chinese name may be null) and the
     * people (none: as the process says); the answer.
     */
    protected String send(Object task, String activity, String chineseName, String... people) throws Exception {
        String[] params = {"instance.taskInstDbid", String.valueOf(task), "instance.destActivityName", activity,
            "instance.assignee", users(people), "instance.destActivityChineseName", chineseName};
        // Without a Chinese name, the last pair is cut off, so that parameter is not sent at all.
        return call("/work-task!wfSend.action", chineseName == null ? Arrays.copyOf(params, 6) : params);
    }

    /** The runtime assignee form of users, USER#id,USER#id, as the send window's tree gives it. */
    protected String users(String... loginNames) {
        StringBuilder assignee = new StringBuilder();
        for (String loginName : loginNames) {
            // A comma goes before every user but the first. user01 and user02 give
            // USER#id,USER#id; no users give "".
            assignee.append(assignee.length() == 0 ? "" : ",").append("USER#").append(userId(loginName));
        }
        return assignee.toString();
    }

    protected List<Task> openTasks(String processInstanceId) {
        return bean(ProcessEngine.class).getTaskService().createTaskQuery().processInstanceId(processInstanceId).list();
    }

    protected String historyState(String processInstanceId) {
        // Exactly one history instance is expected for the id.
        return ((HistoryProcessInstanceImpl) bean(ProcessEngine.class).getHistoryService()
                .createHistoryProcessInstanceQuery().processInstanceId(processInstanceId).uniqueResult()).getState();
    }

    /** The dbid of the running (or last) instance of the activity, from the list by activity name. */
    protected long activityDbid(String processInstanceId, String activityName) throws Exception {
        String json = call("/wf-activity-instance!getActivityInstancesByActivityName.action", "processInstanceForm.id",
                processInstanceId, "processInstanceForm.activityName", activityName);
        // The last dbid in the answer is kept, as the list ends with the running or latest
        // instance. With none, dbid stays -1 and the assertion fails.
        Matcher matcher = Pattern.compile("\"dbid\":(\\d+)").matcher(json);
        long dbid = -1;
        while (matcher.find()) {
            dbid = Long.parseLong(matcher.group(1));
        }
        assertTrue(json, dbid > 0);
        return dbid;
    }
}
