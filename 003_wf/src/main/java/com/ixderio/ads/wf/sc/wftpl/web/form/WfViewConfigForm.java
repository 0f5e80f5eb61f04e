/*
 * Carries a workflow list-view configuration between a stored WfViewConfig and the web layer as
 * plain strings. These cover which entities are selected and how they join, which properties are
 * listed, queried and ordered by, the where clause and its logic, the row key, and per-column grid
 * and query-field settings. The copying constructor reads all of these from the config and then
 * sets the bound master entity from a separate argument that is not read from the config. Every
 * setter is a plain assignment with no parsing or validation, so the stored formats are whatever
 * the config or the caller provides.
 */
package com.ixderio.ads.wf.sc.wftpl.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;
import com.ixderio.ads.wf.sc.common.entity.WfViewConfig;

public class WfViewConfigForm extends BaseForm {

	/**
	 * Identifier of the stored configuration; on a form built with the no-argument constructor it
	 * stays null until it is set.
	 */
	private Long id;

	// 模板编号
	private Long templateId;

	//工作流信息模板绑定实体
	private String masterEntity;

	// 选取实体
	private String selectEntities;

	// 实体关联关系
	private String entitiesJoinClause;

	// 列表字段
	private String listProperties;

	// 查询条件字段
	private String queryProperties;

	// 排序字段
	private String orderProperty;

	// 排序方式
	private String orderby;

	// 备注
	private String memo;

	// 查询语句
	private String whereClause;

	// 列表查询结果的唯一键标识
	private String keyProperty;

	/**
	 * Leaves every field null; used when the values come through setters instead of from a stored
	 * config.
	 */
	public WfViewConfigForm() {
	}

	/**
	 * config must be non-null or the first getter call throws; masterEntity may be null and is
	 * stored as is.
	 */
	public WfViewConfigForm(WfViewConfig config, String masterEntity) {
		this.setId(config.getId());
		this.setTemplateId(config.getTemplateId());
		this.setSelectEntities(config.getSelectEntities());
		this.setEntitiesJoinClause(config.getEntitiesJoinClause());
		this.setListProperties(config.getListProperties());
		this.setQueryProperties(config.getQueryProperties());
		this.setOrderProperty(config.getOrderProperty());
		this.setOrderby(config.getOrderby());
		this.setMemo(config.getMemo());
		this.setWhereClause(config.getWhereClause());
		this.setKeyProperty(config.getKeyProperty());

		// The grid column and query field settings are copied after the query settings; each
		// setter only assigns its own field, so this order has no effect on the result.
		this.setWhereLogic(config.getWhereLogic());
		this.setGridColumnWidth(config.getGridColumnWidth());
		this.setGridColumnHidden(config.getGridColumnHidden());
		this.setGridColumnRenderer(config.getGridColumnRenderer());
		this.setGridColumnComments(config.getGridColumnComments());
		this.setGridColumnDbType(config.getGridColumnDbType());
		this.setGridColumnSortable(config.getGridColumnSortable());
		this.setQueryFieldComments(config.getQueryFieldComments());
		this.setQueryFieldDbType(config.getQueryFieldDbType());
		this.setQueryFieldSysCode(config.getQueryFieldSysCode());

		// The only value not taken from config; it comes from the caller's argument.
		this.setMasterEntity(masterEntity);
	}

	
	/**
	 * These per-column settings are declared after the constructor but are ordinary fields filled
	 * by it like the others. Each is one string covering many columns, and this class never
	 * interprets its layout.
	 */
	private String whereLogic;

	private String gridColumnWidth;

	private String gridColumnRenderer;

	private String gridColumnHidden;

	private String gridColumnDbType;

	private String gridColumnComments;

	private String gridColumnSortable;

	private String queryFieldComments;

	private String queryFieldSysCode;

	private String queryFieldDbType;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getTemplateId() {
		return templateId;
	}

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	public String getSelectEntities() {
		return selectEntities;
	}

	public void setSelectEntities(String selectEntities) {
		this.selectEntities = selectEntities;
	}

	public String getEntitiesJoinClause() {
		return entitiesJoinClause;
	}

	public void setEntitiesJoinClause(String entitiesJoinClause) {
		this.entitiesJoinClause = entitiesJoinClause;
	}

	public String getListProperties() {
		return listProperties;
	}

	public void setListProperties(String listProperties) {
		this.listProperties = listProperties;
	}

	public String getQueryProperties() {
		return queryProperties;
	}

	public void setQueryProperties(String queryProperties) {
		this.queryProperties = queryProperties;
	}

	public String getOrderProperty() {
		return orderProperty;
	}

	public void setOrderProperty(String orderProperty) {
		this.orderProperty = orderProperty;
	}

	public String getOrderby() {
		return orderby;
	}

	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getWhereClause() {
		return whereClause;
	}

	/**
	 * Stored exactly as given, without trimming or checks.
	 */
	public void setWhereClause(String whereClause) {
		this.whereClause = whereClause;
	}

	public String getKeyProperty() {
		return keyProperty;
	}

	public void setKeyProperty(String keyProperty) {
		this.keyProperty = keyProperty;
	}

	public String getMasterEntity() {
		return masterEntity;
	}

	/**
	 * Besides direct use, the copying constructor calls this with its separate argument instead of
	 * a config value.
	 */
	public void setMasterEntity(String masterEntity) {
		this.masterEntity = masterEntity;
	}

	public String getWhereLogic() {
		return whereLogic;
	}

	public void setWhereLogic(String whereLogic) {
		this.whereLogic = whereLogic;
	}

	public String getGridColumnWidth() {
		return gridColumnWidth;
	}

	public void setGridColumnWidth(String gridColumnWidth) {
		this.gridColumnWidth = gridColumnWidth;
	}

	public String getGridColumnRenderer() {
		return gridColumnRenderer;
	}

	public void setGridColumnRenderer(String gridColumnRenderer) {
		this.gridColumnRenderer = gridColumnRenderer;
	}

	public String getGridColumnHidden() {
		return gridColumnHidden;
	}

	public void setGridColumnHidden(String gridColumnHidden) {
		this.gridColumnHidden = gridColumnHidden;
	}

	public String getGridColumnDbType() {
		return gridColumnDbType;
	}

	public void setGridColumnDbType(String gridColumnDbType) {
		this.gridColumnDbType = gridColumnDbType;
	}

	public String getGridColumnComments() {
		return gridColumnComments;
	}

	public void setGridColumnComments(String gridColumnComments) {
		this.gridColumnComments = gridColumnComments;
	}

	public String getQueryFieldComments() {
		return queryFieldComments;
	}

	public void setQueryFieldComments(String queryFieldComments) {
		this.queryFieldComments = queryFieldComments;
	}

	public String getQueryFieldSysCode() {
		return queryFieldSysCode;
	}

	public void setQueryFieldSysCode(String queryFieldSysCode) {
		this.queryFieldSysCode = queryFieldSysCode;
	}

	public String getQueryFieldDbType() {
		return queryFieldDbType;
	}

	public void setQueryFieldDbType(String queryFieldDbType) {
		this.queryFieldDbType = queryFieldDbType;
	}

	public String getGridColumnSortable() {
		return gridColumnSortable;
	}

	/**
	 * Kept as a string rather than a boolean, so any text is accepted and its meaning is left to
	 * whoever reads the form.
	 */
	public void setGridColumnSortable(String gridColumnSortable) {
		this.gridColumnSortable = gridColumnSortable;
	}

}
