package com.ixderio.ads.wf;

import com.ixderio.ads.fw.common.form.Attachment;
import com.ixderio.ads.fw.common.form.LoginUserBaseForm;
import com.ixderio.ads.org.sc.ac.service.IAcFuncService;
import com.ixderio.ads.org.sc.ac.service.IAcRoleService;
import com.ixderio.ads.org.sc.ac.web.form.AcFunctionForm;
import com.ixderio.ads.org.sc.ac.web.form.AcRoleForm;
import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.test.AdsActionTestCase;
import com.ixderio.ads.wf.sc.execution.service.impl.ProcessExecutionServiceImpl;
import com.ixderio.ads.wf.sc.execution.service.impl.TaskExecutionServiceImpl;
import com.ixderio.ads.wf.sc.repository.service.impl.ProcessRepositoryServiceImpl;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Tests on business items in a process: the definition wf/misc13_apply.jpdl.xml (draft by the starter,
 * approve by m13boss) deployed through the repository service, a business template on it made through
 * the wftpl service, and items started and sent through the execution services.
 */
public abstract class WfItemTestCase extends AdsActionTestCase {

    protected static final String KEY = "misc13_apply";

    /** A role holding the working-hour functions, so that the users below may log in. */
    private static Long roleId;

    /**
     * An active user (password = login name) with e-mail and mobile and a role with some menu functions,
     * made once.
     */
    protected void user(String loginName, String name) {
        IOmUserService users = bean(IOmUserService.class);
        IAcRoleService roles = bean(IAcRoleService.class);
        if (roleId == null) {
            AcRoleForm role = new AcRoleForm();
            role.setRoleCode("m13role");
            role.setRoleName("m13role");
            roles.saveRoles(role);
            roleId = role.getRoleId();
            List<Long> funcIds = new ArrayList<Long>();
            for (AcFunctionForm func : bean(IAcFuncService.class).getAllFuncs()) {
                if (func.getFuncUrl() != null && func.getFuncUrl().contains("workdayholiday")) {
                    funcIds.add(func.getFuncId());
                }
            }
            roles.associateFuncsToRole(roleId, funcIds.toArray(new Long[funcIds.size()]));
        }
        if (users.getUser(loginName) == null) {
            OmUserForm user = new OmUserForm();
            user.setLoginName(loginName);
            user.setUserCode(loginName);
            user.setUserName(name);
            user.setPassword(loginName);
            user.setIsActive("1");
            user.setEmail(loginName + "@localhost");
            user.setMobile("139" + Math.abs(loginName.hashCode() % 100000000));
            users.saveUsers(user);
            roles.associateRoleToUsers(roleId, user.getUserId());
        }
    }

    protected void login(String loginName) throws Exception {
        call("/auth/login!logout.action");
        call("/auth/login!checkValid.action", "loginName", loginName, "password", loginName);
        LoginUserBaseForm user = (LoginUserBaseForm) request.getSession().getAttribute("SESSION_LOGIN_USER");
        assertEquals(loginName, user == null ? null : user.getLoginName());
    }

    /**
     * Deploys the definition once more and makes a template of the code given on the new version;
     * returns the template's id. The people of the definition (m13boss) exist afterwards.
     */
    protected Long template(String templateCode) throws Exception {
        loginAsAdmin();
        user("m13boss", "审批人");
        File file = File.createTempFile(KEY, ".jpdl.xml");
        file.deleteOnExit();
        InputStream in = getClass().getResourceAsStream("/wf/" + KEY + ".jpdl.xml");
        try {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            in.close();
        }
        Attachment attachment = new Attachment();
        attachment.setFile(file);
        attachment.setFileFileName(KEY + ".jpdl.xml");
        ProcessRepositoryServiceImpl repository = bean(ProcessRepositoryServiceImpl.class);
        int version = repository.getProcessDefinitionByDeploymentId(
                repository.deployByXmlFileFromAttachment(attachment)).getVersion();

        WfBusTemplateForm template = new WfBusTemplateForm();
        template.setTemplateCode(templateCode);
        template.setTemplateName("模板" + templateCode);
        template.setWfDefKey(KEY);
        template.setWfDefVersion(version);
        template.setMasterEntity("M13_ITEM");
        template.setIsActive("1");
        bean(IWfBusTemplateService.class).saveWfBusTemplates(template);
        return template.getId();
    }

    /** Starts an item of the template as the starter; returns the starter's draft task. */
    protected WfContextTaskForm start(String templateCode, Long itemId, String starter) {
        WfContextTaskForm draft = bean(ProcessExecutionServiceImpl.class).startWfBusInstance(templateCode, itemId,
                null, starter);
        assertEquals("draft", draft.getActivityName());
        return draft;
    }

    /** Sends a task on to the next activity. */
    protected void send(Long taskInstDbid) {
        WfContextTaskForm form = new WfContextTaskForm();
        form.setTaskInstDbid(taskInstDbid);
        bean(TaskExecutionServiceImpl.class).send(form);
    }
}
