/*
 * Checks that a template's master-table columns are offered as fields and imported as page
 * elements. Fields not yet imported come back unticked, and imported ones come back ticked. Fields
 * the page marks as already imported but no longer ticks are removed on the next import. A second
 * test checks that a template saved without a master table gets an error node instead of fields.
 */
package com.ixderio.ads.wf.wftpl;

public class ImportFieldTest extends BusTemplateTestCase {

    public void testTheBusinessTablesFieldsAreImportedAsPageElementsAndUnticked() throws Exception {
        loginAsAdmin();
        String template = String.valueOf(newTemplate("IF_TPL", deploy("if_process")));
        String fields = call("/wf-import-field!getBusTableFields.action", "templateId", template);
        // Each offered field carries the element code it would get, which joins the template code,
        // the table and the column, and starts unticked.
        assertTrue(fields, fields.contains("\"checked\":false,\"type\":\"field_node\",\"value\":\"IF_TPL_OaFawen_title\""));

        // Each code in fieldsBeCheckedFromPage is paired by order with the display name at the
        // same position in fieldNamesOfBeChecked.
        call("/wf-import-field!importFields.action", "templateId", template,
                "fieldsBeCheckedFromPage", "IF_TPL_OaFawen_title", "fieldNamesOfBeChecked", "Title",
                "fieldsBeCheckedFromPage", "IF_TPL_OaFawen_code", "fieldNamesOfBeChecked", "Code");
        String elements = call("/wf-page-element!getPageElementsByWfBusTemplateId.action", "templateId", template);
        assertTrue(elements, elements.contains("\"elementCode\":\"IF_TPL_OaFawen_title\",\"elementName\":\"Title\",\"elementType\":\"field\""));
        fields = call("/wf-import-field!getBusTableFields.action", "templateId", template);
        // Once imported, the code field comes back ticked.
        assertTrue(fields, fields.contains("\"checked\":true,\"type\":\"field_node\",\"value\":\"IF_TPL_OaFawen_code\""));

        // the page sends what it was given as imported; a field no longer ticked goes
        call("/wf-import-field!importFields.action", "templateId", template,
                "fieldsBeCheckedFromPage", "IF_TPL_OaFawen_title", "fieldNamesOfBeChecked", "Title",
                "fieldsAlreadyBeImported", "IF_TPL_OaFawen_title", "fieldsAlreadyBeImported", "IF_TPL_OaFawen_code");
        elements = call("/wf-page-element!getPageElementsByWfBusTemplateId.action", "templateId", template);
        assertTrue(elements, elements.contains("IF_TPL_OaFawen_title") && !elements.contains("IF_TPL_OaFawen_code"));
    }

    public void testATemplateWithoutAMasterTableAnswersWithAnErrorNode() throws Exception {
        loginAsAdmin();
        // No table is given here, so the template has no master entity.
        String saved = call("/wf-bus-template!save.action", "templateCode", "IF_BARE", "templateName", "bare",
                "templateTypeId", String.valueOf(newType("IF type")), "isActive", "1");
        // This response quotes templateId with single quotes, unlike the JSON the other actions
        // return.
        String id = find("'templateId':(\\d+)", saved);
        String fields = call("/wf-import-field!getBusTableFields.action", "templateId", id);
        // A template without a master table gets a notice message instead of field nodes.
        assertTrue(fields, fields.contains("系统提示"));
    }
}
