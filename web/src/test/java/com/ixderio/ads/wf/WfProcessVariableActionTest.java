/*
 * Saves, lists, updates and deletes variables of one eng_review instance through the variable
 * action, checking each change in the engine's execution service. The dbid of the new days
 * variable is read out of the list JSON. It is then sent back with version 0 and a new value,
 * after which the row shows version 1. A long value that cannot be parsed is refused.
 */
package com.ixderio.ads.wf;

import org.jbpm.api.ProcessEngine;

/** Process variables (WfProcessVariableAction) of a business instance of eng_review. */
public class WfProcessVariableActionTest extends WfTestCase {

    public void testVariablesAreListedAddedUpdatedAndDeleted() throws Exception {
        loginAsAdmin();
        template("ENG_PV", "eng_review");
        String id = start("ENG_PV", 1L, "user01").getProcInstId();

        // clazz picks the stored type: long turns "3" into a number, while string keeps text.
        assertTrue(call("/wf-process-variable!saveVariable.action", "procInstId", id, "key", "days", "clazz", "long",
                "value", "3").contains("\"success\":true"));
        assertTrue(call("/wf-process-variable!saveVariable.action", "procInstId", id, "key", "reason", "clazz", "string",
                "value", "家中有事").contains("\"success\":true"));
        String list = call("/wf-process-variable!getProcessInstanceVariables.action", "processInstanceForm.id", id);
        assertTrue(list, list.contains("\"key\":\"$SYSVAR_STARTER\"") && list.contains("\"value\":\"家中有事\""));
        // find pulls the dbid of days out of the list JSON by pattern, and the pattern only
        // matches while the row is still at version 0.
        String days = find("\"dbid\":(\\d+),\"clazz\":\"long\",\"dbversion\":0,\"key\":\"days\"", list);

        // the grid sends the row back with its new value; the engine then reads it
        assertTrue(call("/wf-process-variable!saveVariable.action", "dbid", days, "dbversion", "0", "procInstId", id,
                "key", "days", "clazz", "long", "value", "5", "executionDbid", id.substring(id.indexOf('.') + 1))
                .contains("\"success\":true"));
        // The engine now reads days as the Long 5.
        assertEquals(Long.valueOf(5), bean(ProcessEngine.class).getExecutionService().getVariable(id, "days"));
        assertTrue(call("/wf-process-variable!getVariable.action", "dbid", days).contains("\"dbversion\":1"));

        assertTrue(call("/wf-process-variable!deleteVariables.action", "varDbids", days).contains("\"success\":true"));
        // After the delete the engine returns null for days.
        assertNull(bean(ProcessEngine.class).getExecutionService().getVariable(id, "days"));
        // a long that is no number is refused
        assertTrue(call("/wf-process-variable!saveVariable.action", "procInstId", id, "key", "bad", "clazz", "long",
                "value", "abc").contains("保存变量失败"));
    }
}
