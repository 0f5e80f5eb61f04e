/*
 * Drives the grid export, the image viewer and the attachment actions through the Struts proxy as
 * a logged-in admin, and checks response bodies, headers and files on disk. The export returns the
 * posted HTML table as the body and names the download after the given file name. The attachment
 * test runs upload, listing, reading and deletion in that order, because each later step uses the
 * sysFileId and stored path that the listing returns.
 */
package com.ixderio.ads.fw;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixderio.ads.fw.common.struts2.BaseAttachmentAction;
import com.ixderio.ads.test.AdsActionTestCase;
import com.opensymphony.xwork2.ActionProxy;

import java.io.File;
import java.io.FileOutputStream;

/** Excel export of a grid, the image viewer and attachments. */
public class CommonActionTest extends AdsActionTestCase {

    public void testGridRowsAreExportedAsAnExcelDownload() throws Exception {
        loginAsAdmin();
        String table = "<table><tr><td>code</td><td>name</td></tr></table>";
        // CR and LF are dropped from the file name before it goes into Content-Disposition, so the
        // header stays on one line, and ".xls" is appended.
        assertEquals(table, call("/export.action", "exportContent", table, "exportFileName", "codes\r\nX-Injected: 1"));
        assertEquals("attachment;filename=codesX-Injected: 1.xls", response.getHeader("Content-Disposition"));
        assertEquals("application/vnd.ms-excel", response.getHeader("Content-Type"));
        // Without exportFileName the download is named export.xls.
        call("/export.action", "exportContent", table);
        assertEquals("attachment;filename=export.xls", response.getHeader("Content-Disposition"));
    }

    public void testImageViewerListsTheImagesInTheStore() throws Exception {
        loginAsAdmin();
        // the store is resources/images/icons/<size> under the web application's root
        File dir = new File(servletContext.getRealPath("/"), "resources/images/icons/48_48");
        // mkdirs creates the size folder when it is missing; an empty PNG is enough, since only
        // its name and path are listed.
        dir.mkdirs();
        new FileOutputStream(new File(dir, "fw-big-picture.png")).close();
        JsonNode images = rows(call("/image-viewer!getBigImages.action"));
        String listed = images.toString();
        // The short name expected here is the first six characters of the name followed by "...".
        assertTrue(listed, listed.contains("\"name\":\"fw-big-picture.png\",\"shortName\":\"fw-big...\""));
        assertTrue(listed, listed.contains("\"url\":\"/resources/images/icons/48_48/fw-big-picture.png\""));
    }

    public void testAttachmentUploadedListedDownloadedAndDeleted() throws Exception {
        loginAsAdmin();
        File file = File.createTempFile("fw-note", ".txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write("fw attachment".getBytes("UTF-8"));
        out.close();
        assertEquals("successed", upload(file, "entity", "FwDoc", "entityId", "7"));
        // a path outside the upload directory is refused
        upload(file, "entity", "FwDoc", "entityId", "7", "filePath", "/etc");
        JsonNode files = rows(call("/wf-attachment-mgmt!listAllDocuments.action", "entity", "FwDoc", "entityId", "7"));
        assertEquals(1, files.size());
        assertEquals(file.getName(), files.get(0).get("fileName").asText());
        String id = files.get(0).get("sysFileId").asText();
        // The stored copy lives under the web root at filePath, named by fileCode with the
        // original extension.
        File stored = new File(servletContext.getRealPath("/") + files.get(0).get("filePath").asText(),
                files.get(0).get("fileCode").asText() + ".txt");
        assertTrue(stored.getPath(), stored.exists());

        assertEquals("fw attachment", call("/wf-attachment-mgmt!readDocument.action", "sysFileId", id));
        call("/wf-attachment-mgmt!deleteAttachment.action", "sysFileIds", id);
        assertEquals(0, rows(call("/wf-attachment-mgmt!listAllDocuments.action", "entity", "FwDoc", "entityId", "7")).size());
        // Deletion removes the file on disk as well as the listed row.
        assertFalse(stored.exists());
    }

    /** Calls the upload with a file as the multipart request hands it to the action. */
    private String upload(File file, String... params) throws Exception {
        // The proxy builds the action without running it, so the file fields can be set before
        // execute(); each of the three arrays holds one entry for the single file.
        ActionProxy proxy = proxy("/wf-attachment-mgmt!uploadAttachment.action", params);
        BaseAttachmentAction action = (BaseAttachmentAction) proxy.getAction();
        action.setAttachment(new File[] {file});
        action.setAttachmentFileName(new String[] {file.getName()});
        action.setAttachmentContentType(new String[] {"text/plain"});
        proxy.execute();
        // The action writes its answer to the response, and "successed" marks a stored upload.
        return response.getContentAsString();
    }
}
