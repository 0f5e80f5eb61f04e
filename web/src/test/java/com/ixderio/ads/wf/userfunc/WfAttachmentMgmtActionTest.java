/*
 * Exercises the attachment actions of a business item against a temporary upload directory set in
 * system config for each test and removed from config in tearDown. upload builds real multipart
 * posts and passes them through Struts' Dispatcher, so files reach the action as in the running
 * program; other calls go through call. The first test uploads, lists, reads, opens for edit and
 * read-only, replaces, deletes and tries a path outside the upload directory. The second prints
 * and saves the master form of an item that has an opinion and then stores the form as a document.
 */
package com.ixderio.ads.wf.userfunc;

import com.ixderio.ads.fw.sc.sysconfig.service.ISysConfigService;
import com.ixderio.ads.fw.sc.sysconfig.web.form.SysConfigForm;
import com.ixderio.ads.wf.WfItemTestCase;
import com.ixderio.ads.wf.sc.execution.service.impl.TaskExecutionServiceImpl;
import com.ixderio.ads.wf.sc.wftpl.service.IWfTemplateAttachmentRefService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfTemplateAttachmentRefForm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.apache.struts2.dispatcher.Dispatcher;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Files of a business item (wf-attachment-mgmt): the entity UF_ITEM, row 7. Uploads go to a directory of
 * their own, set as the administrator would (system config WEB_UPLOAD_PATH, IS_UPLOAD_ABSOLUTE_PATH).
 */
public class WfAttachmentMgmtActionTest extends WfItemTestCase {

    /**
     * The directory made in setUp; WEB_UPLOAD_PATH points at it, and uploaded files are stored
     * beneath it.
     */
    private File uploads;
    /**
     * The ids of the config rows each test adds, kept so tearDown deletes exactly those rows.
     */
    private final List<Long> configIds = new ArrayList<Long>();

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        loginAsAdmin();
        // A fresh directory for each test's stored files.
        uploads = Files.createTempDirectory("uf-uploads").toFile();
        config("WEB_UPLOAD_PATH", uploads.getAbsolutePath());
        config("IS_UPLOAD_ABSOLUTE_PATH", "1");
    }

    @Override
    protected void tearDown() throws Exception {
        bean(ISysConfigService.class).deleteConfig(configIds.toArray(new Long[configIds.size()]));
        super.tearDown();
    }

    /**
     * Saves one config entry and records the id the save set on the form, for tearDown.
     */
    private void config(String key, String value) {
        SysConfigForm form = new SysConfigForm();
        form.setKey(key);
        form.setValue(value);
        bean(ISysConfigService.class).saveConfig(form);
        configIds.add(form.getId());
    }

    /**
     * Posts a multipart form (fields name, value, ...) with text files named in files (file name, content, ...)
     * as the parameter "attachment", through Struts' multipart wrapper as the program receives uploads.
     */
    private String upload(String uri, String[] fields, String... files) throws Exception {
        // A fixed boundary, which must not occur in any field or file content; none of the test's
        // strings contain it.
        String boundary = "ufboundary";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        StringBuilder part = new StringBuilder();
        // Each field becomes one part carrying its name and value, with CRLF line ends as
        // multipart requires.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            part.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(fields[i])
                    .append("\"\r\n\r\n").append(fields[i + 1]).append("\r\n");
        }
        // Each file becomes a part named attachment with its own file name, so all the files reach
        // the action under one parameter.
        for (int i = 0; i + 1 < files.length; i += 2) {
            part.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"attachment\"; filename=\"")
                    .append(files[i]).append("\"\r\nContent-Type: text/plain\r\n\r\n").append(files[i + 1]).append("\r\n");
        }
        // The boundary followed by two dashes closes the body.
        part.append("--").append(boundary).append("--\r\n");
        // Encoded as UTF-8 to match the request encoding set below, so Chinese names and content
        // come through unchanged.
        body.write(part.toString().getBytes(StandardCharsets.UTF_8));

        newRequest();
        request.setMethod("POST");
        request.setRequestURI(uri);
        request.setCharacterEncoding("UTF-8");
        request.setContentType("multipart/form-data; boundary=" + boundary);
        request.setContent(body.toByteArray());
        // wrapRequest wraps the multipart request in Struts' multipart wrapper, which parses the
        // parts into parameters and files before the action mapped from the URI runs.
        Dispatcher dispatcher = Dispatcher.getInstance();
        dispatcher.serviceAction(dispatcher.wrapRequest(request), response, getActionMapping(request));
        return response.getContentAsString();
    }

    /**
     * Finds a file's sysFileId in the list JSON by the fileName that follows it; [^}]* keeps the
     * match inside one row object.
     */
    private static String id(String json, String fileName) {
        return find("\"sysFileId\":(\\d+),[^}]*\"fileName\":\"" + fileName + "\"", json);
    }

    public void testFilesOfABusinessItem() throws Exception {
        String[] item = {"entity", "UF_ITEM", "entityId", "7"};
        // Two files go in one post, and the action answers with the plain word successed.
        assertEquals("successed", upload("/wf-attachment-mgmt!uploadAttachment.action", item,
                "申请.txt", "甲方", "b.txt", "乙方"));
        String list = call("/wf-attachment-mgmt!listAllDocuments.action", item);
        assertTrue(list, list.contains("\"totalItems\":2"));
        assertTrue(list, list.contains("\"fileName\":\"申请.txt\""));
        // The uploader is recorded as the logged-in administrator.
        assertTrue(list, list.contains("\"cemp\":\"系统管理员\""));
        String first = id(list, "申请.txt");
        String second = id(list, "b.txt");

        // readDocument returns the stored content as the body, sent as a download.
        assertEquals("甲方", call("/wf-attachment-mgmt!readDocument.action", "sysFileId", first));
        assertTrue(response.getHeader("Content-Disposition").startsWith("attachment; filename="));
        // editDocument and readOnlyDocument forward to pages, checked by the forwarded URL.
        call("/wf-attachment-mgmt!editDocument.action", "sysFileId", first);
        assertEquals("/adswf/engine/client/common/attachment-mgmt/edit-document.jsp", response.getForwardedUrl());
        call("/wf-attachment-mgmt!readOnlyDocument.action", "sysFileId", first);
        assertEquals("/adswf/engine/client/common/attachment-mgmt/read-document.jsp", response.getForwardedUrl());

        // the edited document replaces the stored one
        assertEquals("{\"success\":true}", upload("/wf-attachment-mgmt!saveDocument.action",
                new String[] {"sysFileId", first}, "申请.txt", "甲方（修改）"));
        // The same sysFileId now reads the new content.
        assertEquals("甲方（修改）", call("/wf-attachment-mgmt!readDocument.action", "sysFileId", first));

        assertEquals("{\"success\":true}", call("/wf-attachment-mgmt!deleteAttachment.action", "sysFileIds", second));
        list = call("/wf-attachment-mgmt!listAllDocuments.action", item);
        assertTrue(list, list.contains("\"totalItems\":1"));
        assertFalse(list.contains("b.txt"));

        // a directory outside the upload directory is refused
        upload("/wf-attachment-mgmt!uploadAttachment.action",
                new String[] {"entity", "UF_ITEM", "entityId", "7", "filePath", uploads.getParent()}, "c.txt", "丙");
        // Still one file: the refused upload added no row, and nothing was written beside the
        // upload directory.
        assertTrue(call("/wf-attachment-mgmt!listAllDocuments.action", item).contains("\"totalItems\":1"));
        assertFalse(new File(uploads.getParentFile(), "c.txt").exists());
    }

    public void testMasterFormPrintedAndSavedAsAttachment() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(bean(DataSource.class));
        // UF_ITEM is made if missing and merge inserts or updates row 8, so the test can run again
        // on the same database.
        jdbc.execute("create table if not exists UF_ITEM (ID number(19) primary key, TITLE varchar2(100))");
        jdbc.update("merge into UF_ITEM key (ID) values (8, '采购申请')");
        Long templateId = template("UFAT");
        // A print template under code UFPRINT for the template; the print pages below expose its
        // path and file name joined as printTplPath.
        WfTemplateAttachmentRefForm print = new WfTemplateAttachmentRefForm();
        print.setTemplateId(templateId);
        print.setFileCode("UFPRINT");
        print.setFileName("print.doc");
        print.setFilePath("/tpl/uf");
        print.setFileType("PRINTTPL");
        bean(IWfTemplateAttachmentRefService.class).saveWfTemplateAttachmentRefs(print);
        user("ufclerk", "申请人");
        WfContextTaskForm draft = start("UFAT", 8L, "ufclerk");
        // An opinion on the draft task, which the table data later shows under WF_draft.
        bean(TaskExecutionServiceImpl.class).saveTaskOpinion(draft.getTaskInstDbid(), "拟同意");
        send(draft.getTaskInstDbid(), null);

        String[] print8 = {"templateCode", "UFAT", "fileCode", "UFPRINT", "tableName", "UF_ITEM", "entityId", "8"};
        call("/wf-attachment-mgmt!printMasterFormData.action", print8);
        assertEquals("/adswf/engine/client/common/attachment-mgmt/print-data.jsp", response.getForwardedUrl());
        assertEquals("/tpl/uf/print.doc", findValueAfterExecute("printTplPath"));
        call("/wf-attachment-mgmt!saveMasterFormToAttachment.action", print8);
        assertEquals("/adswf/engine/client/common/attachment-mgmt/save-to-attachment.jsp", response.getForwardedUrl());
        assertEquals("/tpl/uf/print.doc", findValueAfterExecute("printTplPath"));
        // makeDocument is given no fileCode and still finds the same template file.
        call("/wf-attachment-mgmt!makeDocument.action", "templateCode", "UFAT", "entity", "UF_ITEM", "entityId", "8");
        assertEquals("/adswf/engine/client/common/attachment-mgmt/make-document.jsp", response.getForwardedUrl());
        assertEquals("/tpl/uf/print.doc", findValueAfterExecute("printTplPath"));

        // the data the pages print: the row and each activity's opinions
        String data = call("/wf-attachment-mgmt!getTableData.action", "tableName", "UF_ITEM", "entityId", "8",
                "procInstId", draft.getProcInstId());
        // The row comes back keyed by column name, and the opinion is keyed by WF_ followed by the
        // activity.
        assertTrue(data, data.contains("\"TITLE\":\"采购申请\""));
        assertTrue(data, data.contains("\"WF_draft\":\"拟同意"));
        // A table name carrying more than a name yields the string null and no row.
        assertEquals("null", call("/wf-attachment-mgmt!getTableData.action", "tableName", "UF_ITEM where 1=1 --",
                "entityId", "8"));

        // what the save page posts: the form as a document among the item's attachments
        assertEquals("{'success':true}", upload("/wf-attachment-mgmt!uploadDocument.action", new String[] {"entity",
                "UF_ITEM", "entityId", "8", "fileName", "采购申请", "fileFormat", "doc", "fileType", "0"},
                "采购申请.doc", "<table><tr><th>TITLE</th><td>采购申请</td></tr></table>"));
        String list = call("/wf-attachment-mgmt!listAllDocuments.action", "entity", "UF_ITEM", "entityId", "8");
        // The saved document lies in a directory named entity#entityId under the upload path.
        assertTrue(list, list.contains("\"fileName\":\"采购申请\",\"filePath\":\"" + uploads.getAbsolutePath() + "/UF_ITEM#8\""));
        // Reading it back gives the posted HTML, which holds the title.
        assertTrue(call("/wf-attachment-mgmt!readDocument.action", "sysFileId", id(list, "采购申请")).contains("采购申请"));
    }
}
