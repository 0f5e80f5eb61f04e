/*
 * Creates page elements through the wf-page-element save action and looks them up by code through
 * the service bean. The test attaches a child element to a template deployed from pe_process, then
 * detaches it again, and checks the JSON replies by substring. Detaching leaves the public element
 * in place, and only the delete actions remove elements. The second test checks the code-existence
 * query, which does not count the element's own id.
 */
package com.ixderio.ads.wf.wftpl;

import com.ixderio.ads.wf.sc.wftpl.service.IWfPageElementService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfPageElementForm;

/**
 * All element codes start with PE_, and passing PE_ as elementCode narrows the public lists to
 * them, which the contains and not-contains checks rely on.
 */
public class PageElementTest extends BusTemplateTestCase {

    public void testPublicElementsAreAddedToATemplateAndRemoved() throws Exception {
        loginAsAdmin();
        Long template = newTemplate("PE_TPL", deploy("pe_process"));
        call("/wf-page-element!save.action", "elementCode", "PE_GROUP", "elementName", "Group", "elementType", "panel",
                "isPublic", "1", "isActive", "1");
        // The save reply is not read; the id is fetched back by code, which works because a code
        // can be used only once.
        Long group = bean(IWfPageElementService.class).getPageElementByPageElementCode("PE_GROUP").getId();
        // parentId makes PE_SEND a child of PE_GROUP, and the input and template listings then
        // show PE_GROUP as its parentElementCode.
        call("/wf-page-element!save.action", "elementCode", "PE_SEND", "elementName", "Send", "elementType", "button",
                "isPublic", "1", "isActive", "1", "parentId", String.valueOf(group));
        Long send = bean(IWfPageElementService.class).getPageElementByPageElementCode("PE_SEND").getId();

        assertTrue(call("/wf-page-element!getPublicPageElements.action", "elementCode", "PE_").contains("\"elementCode\":\"PE_SEND\""));
        String containers = call("/wf-page-element!getPublicContainerPageElements.action", "elementCode", "PE_");
        // The container query returns the panel but leaves out the button.
        assertTrue(containers, containers.contains("PE_GROUP") && !containers.contains("PE_SEND"));
        assertTrue(call("/wf-page-element!input.action", "id", String.valueOf(send)).contains("\"parentElementCode\":\"PE_GROUP\""));

        String added = call("/wf-page-element!addPublicPageElementsToWfBusTemplate.action", "templateId", String.valueOf(template),
                "ids", String.valueOf(send));
        // The add reply is only checked for the text true.
        assertTrue(added, added.contains("true"));
        String elements = call("/wf-page-element!getPageElementsByWfBusTemplateId.action", "templateId", String.valueOf(template));
        assertTrue(elements, elements.contains("\"elementCode\":\"PE_SEND\"") && elements.contains("\"parentElementCode\":\"PE_GROUP\""));
        assertTrue(call("/wf-page-element!list.action", "templateName", "PE_TPL").contains("PE_SEND"));
        String notIn = call("/wf-page-element!getPublicPageElementsNotInWfBusTemplate.action", "templateId", String.valueOf(template),
                "elementCode", "PE_");
        // PE_SEND is now in the template and drops out of this list, while PE_GROUP was never
        // attached and stays in it.
        assertTrue(notIn, notIn.contains("PE_GROUP") && !notIn.contains("PE_SEND"));

        // removed from the template, a public element stays
        call("/wf-page-element!deletePageElemFromTemplate.action", "templateId", String.valueOf(template), "ids", String.valueOf(send));
        assertFalse(call("/wf-page-element!getPageElementsByWfBusTemplateId.action", "templateId", String.valueOf(template)).contains("PE_SEND"));
        assertNotNull(bean(IWfPageElementService.class).getPageElement(send));
        call("/wf-page-element!deletePublicPageElements.action", "ids", String.valueOf(send));
        // After the public delete, a lookup by id returns null.
        assertNull(bean(IWfPageElementService.class).getPageElement(send));
        // The child was deleted first, so the group has no children left when it is removed.
        assertEquals("{\"success\":true}", call("/wf-page-element!delete.action", "ids", String.valueOf(group)));
        assertNull(bean(IWfPageElementService.class).getPageElement(group));
    }

    public void testAnElementCodeMayBeUsedOnlyOnce() throws Exception {
        loginAsAdmin();
        call("/wf-page-element!save.action", "elementCode", "PE_ONCE", "elementName", "Once", "elementType", "field",
                "isPublic", "1", "isActive", "1");
        WfPageElementForm once = bean(IWfPageElementService.class).getPageElementByPageElementCode("PE_ONCE");
        assertEquals("{\"exist\":true}", call("/wf-page-element!existPageElementCode.action", "elementCode", "PE_ONCE"));
        // With the id of the element that already holds the code, the code counts as free, so an
        // element that keeps its own code when edited passes the check.
        assertEquals("{\"exist\":false}", call("/wf-page-element!existPageElementCode.action", "elementCode", "PE_ONCE",
                "id", String.valueOf(once.getId())));
        // A code that no element uses reports exist false.
        assertEquals("{\"exist\":false}", call("/wf-page-element!existPageElementCode.action", "elementCode", "PE_TWICE"));
    }
}
