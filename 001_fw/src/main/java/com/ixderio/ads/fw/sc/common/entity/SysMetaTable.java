/*
 * Maps one row of SYS_META_TABLE through JPA property access, with every mapping annotation placed
 * on a getter so the provider reads and writes each column through its getter and setter pair. The
 * key is drawn from the sequence SEQ_SYS_META_TABLE, and the other columns are plain text except
 * the creation time. The declared lengths give the sizes the schema is expected to hold.
 */
package com.ixderio.ads.fw.sc.common.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 数据库表元数据；其字段在 SYS_META_COLUMN 中以 SYS_META_TABLE_ID 关联
 */
@Entity
@Table(name = "SYS_META_TABLE")
public class SysMetaTable implements Serializable {

	/**
	 * Fixed at 1, so serialized instances stay readable only while this value is left unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private Long id;
	private String name;// 表名(大写)
	private String comments;// 表注释
	private String owner;// 数据库用户(schema)
	private String entityName;// 实体名，如 SYS_META_TABLE -> SysMetaTable
	private Date createTime;
	private String memo;

	@Id
	@SequenceGenerator(name = "SEQ_SYS_META_TABLE", sequenceName = "SEQ_SYS_META_TABLE", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_SYS_META_TABLE")
	@Column(name = "ID")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "NAME", length = 100)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The table comment gets 4000 characters, the widest text column here, while the name, owner
	 * and entity name are capped at 100.
	 */
	@Column(name = "COMMENTS", length = 4000)
	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	@Column(name = "OWNER", length = 100)
	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	@Column(name = "ENTITY_NAME", length = 100)
	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	/**
	 * Unlike SysMetaColumn, which keeps its creation time as text, this is a real date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "CREATE_TIME")
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * The memo allows 500 characters.
	 */
	@Column(name = "MEMO", length = 500)
	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
