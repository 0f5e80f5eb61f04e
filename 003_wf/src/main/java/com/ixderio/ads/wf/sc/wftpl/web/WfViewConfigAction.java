/*
 * Serves the list-view configuration of a workflow business template. It returns the stored
 * configuration for a template or builds an unsaved default, saves through the service's
 * validation, deletes one or several configurations and redirects, lists them, and resolves column
 * metadata for the chosen entities and query properties. `form` is the model that `prepareModel`
 * loads by `id` or creates empty. `templateId` is bound separately and is used by
 * `getByTemplateId` and `getSlaveEntites`.
 */
package com.ixderio.ads.wf.sc.wftpl.web;

import com.ixderio.ads.fw.common.struts2.Ext3CrudActionSupport;
import com.ixderio.ads.fw.sc.sysmeta.web.SysMetaColumnAction;
import com.ixderio.ads.fw.sc.sysmeta.web.form.SysMetaColumnForm;
import com.ixderio.ads.fw.sc.sysmeta.web.form.SysMetaTableForm;
import com.ixderio.ads.wf.sc.wftpl.convert.WfViewConfigConvertor;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfViewConfigService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfViewConfigForm;

import java.util.List;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**
 * <pre>
 * 功能描述：列表视图配置
 * </pre>
 */
@Results({ 
	@Result(name=WfViewConfigAction.RELOAD,location="wf-view-config.action",type="redirect"),
	@Result(name="success",location="/jj/WfViewConfig/WfViewConfig.jsp"),
	@Result(name="input",location="/jj/WfViewConfig/WfViewConfig-input.jsp") })
public class WfViewConfigAction extends Ext3CrudActionSupport<WfViewConfigForm> {
	// Result name of the redirect back to this action after a delete.
	public static final String RELOAD="reload";
	
	@Autowired
	private IWfBusTemplateService wfBusTemplateService;
	
	@Autowired
	private IWfViewConfigService wfViewConfigService;
	
	private WfViewConfigForm form;
	// -- 页面属性 --//
	private Long id;
	private Long[] checkedIds;
	private Page<WfViewConfigForm> page = new Page<WfViewConfigForm>(); 
	private Long templateId;
	public String getByTemplateId() throws Exception{
		// Without a template id nothing is rendered.
		if (this.templateId != null){
			//如果能从业务模版中找到所对应的视图配置；否则新建一个
			WfViewConfigForm viewConfigForm = this.wfViewConfigService.getWfViewConfigCascadeByWfBusTemplateId(this.templateId);
			if (viewConfigForm == null){
				// The default is only returned to the client here; it is stored once the client
				// sends it to `save`.
				viewConfigForm = this.newViewConfig(this.templateId);
			}
			this.extRenderFormJson(viewConfigForm);
		}
		return null;
	}
	private WfViewConfigForm newViewConfig(Long templateId) {
		WfViewConfigForm viewConfigForm = new WfViewConfigForm();
		// The business template must exist, since its master entity is read straight from the
		// returned object.
		viewConfigForm.setMasterEntity(this.wfBusTemplateService.getWfBusTemplate(templateId).getMasterEntity());
		viewConfigForm.setTemplateId(templateId);
		// The default key property is "bus.ID" and the join clause is one whose condition always
		// holds.
		viewConfigForm.setKeyProperty("bus.ID");
		viewConfigForm.setEntitiesJoinClause("where 1=1 ");
		return viewConfigForm;
	}
	//根据视图配置选择的数据实体表，以及当前填写的查询属性来获取字段配置
	public void getColumnsByTablesAndColumns() throws Exception{
		// Pairs are built from the entities and query properties currently entered in `form`.
		WfViewConfigConvertor.TableColumnPair[] pairs = WfViewConfigConvertor.constructTableColumnPairs(this.form.getSelectEntities(), this.form.getQueryProperties());
		List<SysMetaColumnForm> list=wfViewConfigService.getSysMetaColumnsByTablesAndColumns(pairs);
		// A null or empty column list leaves the response empty.
		if(list!=null&&list.size()>0){
			String jsonString = this.toJson(list);
			SysMetaColumnAction.renderText(jsonString);
		}
	}
	public String list() throws Exception {
		// Unlike the other handlers, this one returns `SUCCESS` so the list JSP renders the filled
		// page.
		wfViewConfigService.search(page, this.form);
		return SUCCESS;
	}
	public String input() throws Exception {
		return INPUT;
	}
	public String save() throws Exception {
		wfViewConfigService.validAndSaveWfViewConfig(this.form);
		extRenderSuccess();
		return null;
	}
	public String delete() throws Exception {
		// Deletes by the single `id`, while `deleteMore` uses `checkedIds`; both redirect through
		// `RELOAD`.
		wfViewConfigService.deleteWfViewConfigs(id);
		return RELOAD;
	}
	public String deleteMore() throws Exception {
		wfViewConfigService.deleteWfViewConfigs(checkedIds);
		return RELOAD;
	}
	//获取和特定流程配置关联的，非主体数据实体对应的表
	public String getSlaveEntites() throws Exception {
		// Tables of the template's non-master entities are sent as grid JSON without paging.
		List<SysMetaTableForm> result = wfBusTemplateService.getSysMetaTablesViaSlaveEntities(templateId);
		extRenderGridJson(result);
		return null;
	}
	@Override
	protected void prepareModel() throws Exception {
		// With an `id` the stored configuration is loaded; otherwise an empty form becomes the
		// model.
		if (id != null) {
			form = wfViewConfigService.getWfViewConfig(id);
		} else {
			form = new WfViewConfigForm();
		}
	}

	public WfViewConfigForm getModel() {
		return form;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long[] getCheckedIds() {
		return checkedIds;
	}
	public void setCheckedIds(Long[] checkedIds) {
		this.checkedIds = checkedIds;
	}
	
	public Page<WfViewConfigForm> getPage() {
		return page;
	}
	public void setPage(Page<WfViewConfigForm> page) {
		this.page = page;
	}
	public Long getTemplateId() {
		return templateId;
	}
	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}
	public WfViewConfigForm getForm() {
		return form;
	}
	public void setForm(WfViewConfigForm form) {
		this.form = form;
	}
	
}
