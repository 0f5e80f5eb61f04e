/*
 * Serves an Ext-based page that manages template files attached to a workflow business template.
 * It lists them as paged grid JSON, offers them as combo entries, uploads a file and saves its
 * reference record, deletes references, sends a stored file back as a download, and returns the
 * tables and columns of the template's entities as a tree. `form` is the model that `prepareModel`
 * loads by `id` or creates empty, and the handlers read the template id, code, file path and name
 * from it. Most handlers write the response themselves and return null, so no view is rendered;
 * only `editFormAndPrintTemplate` forwards to a JSP.
 */
package com.ixderio.ads.wf.sc.wftpl.web;

import com.ixderio.ads.fw.common.extmodel.BasicCombo;
import com.ixderio.ads.fw.common.form.Attachment;
import com.ixderio.ads.fw.common.form.ResultForm;
import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.fw.common.struts2.Ext3CrudActionSupport;
import com.ixderio.ads.fw.sc.syscode.service.ISysCodeService;
import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeForm;
import com.ixderio.ads.fw.sc.sysmeta.convert.SysMetaColumnConvertor;
import com.ixderio.ads.fw.sc.sysmeta.convert.SysMetaTableConvertor;
import com.ixderio.ads.fw.sc.sysmeta.extmodel.ExtMetaColumnNode;
import com.ixderio.ads.fw.sc.sysmeta.extmodel.ExtMetaTableNode;
import com.ixderio.ads.fw.sc.sysmeta.service.ISysMetaColumnService;
import com.ixderio.ads.fw.sc.sysmeta.web.form.SysMetaColumnForm;
import com.ixderio.ads.fw.sc.sysmeta.web.form.SysMetaTableForm;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfTemplateAttachmentRefService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfTemplateAttachmentRefForm;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletOutputStream;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

@Results( {
	@Result( name = "reload", location = "wf-template-print-ref.action", type = "redirect" ),
	@Result( name = "success", location = "/adswf/engine/bi/bus-template/edit-print-template.jsp" ),
	@Result(name="edit-form-print-template",location="/adswf/engine/bi/bus-template/edit-form-and-print-template.jsp") } )
public class WfTemplatePrintRefAction extends Ext3CrudActionSupport<WfTemplateAttachmentRefForm>
{
	// Must match the name of the `@Result` that maps to the edit-form-and-print-template JSP.
	private static final String EDIT_FORM_PRINT_TEMPLATE = "edit-form-print-template";
	@Autowired
	private IWfBusTemplateService wfBusTemplateService;
	@Autowired
	private IWfTemplateAttachmentRefService wfTemplatePrintRefService;
	@Autowired
	private ISysMetaColumnService sysMetaColumnService;
	@Autowired
	private ISysCodeService syscodeService;

	private Page<WfTemplateAttachmentRefForm> page = new Page<WfTemplateAttachmentRefForm>();
	private WfTemplateAttachmentRefForm form;
	private Long id;
	private Long[] ids;
	// Upload read by `saveFormAndPrintTemplate`; `save` instead takes its file from
	// `getAttachmentList`.
	private Attachment document;

	public String list() throws Exception
	{
		// Paging and sorting come from the Ext grid request parameters, and the service then fills
		// this page with the rows matching `form`.
		ExtUtils.initPageFromExtGridParam(getRequest(), this.page);
		wfTemplatePrintRefService.search(this.page, form);
		extRenderGridJson(page);
		return null;
	}
	//从附件配置中获取指定的模板附件方案中的模板附件
	public String listRedHeadFiles() throws Exception{
		// Each entry becomes a combo whose label is the file name and whose value is path plus "/"
		// plus name, e.g. "tpl/red" and "a.doc" give "tpl/red/a.doc"; a null or empty list renders
		// nothing.
		List<WfTemplateAttachmentRefForm> list= wfTemplatePrintRefService.getAllRedHeadFilesByWfBusTemplateCode(form.getTemplateCode());
		if (list!=null&&list.size()>0){
			List<BasicCombo> combos = new ArrayList<BasicCombo>();
			for (int i=0;i<list.size();i++){
				WfTemplateAttachmentRefForm printForm = list.get(i);
				BasicCombo combo = new BasicCombo();
				combo.setLabel(printForm.getFileName());
				combo.setValue(printForm.getFilePath()+"/"+printForm.getFileName());
				combos.add(combo);
			}
			extRenderListJson(combos, true);
			
		}
		return null;
	}
	public String save() throws Exception
	{
		List<Attachment> attachments = this.getAttachmentList();
		// Exactly one attachment is accepted; zero or several raise the same exception as a failed
		// upload.
		if (attachments != null && attachments.size() == 1)
		{
			Attachment attachment = attachments.get(0);
			// The file is stored under `form`'s path with the uploaded file's own name, and the
			// reference is saved only after the upload succeeds.
			if (!this.uploadFile(form.getFilePath(), attachment.getFileFileName(), attachment, false, true, true))
			{
				throw new Exception("上传打印模板失败！");
			}
			//根据用户最新上传的文件更新文件名称
			form.setFileName(attachments.get(0).getFileFileName());
			wfTemplatePrintRefService.saveWfTemplateAttachmentRefs(form);
			// The success body is written as literal text with single-quoted keys.
			renderHtml("{'success':true}");
		}
		else
		{
			throw new Exception("上传打印模板失败！");
		}
		
		return null;
	}
	
	public String delete() throws Exception
	{
		// Each id is deleted one by one; null or empty `ids` still renders success.
		if (ids != null && ids.length > 0)
		{
			for (Long id : ids)
			{
				wfTemplatePrintRefService.deleteWfTemplateAttachmentRefCascade(id);
			}
		}
		this.extRenderSuccess();
		return null;
	}
	public String editFormAndPrintTemplate() throws Exception{
		// The same code list is passed to the JSP, and if `form` has a file type its display name
		// is filled from the matching item; when several items match, the last one wins.
		List<SysCodeForm> fileTypeList = syscodeService.getItems("WF_PRINT_TPL_TYPE");
		if (form != null && form.getFileType() != null){
			for (SysCodeForm code : fileTypeList){
				if (code.getItemCode().equals(form.getFileType())){
					form.setFileTypeCName(code.getItemName());
				}
			}
		}
		getRequest().setAttribute("fileTypeList", fileTypeList);
		return EDIT_FORM_PRINT_TEMPLATE;
	}
	public String saveFormAndPrintTemplate() throws Exception{
		// Unlike `save`, the stored name comes from `form`, not from the uploaded file, and
		// failure is reported in the JSON result rather than thrown.
		boolean success = uploadFile(form.getFilePath(), form.getFileName(), document, false, true, true);
		ResultForm result = new ResultForm(success);
		if (success){
			wfTemplatePrintRefService.saveWfTemplateAttachmentRefs(form);
			result.setMessage("已成功保存附件！");
		}
		else{
			result.setMessage("上传附件内容失败！");
		}
		// The result JSON is written with GBK encoding.
		renderJson(result,"encoding:GBK");
		return null;
	}
    public String readPrintTemplateFile() throws Exception{
    	//把本地文件发往客户端即完成文件的下载
		InputStream in = null;
		ServletOutputStream out =  null;
		// The service gives a path relative to the web application root; when it finds none, a
		// blank document is sent instead.
		String filePathName= wfTemplatePrintRefService.getPrintTemplateRelativePath(form.getTemplateId(), form.getFileCode());
		if (filePathName==null){
			//当找不到对应的打印模板时，则取空白模板
			filePathName = "/adswf/engine/bi/bus-template/blank-template/blank.doc";
		}
    	try{
			File file = null;
			filePathName = Ext3BaseAction.getApplication().getRealPath("/") + filePathName;
			file = new File(filePathName);
			// Clears anything already buffered so that only the download headers and the file
			// bytes reach the client.
			getResponse().reset();
			getResponse().setContentType("application/octet-stream");
			getResponse().setHeader("Content-Disposition", "attachment; filename=" + file.getName());
			// 2048 is used both as the stream's buffer size and as the size of each copied chunk.
			int fileLength = 2048;
			in = new BufferedInputStream((InputStream) new FileInputStream(file), fileLength);
			out=getResponse().getOutputStream();
			byte[] buf = new byte[fileLength];
			int len = 0;
			// Copies chunks until `read` returns -1, writing only the `len` bytes actually read.
			while ((len = in.read(buf)) != -1)
				out.write(buf , 0 , len);
		}
		catch (Exception ex){
			// Errors are printed and not rethrown, so the action still returns null, possibly
			// after part of the file was sent.
			ex.printStackTrace();
		}
		finally{
			// The input is closed first; an error while closing is printed as well.
			try{
				if (in != null) in.close();  
                if (out != null) out.close(); 
			}catch (Exception ex){ex.printStackTrace();}
		}
	  return null;
    }
    /**
	 * 返回业务模板主、从数据实体对应的表及其字段
	 * @exception Exception
	 */
    public String getBusTableFields() throws Exception {
    	// Each table becomes a node with its columns as children, and it is a leaf only when the
    	// converter returns null; with no tables, null is rendered.
    	List<SysMetaTableForm> tables = wfBusTemplateService.getSysMetaTablesViaMasterEntityAndSlaveEntities(form.getTemplateId());
    	List<ExtMetaTableNode> nodes = null;
    	if (tables != null && tables.size() > 0)
    	{
    		nodes = new ArrayList<ExtMetaTableNode>();
    		for (SysMetaTableForm metaTableForm : tables)
    		{
    			ExtMetaTableNode node = SysMetaTableConvertor.convertToExtNode(metaTableForm);
    			List<SysMetaColumnForm> columns = sysMetaColumnService.getSysMetaColumnsBySysMetaTableId(metaTableForm.getId());
    			List<ExtMetaColumnNode> children = SysMetaColumnConvertor.convertToExtNodeList(columns);
    			node.setChildren(children);
    			if (children == null)
    			{
    				node.setLeaf(true);
    			}
    			else
    			{
    				node.setLeaf(false);
    			}
    			nodes.add(node);
    		}
    	}
		extRenderListJson(nodes, false);
		return null;
	}
    
	@Override
	protected void prepareModel() throws Exception
	{
		// With an `id` the stored reference is loaded; without one, an empty form is made so the
		// handlers always have a model to fill.
		if (this.id != null)
		{
			form = wfTemplatePrintRefService.getWfTemplateAttachmentRefCascade(this.id);
		}
		else
		{
			form = new WfTemplateAttachmentRefForm();
		}
	}

	@Override
	public WfTemplateAttachmentRefForm getModel()
	{
		return form;
	}

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public Long[] getIds()
	{
		return ids;
	}

	public void setIds(Long[] ids)
	{
		this.ids = ids;
	}
	public Attachment getDocument() {
		return document;
	}
	public void setDocument(Attachment document) {
		this.document = document;
	}

	
}
