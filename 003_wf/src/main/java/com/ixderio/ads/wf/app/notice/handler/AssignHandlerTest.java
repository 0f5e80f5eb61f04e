/*
 * Serves as a jBPM assignment handler that makes each task it is attached to a personal task of
 * one fixed user.
 */
package com.ixderio.ads.wf.app.notice.handler;

import com.ixderio.ads.org.sc.common.dao.OmUserDao;
import com.ixderio.ads.org.sc.om.service.IOmUserService;

import org.jbpm.api.model.OpenExecution;
import org.jbpm.api.task.Assignable;
import org.jbpm.api.task.AssignmentHandler;
import org.jbpm.pvm.internal.env.EnvironmentImpl;

public class AssignHandlerTest implements AssignmentHandler {
    /**
     * jBPM's AssignmentHandler is Serializable, so a fixed id keeps the serialized form stable.
     */
    private static final long serialVersionUID = 1L;
    @Override
    public void assign(Assignable assignable, OpenExecution openExecution) {
        OmUserDao omuserDao = EnvironmentImpl.getCurrent().get(OmUserDao.class);
        IOmUserService omuserService = EnvironmentImpl.getCurrent().get(IOmUserService.class);
        String assignee = "user01";/** 指定单个处理人 ***/
        String assignee_org = "$ORG.O_YFZX";/** 指定处理组织 ***/
        String assignee_role = "$ROLE.notice_admin";/** 指定处理组织角色**/

        // Only the single-user value reaches the task.
        assignable.setAssignee(assignee);
    }
}
