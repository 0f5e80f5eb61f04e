/*
 * Struts2 action for files attached to workflow entities: it lists, uploads, downloads and deletes
 * stored file records, and sends the user to pages that edit, read, build, print or save Word
 * documents. prepare loads the model form by sysFileId, so that id has to be bound before prepare
 * runs; the other request values then land on that form. Storage folders come from system config:
 * the upload root followed by the entity name and id. getTableData serves a table row merged with
 * workflow opinions. Methods that return null write their response directly.
 */
package com.ixderio.ads.wf.sc.userfunc.attachment.web;

import com.ixderio.ads.fw.common.extmodel.ExtResult;
import com.ixderio.ads.fw.common.form.Attachment;
import com.ixderio.ads.fw.common.struts2.BaseAction;
import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.fw.sc.sysfile.service.ISysFileService;
import com.ixderio.ads.fw.sc.sysfile.web.form.SysFileForm;
import com.ixderio.ads.fw.sc.sysmeta.service.ISysMetaTableService;
import com.ixderio.ads.fw.utils.DateUtils;
import com.ixderio.ads.fw.utils.FileUtils;
import com.ixderio.ads.fw.utils.JsonUtils;
import com.ixderio.ads.fw.utils.Struts2Utils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.wf.sc.common.form.TraceRecord;
import com.ixderio.ads.wf.sc.userfunc.trace.service.ITraceRecordService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfTemplateAttachmentRefService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;
import com.ixderio.ads.wf.utils.WfUtils;
import com.opensymphony.xwork2.ModelDriven;
import com.opensymphony.xwork2.Preparable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;

@Results({
		@Result(name = "reload", location = "wf-attachment-mgmt.action", type = "redirect"),
		@Result(name = "success", location = "/adswf/engine/app/fawen/EditZhengwenDoc.jsp"),
		@Result(name = "input", location = "/adswf/engine/app/fawen/oa-fawen-input.jsp"),
		@Result(name = "edit-document", location = "/adswf/engine/client/common/attachment-mgmt/edit-document.jsp"),
		@Result(name = "read-document", location = "/adswf/engine/client/common/attachment-mgmt/read-document.jsp"),
		@Result(name = "make-document", location = "/adswf/engine/client/common/attachment-mgmt/make-document.jsp"),
		@Result(name = "print-data", location = "/adswf/engine/client/common/attachment-mgmt/print-data.jsp"),
		@Result(name = "save-to-attachment", location = "/adswf/engine/client/common/attachment-mgmt/save-to-attachment.jsp") })
public class WfAttachmentMgmtAction extends Ext3BaseAction implements
		ModelDriven<SysFileForm>, Preparable {

	public static final String EDIT_DOUCMENT = "edit-document";
	public static final String READ_DOCUMENT = "read-document";
	public static final String MAKE_DOCUMENT = "make-document";
	public static final String PRINT_DATA = "print-data";
	public static final String SAVE_TO_ATTACHMENT = "save-to-attachment";

	public static final String WORD_FORMAT_FILE = "doc";
	// File type stamped on every file that uploadAttachment stores.
	public static final String ATTACHMENT_TYPE = "0";
	public static final String DOCUMENT_TYPE = "1";
	public static final String MAKE_DOCUMENT_TYPE = "2";
	@Autowired
	private ISysFileService sysFileService;
	@Autowired
	private ISysMetaTableService sysMetaTableService;
	@Autowired
	private IWfBusTemplateService wfBusTemplateService;
	@Autowired
	private IWfTemplateAttachmentRefService wfTemplateAttachmentRefService;
	@Autowired
	private ITraceRecordService traceRecordService;

	// When set, prepare loads the stored file, and readDocument downloads it rather than the blank
	// template.
	private Long sysFileId;
	private Long[] sysFileIds;
	private SysFileForm form;
	// tableName, entityId and procInstId are read only by getTableData.
	private String tableName;
	private Long entityId;
	private String procInstId;

	// Renders the row of tableName with key entityId as JSON, adding one "WF_" + key entry for
	// each group that constructOpinionsMap builds from the process instance's trace records.
	public void getTableData() {
		Map<String, Object> map = sysMetaTableService.getOracleTableRecord(tableName, entityId);

		List<TraceRecord> list = traceRecordService.getAllTraceRecords(procInstId);
		// With no trace records, the row is rendered on its own.
		if(list!=null&&list.size()>0){
			Map<String,String> opinionMap = new HashMap<String,String>();
			Map<String, List<TraceRecord>> tempMap = WfUtils.constructOpinionsMap(list);
			Iterator<Map.Entry<String, List<TraceRecord>>> it =  tempMap.entrySet().iterator();
			while(it.hasNext()){
				Map.Entry<String, List<TraceRecord>> entry = it.next();
				List<TraceRecord> traceRecords = tempMap.get(entry.getKey());
				if(traceRecords!=null&&traceRecords.size()>0){
					StringBuffer opinionsStr = new StringBuffer();
					for(TraceRecord traceRecord:traceRecords){
						// Records with blank comments are skipped. A group with comment "ok" by
						// assignee u1 gives "ok\t\n  u1  <sign time>\t\n", and further records are
						// appended one after another.
						if(traceRecord.getHandleComments()!=null&&traceRecord.getHandleComments().trim().length()>0){
							opinionsStr.append(traceRecord.getHandleComments());
							opinionsStr.append("\t\n");
							opinionsStr.append("  ");
							opinionsStr.append(traceRecord.getAssignee());
							opinionsStr.append("  ");
							opinionsStr.append(DateUtils.dateTimeToString(traceRecord.getSignTime(), "yyyy-MM-dd HH:mm:ss"));
							opinionsStr.append("\t\n");
						}
					}
					opinionMap.put("WF_"+entry.getKey(), opinionsStr.toString());
				}else{
					opinionMap.put("WF_"+entry.getKey(), "");
				}
			}
			map.putAll(opinionMap);
		}
		renderJson(map);
	}

	/**
	 * List the SysFileForms by the form's 'entity' and 'entityId'
	 */
	public String listAllDocuments() throws Exception {

		String sort = getParameter("sort");
		String dir = getParameter("dir");

		// only a plain column name and asc/desc may reach the order clause
		String orderBy = "order by ";
		// For example, sort=fileName&dir=DESC gives "order by file.fileName desc, file.memo2 desc,
		// file.cdt desc". Any dir other than desc sorts ascending, and a sort value with non-word
		// characters is dropped.
		if (sort != null && sort.matches("\\w+")) {
			orderBy += "file." + sort
					+ ("desc".equalsIgnoreCase(dir) ? " desc" : " asc") + ",";
		}
		List<SysFileForm> list = sysFileService.getSysFilesByEntityAndEntityId(
				form.getEntity(), form.getEntityId(),
				orderBy + "file.memo2 desc, file.cdt desc");

		// An empty or null result still renders a successful grid response with zero items, so the
		// grid can show an empty list.
		if (list != null && list.size() > 0) {
			extRenderGridJson(list);
		} else {
			list = new ArrayList<SysFileForm>(1);
			ExtResult extResult = new ExtResult();
			extResult.setResult(list);
			extResult.setTotalItems(0);
			extResult.setSuccess(true);
			Struts2Utils.renderJson(JsonUtils.toJson(extResult));
		}

		return null;
	}

	// Acts only when exactly one file is submitted. Otherwise nothing is rendered.
	public String saveDocument() throws Exception {
		List<Attachment> attachments = getAttachmentList();
		if (attachments != null && attachments.size() == 1) {
			fillFileProperty(form);
			boolean success = upload(form, attachments.get(0));
			if (success) {
				extRenderSuccess();
			} else {
				extRenderFailture();
			}
		}
		return null;
	}

	// Same flow as saveDocument, but the outcome is written as an HTML body holding the success
	// flag.
	public String uploadDocument() throws Exception {
		List<Attachment> attachments = getAttachmentList();
		if (attachments != null && attachments.size() == 1) {
			fillFileProperty(form);
			boolean success = upload(form, attachments.get(0));
			if (success) {
				renderHtml("{'success':true}");
			} else {
				renderHtml("{'success':false}");
			}
		}
		return null;
	}

	private File readFileFromServer() throws Exception {
		String directoryPath = BaseAction.getAbsolutePath();
		String filePath = form.getFilePath();
		// The path is treated as absolute when IS_UPLOAD_ABSOLUTE_PATH is configured and not "0".
		// Otherwise it is resolved against the web root.
		String uploadAbsolutePath = sysConfigService
				.getConfigValue("IS_UPLOAD_ABSOLUTE_PATH");
		boolean isAbsolutePath = uploadAbsolutePath != null
				&& !uploadAbsolutePath.equalsIgnoreCase("0");
		return FileUtils.openFile(filePath, getStoredFileName(form), isAbsolutePath,
				directoryPath, true, true);
	}

	// Blank Word template shipped under the web root, served when no stored file is selected.
	private File readBlankFile() throws Exception {
		String directoryPath = BaseAction.getAbsolutePath();
		String filePath = directoryPath + "/"
				+ "resources/components/ntko/docs/blank.doc";
		return new File(filePath);
	}

	private void download(File file) throws Exception {
		InputStream in = null;
		ServletOutputStream out = null;
		// reset clears any headers and buffered output before the file bytes are streamed.
		getResponse().reset();
		getResponse().setContentType("application/octet-stream");
		// The attachment file name header is sent only when the form has a file name, re-encoded
		// for the requesting client.
		if (form.getFileName() != null) {
			String fileName = FileUtils.reEncodeChineseFileName(
					form.getFileName(), getRequest());
			getResponse().setHeader("Content-Disposition",
					"attachment; filename=" + fileName);
		}

		in = new BufferedInputStream(new FileInputStream(file), 2048);
		out = getResponse().getOutputStream();
		FileUtils.copy(in, out);
	}

	private boolean isFileExist() {
		if (sysFileId != null)
			return true;
		return false;
	}

	// The file code is the current time in milliseconds, and the storage folder comes from the
	// form's entity.
	private void fillFileProperty(SysFileForm form) {
		form.setFileCode(String.valueOf(new Date().getTime()));
		form.setFilePath(getDefaultFilePath(form));
	}

	// The folder is the WEB_UPLOAD_PATH root plus the entity name, "#" and the entity id. For
	// example, entity DOC with id 42 gives the root followed by DOC#42. Without an entity id, only
	// the root is returned; isWithinUploadPath passes null to get that root.
	private String getDefaultFilePath(SysFileForm form) {
		String uploadAbsolutePath = sysConfigService
				.getConfigValue("IS_UPLOAD_ABSOLUTE_PATH");
		boolean isAbsolutePath = uploadAbsolutePath != null
				&& !uploadAbsolutePath.equalsIgnoreCase("0");
		String uploadPath = sysConfigService
				.getConfigValue("WEB_UPLOAD_PATH");
		uploadPath = FileUtils.formatPath(uploadPath + "/");
		if (form != null && form.getEntityId() != null) {
			return uploadPath + form.getEntity() + "#" + form.getEntityId();
		}
		return uploadPath;
	}

	// Both paths are made canonical, so ".." segments are resolved. The check then walks up from
	// the path through its parents until one equals the upload root. The root itself counts as
	// inside.
	private boolean isWithinUploadPath(String path) throws IOException {
		File base = new File(getDefaultFilePath(null)).getCanonicalFile();
		for (File f = new File(path).getCanonicalFile(); f != null; f = f.getParentFile()) {
			if (f.equals(base)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Download the stored document, or a blank document when none is selected
	 */
	public String readDocument() throws Exception {
		File file = null;
		if (isFileExist()) {
			file = readFileFromServer();
		} else {
			file = readBlankFile();
		}
		download(file);
		return null;
	}

	/**
	 * Show the page for editing the word document
	 */
	public String editDocument() throws Exception {
		return EDIT_DOUCMENT;
	}

	/**
	 * Read the word document only
	 */
	public String readOnlyDocument() throws Exception {
		return READ_DOCUMENT;
	}

	/**
	 * make word from the master form
	 */
	public String makeDocument() throws Exception {
		// Template code and entity must be non-blank and the entity id present. Otherwise the page
		// opens with no paths set.
		if (form != null && form.getTemplateCode() != null
				&& form.getTemplateCode().trim().length() > 0
				&& form.getEntity() != null
				&& form.getEntity().trim().length() > 0
				&& form.getEntityId() != null) {
			String printTemplatePath = wfTemplateAttachmentRefService
					.getPrintTemplatePath(form.getTemplateCode());
			form.setPrintTplPath(printTemplatePath);
			// 读取正文文件路径
			List<SysFileForm> list = sysFileService
					.getSysFilesByEntityAndEntityId(form.getEntity(),
							form.getEntityId(), "ZHENGWEN",
							"order by file.memo2 desc, file.cdt desc");
			// The file listed first for the ZHENGWEN category is used: newest by memo2, then by
			// creation time. Its path is folder + "/" + file code + ".doc".
			if (list != null && list.size() > 0) {
				form.setZhengwenPath(list.get(0).getFilePath() + "/"
						+ list.get(0).getFileCode() + ".doc");
			}
		}
		return MAKE_DOCUMENT;
	}

	/**
	 * show the page for print on form page
	 */
	public String printMasterFormData() throws Exception {
		// Needs both a template code and a file code. The template is found by code, and its id
		// together with the file code picks the relative print template path.
		if (form != null && form.getTemplateCode() != null
				&& form.getTemplateCode().trim().length() > 0 
				&& form.getFileCode() != null
				&& form.getFileCode().trim().length() > 0) {
			WfBusTemplateForm template = wfBusTemplateService.getWfBusTemplateByWfBusTemplateCode(form.getTemplateCode());
			String printTplPath = wfTemplateAttachmentRefService.getPrintTemplateRelativePath(template.getId(),form.getFileCode());
			form.setPrintTplPath(printTplPath);
		}
		return PRINT_DATA;
	}

	/**
	 * show the page for save the form in the metatable as one .doc file into
	 * the attachment list of the bs form page
	 */
	public String saveMasterFormToAttachment() throws Exception {
		// Same template lookup as printMasterFormData, leading to the save-to-attachment page.
		if (form != null && form.getTemplateCode() != null
				&& form.getTemplateCode().trim().length() > 0
				&& form.getFileCode() != null
				&& form.getFileCode().trim().length() > 0) {
			WfBusTemplateForm template = wfBusTemplateService.getWfBusTemplateByWfBusTemplateCode(form.getTemplateCode());
			String printTplPath = wfTemplateAttachmentRefService.getPrintTemplateRelativePath(template.getId(),form.getFileCode());
			form.setPrintTplPath(printTplPath);
		}
		return SAVE_TO_ATTACHMENT;
	}

	/**
	 * Upload the submitted files as attachments of the form's entity
	 */
	public String uploadAttachment() throws Exception {
		try {
			List<Attachment> attachments = getAttachmentList();
			if (attachments != null && attachments.size() > 0) {
				String filePath = form.getFilePath();
				// A supplied folder, and the folder built from the entity, must both lie inside
				// the upload root. Otherwise an exception stops the upload before any file is
				// stored.
				if (StringUtils.isNotBlank(filePath)
						&& !isWithinUploadPath(filePath)) {
					throw new IllegalArgumentException("invalid file path");
				}
				if (form.getEntityId() != null
						&& !isWithinUploadPath(getDefaultFilePath(form))) {
					throw new IllegalArgumentException("invalid entity");
				}
				// Every attachment is stored under the same form folder, each with its own file
				// name.
				for (Attachment attachment : attachments) {
					form.setFileType(ATTACHMENT_TYPE);
					form.setFileName(attachment.getFileFileName());
					upload(form.getEntity(), form.getEntityId(),
							form.getFilePath(), null, null, null, attachment);
				}
			}

			renderText("successed");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public String deleteAttachment() throws Exception {
		// Success is rendered even when no ids are sent, as long as no delete throws.
		if (sysFileIds != null && sysFileIds.length > 0) {
			for (Long fileId : sysFileIds) {
				delete(fileId);
			}
		}
		extRenderSuccess();
		return null;
	}

	public SysFileForm getModel() {
		return this.form;
	}

	// Without a sysFileId, the new form serves both uploads and listing by entity.
	public void prepare() throws Exception {
		if (sysFileId != null) {
			form = sysFileService.getSysFile(sysFileId);
		} else {
			form = new SysFileForm();
		}
	}

	public Long getSysFileId() {
		return sysFileId;
	}

	public void setSysFileId(Long sysFileId) {
		this.sysFileId = sysFileId;
	}

	public Long[] getSysFileIds() {
		return sysFileIds;
	}

	public void setSysFileIds(Long[] sysFileIds) {
		this.sysFileIds = sysFileIds;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public Long getEntityId() {
		return entityId;
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
	
	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

}
