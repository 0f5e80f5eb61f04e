package com.ixderio.ads.wf;

import com.ixderio.ads.fw.common.form.Attachment;
import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.test.AdsActionTestCase;
import com.ixderio.ads.wf.sc.execution.service.impl.ProcessExecutionServiceImpl;
import com.ixderio.ads.wf.sc.execution.service.impl.TaskExecutionServiceImpl;
import com.ixderio.ads.wf.sc.repository.service.impl.ProcessRepositoryServiceImpl;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateTypeService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateTypeForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jbpm.api.ProcessEngine;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.history.model.HistoryProcessInstanceImpl;
import org.jbpm.pvm.internal.task.TaskImpl;

/**
 * Workflow tests: the process definitions they run ship as test resources wf/NAME.jpdl.xml and are
 * deployed through the program's repository service; the people the definitions name (user01,
 * user02) are made as users first. A business template (wftpl services) binds a definition to
 * business instances, as the monitoring screens and reports expect.
 */
public abstract class WfTestCase extends AdsActionTestCase {

    /** The test resource wf/NAME.jpdl.xml, its process renamed KEY (each business template binds a key of its own). */
    protected String definitionXml(String name, String key) throws Exception {
        InputStream in = getClass().getResourceAsStream("/wf/" + name + ".jpdl.xml");
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) {
                bytes.write(b);
            }
            String xml = new String(bytes.toByteArray(), "UTF-8");
            return xml.replace("<process name=\"" + name + "\"", "<process name=\"" + key + "\"");
        } finally {
            in.close();
        }
    }

    /** Deploys wf/NAME.jpdl.xml as an uploaded file through the repository service; returns the new version. */
    protected int deploy(String name) throws Exception {
        return deploy(name, name);
    }

    /** Deploys wf/NAME.jpdl.xml, its process renamed KEY; returns the new version. */
    protected int deploy(String name, String key) throws Exception {
        user("user01", "用户一");
        user("user02", "用户二");
        File file = File.createTempFile(key, ".jpdl.xml");
        file.deleteOnExit();
        Files.write(file.toPath(), definitionXml(name, key).getBytes("UTF-8"));
        Attachment attachment = new Attachment();
        attachment.setFile(file);
        attachment.setFileFileName(key + ".jpdl.xml");
        ProcessRepositoryServiceImpl repository = bean(ProcessRepositoryServiceImpl.class);
        return repository.getProcessDefinitionByDeploymentId(repository.deployByXmlFileFromAttachment(attachment)).getVersion();
    }

    private void user(String loginName, String name) {
        IOmUserService users = bean(IOmUserService.class);
        if (users.getUser(loginName) == null) {
            OmUserForm user = new OmUserForm();
            user.setLoginName(loginName);
            user.setUserName(name);
            user.setPassword("pw");
            user.setIsActive("1");
            users.saveUsers(user);
        }
    }

    protected List<Task> openTasks(String processInstanceId) {
        return bean(ProcessEngine.class).getTaskService().createTaskQuery().processInstanceId(processInstanceId).list();
    }

    protected String historyState(String processInstanceId) {
        return ((HistoryProcessInstanceImpl) bean(ProcessEngine.class).getHistoryService()
                .createHistoryProcessInstanceQuery().processInstanceId(processInstanceId).uniqueResult()).getState();
    }

    /**
     * A new active business template CODE (in a type of its own) bound to a deployment of wf/NAME.jpdl.xml
     * under the key NAME_code (lower case).
     */
    protected WfBusTemplateForm template(String code, String name) throws Exception {
        String key = name + "_" + code.toLowerCase();
        int version = deploy(name, key);
        WfBusTemplateTypeForm type = new WfBusTemplateTypeForm();
        type.setTemplateTypeName(code + " type");
        type.setParentId(0L);
        bean(IWfBusTemplateTypeService.class).saveWfBusTemplateTypes(type);
        WfBusTemplateForm template = new WfBusTemplateForm();
        template.setTemplateCode(code);
        template.setTemplateName(code + " name");
        template.setTemplateTypeId(type.getId());
        template.setIsActive("1");
        template.setMasterEntity("Notice");
        template.setWfDefKey(key);
        template.setWfDefVersion(version);
        bean(IWfBusTemplateService.class).saveWfBusTemplates(template);
        return template;
    }

    /** Starts a business instance of the template for the starter; returns the starter's first task. */
    protected WfContextTaskForm startBusiness(String code, String starter) {
        return bean(ProcessExecutionServiceImpl.class).startWfBusInstance(code, Long.valueOf(1), null, starter);
    }

    /** Sends the task to the activity (the send window's choice) and returns the only open task after it, or null. */
    protected TaskImpl send(Long taskDbid, String destActivityName) {
        TaskImpl task = (TaskImpl) bean(ProcessEngine.class).getTaskService().getTask(String.valueOf(taskDbid));
        WfContextTaskForm form = new WfContextTaskForm();
        form.setTaskInstDbid(taskDbid);
        form.setDestActivityName(destActivityName);
        bean(TaskExecutionServiceImpl.class).send(form);
        List<Task> open = openTasks(task.getProcessInstance().getId());
        return open.size() == 1 ? (TaskImpl) open.get(0) : null;
    }

    /** The dbid of the running (or last) instance of the activity, from the list by activity name. */
    protected long activityDbid(String processInstanceId, String activityName) throws Exception {
        String json = call("/wf-activity-instance!getActivityInstancesByActivityName.action", "processInstanceForm.id",
                processInstanceId, "processInstanceForm.activityName", activityName);
        Matcher matcher = Pattern.compile("\"dbid\":(\\d+)").matcher(json);
        long dbid = -1;
        while (matcher.find()) {
            dbid = Long.parseLong(matcher.group(1));
        }
        assertTrue(json, dbid > 0);
        return dbid;
    }
}
