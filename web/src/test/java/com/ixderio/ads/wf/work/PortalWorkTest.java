/*
 * Checks the portal's hasRemindInfo request attribute for a review task. It is false while no
 * reminder exists, and true once a reminder naming rev1 and the review activity is saved for that
 * task. After logging in as rev2, it is false again, because the reminder names rev1.
 */
package com.ixderio.ads.wf.work;

import com.ixderio.ads.wf.sc.userfunc.remind.service.IWfRemindService;
import com.ixderio.ads.wf.sc.userfunc.remind.web.form.WfRemindForm;

/** The workflow portal: whether the user has reminders on open tasks. */
public class PortalWorkTest extends WorkTestCase {

    public void testThePortalTellsWhetherTheUserHasBeenReminded() throws Exception {
        setUpWork("PO");
        String task = toReview("PO 通知", rev1);
        call("/wf-portal!portal.action");
        assertEquals("/adswf/engine/client/common/wf-portal-portal.jsp", response.getForwardedUrl());
        assertEquals(Boolean.FALSE, request.getAttribute("hasRemindInfo"));

        WfRemindForm remind = new WfRemindForm();
        remind.setTaskInstDbid(Long.valueOf(task));
        remind.setAssignee(rev1);
        remind.setActivityName("review");
        // The reminder is saved straight through the service bean, with no page involved.
        bean(IWfRemindService.class).saveWfReminds(remind);
        call("/wf-portal!portal.action");
        assertEquals(Boolean.TRUE, request.getAttribute("hasRemindInfo"));
        login(rev2);
        call("/wf-portal!portal.action");
        assertEquals(Boolean.FALSE, request.getAttribute("hasRemindInfo"));
    }
}
