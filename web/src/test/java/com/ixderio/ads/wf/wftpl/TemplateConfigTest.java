/*
 * Checks the template settings kept beside a business template. The view-config test covers the
 * proposal built from the master table, a column lookup, a refused save and a good save. The
 * manager test saves a management privilege, finds it and deletes it. The print test writes a file
 * under the web root, stores two attachment references of different types, then lists, reads and
 * edits them. The helper builds each reference with the same file path and name, so only its code
 * and type differ.
 */
package com.ixderio.ads.wf.wftpl;

import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeForm;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfTemplateAttachmentRefService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfTemplateMgmtPrivService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfViewConfigService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfTemplateAttachmentRefForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfTemplateMgmtPrivForm;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class TemplateConfigTest extends BusTemplateTestCase {

    public void testAViewConfigIsProposedCheckedAndSaved() throws Exception {
        loginAsAdmin();
        Long id = newTemplate("VC_TPL", deploy("vc_process"));
        String proposed = call("/wf-view-config!getByTemplateId.action", "templateId", String.valueOf(id));
        // The proposal names the master table and a key property under the alias bus.
        assertTrue(proposed, proposed.contains("\"masterEntity\":\"OA_FAWEN\"") && proposed.contains("\"keyProperty\":\"bus.ID\""));
        // Entities are given as a table name and an alias, and properties are prefixed with that
        // alias.
        String columns = call("/wf-view-config!getColumnsByTablesAndColumns.action", "selectEntities", "OA_FAWEN bus",
                "queryProperties", "bus.TITLE");
        assertTrue(columns, columns.contains("\"name\":\"TITLE\"") && columns.contains("\"tableName\":\"OA_FAWEN\""));

        // Each grid setting is a comma-separated list matched to listProperties by position, so
        // TITLE gets the header Title and width 100, and CODE gets Code and 80.
        String[] config = {"templateId", String.valueOf(id), "selectEntities", "OA_FAWEN bus", "entitiesJoinClause", "where 1=1",
                "keyProperty", "bus.ID", "listProperties", "bus.TITLE,bus.CODE", "gridColumnComments", "Title,Code",
                "gridColumnHidden", "false,false", "gridColumnWidth", "100,80", "gridColumnDbType", "VARCHAR2,VARCHAR2",
                "gridColumnRenderer", "[default],[default]", "gridColumnSortable", "true,true", "orderProperty", "bus.ID"};
        // no sort direction: refused (the exception ends the request)
        assertFalse(call("/wf-view-config!save.action", config).contains("success"));
        // The refused save stores no configuration for the template.
        assertNull(bean(IWfViewConfigService.class).getWfViewConfigCascadeByWfBusTemplateId(id));
        // The config is copied with two spare slots so that the orderby parameter and its value
        // can be appended.
        String[] sorted = Arrays.copyOf(config, config.length + 2);
        sorted[config.length] = "orderby";
        sorted[config.length + 1] = "DESC";
        assertTrue(call("/wf-view-config!save.action", sorted).contains("true"));
        // The grid's first property is TITLE, the first entry in listProperties.
        assertEquals("TITLE", bean(IWfViewConfigService.class).loadViewConfig(id).getGridPropertyList().get(0).getName());
    }

    public void testTemplateManagersAreSavedAndDeleted() throws Exception {
        loginAsAdmin();
        Long template = newTemplate("MP_TPL", deploy("mp_process"));
        call("/wf-template-mgmt-priv!save.action", "templateId", String.valueOf(template), "adminUserKey", "mp_manager");
        // The list forwards to a page, so a large page size brings in every privilege and the rows
        // are read from the value stack.
        call("/wf-template-mgmt-priv!list.action", "page.pageSize", "1000");
        WfTemplateMgmtPrivForm saved = null;
        for (Object priv : (List<?>) findValueAfterExecute("page.result")) {
            if ("mp_manager".equals(((WfTemplateMgmtPrivForm) priv).getAdminUserKey())) {
                saved = (WfTemplateMgmtPrivForm) priv;
            }
        }
        assertEquals(template, saved.getTemplateId());
        // Once saved, the privilege makes this template the first one listed for that manager.
        assertEquals(template, bean(IWfBusTemplateService.class).getAdminTemplates("mp_manager").get(0).getId());
        call("/wf-template-mgmt-priv!delete.action", "id", String.valueOf(saved.getId()));
        assertNull(bean(IWfTemplateMgmtPrivService.class).getWfTemplateMgmtPriv(saved.getId()));
    }

    public void testPrintTemplatesAreListedReadAndEdited() throws Exception {
        loginAsAdmin();
        Long template = newTemplate("PT_TPL", deploy("pt_process"));
        // The file is written under the servlet context's real root, at the path and name the
        // references below record.
        File dir = new File(servletContext.getRealPath("/"), "upload/pt");
        dir.mkdirs();
        Files.write(new File(dir, "pt.doc").toPath(), "print me".getBytes(StandardCharsets.UTF_8));
        WfTemplateAttachmentRefForm print = ref(template, "PT_PRINT", "PRINTTPL");
        WfTemplateAttachmentRefForm redHead = ref(template, "PT_RED", "REDHEAD");
        // as the upload (save) stores them
        bean(IWfTemplateAttachmentRefService.class).saveWfTemplateAttachmentRefs(print, redHead);

        // The print reference listing for the template includes the template's code.
        String list = call("/wf-template-print-ref!list.action", "templateId", String.valueOf(template));
        assertTrue(list, list.contains("\"templateCode\":\"PT_TPL\",\"fileCode\":\"PT_PRINT\""));
        // Only the REDHEAD reference is listed as a red-head file, and its value joins the file
        // path and name.
        assertEquals("{\"success\":true,\"totalItems\":1,\"result\":[{\"label\":\"pt.doc\",\"value\":\"/upload/pt/pt.doc\"}]}",
                call("/wf-template-print-ref!listRedHeadFiles.action", "templateCode", "PT_TPL"));
        // Reading the print template returns the file's text.
        assertEquals("print me", call("/wf-template-print-ref!readPrintTemplateFile.action", "templateId", String.valueOf(template),
                "fileCode", "PT_PRINT"));

        // The red-head reference's id is read from its form once the save has returned.
        call("/wf-template-print-ref!editFormAndPrintTemplate.action", "id", String.valueOf(redHead.getId()));
        @SuppressWarnings("unchecked")
        List<SysCodeForm> types = (List<SysCodeForm>) request.getAttribute("fileTypeList");
        // The edit action puts the file type codes in request scope, in the order PRINTTPL,
        // REDHEAD.
        assertEquals("PRINTTPL,REDHEAD", types.get(0).getItemCode() + "," + types.get(1).getItemCode());
        assertEquals("/adswf/engine/bi/bus-template/edit-form-and-print-template.jsp", response.getForwardedUrl());
        // The print screen's field tree holds the master table's columns.
        assertTrue(call("/wf-template-print-ref!getBusTableFields.action", "templateId", String.valueOf(template)).contains("\"text\":\"TITLE\""));
    }

    /**
     * Builds a reference to the one test file. The caller chooses the code and the type, and the
     * path and name stay fixed.
     */
    private static WfTemplateAttachmentRefForm ref(Long template, String code, String type) {
        WfTemplateAttachmentRefForm form = new WfTemplateAttachmentRefForm();
        form.setTemplateId(template);
        form.setFileCode(code);
        form.setFileType(type);
        form.setFilePath("/upload/pt");
        form.setFileName("pt.doc");
        return form;
    }
}
