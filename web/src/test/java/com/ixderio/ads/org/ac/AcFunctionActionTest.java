/*
 * Checks functions inside modules. Saving a function with isMenu creates a menu whose URL joins
 * the application's URL and the function's URL, and changing the function's URL moves the menu's
 * URL along. Role links can be dissociated, and deleting the function leaves its menu in place but
 * unlinked. The other tests show that a save without urlType is refused, and that a menu saved
 * before its application had a URL takes that URL once it is set.
 */
package com.ixderio.ads.org.ac;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixderio.ads.org.sc.ac.service.IAcModlService;
import com.ixderio.ads.org.sc.ac.web.form.AcModuleForm;

public class AcFunctionActionTest extends AcTestSupport {

    public void testFunctionsAreSavedWithTheirMenuListedEditedDissociatedAndDeleted() throws Exception {
        loginAsAdmin();
        String code = unique("FN");
        AcModuleForm module = newModule(code);
        String moduleId = module.getModuleId().toString();

        // a local URL gets its leading slash; isMenu makes a menu behind the application's URL
        assertEquals("{\"success\":true}", call("/ac-function!save.action", "moduleId", moduleId, "funcCode", "F_" + code,
                "funcName", "F_Orders", "funcUrl", "orders/list.action", "urlType", "0", "isMenu", "1"));
        // The saved URL has gained its leading slash. The row also carries the application and
        // module names and the names of the function's menus.
        JsonNode func = rows(call("/ac-function!getFuncByModuleId.action", "moduleId", moduleId)).get(0);
        assertEquals("/orders/list.action", func.get("funcUrl").asText());
        assertEquals(code, func.get("appName").asText());
        assertEquals("/" + code, func.get("moduleName").asText());
        assertTrue(func.get("menuNames").asText(), func.get("menuNames").asText().contains("Orders"));
        String funcId = func.get("funcId").asText();
        // The generated menu's code is ME_ plus the module code. Its URL joins the application's
        // URL, / plus code, with the function's URL.
        JsonNode menu = rows(call("/ac-menu!list.action", "menuCode", "ME_" + code)).get(0);
        assertEquals("/" + code + "/orders/list.action", menu.get("menuUrl").asText());
        // Listing by funcCode matches part of the code, since the stored code is F_ plus code.
        assertEquals(1, rows(call("/ac-function!list.action", "funcCode", code)).size());

        // a new address moves the menu's link along
        call("/ac-function!save.action", "id", funcId, "funcUrl", "/orders/all.action");
        assertEquals("/" + code + "/orders/all.action",
                rows(call("/ac-menu!list.action", "menuCode", "ME_" + code)).get(0).get("menuUrl").asText());

        // A role that holds the function but no users lets the role lookup and the dissociation be
        // checked on their own.
        Long roleId = role(code, new Long[0], Long.valueOf(funcId));
        assertEquals(roleId.longValue(), rows(call("/ac-role!getRolesByFuncId.action", "funcId", funcId)).get(0).get("roleId").asLong());
        call("/ac-function!dissociateFuncFromRole.action", "funcId", funcId, "roleIds", roleId.toString());
        assertEquals(0, rows(call("/ac-role!getRolesByFuncId.action", "funcId", funcId)).size());

        // After deletion the menu remains, but its funcId and menuUrl fields are absent from the
        // row.
        assertEquals("{\"success\":true}", call("/ac-function!delete.action", "ids", funcId));
        assertEquals(0, rows(call("/ac-function!list.action", "funcCode", code)).size());
        JsonNode unlinked = rows(call("/ac-menu!list.action", "menuCode", "ME_" + code)).get(0);
        assertNull(unlinked.get("funcId"));
        assertNull(unlinked.get("menuUrl"));
    }

    public void testAFunctionWithoutAddressTypeIsNotSaved() throws Exception {
        loginAsAdmin();
        String code = unique("FN");
        String moduleId = newModule(code).getModuleId().toString();
        // Without urlType the save answers success false, and no function is stored.
        assertEquals("{\"success\":false}", call("/ac-function!save.action", "moduleId", moduleId, "funcCode", code,
                "funcName", code, "funcUrl", "/x.action"));
        assertEquals(0, rows(call("/ac-function!getFuncByModuleId.action", "moduleId", moduleId)).size());
    }

    public void testAMenuOfAnApplicationWithoutAddressTakesTheAddressGivenLater() throws Exception {
        loginAsAdmin();
        String code = unique("FNA");
        // The application is saved without appUrl, so the menu first gets the function's URL
        // alone.
        call("/ac-application!save.action", "appCode", code, "appName", code, "appType", "1", "isActive", "1");
        String appId = rows(call("/ac-application!list.action", "appCode", code)).get(0).get("appId").asText();
        AcModuleForm module = new AcModuleForm();
        module.setAppId(Long.valueOf(appId));
        module.setModuleCode(code);
        module.setModuleName(code);
        bean(IAcModlService.class).addModlCascade(module);
        call("/ac-function!save.action", "moduleId", module.getModuleId().toString(), "funcCode", "F_" + code,
                "funcName", "F_Orders", "funcUrl", "/orders/list.action", "urlType", "0", "isMenu", "1");
        assertEquals("/orders/list.action", rows(call("/ac-menu!list.action", "menuCode", "ME_" + code)).get(0).get("menuUrl").asText());
        // Setting the application's URL afterwards rewrites the menu URL to /stock followed by the
        // function's URL.
        call("/ac-application!save.action", "id", appId, "appUrl", "/stock");
        assertEquals("/stock/orders/list.action",
                rows(call("/ac-menu!list.action", "menuCode", "ME_" + code)).get(0).get("menuUrl").asText());
    }
}
