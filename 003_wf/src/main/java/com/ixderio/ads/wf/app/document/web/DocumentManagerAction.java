/*
 * Struts2 action for document files: paged search, loading one document's details, saving new
 * uploads or edits, deleting, checking a file before download, and archiving system attachments
 * into a new category. Files live under the DOC_PATH configuration plus a version folder. Each
 * record's url keeps the path from the web-application directory name on, and predownload turns it
 * back into a disk path. Most handlers write JSON to the response and return null; predownload
 * instead chooses the DOWN redirect or the NOTEXIT page declared in @Results.
 */
package com.ixderio.ads.wf.app.document.web;

import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.fw.sc.sysfile.service.ISysFileService;
import com.ixderio.ads.fw.sc.sysfile.web.form.SysFileForm;
import com.ixderio.ads.fw.utils.CalendarUtils;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.fw.utils.FileUtils;
import com.ixderio.ads.wf.app.document.entity.DocConfig;
import com.ixderio.ads.wf.app.document.service.IDocConfigService;
import com.ixderio.ads.wf.app.document.service.IdocCategory;
import com.ixderio.ads.wf.app.document.utils.DateUtil;
import com.ixderio.ads.wf.app.document.utils.FileUtil;
import com.ixderio.ads.wf.app.document.web.form.DocAddForm;
import com.ixderio.ads.wf.app.document.web.form.DocCategoryForm;
import com.ixderio.ads.wf.app.document.web.form.DocumentForm;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

@Results(value = { 
		@Result(
				name = "reload", 
				location = "document-manager.action", 
				type = "redirect"),
		@Result(
				name = "success", 
				location = "/adswf/engine/app/document/document-manager.jsp"),
		@Result(
				name = "DOWN", 
				location = "download.action?id=${id}", 
				type = "redirect"),
		@Result(
				name = "NOTEXIT", 
				location = "/adswf/engine/app/document/filenotexit.jsp")
		})
public class DocumentManagerAction extends Ext3BaseAction {

	@Autowired
	private IdocCategory docCategoryImpl;
	@Autowired
	private IDocConfigService docConfigService;
	
	@Autowired
	private ISysFileService sysFileService;
	
	/**
	 * 当前的参数对象.
	 */
	private DocAddForm form;
	
	private Long[] docIds;
	private Long dirId;
	private String id;
	
	private Long[] sysFileIds;
	
	private Long parentCid;
	private String docName;
    // Paging state: doclist fills it from the Ext grid request, and the service fills it with
    // results.
    private Page<DocumentForm> page = new Page<DocumentForm>();
	
	
    /**
     * 附件归档：在parentCid下新建名为docName的目录，并将sysFileIds对应的附件复制到该目录中.
     */
    public String archive() throws Exception {
    	if(docName==null||docName.equals("")||parentCid==null||parentCid<0){
    		extRenderFailture("归档失败！");
    		return null;
    	}
    	// An existing category named docName under parentCid means the attachments were already
    	// archived there, so the request is refused before anything is created.
    	List<DocCategoryForm> list = docCategoryImpl.getCategoryUnderGivenCategory(parentCid, docName);
    	if(list!=null&&list.size()>0){
    		extRenderFailture("该文所属附件已归档到您所指定的目录中！");
    		return null;
    	}
    	
    	if(sysFileIds == null || sysFileIds.length<=0){
    		extRenderFailture("归档失败！");
    		return null;
    	}

    	DocCategoryForm dcf = new DocCategoryForm();
    	dcf.setName(docName);
    	dcf.setPid(parentCid);
    	dcf.setVersion(CalendarUtils.getSysVersion());
    	// The loop below reads dcf.getId(), so catSave must set the generated id on the form. The
    	// category is created before any file is copied.
    	docCategoryImpl.catSave(dcf);
    	
    	for(Long fileId: sysFileIds){
    		SysFileForm sff = sysFileService.getSysFile(fileId);
    		// Attachment ids with no stored record are skipped without failing the archive.
    		if(sff == null){
    			continue;
    		}
    		
    		// Copies the attachment from its stored web path (filePath/fileCode.fileFormat) into
    		// the DOC_PATH folder for the new category's version. The returned name can differ
    		// from the requested one, as in the duban.jpdl（1）.xml example.
    		String newFileName = FileUtils.copy(
        			getRequest().getRealPath(sff.getFilePath()+"/"+ sff.getFileCode() + "." + sff.getFileFormat()),
        			this.getPath(dcf.getVersion()) + sff.getFileName(),
        			true);
        	DocumentForm df = new DocumentForm();
        	df.setCid(dcf.getId());
        	df.setDocType("." + sff.getFileFormat());
        	df.setFileName(sff.getFileName());
        	df.setName(sff.getFileName());
        	// The validity date is 30 December ten years ahead; run in 2011, it parses
        	// "2021-12-30".
        	df.setPovd(DateUtil.parseDate((Calendar.getInstance().get(Calendar.YEAR) + 10) + "-12-30", "yyyy-MM-dd"));
        	//newFileName: D:/tomcat-6.0.29/webapps/engine5/User/document/2011/duban.jpdl（1）.xml
        	//url: from the web application's directory name on, engine5/User/document/2011/duban.jpdl（1）.xml
        	df.setUrl(newFileName.substring(getAbsolutePath().lastIndexOf("/") + 1));
        	df.setVersion(dcf.getVersion());
        	docCategoryImpl.saveDoc(df);
    	}
    	
    	
    	extRenderSuccess("归档成功！");
    	
    	return null;
    }
	
	
	public static void main(String[] args) {
		// Prints engine5/User/document/2011/duban.jpdl（1）.xml, the url form that archive stores.
		String s = "D:/tomcat-6.0.29/webapps/engine5/User/document/2011/duban.jpdl（1）.xml";
		System.out.println(s.substring(s.indexOf("engine5")));
	}
	
    /**
     * Action入口.
     */
    public String excute() throws Exception {
        return "SUCCESS";
    }

	public String doclist() throws Exception {
		// Page number and size come from the Ext grid request; the service then fills the page
		// using the filters from getFormforSearch.
		ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
    	docCategoryImpl.searchDocuments(page, getFormforSearch());

		extRenderGridJson(page);
		return null;
	}
	
	public String predownload() throws Exception {
		String url = null;
		// An empty id or "-1" means no document, which ends at NOTEXIT.
		if(id!=null&&id.length()>0&&!"-1".equals(id)){
			url = docCategoryImpl.findDocUrl(Long.valueOf(id));
		}
		File newFile=null;
		if(url!=null&&url.length()>0){
			// Drops the web-application name before the first slash and appends the rest to the
			// absolute path. With url engine5/User/document/2011/a.xml and absolute path
			// D:/tomcat/webapps/engine5, this gives
			// D:/tomcat/webapps/engine5/User/document/2011/a.xml.
			String myurl = getAbsolutePath() + url.substring(url.indexOf("/"));
			newFile = new File(myurl);
		}
		
		System.out.println("url:" + (newFile != null ? newFile.getPath() : null));
		// DOWN redirects to download.action with the same id; only a file that exists on disk gets
		// there.
		if(newFile!=null&&newFile.exists()){
			return "DOWN";
		}else{
			return "NOTEXIT";
		}
	}

	public DocumentForm getFormforSearch(){
		// Combines the bound dirId with the name, fileName, docType and status request parameters;
		// absent parameters stay null.
		DocumentForm form = new DocumentForm();
		form.setCid(dirId);
		System.out.println("dirId:" + dirId);
		form.setName(
        		getRequest().getParameter("name"));
		form.setFileName(
        		getRequest().getParameter("fileName"));
		form.setDocType(
        		getRequest().getParameter("docType"));
		form.setStatus(
        		getRequest().getParameter("status"));
		return form;
	}
	
	public String docload() throws Exception {
		try {
			// A missing or non-numeric id throws NumberFormatException, which the catch below
			// prints, so no reply is written.
			Long id = Long.valueOf(getRequest().getParameter("id"));
			if (id != null) {
				DocumentForm form = docCategoryImpl.findDoc(id);
				DocAddForm form2 = new DocAddForm();
				form2.setDirName(docCategoryImpl.findCatName(form.getCid()));
				form2.setName(form.getName());
				form2.setId(form.getId());
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				// Formats the validity date as yyyy-MM-dd, for example 2021-12-30.
				form2.setPovd(format.format(form.getPovd()));
				form2.setStatus(form.getStatus());
				form2.setVersion(form.getVersion());
				renderJson(toJson(form2));
			} else {
				extRenderFailture();
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 添加或修改文件保存
	 */
	public String docsave() throws Exception {
		Long cid = null;
		// The category id is looked up by name. Without a dirName it stays null and is stored as
		// null, for both edits and new documents.
		if (form.getDirName() != null) {
			cid = docCategoryImpl.findByName(form.getDirName());
		}
		Long id = form.getId();
		if (id != null) {
			try {
				DocumentForm form2 = docCategoryImpl.findDoc(id);
				form2.setName(form.getName());
				form2.setCid(cid);
				String povd = form.getPovd();
				// Parses a date such as 11年03月05日 into 5 March 2011. An unparsable value throws
				// ParseException, which is not a RuntimeException, so on an edit it leaves the
				// method instead of writing {success:false}.
				SimpleDateFormat format = new SimpleDateFormat("yy年MM月dd日");
				Date date = null;
				if (povd != null) {
					date = format.parse(povd);
				}
				form2.setPovd(date);
				form2.setStatus(form.getStatus());
				form2.setVersion(form.getVersion());
				docCategoryImpl.saveDoc(form2);
				String msg = "{success:true}";
				this.getResponse().getWriter().print(msg);
			} catch (RuntimeException e) {
				String msg = "{success:false}";
				this.getResponse().getWriter().print(msg);
				System.out.println(e);
			}
		} else {// 添加文件
			try {
				String name = form.getName();
				String povd = form.getPovd();
				SimpleDateFormat format = new SimpleDateFormat("yy年MM月dd日");
				Date date = null;
				if (povd != null) {
					date = format.parse(povd);
				}
				String version = form.getVersion();
				if(version == null || version.length()<=0){
					version = CalendarUtils.getSysVersion();
				}
				String status = form.getStatus();
				DocumentForm form1 = new DocumentForm();
				form1.setCid(cid);
				form1.setPovd(date);
				form1.setVersion(version);
				form1.setName(name);
				form1.setStatus(status);
				// Saved once first so the record has an id, which goes into the stored file name
				// below.
				docCategoryImpl.saveDoc(form1);
				form1.getId();
				String path = getPath();
				String docType = null;
				if (path != null) {
					// The extension keeps its dot, for example .pdf from an uploaded report.pdf.
					docType = form.getLoadFileName().substring(form.getLoadFileName().lastIndexOf("."));
				}
				form1.setDocType(docType);
				String fileName = form.getLoadFileName();
				if(form.getFileName()!=null&&form.getFileName().length()>0){
					// A given fileName replaces the upload's base name but keeps the upload's
					// extension.
					fileName = form.getFileName().trim()+docType;
				}
				form1.setFileName(fileName);
				String url = path+fileName;
				// Inserts the record id before the extension: path <root>/2011/ with report.pdf
				// and id 42 gives <root>/2011/report42.pdf.
				String fullFileName = url.substring(0,url.lastIndexOf("."))+form1.getId()+docType;
				// from the web application's directory name on, as archive stores it
				String realUrl = fullFileName.substring(getAbsolutePath().lastIndexOf("/")+1);
				// Refuses names that resolve outside the DOC_PATH root, such as ones containing
				// ../ segments; the exception ends in the {success:false} reply.
				if (!isUnderDocRoot(new File(fullFileName))) {
					throw new IllegalArgumentException("文件路径无效: " + fileName);
				}
				
				form1.setUrl(realUrl);

				// The second save stores docType, fileName and url on the record created above.
				docCategoryImpl.saveDoc(form1);
			
				File pathFile = new File(path);
				// Creates the version folder on first use.
				if (!pathFile.exists()) {
					pathFile.mkdirs();
				}
				
				File oldFile = new File(fullFileName);
				File reFile = new File(fullFileName+".1");
				// An existing file at the target is renamed to a .1 name and deleted before the
				// upload is copied in.
				if(oldFile.exists()){
					oldFile.renameTo(reFile);
					reFile.delete();
				}
				File newFile = new File(fullFileName);
				FileUtil.copy(form.getLoad(),newFile);
				String msg = "{success:true}";
				this.getResponse().getWriter().print(msg);
			} catch (Exception e) {
				System.out.println(e);
				String msg = "{success:false}";
				this.getResponse().getWriter().print(msg);
			}
		}
		return "none";
	}

	public DocAddForm getForm() {
		return form;
	}

	public void setForm(DocAddForm form) {
		this.form = form;
	}

	/**
	 * @return 获取文件存放地址
	 */
	private String getPath() {
		// The config must exist, because its type is read at once. With type LOCAL the folder sits
		// under the web application: config User/document and version 2011 give
		// <app>/User/document/2011/. Any other type uses the configured path itself as the base.
		DocConfig config = docConfigService.findConfigByName("DOC_PATH");
		String path = null;
		String version = form.getVersion();
		if(version == null){
			version = CalendarUtils.getSysVersion();
		}
		if (config.getType() != null && config.getType().equals("LOCAL")) {
			path = getAbsolutePath() + "/" + config.getConfig() + "/" + version + "/";
		} else {
			path = config.getConfig() + "/" + version + "/";
		}
		return  path;
	}
	
	// Compares canonical paths, which resolve .. segments and symbolic links, against the DOC_PATH
	// root without the version folder. The trailing separator stops a root of /data/doc from
	// matching /data/docs/x.
	private boolean isUnderDocRoot(File file) throws IOException {
		DocConfig config = docConfigService.findConfigByName("DOC_PATH");
		String root;
		if (config.getType() != null && config.getType().equals("LOCAL")) {
			root = getAbsolutePath() + "/" + config.getConfig() + "/";
		} else {
			root = config.getConfig() + "/";
		}
		String rootPath = new File(root).getCanonicalPath();
		if (!rootPath.endsWith(File.separator)) {
			rootPath = rootPath + File.separator;
		}
		return file.getCanonicalPath().startsWith(rootPath);
	}
	
	// Same layout as getPath(), but the caller supplies the version, as archive does with the new
	// category's version.
	private String getPath(String version) {
		DocConfig config = docConfigService.findConfigByName("DOC_PATH");
		String path = null;
		if(version == null){
			version = CalendarUtils.getSysVersion();
		}
		if (config.getType() != null && config.getType().equals("LOCAL")) {
			path = getAbsolutePath() + "/" + config.getConfig() + "/" + version + "/";
		} else {
			path = config.getConfig() + "/" + version + "/";
		}
		return  path;
	}


    /**
	 *删除文件，参数为多个文件Id
	 */
	public String docdelete() throws Exception {
		try{
			// Passes the absolute path with the ids, and the service's Boolean decides the reply;
			// a RuntimeException also gives a failure reply.
			Boolean flag = docCategoryImpl.deletedocs(getAbsolutePath(),docIds);
			if(flag){
				extRenderSuccess();
			}else{
				System.out.println("删除文件出错");
				extRenderFailture();
			}
		}catch(RuntimeException e){
			extRenderFailture();
			e.printStackTrace();
		}
		return null;
	}


	public Long[] getDocIds() {
		return docIds;
	}


	public void setDocIds(Long[] docIds) {
		this.docIds = docIds;
	}


	public Long getDirId() {
		return dirId;
	}


	public void setDirId(Long dirId) {
		this.dirId = dirId;
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public Long[] getSysFileIds() {
		return sysFileIds;
	}


	public void setSysFileIds(Long[] sysFileIds) {
		this.sysFileIds = sysFileIds;
	}


	public Long getParentCid() {
		return parentCid;
	}


	public void setParentCid(Long parentCid) {
		this.parentCid = parentCid;
	}


	public String getDocName() {
		return docName;
	}


	public void setDocName(String docName) {
		this.docName = docName;
	}
	
	
}
