/*
 * Struts2 action for document categories whose request parameters bind to fields through setters.
 * Each handler calls the IdocCategory service, writes JSON or text straight to the response
 * through the base-class render methods, and returns null so no result view follows. The handlers
 * list categories and versions, save, update and delete categories, and build one level of the
 * tree.
 */
package com.ixderio.ads.wf.app.document.web;

import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.fw.utils.CalendarUtils;
import com.ixderio.ads.wf.app.document.service.IdocCategory;
import com.ixderio.ads.wf.app.document.utils.DocTreeNode;
import com.ixderio.ads.wf.app.document.utils.Version;
import com.ixderio.ads.wf.app.document.web.form.DocCategoryForm;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class CategoryAction extends Ext3BaseAction {
	
	@Autowired
	private IdocCategory docCategoryImpl;
	private Long dirId;
	
	
	private Long id;
	private String version;
	private String partyType;
	private String text;
	private Long pid;
	private DocCategoryForm form;
	
	
	
	public Long getPid() {
		return pid;
	}

	public void setPid(Long pid) {
		this.pid = pid;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getPartyType() {
		return partyType;
	}

	public void setPartyType(String partyType) {
		this.partyType = partyType;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public DocCategoryForm getForm() {
		return form;
	}

	public void setForm(DocCategoryForm form) {
		this.form = form;
	}
	
	
	
	public String catupdate() throws Exception {
		// Passes the bound id and text to the service and turns its boolean into an Ext success or
		// failure reply.
		boolean result = docCategoryImpl.catUpdate(id, text);
		if (result) {
			extRenderSuccess();
		} else {
			extRenderFailture();
		}
		return null;
	}
	
	

	public String list() throws Exception {
		List<DocCategoryForm> list = docCategoryImpl.findAllCat();
		renderJson(list);
		return null;
	}

	public String versionList() throws Exception {
		List<Version> list = docCategoryImpl.getVersionList();
		renderJson(list);
		return null;
	}

	
	
	public String catdelete() throws Exception {
		try{
			System.out.println(dirId);
			// Only a RuntimeException becomes a failure reply; checked exceptions from the service
			// propagate out of the action.
			docCategoryImpl.deleteDir(getAbsolutePath(), dirId);
			 extRenderSuccess();
		}catch(RuntimeException e){
			extRenderFailture();
			System.out.println(e);
		}
		return null;
	}

	public String catsave() throws Exception {
		// A missing version defaults to CalendarUtils.getSysVersion(), in both catsave and
		// viewtree.
		if(version==null){
			version = CalendarUtils.getSysVersion();
		}
		DocCategoryForm form = null;
		// Both text and pid are required; if either is missing, no form is built and a failure
		// reply is sent.
		if(text!=null&&pid!=null)
		{
			form = new DocCategoryForm();
			form.setName(text);
			form.setPid(pid);
			form.setVersion(version);
		}
		if(form!=null)
		{
			boolean result=docCategoryImpl.catSave(form);
			if (result) {
				extRenderSuccess();
			} else {
				extRenderFailture();
			}
		}
		else
		{
			extRenderFailture();
		}
		return null;
	}

	public String viewtree() throws Exception {
		if(version==null){
			version = CalendarUtils.getSysVersion();
		}
		// Documents have no children, so a DOC node always gets an empty JSON array. Other nodes
		// need an id, and when it is null nothing is written at all.
		if(!"DOC".equals(partyType))
		{
			if(id!=null&&version!=null){
				List<DocTreeNode> tree = docCategoryImpl.buildTree(id, version);
				if(tree!=null&&tree.size()>0){
					String json=toJson(tree);
					renderJson(json);
				}else
				{
					renderText("[]");
				}
			}
		}
		else
		{
			renderText("[]");
		}
		return null;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getDirId() {
		return dirId;
	}

	public void setDirId(Long dirId) {
		this.dirId = dirId;
	}
	
	
	

}
