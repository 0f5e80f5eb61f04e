/*
 * Maps one row of SYS_META_COLUMN as a JPA entity; each row describes a single database column of
 * a table identified by sysMetaTableId. Because @Id sits on getId, JPA uses property access. The
 * mapping is read from the getters, the fields carry no annotations, and a getter without @Column
 * is mapped to a column named after its property by default.
 */
package com.ixderio.ads.fw.sc.common.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name="SYS_META_COLUMN")
public class SysMetaColumn implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Assigned from the sequence when the entity is persisted, so it stays null on a new instance
	 * until it is saved.
	 */
	private Long id;
	/**
	 * Plain foreign-key value rather than a JPA relationship, so loading a column never loads its
	 * table row.
	 */
	private Long sysMetaTableId;
	private String name;
	private String comments;
	private String propertyName;
	private String dbType;
	private Long dbLength;
	private Long dbPrecision;
	private Long dbScale;
	private String jdbcType;
	private String defaultValue;
	/**
	 * Both flags are strings rather than booleans, so the stored values are whatever callers
	 * write.
	 */
	private String isIndex;
	private String nullable;
	/**
	 * Together with refColumnName, this records a referenced column as raw values; no association
	 * is mapped.
	 */
	private Long refTableId;
	private String refColumnName;
	/**
	 * Stored as text, so the mapping applies no date conversion.
	 */
	private String createTime;
	private String sysCode;
	private String memo;




	public String getComments() {
		return comments;
	}


	@Column(name="CREATE_TIME")
	public String getCreateTime() {
		return createTime;
	}

	@Column(name="DB_LENGTH")
	public Long getDbLength() {
		return dbLength;
	}

	@Column(name="DB_PRECISION")
	public Long getDbPrecision() {
		return dbPrecision;
	}
	@Column(name="DB_SCALE")
	public Long getDbScale() {
		return dbScale;
	}
	@Column(name="DB_TYPE")
	public String getDbType() {
		return dbType;
	}
	@Column(name="DEFAULT_VALUE")
	public String getDefaultValue() {
		return defaultValue;
	}
	/**
	 * allocationSize = 1 makes the provider draw one sequence value per inserted row instead of
	 * reserving a block of ids.
	 */
	@Id @SequenceGenerator(name = "SEQ_SYS_META_COLUMN", sequenceName = "SEQ_SYS_META_COLUMN", allocationSize = 1) @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_SYS_META_COLUMN")
	public Long getId() {
		return id;
	}
	@Column(name="JDBC_TYPE")
	public String getJdbcType() {
		return jdbcType;
	}



	public String getMemo() {
		return memo;
	}


	public String getName() {
		return name;
	}
	@Column(name="PROPERTY_NAME")
	public String getPropertyName() {
		return propertyName;
	}
	@Column(name="REF_COLUMN_NAME")
	public String getRefColumnName() {
		return refColumnName;
	}
	@Column(name="REF_TABLE_ID")
	public Long getRefTableId() {
		return refTableId;
	}
	@Column(name="SYS_CODE")
	public String getSysCode() {
		return sysCode;
	}
	@Column(name="SYS_META_TABLE_ID")
	public Long getSysMetaTableId() {
		return sysMetaTableId;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}


	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDbLength(Long dbLength) {
		this.dbLength = dbLength;
	}

	public void setDbPrecision(Long dbPrecision) {
		this.dbPrecision = dbPrecision;
	}


	public void setDbScale(Long dbScale) {
		this.dbScale = dbScale;
	}


	public void setDbType(String dbType) {
		this.dbType = dbType;
	}


	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}


	public void setId(Long id) {
		this.id = id;
	}


	public void setJdbcType(String jdbcType) {
		this.jdbcType = jdbcType;
	}



	public void setMemo(String memo) {
		this.memo = memo;
	}


	public void setName(String name) {
		this.name = name;
	}



	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}


	public void setRefColumnName(String refColumnName) {
		this.refColumnName = refColumnName;
	}

	public void setRefTableId(Long refTableId) {
		this.refTableId = refTableId;
	}



	public void setSysCode(String sysCode) {
		this.sysCode = sysCode;
	}


	public void setSysMetaTableId(Long sysMetaTableId) {
		this.sysMetaTableId = sysMetaTableId;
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
}
