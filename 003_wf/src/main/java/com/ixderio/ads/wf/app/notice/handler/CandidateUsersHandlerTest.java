/*
 * Computes candidate users for a task as a comma-separated string, here a constant, and refuses to
 * hand back an empty result.
 */
package com.ixderio.ads.wf.app.notice.handler;

import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.CandidateUsersHandler;

import org.jbpm.api.JbpmException;
import org.jbpm.api.model.OpenExecution;
import org.jbpm.pvm.internal.el.Expression;
import org.jbpm.pvm.internal.task.AssignableDefinitionImpl;

public class CandidateUsersHandlerTest implements CandidateUsersHandler {
    private static final long serialVersionUID = 1L;
    @Override
    public String assign(AssignableDefinitionImpl assignableDefinitionImpl, OpenExecution openExecution) throws Exception {
        String candidateUsers = null;
        /***
         ** 业务代码实现可计算的候选组逻辑
         *****/
        candidateUsers = "user04,user03,user06";
        // Null or whitespace-only values raise JbpmException; with the constant above the check
        // never fires, but it would catch an empty computed value placed there.
        if(candidateUsers==null||candidateUsers.trim().length()<=0){
            throw new JbpmException("CandidateUsersHandler计算的候选人为空！");
        }
        Expression.create(candidateUsers);//JBPM内置表达式解释器
        return candidateUsers;
    }
}
