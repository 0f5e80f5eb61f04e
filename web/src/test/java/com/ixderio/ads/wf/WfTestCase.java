package com.ixderio.ads.wf;

import com.ixderio.ads.fw.common.form.Attachment;
import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.test.AdsActionTestCase;
import com.ixderio.ads.wf.sc.repository.service.impl.ProcessRepositoryServiceImpl;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.jbpm.api.ProcessEngine;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.history.model.HistoryProcessInstanceImpl;

/**
 * Workflow tests: the process definitions they run ship as test resources wf/KEY.jpdl.xml and are
 * deployed through the program's repository service; the people the definitions name (user01,
 * user02) are made as users first.
 */
public abstract class WfTestCase extends AdsActionTestCase {

    /** The test resource wf/KEY.jpdl.xml as a temporary file. */
    protected File definitionFile(String key) throws Exception {
        File file = File.createTempFile(key, ".jpdl.xml");
        file.deleteOnExit();
        InputStream in = getClass().getResourceAsStream("/wf/" + key + ".jpdl.xml");
        try {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            in.close();
        }
        return file;
    }

    /** Deploys wf/KEY.jpdl.xml as an uploaded file through the repository service; returns the new version. */
    protected int deploy(String key) throws Exception {
        user("user01", "用户一");
        user("user02", "用户二");
        Attachment attachment = new Attachment();
        attachment.setFile(definitionFile(key));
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
}
