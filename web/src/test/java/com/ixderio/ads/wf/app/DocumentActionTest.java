/*
 * Exercises the document app's category tree and its documents through their actions. Each
 * category name ends in System.nanoTime(), so runs do not collide on shared data. Ids are read
 * from list JSON with find(), so each later call depends on an id an earlier list returned.
 * testCategories builds a three-level tree and deletes roots with their subtrees. testDocuments
 * uploads a file by putting it on the action's form before the proxy executes, then edits,
 * downloads and deletes it. testArchiveOfAttachments stores an attachment the way the attachment
 * service keeps one and archives it into a new category, once.
 */
package com.ixderio.ads.wf.app;

import com.ixderio.ads.fw.sc.sysfile.service.ISysFileService;
import com.ixderio.ads.fw.sc.sysfile.web.form.SysFileForm;
import com.ixderio.ads.wf.app.document.web.DocumentManagerAction;
import com.ixderio.ads.wf.app.document.web.form.DocAddForm;
import com.opensymphony.xwork2.ActionProxy;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Documents: the category tree and its versions; upload, list, edit, download, delete and archive documents. */
public class DocumentActionTest extends OfficeAppTestCase {

    /**
     * Every category in these tests is saved under this version, which versionList must then
     * report as a main version.
     */
    private static final String VERSION = "2025";

    public void testCategories() throws Exception {
        loginAsAdmin();
        String name = "公文" + System.nanoTime();
        assertEquals("{\"success\":true}", call("/category!catsave.action", "pid", "0", "version", VERSION, "text", name));
        // The pattern needs the id key just before the name key, so it depends on the key order of
        // the list JSON.
        String root = find("\"id\":(\\d+),\"name\":\"" + name + "\"", call("/category!list.action"));
        call("/category!catsave.action", "pid", root, "version", VERSION, "text", name + "子");
        String child = find("\"id\":(\\d+),\"name\":\"" + name + "子\"", call("/category!list.action"));
        call("/category!catsave.action", "pid", child, "version", VERSION, "text", name + "孙");
        assertTrue(call("/category!versionList.action").contains("\"mainversion\":\"" + VERSION + "\""));
        // The tree is asked for under the root and the version; a child category shows up as a
        // node of type DIR.
        String tree = call("/category!viewtree.action", "id", root, "version", VERSION);
        assertTrue(tree, tree.contains("\"text\":\"" + name + "子\"") && tree.contains("\"partyType\":\"DIR\""));

        assertEquals("{\"success\":true}", call("/category!catupdate.action", "id", root, "text", name + "甲"));
        assertTrue(call("/category!list.action").contains("\"name\":\"" + name + "甲\""));
        // a category with one child goes with its child and the child's own
        assertEquals("{\"success\":true}", call("/category!catdelete.action", "dirId", root));
        assertFalse(call("/category!list.action").contains(name));
        // and one with two children goes with both
        call("/category!catsave.action", "pid", "0", "version", VERSION, "text", name + "乙");
        root = find("\"id\":(\\d+),\"name\":\"" + name + "乙\"", call("/category!list.action"));
        call("/category!catsave.action", "pid", root, "version", VERSION, "text", name + "子1");
        call("/category!catsave.action", "pid", root, "version", VERSION, "text", name + "子2");
        assertEquals("{\"success\":true}", call("/category!catdelete.action", "dirId", root));
        // Every category here has a name that begins with name, so one contains check covers the
        // root and both children.
        assertFalse(call("/category!list.action").contains(name));
    }

    public void testDocuments() throws Exception {
        loginAsAdmin();
        String dir = "文档目录" + System.nanoTime();
        call("/category!catsave.action", "pid", "0", "version", VERSION, "text", dir);
        String cid = find("\"id\":(\\d+),\"name\":\"" + dir + "\"", call("/category!list.action"));
        File upload = File.createTempFile("app", ".txt");
        upload.deleteOnExit();
        Files.write(upload.toPath(), "文档内容".getBytes(StandardCharsets.UTF_8));

        // the uploaded file, as the upload interceptor sets it
        ActionProxy save = proxy("/document-manager!docsave.action", "form.dirName", dir, "form.name", "年终总结",
                "form.povd", "30年12月31日", "form.status", "有效", "form.version", VERSION, "form.fileName", "summary",
                "form.loadFileName", "年终总结.txt");
        DocAddForm form = new DocAddForm();
        // The action gets the form before execute(), so it sees the uploaded file when it runs.
        form.setLoad(upload);
        ((DocumentManagerAction) save.getAction()).setForm(form);
        save.execute();
        // This answer's key is unquoted, unlike the other JSON answers, so the exact text is
        // compared.
        assertEquals("{success:true}", response.getContentAsString());
        String listed = call("/document-manager!doclist.action", "start", "0", "limit", "10", "dirId", cid);
        // The stored file name joins fileName with the extension of loadFileName: summary plus
        // .txt gives summary.txt, with docType .txt.
        assertTrue(listed, listed.contains("\"name\":\"年终总结\",\"fileName\":\"summary.txt\",\"docType\":\".txt\""));
        // The category is new, so the first id in its listing is the uploaded document's.
        String id = find("\"id\":(\\d+)", listed);

        // a stored document is saved again with its changes
        assertEquals("{success:true}", call("/document-manager!docsave.action", "form.id", id, "form.dirName", dir,
                "form.name", "年终总结（定稿）", "form.povd", "30年12月31日", "form.status", "有效", "form.version", VERSION));
        assertTrue(call("/document-manager!docload.action", "id", id).contains("\"name\":\"年终总结（定稿）\""));

        call("/document-manager!predownload.action", "id", id);
        // Only the last path segment of the redirect is compared, so any context path before it
        // does not matter.
        assertEquals("download.action?id=" + id, response.getRedirectedUrl().replaceAll("^.*/", ""));
        call("/download.action", "id", id);
        // The download returns the bytes written to the upload file earlier.
        assertEquals("文档内容", new String(response.getContentAsByteArray(), StandardCharsets.UTF_8));

        assertEquals("{\"success\":true}", call("/document-manager!docdelete.action", "docIds", id));
        // After the delete the listing of the category is empty.
        assertTrue(call("/document-manager!doclist.action", "start", "0", "limit", "10", "dirId", cid).contains("\"totalItems\":0"));
    }

    public void testArchiveOfAttachments() throws Exception {
        loginAsAdmin();
        String dir = "归档" + System.nanoTime();
        call("/category!catsave.action", "pid", "0", "version", VERSION, "text", dir);
        String parent = find("\"id\":(\\d+),\"name\":\"" + dir + "\"", call("/category!list.action"));
        // an attachment kept as the attachment pages keep one
        String code = String.valueOf(System.nanoTime());
        // The file goes where the record below points: filePath /upload/attachment under the web
        // root, named by fileCode plus .txt.
        File stored = new File(servletContext.getRealPath("/"), "upload/attachment/" + code + ".txt");
        stored.getParentFile().mkdirs();
        Files.write(stored.toPath(), "附件内容".getBytes(StandardCharsets.UTF_8));
        SysFileForm attachment = new SysFileForm();
        attachment.setEntity("OaFawen");
        attachment.setEntityId(code);
        attachment.setFileCode(code);
        attachment.setFileName(dir + ".txt");
        attachment.setFilePath("/upload/attachment");
        attachment.setFileFormat("txt");
        bean(ISysFileService.class).saveSysFile(attachment, "系统管理员");
        // The attachment was just saved under a unique code, so the first record for that entity
        // and code is this one.
        String fileId = String.valueOf(bean(ISysFileService.class).getSysFilesByEntityAndEntityId("OaFawen", code).get(0).getSysFileId());

        // Archiving makes a category named docName under parentCid and puts the attachment in it
        // as a document.
        String archived = call("/document-manager!archive.action", "parentCid", parent, "docName", "第1号文", "sysFileIds", fileId);
        assertTrue(archived, archived.contains("\"success\":true"));
        // The pattern also requires pid to equal parent, so it finds the new category under this
        // parent only.
        String cid = find("\"id\":(\\d+),\"name\":\"第1号文\",\"pid\":" + parent, call("/category!list.action"));
        String id = find("\"id\":(\\d+)", call("/document-manager!doclist.action", "start", "0", "limit", "10", "dirId", cid));
        call("/download.action", "id", id);
        assertEquals("附件内容", new String(response.getContentAsByteArray(), StandardCharsets.UTF_8));
        // once only
        assertTrue(call("/document-manager!archive.action", "parentCid", parent, "docName", "第1号文", "sysFileIds", fileId)
                .contains("\"success\":false"));
    }
}
