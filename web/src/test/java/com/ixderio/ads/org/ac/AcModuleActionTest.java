/*
 * Checks modules and their child modules. A child saved under a top module gets level 2, a
 * dot-separated sequence of ancestor ids and a type label. Only first-level modules count as the
 * application's modules, while list covers every level. Deleting the top module removes its child
 * and the child's functions.
 */
package com.ixderio.ads.org.ac;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixderio.ads.org.sc.ac.web.form.AcModuleForm;

public class AcModuleActionTest extends AcTestSupport {

    public void testModulesAndChildModulesAreSavedListedEditedAndDeletedWithTheirFunctions() throws Exception {
        loginAsAdmin();
        String code = unique("MOD");
        AcModuleForm top = newModule(code);
        String appId = top.getAppId().toString();
        String topId = top.getModuleId().toString();

        assertEquals("{\"success\":true}", call("/ac-module!save.action", "appId", appId, "parentModuleId", topId,
                "moduleCode", code + "_C", "moduleName", "Child", "moduleType", "2"));
        // For a top module 5 and a child 8, the expected moduleSeq is .5.8.
        JsonNode child = rows(call("/ac-module!getChildModules.action", "id", topId)).get(0);
        assertEquals(2, child.get("moduleLevel").asInt());
        assertEquals("." + topId + "." + child.get("moduleId").asText() + ".", child.get("moduleSeq").asText());
        // moduleType 2 is listed as 业务模块.
        assertEquals("业务模块", child.get("moduleTypeLabel").asText());
        String childId = child.get("moduleId").asText();
        // the application's modules are its first level ones; list gives every level
        assertEquals(1, rows(call("/ac-module!getModules.action", "appId", appId)).size());
        assertEquals(2, rows(call("/ac-module!list.action", "id", appId)).size());

        call("/ac-module!save.action", "id", childId, "moduleName", "Child 2");
        assertEquals("Child 2", rows(call("/ac-module!input.action", "id", childId)).get(0).get("moduleName").asText());

        // deleting a module that still has child modules and functions takes them along
        newFunction(Long.valueOf(childId), code, "/" + code + "/x.action", false);
        // The function added to the child shows that the cascade reaches functions two levels
        // down.
        assertEquals("{\"success\":true}", call("/ac-module!delete.action", "ids", topId));
        assertEquals(0, rows(call("/ac-module!list.action", "id", appId)).size());
        assertEquals(0, rows(call("/ac-function!getFuncByModuleId.action", "moduleId", childId)).size());
    }
}
