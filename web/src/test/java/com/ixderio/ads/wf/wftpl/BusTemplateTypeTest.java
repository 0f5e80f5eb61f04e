/*
 * Checks template types through two paths. The tree actions add, rename, list and refuse to delete
 * types, and the CRUD pages save and delete them. It also checks that a type name can't be used
 * twice, that a type with a sub-type is kept, and that a saved root type gets the expected
 * sequence path.
 */
package com.ixderio.ads.wf.wftpl;

import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateTypeService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateTypeForm;

public class BusTemplateTypeTest extends BusTemplateTestCase {

    public void testTypesAreAddedRenamedListedAndDeletedThroughTheTree() throws Exception {
        loginAsAdmin();
        Long parent = newType("TT Office");
        call("/bus-template-tree!addWfBusTemplateType.action", "text", "TT Letters", "parentId", String.valueOf(parent));
        String tree = call("/bus-template-tree!expandWfBusTemplateTree.action", "entityId", "0");
        // The sub-type must be the first entry in its parent's children array within the root's
        // tree JSON.
        assertTrue(tree, tree.matches(".*\"text\":\"TT Office\".*\"children\":\\[\\{\"text\":\"TT Letters\".*"));

        String renamed = call("/bus-template-tree!editWfBusTemplateType.action", "entityId", String.valueOf(parent), "text", "TT Office 2");
        assertTrue(renamed, renamed.contains("true"));
        call("/wf-bus-template-type!list.action", "page.pageSize", "1000");
        // The list action forwards to a JSP instead of writing JSON, so its page size is raised to
        // take in every type and the names are read from the action's value stack.
        assertEquals("/oa2/WfBusTemplateType/WfBusTemplateType.jsp", response.getForwardedUrl());
        // The projection gathers the templateTypeName of every row in the page's result.
        String listed = String.valueOf(findValueAfterExecute("page.result.{templateTypeName}"));
        assertTrue(listed, listed.contains("TT Office 2") && listed.contains("TT Letters"));
        assertTrue(call("/wf-bus-template-type!getAllTemplateTypes.action").contains("TT Office 2"));

        // a type with a sub-type is kept
        String refused = call("/bus-template-tree!deleteWfBusTemplateType.action", "entityId", String.valueOf(parent));
        assertTrue(refused, refused.contains("\"success\":false"));
        assertNotNull(bean(IWfBusTemplateTypeService.class).getWfBusTemplateType(parent));
    }

    public void testTypeNamesAreUniqueAndTheCrudPagesSaveAndDelete() throws Exception {
        loginAsAdmin();
        newType("TT Unique");
        String twice = call("/bus-template-tree!addWfBusTemplateType.action", "text", "TT Unique", "parentId", "0");
        // Adding a second type with an existing name is refused.
        assertTrue(twice, twice.contains("\"success\":false"));

        call("/wf-bus-template-type!save.action", "templateTypeName", "TT Page", "parentId", "0", "sortNo", "3");
        // A save through the CRUD page answers with a redirect to the type list.
        assertTrue(response.getRedirectedUrl(), response.getRedirectedUrl().endsWith("/wf-bus-template-type.action"));
        WfBusTemplateTypeForm saved = null;
        for (WfBusTemplateTypeForm type : bean(IWfBusTemplateTypeService.class).getAllWfBusTemplateTypes()) {
            if ("TT Page".equals(type.getTemplateTypeName())) {
                saved = type;
            }
        }
        // A root type (parentId 0) gets its own id wrapped in dots as its sequence, so an id of 42
        // gives ".42.".
        assertEquals("." + saved.getId() + ".", saved.getSeq());
        call("/wf-bus-template-type!delete.action", "id", String.valueOf(saved.getId()));
        assertNull(bean(IWfBusTemplateTypeService.class).getWfBusTemplateType(saved.getId()));
    }
}
