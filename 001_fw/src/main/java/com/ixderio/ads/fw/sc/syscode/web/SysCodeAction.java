/*
 * Serves the Ext grid screens that maintain code types and their items: list, create, update and
 * delete for each, a combined type-with-items listing, combo lists and a workbook import. List
 * handlers fill the shared page from the grid's paging parameters and four request filters, hand
 * it to the service and write JSON straight to the response. Edit handlers read changed rows or
 * deleted ids from result, the Struts model that prepare() creates before request data is bound.
 * Every handler returns null, so what it writes is the whole reply.
 */
package com.ixderio.ads.fw.sc.syscode.web;

import com.ixderio.ads.fw.common.extmodel.BasicCombo;
import com.ixderio.ads.fw.common.extmodel.Ext3EditorGridResult;
import com.ixderio.ads.fw.common.form.Attachment;
import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.fw.sc.syscode.convert.SysCodeConverter;
import com.ixderio.ads.fw.sc.syscode.service.ISysCodeService;
import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeForm;
import com.ixderio.ads.fw.sc.sysmeta.convert.SysMetaTableConvertor;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.opensymphony.xwork2.ModelDriven;
import com.opensymphony.xwork2.Preparable;

import java.io.PrintWriter;
import java.util.List;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

@SuppressWarnings("serial")
@Results({
	@Result(name = "reload", location = "sys-code.action", type = "redirect"),
	@Result(name = "success", location = "/adsfw/syscode/sys-code.jsp") })
public class SysCodeAction extends Ext3BaseAction implements ModelDriven<Ext3EditorGridResult<SysCodeForm>>, Preparable {
	@Autowired
	private ISysCodeService sysCodeService;
	// Struts model; the delete handlers read getDeletedIds from it and the create/update helpers
	// read getChangedForms.
	private Ext3EditorGridResult<SysCodeForm> result;
	// Starts non-null so initPageFromExtGridParam can write paging and sort settings into it
	// before the service fills its rows.
	private Page<SysCodeForm> page = new Page<SysCodeForm>();

	public String typeGridList() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		sysCodeService.searchType(page, getFormForSearch());
		extRenderGridJson(page);
		return null;
	}

	public String typeGridListWithItem() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		// Types are fetched first because the item query below is filtered by exactly the type
		// rows on this page.
		sysCodeService.searchType(page, getFormForSearch());
		// load all items belonging to the types of the current page
		Page<SysCodeForm> itemPage = new Page<SysCodeForm>();
		// With a page size of 65535, up to that many items come back in one page instead of being
		// cut at the grid's page size.
		itemPage.setPageSize(65535);
		itemPage.setOrderBy("typeCode");
		// Items are ordered by type code in the same direction as the type page.
		itemPage.setOrderDir(page.getOrderDir());
		SysCodeForm sysCodeForm = new SysCodeForm();
		sysCodeForm.setSysCodeTypeFormList(page.getResult());
		sysCodeService.searchItem(itemPage, sysCodeForm);
		// A second form carries the reply: the type rows and their matched items go out together
		// as one JSON object.
		SysCodeForm form = new SysCodeForm();
		form.setSysCodeTypeFormList(page.getResult());
		form.setSysCodeItemFormList(itemPage.getResult());
		extRenderFormJson(form);
		return null;
	}

	public String importTypeAndItem() throws Exception {
		String result = "";
		List<Attachment> attachmentList = this.getAttachmentList();
		// With no attachments the message stays empty.
		if (attachmentList != null) {
			// The try encloses the whole loop, so the first failing workbook ends the import and
			// later attachments are not read; results of earlier ones stay in the message.
			try {
				for (Attachment attachment : attachmentList) {
					// Each workbook's service result is appended with a trailing ';', so two files
					// give "r1;r2;".
					result += sysCodeService.saveTypeAndItemFormExcel(attachment.getFile()) + ";";
				}
			} catch (Exception e) {
				result += e.getMessage() + ";";
				e.printStackTrace();
			}
		}
		// escape the message so it stays inside the quoted script string
		String message = result.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\r", "\\r").replace("\n", "\\n");
		// Written as text/html with success always 'true'; whether files were saved is told only
		// by message.
		this.getResponse().setContentType("text/html; charset=UTF-8");
		PrintWriter out = this.getResponse().getWriter();
		out.write("{");
		out.write("success: 'true',");
		out.write("message: '" + message + "'");
		out.write("}");
		return null;
	}

	public String typeGridCreate() throws Exception {
		List<SysCodeForm> list = this.persistChangeTypeForms();
		extRenderEditorGridResult(Ext3EditorGridResult.getEditorGridCreateMessage(list), list, false);
		return null;
	}

	public String typeGridUpdate() throws Exception {
		List<SysCodeForm> list = this.persistChangeTypeForms();
		extRenderEditorGridResult(Ext3EditorGridResult.getEditorGridUpdateMessage(list), list, true);
		return null;
	}

	public String typeGridDelete() throws Exception {
		Long[] ids = result.getDeletedIds();
		sysCodeService.deleteType(ids);
		extRenderEditorGridResult(true, Ext3EditorGridResult.getEditorGridDeleteMessage(ids));
		return null;
	}

	private List<SysCodeForm> persistChangeTypeForms() throws Exception {
		// The grid's changed rows, converted to forms; the same list is saved and then returned
		// for the reply.
		List<SysCodeForm> list = result.getChangedForms(SysCodeForm.class);
		sysCodeService.saveType(list);
		return list;
	}

	public String itemGridList() throws Exception {
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		sysCodeService.searchItem(page, getFormForSearch());
		extRenderGridJson(page);
		return null;
	}

	public String itemGridCreate() throws Exception {
		List<SysCodeForm> list = this.persistChangeItemForms();
		extRenderEditorGridResult(Ext3EditorGridResult.getEditorGridCreateMessage(list), list, false);
		return null;
	}

	public String itemGridUpdate() throws Exception {
		List<SysCodeForm> list = this.persistChangeItemForms();
		extRenderEditorGridResult(Ext3EditorGridResult.getEditorGridUpdateMessage(list), list, true);
		return null;
	}

	public String itemGridDelete() throws Exception {
		Long[] ids = result.getDeletedIds();
		sysCodeService.deleteItem(ids);
		extRenderEditorGridResult(true, Ext3EditorGridResult.getEditorGridDeleteMessage(ids));
		return null;
	}

	// Same as persistChangeTypeForms, but the rows are saved as items.
	private List<SysCodeForm> persistChangeItemForms() throws Exception {
		List<SysCodeForm> list = result.getChangedForms(SysCodeForm.class);
		sysCodeService.saveItem(list);
		return list;
	}

	public String getItems() throws Exception {
		List<SysCodeForm> list = getSysCodeItems(getFormForSearch().getTypeCode(), sysCodeService);
		List<BasicCombo> comboList = SysCodeConverter.convertToBasicCombo(list, true);
		extRenderListJson(comboList, true);
		return null;
	}


	public String getSysCode() throws Exception {
		List<String> list = sysCodeService.getSysCode();
		List<BasicCombo> comboList = SysMetaTableConvertor.convertToBasicComboxs(list, false);
		extRenderListJson(comboList, true);
		return null;
	}

	// An absent request parameter leaves its field null.
	private SysCodeForm getFormForSearch() {
		SysCodeForm form = new SysCodeForm();
		form.setTypeCode(this.getRequest().getParameter("typeCode"));
		form.setTypeName(this.getRequest().getParameter("typeName"));
		form.setItemCode(this.getRequest().getParameter("itemCode"));
		form.setItemName(this.getRequest().getParameter("itemName"));
		return form;
	}

	@Override
	public Ext3EditorGridResult<SysCodeForm> getModel() {
		return result;
	}

	protected void prepareModel() throws Exception {
		result = new Ext3EditorGridResult<SysCodeForm>();
	}

	@Override
	public void prepare() throws Exception {
		this.prepareModel();
	}

	public Page<SysCodeForm> getPage() {
		return page;
	}

	public void setPage(Page<SysCodeForm> page) {
		this.page = page;
	}
}
