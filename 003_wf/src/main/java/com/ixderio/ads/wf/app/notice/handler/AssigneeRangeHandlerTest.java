/*
 * Supplies an assignee range as one comma-separated string of user ids, taken from a fixed value
 * rather than computed from the execution.
 */
package com.ixderio.ads.wf.app.notice.handler;

import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.AssigneeRangeHandler;

import org.jbpm.api.model.OpenExecution;
import org.jbpm.pvm.internal.task.AssignableDefinitionImpl;

public class AssigneeRangeHandlerTest  implements AssigneeRangeHandler {
    private static final long serialVersionUID = 1L;

    @Override
    public String assign(AssignableDefinitionImpl assignableDefinitionImpl, OpenExecution openExecution) throws Exception {
        String assignee = "user01,user02";/** 指定多个用户 ***/
        String assignee_org = "$ORG.O_YFZX,$ORG.O_RSB";/** 指定处理组织，多个 ***/
        String assignee_role = "$ROLE.notice_admin";/** 指定处理组织角色**/

        String all = assignee+","+assignee_org+","+assignee_role;
        // Only the plain user list is returned, so the result here is always "user01,user02".
        return assignee;
    }
}
