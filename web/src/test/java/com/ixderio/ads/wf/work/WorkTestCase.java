package com.ixderio.ads.wf.work;

import com.ixderio.ads.org.sc.om.service.IOmOrgService;
import com.ixderio.ads.org.sc.om.service.IOmPosService;
import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;
import com.ixderio.ads.org.sc.om.web.form.OmPosForm;
import com.ixderio.ads.wf.WfTestCase;
import com.ixderio.ads.wf.listener.WfInitListener;

import java.util.regex.Pattern;

import javax.servlet.ServletContextEvent;

import org.jbpm.api.ProcessDefinition;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

/**
 * Sets up what the daily workflow jobs need, as an administrator would: people in positions of an org (om
 * services) with a role that lets them log in (password = login name), the notice process deployed from
 * wf/work_notice.jpdl.xml (repository service), and a notice template of wf/work_notice.template bound
 * to it (template page) with its list view from wf/work_notice.view (view-config page: the notice's title,
 * then the task, activity, process instance and business instance that the task lists and the pages link
 * by). Everything is named after the prefix a test passes, so that each test has its own people, process
 * and template.
 */
public abstract class WorkTestCase extends WfTestCase {

    /** Login names PREFIX_drafter, PREFIX_rev1, ...: a drafter, two reviewers, countersigners and clerks. */
    protected String drafter, rev1, rev2, sign1, sign2, clerk1, clerk2;

    protected String templateCode;

    protected Long templateId;

    protected ProcessDefinition process;

    /** Sets up the people, the process and the template under the prefix (a few upper-case letters). */
    protected void setUpWork(String prefix) throws Exception {
        loginAsAdmin();
        // Login names use the lower-case prefix, and codes use the prefix as given.
        String p = prefix.toLowerCase();
        OmOrgForm org = new OmOrgForm();
        org.setOrgCode(prefix + "_ORG");
        org.setOrgName(prefix + " 办公室");
        // The org's id is read after saveOrgs, and the positions are created under it.
        bean(IOmOrgService.class).saveOrgs(org);
        drafter = user(p + "_drafter", prefix + " 拟稿人", pos(org.getOrgId(), prefix + "_WK_DRAFTER", prefix + " 拟稿岗"));
        // Both reviewers share one position, as do the signers and the clerks.
        Long reviewers = pos(org.getOrgId(), prefix + "_WK_REVIEWER", prefix + " 审核岗");
        rev1 = user(p + "_rev1", prefix + " 审核人一", reviewers);
        rev2 = user(p + "_rev2", prefix + " 审核人二", reviewers);
        Long signers = pos(org.getOrgId(), prefix + "_WK_SIGNER", prefix + " 会签岗");
        sign1 = user(p + "_sign1", prefix + " 会签人一", signers);
        sign2 = user(p + "_sign2", prefix + " 会签人二", signers);
        Long clerks = pos(org.getOrgId(), prefix + "_WK_CLERK", prefix + " 归档岗");
        clerk1 = user(p + "_clerk1", prefix + " 归档员一", clerks);
        clerk2 = user(p + "_clerk2", prefix + " 归档员二", clerks);
        // a function with a menu (the personal shortcuts), so that they can log in
        role(prefix + "_STAFF", new Long[] {userId(drafter), userId(rev1), userId(rev2), userId(sign1), userId(sign2),
            userId(clerk1), userId(clerk2)}, funcId("F_CustomShortcut"));

        String key = p + "_work_notice";
        // The key is unique per prefix. The definition's $POS.WK_ references are renamed to this
        // test's position codes, so tasks go to this test's people.
        process = deploy(key, definitionXml("work_notice", key).replace("$POS.WK_", "$POS." + prefix + "_WK_"));
        // the template of wf/work_notice.template (code first, name second), both under the prefix, bound to the process
        String[] settings = form("/wf/work_notice.template", "templateTypeId", String.valueOf(newType(prefix + " 通知类")),
                "wfDefKey", process.getKey(), "wfDefVersion", String.valueOf(process.getVersion()));
        // The settings alternate names and values. Index 1 is the code's value and index 3 the
        // name's value, and both get the prefix.
        templateCode = settings[1] = prefix + "_" + settings[1];
        settings[3] = prefix + " " + settings[3];
        // The template save answers with a single-quoted 'templateId'.
        templateId = Long.valueOf(find("'templateId':(\\d+)", call("/wf-bus-template!save.action", settings)));
        assertTrue(call("/wf-view-config!save.action", form("/wf/work_notice.view", "templateId", String.valueOf(templateId)))
                .contains("true"));
    }

    /** A user in the position (and so in its org). */
    private String user(String loginName, String name, Long posId) {
        bean(IOmUserService.class).addUserToOrgPos(userForm(loginName, name), posId);
        return loginName;
    }

    private Long pos(Long orgId, String code, String name) {
        OmPosForm pos = new OmPosForm();
        pos.setPosCode(code);
        pos.setPosName(name);
        pos.setPartyId(orgId);
        pos.setPosType("ORG");
        bean(IOmPosService.class).savePoss(pos);
        // The position id is read after savePoss.
        return pos.getPosId();
    }

    // ---- working as the people -----------------------------------------------------------------------------

    /** The logged-in drafter drafts a notice of the title: the saved answer (form and start task). */
    protected String draft(String title) throws Exception {
        // The draft page is opened before the notice is saved. The save answer must hold the start
        // task's taskInstDbid, which toReview reads.
        call("/work-task!wfDraft.action", "templateCode", templateCode);
        String saved = call("/notice!wfBusSave.action", "templateCode", templateCode, "title", title, "content", title + " 的内容");
        assertTrue(saved, saved.contains("\"success\":true"));
        return saved;
    }

    /** The task of the notice in a task list's answer (the row's column after the title). */
    protected String task(String list, String title) {
        // Pattern.quote matches the title literally. The first row with that title wins.
        return find("\"" + Pattern.quote(title) + "\",(\\d+)", list);
    }

    /** The logged-in user's task of the notice, from the to-do and in-progress list. */
    protected String myTask(String title) throws Exception {
        return task(call("/work-task!getDZbTasks.action", "templateCode", templateCode), title);
    }

    /** The drafter drafts the notice and sends it to the reviewer, who is then logged in; the review task. */
    protected String toReview(String title, String reviewer) throws Exception {
        login(drafter);
        String task = find("\"taskInstDbid\":(\\d+)", draft(title));
        assertTrue(send(task, "review", "审核", reviewer).contains("\"success\":true"));
        // Task lists are the logged-in user's, so the reviewer logs in before the task is looked
        // up.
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
        // With sign1 as the only countersigner, sign1's send moves the notice on to the clerks.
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
        // The element-privilege cache is loaded before any test asks for forms or buttons with
        // privileges.
        new WfInitListener().contextInitialized(new ServletContextEvent(servletContext));
    }

    /** The pages (web/src/main/webapp) are found as the servlet container finds them. */
    @Override
    protected void initServletMockObjects() {
        super.initServletMockObjects();
        // The relative path resolves against the working directory, so the tests must run from the
        // web module.
        servletContext = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
        // The request and page context are rebuilt on the new servlet context so that they do not
        // refer to the one replaced.
        request = new MockHttpServletRequest(servletContext);
        pageContext = new MockPageContext(servletContext, request, response);
    }
}
