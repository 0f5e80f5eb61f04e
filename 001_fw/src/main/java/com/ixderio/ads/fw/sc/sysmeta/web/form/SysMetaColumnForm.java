/*
 * Carries one column's metadata as a serializable form. It is filled either field by field through
 * the setters or in one step by the two-argument constructor. That constructor copies every stored
 * column attribute from a SysMetaColumn, and the table name and entity name from its SysMetaTable.
 * It never sets refTableName, so that field stays null unless a caller sets it separately. A null
 * column or a null table leaves its own group of fields null.
 */
package com.ixderio.ads.fw.sc.sysmeta.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;
import com.ixderio.ads.fw.sc.common.entity.SysMetaColumn;
import com.ixderio.ads.fw.sc.common.entity.SysMetaTable;

import java.io.Serializable;

/**
 * 字段元数据表单；tableName/entityName/refTableName 取自所属表和引用表
 */
public class SysMetaColumnForm extends BaseForm implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private Long sysMetaTableId;// 所属表ID
	private String name;// 字段名
	private String comments;// 字段注释
	private String propertyName;// 属性名
	private String dbType;// 数据库类型
	/**
	 * Size attributes of the database type; the two-argument constructor copies them from the
	 * entity, and otherwise they stay null until set.
	 */
	private Long dbLength;
	private Long dbPrecision;
	private Long dbScale;
	private String jdbcType;
	private String defaultValue;
	private String isIndex;// 约束类型，P:主键
	private String nullable;
	private Long refTableId;// 外键引用表ID
	private String refColumnName;// 外键引用字段
	private String sysCode;// 对应代码类型
	private String memo;
	/**
	 * Comes from SysMetaTable.getName in the two-argument constructor rather than from the column
	 * itself.
	 */
	private String tableName;// 所属表名
	private String entityName;// 所属表实体名
	/**
	 * Neither constructor fills this field; only setRefTableName assigns it, so forms built
	 * through the two-argument constructor leave it null.
	 */
	private String refTableName;// 外键引用表名

	/**
	 * Leaves every field null for population through the setters.
	 */
	public SysMetaColumnForm() {
	}

	/**
	 * Used by the HQL "select new SysMetaColumnForm(column, table)": the column's fields plus the
	 * name and entity name of its table.
	 */
	public SysMetaColumnForm(SysMetaColumn column, SysMetaTable table) {
		// A null column skips this whole block and leaves all column fields null, while the table
		// fields below can still be set.
		if (column != null) {
			this.id = column.getId();
			this.sysMetaTableId = column.getSysMetaTableId();
			this.name = column.getName();
			this.comments = column.getComments();
			this.propertyName = column.getPropertyName();
			this.dbType = column.getDbType();
			this.dbLength = column.getDbLength();
			this.dbPrecision = column.getDbPrecision();
			this.dbScale = column.getDbScale();
			this.jdbcType = column.getJdbcType();
			this.defaultValue = column.getDefaultValue();
			this.isIndex = column.getIsIndex();
			this.nullable = column.getNullable();
			this.refTableId = column.getRefTableId();
			this.refColumnName = column.getRefColumnName();
			this.sysCode = column.getSysCode();
			this.memo = column.getMemo();
		}
		// This check is independent of the column check, so a null table gives a form with null
		// tableName and entityName but filled column fields.
		if (table != null) {
			this.tableName = table.getName();
			this.entityName = table.getEntityName();
		}
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getSysMetaTableId() {
		return sysMetaTableId;
	}

	public void setSysMetaTableId(Long sysMetaTableId) {
		this.sysMetaTableId = sysMetaTableId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public Long getDbLength() {
		return dbLength;
	}

	public void setDbLength(Long dbLength) {
		this.dbLength = dbLength;
	}

	public Long getDbPrecision() {
		return dbPrecision;
	}

	public void setDbPrecision(Long dbPrecision) {
		this.dbPrecision = dbPrecision;
	}

	public Long getDbScale() {
		return dbScale;
	}

	public void setDbScale(Long dbScale) {
		this.dbScale = dbScale;
	}

	public String getJdbcType() {
		return jdbcType;
	}

	public void setJdbcType(String jdbcType) {
		this.jdbcType = jdbcType;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getIsIndex() {
		return isIndex;
	}

	public void setIsIndex(String isIndex) {
		this.isIndex = isIndex;
	}

	public String getNullable() {
		return nullable;
	}

	public void setNullable(String nullable) {
		this.nullable = nullable;
	}

	public Long getRefTableId() {
		return refTableId;
	}

	public void setRefTableId(Long refTableId) {
		this.refTableId = refTableId;
	}

	public String getRefColumnName() {
		return refColumnName;
	}

	public void setRefColumnName(String refColumnName) {
		this.refColumnName = refColumnName;
	}

	public String getSysCode() {
		return sysCode;
	}

	public void setSysCode(String sysCode) {
		this.sysCode = sysCode;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getRefTableName() {
		return refTableName;
	}

	public void setRefTableName(String refTableName) {
		this.refTableName = refTableName;
	}
}
