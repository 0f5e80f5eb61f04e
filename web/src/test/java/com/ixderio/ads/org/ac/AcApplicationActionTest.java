/*
 * Runs an application through its whole life as the administrator: save, list with a type label,
 * edit, show as a tree down to modules and functions, and delete together with its modules and
 * functions. A second test checks that a user who holds a function through a role, but is not the
 * system administrator, gets only a notice from the function selection tree.
 */
package com.ixderio.ads.org.ac;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixderio.ads.org.sc.ac.service.IAcModlService;
import com.ixderio.ads.org.sc.ac.web.form.AcModuleForm;

public class AcApplicationActionTest extends AcTestSupport {

    public void testApplicationsAreSavedListedEditedShownAsTreeAndDeletedWithTheirModules() throws Exception {
        loginAsAdmin();
        String code = unique("APP");
        assertEquals("{\"success\":true}", call("/ac-application!save.action", "appCode", code, "appName", "Stock",
                "appUrl", "/stock", "appType", "1", "isActive", "1"));
        JsonNode app = rows(call("/ac-application!list.action", "appCode", code)).get(0);
        assertEquals("Stock", app.get("appName").asText());
        // appType 1 is listed with the label 本地.
        assertEquals("本地", app.get("appTypeLabel").asText());
        String appId = app.get("appId").asText();

        // An update sends the id together with only the field to change.
        call("/ac-application!save.action", "id", appId, "appName", "Stock 2");
        assertEquals("Stock 2", rows(call("/ac-application!input.action", "id", appId)).get(0).get("appName").asText());

        AcModuleForm module = new AcModuleForm();
        module.setAppId(Long.valueOf(appId));
        module.setModuleCode(code);
        module.setModuleName("Goods");
        bean(IAcModlService.class).addModlCascade(module);
        Long funcId = newFunction(module.getModuleId(), code, "/stock/goods.action", false);

        // Tree node ids have the form Type#id, and each level is asked for with the id of the node
        // above it. nodeId -1 is the root, which lists the applications.
        assertTrue(call("/ac-application!getAppTree.action", "nodeId", "-1").contains("\"AcApplication#" + appId + "\""));
        String modules = call("/ac-application!getAppTree.action", "nodeId", "AcApplication#" + appId);
        assertTrue(modules, modules.contains("\"AcModule#" + module.getModuleId() + "\""));
        String funcs = call("/ac-application!getAppTree.action", "nodeId", "AcModule#" + module.getModuleId());
        assertTrue(funcs, funcs.contains("\"AcFunction#" + funcId + "\""));
        String checkTree = call("/ac-application!getSelFuncCheckTree.action");
        // In the check tree, the function id is preceded by its application id, as in
        // AcFunction#appId#funcId.
        assertTrue(checkTree, checkTree.contains("\"AcFunction#" + appId + "#" + funcId + "\""));

        // Deleting the application cascades, so the module and function lists for it come back
        // empty.
        assertEquals("{\"success\":true}", call("/ac-application!delete.action", "appIds", appId));
        assertEquals(0, rows(call("/ac-application!list.action", "appCode", code)).size());
        assertEquals(0, rows(call("/ac-module!getModules.action", "appId", appId)).size());
        assertEquals(0, rows(call("/ac-function!getFuncByModuleId.action", "moduleId", module.getModuleId().toString())).size());
    }

    public void testOnlyTheSystemAdministratorGetsTheFunctionSelectionTree() throws Exception {
        loginAsAdmin();
        String code = unique("appusr");
        AcModuleForm module = newModule(code);
        Long funcId = newFunction(module.getModuleId(), code, "/" + code + "/a.action", true);
        role(code, new Long[] {user(code, code)}, funcId);
        login(code);
        // A user who is not the system administrator gets a single leaf node carrying the notice
        // instead of the tree.
        assertEquals("[{\"text\":\"提示：您没有选择应用功能的权限！\",\"leaf\":true}]",
                call("/ac-application!getSelFuncCheckTree.action"));
    }
}
