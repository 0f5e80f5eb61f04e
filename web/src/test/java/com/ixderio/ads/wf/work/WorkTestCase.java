package com.ixderio.ads.wf.work;

import com.ixderio.ads.fw.common.form.Attachment;
import com.ixderio.ads.org.sc.ac.service.IAcFuncService;
import com.ixderio.ads.org.sc.ac.service.IAcRoleService;
import com.ixderio.ads.org.sc.ac.web.form.AcFunctionForm;
import com.ixderio.ads.org.sc.ac.web.form.AcRoleForm;
import com.ixderio.ads.org.sc.om.service.IOmOrgService;
import com.ixderio.ads.org.sc.om.service.IOmPosService;
import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;
import com.ixderio.ads.org.sc.om.web.form.OmPosForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.test.AdsActionTestCase;
import com.ixderio.ads.wf.listener.WfInitListener;
import com.ixderio.ads.wf.sc.repository.service.IProcessRepositoryService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateTypeService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateTypeForm;
import com.opensymphony.xwork2.ActionContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletException;

import org.jbpm.api.ProcessDefinition;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

/**
 * Sets up what the daily workflow jobs need, as an administrator would: people in positions of an org (om
 * services) with a role that lets them log in, the notice process deployed from wf/work12_notice.jpdl.xml
 * (repository service), and a notice template bound to it with its list view, from
 * wf/work12_notice.template.properties (template and view-config actions). Everything is named after the
 * prefix a test passes, so that each test has its own people, process and template.
 */
public abstract class WorkTestCase extends AdsActionTestCase {

    protected static final String PASSWORD = "pw";

    /** Login names PREFIX_drafter, PREFIX_rev1, ...: a drafter, two reviewers, countersigners and clerks. */
    protected String drafter, rev1, rev2, sign1, sign2, clerk1, clerk2;

    protected String templateCode;

    protected Long templateId;

    protected ProcessDefinition process;

    /** Sets up the people, the process and the template under the prefix (a few upper-case letters). */
    protected void setUpWork(String prefix) throws Exception {
        loginAsAdmin();
        String p = prefix.toLowerCase();
        OmOrgForm org = new OmOrgForm();
        org.setOrgCode(prefix + "_ORG");
        org.setOrgName(prefix + " 办公室");
        bean(IOmOrgService.class).saveOrgs(org);
        drafter = user(p + "_drafter", prefix + " 拟稿人", pos(org.getOrgId(), prefix + "_W12_DRAFTER", prefix + " 拟稿岗"));
        Long reviewers = pos(org.getOrgId(), prefix + "_W12_REVIEWER", prefix + " 审核岗");
        rev1 = user(p + "_rev1", prefix + " 审核人一", reviewers);
        rev2 = user(p + "_rev2", prefix + " 审核人二", reviewers);
        Long signers = pos(org.getOrgId(), prefix + "_W12_SIGNER", prefix + " 会签岗");
        sign1 = user(p + "_sign1", prefix + " 会签人一", signers);
        sign2 = user(p + "_sign2", prefix + " 会签人二", signers);
        Long clerks = pos(org.getOrgId(), prefix + "_W12_CLERK", prefix + " 归档岗");
        clerk1 = user(p + "_clerk1", prefix + " 归档员一", clerks);
        clerk2 = user(p + "_clerk2", prefix + " 归档员二", clerks);
        staffRole(prefix, drafter, rev1, rev2, sign1, sign2, clerk1, clerk2);

        process = deploy("work12_notice", prefix);
        WfBusTemplateTypeForm type = new WfBusTemplateTypeForm();
        type.setTemplateTypeName(prefix + " 通知类");
        type.setParentId(0L);
        bean(IWfBusTemplateTypeService.class).saveWfBusTemplateTypes(type);
        templateCode = prefix + "_NOTICE";
        Properties settings = settings("work12_notice.template.properties");
        String saved = call("/wf-bus-template!save.action", with(settings, "template.", "templateCode", templateCode,
                "templateName", prefix + " 通知", "templateTypeId", String.valueOf(type.getId()),
                "wfDefKey", process.getKey(), "wfDefVersion", String.valueOf(process.getVersion())));
        templateId = Long.valueOf(find("'templateId':(\\d+)", saved));
        assertTrue(call("/wf-view-config!save.action", with(settings, "view.", "templateId", String.valueOf(templateId)))
                .contains("true"));
        logout();
    }

    /** A user in the position (and so in its org). */
    private String user(String loginName, String name, Long posId) {
        IOmUserService users = bean(IOmUserService.class);
        if (users.getUser(loginName) == null) {
            OmUserForm user = new OmUserForm();
            user.setLoginName(loginName);
            user.setUserName(name);
            user.setPassword(PASSWORD);
            user.setIsActive("1");
            users.addUserToOrgPos(user, posId);
        }
        return loginName;
    }

    private Long pos(Long orgId, String code, String name) {
        OmPosForm pos = new OmPosForm();
        pos.setPosCode(code);
        pos.setPosName(name);
        pos.setPartyId(orgId);
        pos.setPosType("ORG");
        bean(IOmPosService.class).savePoss(pos);
        return pos.getPosId();
    }

    /** A role giving the people a function with a menu (the personal shortcuts), so that they can log in. */
    private void staffRole(String prefix, String... loginNames) {
        Long funcId = null;
        for (AcFunctionForm func : bean(IAcFuncService.class).getAllFuncs()) {
            if ("F_CustomShortcut".equals(func.getFuncCode())) {
                funcId = func.getFuncId();
            }
        }
        AcRoleForm role = new AcRoleForm();
        role.setRoleCode(prefix + "_STAFF");
        role.setRoleName(prefix + " 职员");
        IAcRoleService roles = bean(IAcRoleService.class);
        roles.saveRoles(role);
        roles.associateFuncToRole(role.getRoleId(), funcId);
        Long[] userIds = new Long[loginNames.length];
        for (int i = 0; i < loginNames.length; i++) {
            userIds[i] = Long.valueOf(userId(loginNames[i]));
        }
        roles.associateRoleToUsers(role.getRoleId(), userIds);
    }

    /**
     * Deploys the test resource wf/NAME.jpdl.xml through the repository service, under the key PREFIX_NAME and
     * with the position codes PREFIX_W12_...
     */
    private ProcessDefinition deploy(String name, String prefix) throws Exception {
        String key = prefix.toLowerCase() + "_" + name;
        String xml = new String(read("/wf/" + name + ".jpdl.xml"), "UTF-8")
                .replace("name=\"" + name + "\"", "name=\"" + key + "\"").replace("$POS.W12_", "$POS." + prefix + "_W12_");
        File file = File.createTempFile(key, ".jpdl.xml");
        file.deleteOnExit();
        Files.write(file.toPath(), xml.getBytes("UTF-8"));
        Attachment attachment = new Attachment();
        attachment.setFile(file);
        attachment.setFileFileName(key + ".jpdl.xml");
        IProcessRepositoryService repository = bean(IProcessRepositoryService.class);
        return repository.getProcessDefinitionByDeploymentId(repository.deployByXmlFileFromAttachment(attachment));
    }

    private byte[] read(String resource) throws Exception {
        InputStream in = getClass().getResourceAsStream(resource);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private Properties settings(String name) throws Exception {
        InputStream in = getClass().getResourceAsStream("/wf/" + name);
        try {
            Properties settings = new Properties();
            settings.load(new InputStreamReader(in, "UTF-8"));
            return settings;
        } finally {
            in.close();
        }
    }

    /** The settings under the prefix (prefix dropped) and the extra name/value pairs, as call parameters. */
    private static String[] with(Properties settings, String prefix, String... extra) {
        List<String> params = new ArrayList<String>();
        for (String name : settings.stringPropertyNames()) {
            if (name.startsWith(prefix)) {
                params.add(name.substring(prefix.length()));
                params.add(settings.getProperty(name));
            }
        }
        for (String value : extra) {
            params.add(value);
        }
        return params.toArray(new String[params.size()]);
    }

    // ---- working as the people -----------------------------------------------------------------------------

    protected void login(String loginName) throws Exception {
        logout();
        call("/auth/login!checkValid.action", "loginName", loginName, "password", PASSWORD);
        assertNotNull("logged in as " + loginName + ": " + findValueAfterExecute("msg"),
                request.getSession().getAttribute("SESSION_LOGIN_USER"));
    }

    protected void logout() {
        request.getSession().invalidate();
    }

    protected String userId(String loginName) {
        return String.valueOf(bean(IOmUserService.class).getUser(loginName).getUserId());
    }

    /** The runtime assignee form of users, USER#id,USER#id, as the send window's tree gives it. */
    protected String users(String... loginNames) {
        StringBuilder assignee = new StringBuilder();
        for (String loginName : loginNames) {
            assignee.append(assignee.length() == 0 ? "" : ",").append("USER#").append(userId(loginName));
        }
        return assignee.toString();
    }

    /** The logged-in drafter drafts a notice of the title: the saved answer (form and start task). */
    protected String draft(String title) throws Exception {
        call("/work-task!wfDraft.action", "templateCode", templateCode);
        String saved = call("/notice!wfBusSave.action", "templateCode", templateCode, "title", title, "content", title + " 的内容");
        assertTrue(saved, saved.contains("\"success\":true"));
        return saved;
    }

    /** The task of the notice in a task list's answer (the row's column after the title). */
    protected String task(String list, String title) {
        return find("\"" + Pattern.quote(title) + "\",(\\d+)", list);
    }

    /** The logged-in user's task of the notice, from the to-do and in-progress list. */
    protected String myTask(String title) throws Exception {
        return task(call("/work-task!getDZbTasks.action", "templateCode", templateCode), title);
    }

    /** Sends the task to the activity and the people (none: as the process says); the answer. */
    protected String send(String task, String activity, String activityChineseName, String... people) throws Exception {
        return call("/work-task!wfSend.action", "instance.taskInstDbid", task, "instance.destActivityName", activity,
                "instance.destActivityChineseName", activityChineseName, "instance.assignee", users(people));
    }

    /** The drafter drafts the notice and sends it to the reviewer, who is then logged in; the review task. */
    protected String toReview(String title, String reviewer) throws Exception {
        login(drafter);
        String task = find("\"taskInstDbid\":(\\d+)", draft(title));
        assertTrue(send(task, "review", "审核", reviewer).contains("\"success\":true"));
        login(reviewer);
        return myTask(title);
    }

    /** The notice goes to review (rev1) and on to the countersigners; rev1 stays logged in. */
    protected void toCountersign(String title, String... signers) throws Exception {
        String answer = send(toReview(title, rev1), "countersign", "会签", signers);
        assertTrue(answer, answer.contains("\"success\":true"));
    }

    /** The notice goes through review and the countersign of sign1 to the clerks, who may take it. */
    protected void toFile(String title) throws Exception {
        toCountersign(title, sign1);
        login(sign1);
        assertTrue(sendWorkItem(myTask(title)).contains("\"success\":true"));
    }

    /** Sends a countersigner's work item: the send window sends it at once. */
    protected String sendWorkItem(String task) throws Exception {
        return call("/work-task!showWfSendWin.action", "instance.taskInstDbid", task);
    }

    // ---- the test harness ----------------------------------------------------------------------------------

    /** As at the program's start (web.xml): the workflow listener loads the element-privilege cache. */
    @Override
    protected void setUp() throws Exception {
        super.setUp();
        new WfInitListener().contextInitialized(new ServletContextEvent(servletContext));
    }

    /** The pages (web/src/main/webapp) are found as the servlet container finds them. */
    @Override
    protected void initServletMockObjects() {
        super.initServletMockObjects();
        servletContext = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
        request = new MockHttpServletRequest(servletContext);
        pageContext = new MockPageContext(servletContext, request, response);
    }

    /**
     * Each request starts without the last one's action context, as after the servlet filter's clean-up.
     * (StrutsTestCase otherwise hands the last request's value stack on, and the chaining interceptor copies
     * the earlier actions' properties into the new action.)
     */
    @Override
    protected String executeAction(String uri) throws ServletException, UnsupportedEncodingException {
        ActionContext.setContext(null);
        return super.executeAction(uri);
    }

    /** The first match of the regular expression's group 1 in the text. */
    protected static String find(String regex, String text) {
        Matcher m = Pattern.compile(regex).matcher(text);
        assertTrue(regex + " in " + text, m.find());
        return m.group(1);
    }
}
