/*
 * Implements the base range handler with a no-argument assign that yields null and an
 * activity-specific method returning a fixed comma-separated user list.
 */
package com.ixderio.ads.wf.app.notice.handler;

import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.handler.BaseAssigneeRangeHandler;

import org.jbpm.api.model.OpenExecution;
import org.jbpm.pvm.internal.task.AssignableDefinitionImpl;

public class BaseAssigneeRangeHandlerTest implements BaseAssigneeRangeHandler {

    @Override
    public String assign() {
        return null;
    }

    /**
     * 业务环节名首字母大写
     */
    public  String assignBMJLSP(AssignableDefinitionImpl assignableDefinitionImpl, OpenExecution openExecution)
    {
        // Three user ids, comma-separated without spaces.
        String str = "user03,user04,user05";

        return str;

    }
}
