/*
 * Hibernate/JPA entity mapped to table WF_VIEW_CONFIG that stores one view configuration, linked
 * to a template only through the plain numeric templateId. It also registers a READ_WRITE
 * second-level cache, so changes made through Hibernate keep cached copies consistent, while SQL
 * that bypasses Hibernate can leave stale entries. Only the id has explicit mapping annotations;
 * every other field uses the provider's default column naming. All the query, ordering and grid
 * settings are kept as opaque strings, and the class itself neither parses nor checks them.
 */
package com.ixderio.ads.wf.sc.common.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 流程视图配置表
 */
@Entity
@Table(name="WF_VIEW_CONFIG")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WfViewConfig implements Serializable {
	
	public String getWhereLogic() {
		return whereLogic;
	}
	public void setWhereLogic(String whereLogic) {
		this.whereLogic = whereLogic;
	}

	/**
	 * Fixed at 1, so adding or removing fields never changes the serialized-form version and old
	 * serialized instances still deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * allocationSize 1 makes the provider fetch one sequence value per new row instead of
	 * reserving a block, so ids follow SEQ_WF_VIEW_CONFIG exactly.
	 */
	@Id
	@Column(name="ID")
	@SequenceGenerator(name = "SEQ_WF_VIEW_CONFIG", sequenceName = "SEQ_WF_VIEW_CONFIG", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_WF_VIEW_CONFIG")
	private Long id;
	
	/**
	 * A bare Long rather than a mapped association, so JPA performs no join and gives no
	 * referential check for the template.
	 */
	private Long templateId;
	
	/**
	 * This and the following query-related fields are free text stored verbatim; any syntax they
	 * must follow is enforced only by the code that reads them.
	 */
	private String selectEntities;
	
	private String entitiesJoinClause;
	
	private String listProperties;
	private String queryProperties;

	private String orderProperty;
	private String orderby;
	
	private String memo;
	
	private String whereClause;
	
	private String keyProperty;

	/**
	 * 视图查询条件和查询条件表达式逻辑关系
	 */
	private String whereLogic;
	/**
	 * The grid column settings are kept as separate strings, and the entity does nothing to keep
	 * their entries aligned with one another.
	 */
	private String gridColumnWidth;
	private String gridColumnRenderer;
	private String gridColumnHidden;
	private String gridColumnDbType;
	private String gridColumnComments;

	private String gridColumnSortable;

	private String queryFieldComments;
	//data-sys-code
	private String queryFieldSysCode;
	//datatype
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
	public void setWhereClause(String whereClause) {
		this.whereClause = whereClause;
	}
	public String getKeyProperty() {
		return keyProperty;
	}
	public void setKeyProperty(String keyProperty) {
		this.keyProperty = keyProperty;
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

	public void setGridColumnSortable(String gridColumnSortable) {
		this.gridColumnSortable = gridColumnSortable;
	}
}
