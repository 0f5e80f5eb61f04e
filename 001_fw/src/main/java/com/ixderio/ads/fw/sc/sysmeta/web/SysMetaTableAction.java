/*
 * Struts2 action that serves table metadata to Ext screens: create, save, delete, search, browsing
 * Oracle owners and tables, importing table and column metadata from Oracle, generating a data
 * model XML, and a tree view. prepare builds the ModelDriven form before each handler: a new form
 * when id is null or -1, and a record loaded through the service otherwise. Grid handlers fill the
 * shared page from request paging parameters, let the service populate it, then render it. Combo
 * handlers first convert service lists into BasicCombo lists. Every handler returns null, so the
 * response is what the render helpers wrote.
 */
package com.ixderio.ads.fw.sc.sysmeta.web;

import com.ixderio.ads.fw.common.extmodel.BasicCombo;
import com.ixderio.ads.fw.common.extmodel.ExtResult;
import com.ixderio.ads.fw.common.extmodel.base.BaseTreeNode;
import com.ixderio.ads.fw.common.form.ResultForm;
import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.fw.sc.sysmeta.convert.SysMetaTableConvertor;
import com.ixderio.ads.fw.sc.sysmeta.service.ISysMetaTableService;
import com.ixderio.ads.fw.sc.sysmeta.web.form.SysMetaTableForm;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.opensymphony.xwork2.ModelDriven;
import com.opensymphony.xwork2.Preparable;

import java.util.List;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**
 * 描述：表元模型控制层
 */
@Results(
{ @Result(name = "reload", location = "sys-meta-table.action", type = "redirect"),
		@Result(name = "success", location = "/adsfw/sysmeta/sys-meta.jsp") })
public class SysMetaTableAction extends Ext3BaseAction implements ModelDriven<SysMetaTableForm>, Preparable {

	@Autowired
	private ISysMetaTableService sysMetaTableService;

	// Owner (schema) name used by the owner-scoped queries and by the table import.
	private String schema;

	private String tableName;

	// Bound as an array, so each repeated request parameter becomes one element; no comma
	// splitting happens here.
	private String[] tableNames;

	private String nodeId;

	private SysMetaTableForm form;

	// Selects the record for prepareModel and for the single-record operations; -1 counts the same
	// as null, meaning a new record.
	private Long id;

	private Long[] ids;

	// Shared paging object that the grid and owner handlers fill from the request before calling
	// the service.
	private Page<SysMetaTableForm> page = new Page<SysMetaTableForm>();

	public String deleteSysMetaTableCascade() throws Exception {
		try {
			sysMetaTableService.deleteSysMetaTableCascade(id);
			extRenderSuccess();
		}
		catch (Exception e) {
			extRenderFailture();
		}
		return null;
	}

	public String generateDataModelXml() throws Exception {
		try {
			// The service's message string goes into the success response, so the client receives
			// it.
			String msg = sysMetaTableService.generateDataModelXml(id);
			extRenderSuccess(msg);
		}
		catch (Exception e) {
			extRenderFailture();
		}
		return null;
	}

	/**
	 * 导入所有的ORACLE列到SysMetaColumns
	 * @return
	 * @throws Exception
	 */
	public String importAllOracleColumnMetasBySysMetaTableId() throws Exception {
		try {
			sysMetaTableService.importAllOracleColumnMetasBySysMetaTableId(id);
			extRenderSuccess();
		}
		catch (Exception e) {
			extRenderFailture();
		}
		return null;
	}

	/**
	 * 导入有更改的ORACLE列到SysMetaColumns
	 * @return
	 * @throws Exception
	 */
	public String importChangedOracleColumnMetasBySysMetaTableId() throws Exception {
		try {
			sysMetaTableService.importChangedOracleColumnMetasBySysMetaTableId(id);
			extRenderSuccess();
		}
		catch (Exception e) {
			extRenderFailture();
		}
		return null;
	}

	public String getAllOracleOwners() throws Exception {
		try {
			List<String> list = sysMetaTableService.getAllOracleOwners();
			// Owners arrive here as plain strings, while getSysMetaTableOwners receives Object[]
			// rows, so each uses its own converter.
			List<BasicCombo> comboList = SysMetaTableConvertor.convertToBasicComboxs(list, false);
			extRenderListJson(comboList, true);
		}
		catch (Exception e) {
			ExtResult result = new ExtResult<String>(false);
			renderJson(result);
		}
		return null;
	}

	/**
	 * @Title: getSysMetaTableOwners 
	 * @Description: 获取SysMetaTable中所有的数据库owner即schema
	 * @return String    返回类型 
	 */
	public String getSysMetaTableOwners() throws Exception {
		try {
			List<Object[]> list = sysMetaTableService.getSysMetaTableOwners();
			List<BasicCombo> comboList = SysMetaTableConvertor.convertToBasicCombos(list, false);
			extRenderListJson(comboList, true);
		}
		catch (Exception e) {
			ExtResult result = new ExtResult<String>(false);
			renderJson(result);
		}
		return null;
	}

	/**
	 * @Title: getAllSysMetaTablesByOwner 
	 * @Description: 根据表的owner名，获取SysMetaTable中的数据
	 * @return String    返回类型 
	 */
	public String getAllSysMetaTablesByOwner() throws Exception {
		try {
			ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
			// The service fills page in place; the page is then turned into combo entries instead
			// of being rendered as a grid.
			sysMetaTableService.getAllSysMetaTablesByOwner(schema, page);
			List<BasicCombo> comboList = SysMetaTableConvertor.convertToBasicCombo(page, true);
			extRenderListJson(comboList, true);
		}
		catch (Exception e) {
			ExtResult result = new ExtResult<String>(false);
			renderJson(result);
		}
		return null;
	}

	/**
	 * 根据表的owner和表名去查询
	 * @return
	 */
	public String getAllOracleTableMetasByOwner() throws Exception {
		try {
			ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
			sysMetaTableService.getAllOracleTableMetasByOwner(schema, tableName, page);
			extRenderGridJson(page);
		}
		catch (Exception e) {
			ExtResult result = new ExtResult<String>(false);
			renderJson(result);
		}
		return null;
	}

	/**
	 * 删除单个或者多个表元模型
	 */
	public String deleteSysMetaTables() throws Exception {
		try {
			sysMetaTableService.deleteSysMetaTables(ids);
			extRenderSuccess();
		}
		catch (Exception e) {
			// On failure this renders an ExtResult flagged false directly, where the cascade
			// delete calls extRenderFailture.
			ExtResult result = new ExtResult<String>(false);
			renderJson(result);
		}
		return null;
	}

	public String list() throws Exception {
		try {
			ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
			sysMetaTableService.search(form, page);
			extRenderGridJson(page);
		}
		catch (Exception e) {
			// Unlike the other grid handlers, this one sends the exception message back in the
			// result.
			ResultForm result = new ResultForm<Object>(false, e.getMessage());
			renderJson(result);
		}
		return null;
	}

	public String importOracleTableMetasByOwnerAndTableNames() throws Exception {
		try {
			// Imports the tables listed in tableNames under schema; like list, a failure reports
			// the exception message.
			sysMetaTableService.importOracleTableMetasByOwnerAndTableNames(schema, tableNames);
			extRenderSuccess();
		}
		catch (Exception e) {
			ResultForm result = new ResultForm<Object>(false, e.getMessage());
			renderJson(result);
		}
		return null;
	}

	/**
	 * 由该方法保存单个或者多个表元模型
	 */
	public String save() throws Exception {
		try {
			// form is the ModelDriven model, built in prepareModel and then filled from the bound
			// request parameters before save runs.
			sysMetaTableService.saveSysMetaTables(form);
			extRenderSuccess();
		}
		catch (Exception e) {
			extRenderFailture();
		}
		return null;
	}

	public String input() throws Exception {
		extRenderFormJson(form);
		return null;
	}

	public String viewTree() {
		List<? extends BaseTreeNode> list = null;
		try {
			// Both nodeId and tableName go to the service, which builds the tree nodes; the list
			// is rendered as returned.
			list = sysMetaTableService.viewTree(nodeId, tableName);
			extRenderListJson(list, false);
		}
		catch (Exception e) {
			ExtResult result = new ExtResult<String>(false);
			renderJson(result);
		}
		return null;
	}

	public String getAllSysMetaTables() throws Exception {
		try {
			List<SysMetaTableForm> list = sysMetaTableService.getAllSysMetaTables();
			// The full list of stored tables is reshaped into combo entries for a select box.
			List<BasicCombo> nodes = SysMetaTableConvertor.convertToMetaTableSelectBox(list);
			extRenderListJson(nodes, true);
		}
		catch (Exception e) {
			ExtResult result = new ExtResult<String>(false);
			renderJson(result);
		}
		return null;
	}

	@Override
	public SysMetaTableForm getModel() {
		return form;
	}

	protected void prepareModel() throws Exception {
		// id为空或-1时表示新建
		if (id == null || id == -1) {
			form = new SysMetaTableForm();
		}
		else {
			form = sysMetaTableService.getSysMetaTable(id);
		}
	}

	public SysMetaTableForm getForm() {
		return form;
	}

	public void setForm(SysMetaTableForm form) {
		this.form = form;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long[] getIds() {
		return ids;
	}

	public void setIds(Long[] ids) {
		this.ids = ids;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public String[] getTableNames() {
		return tableNames;
	}

	public void setTableNames(String[] tableNames) {
		this.tableNames = tableNames;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	// Delegates to prepareModel so the model exists before getModel is consulted.
	@Override
	public void prepare() throws Exception {
		prepareModel();
	}

}
