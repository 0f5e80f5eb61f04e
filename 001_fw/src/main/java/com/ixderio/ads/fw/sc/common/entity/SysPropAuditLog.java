/*
 * Stores one audit record in SYS_PROP_AUDIT_LOG. Each record names the changed row by its entity
 * class name and its key as text, then gives the property, its comment, the old and new values as
 * text, who changed it and when. Mappings sit on the getters, so JPA uses property access. The key
 * comes from its own sequence, one value per insert.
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
 * 属性审计日志：一条记录对应一个实体一个属性的一次修改
 */
@Entity
@Table(name = "SYS_PROP_AUDIT_LOG")
public class SysPropAuditLog implements Serializable {

	/**
	 * Changing this value breaks reading of instances serialized under the old one.
	 */
	private static final long serialVersionUID = 1L;
	private Long id;
	private String entity;// 实体类名(SimpleName)
	/**
	 * Kept as text so keys of any type fit one column, so a numeric key such as 42 has to be given
	 * as "42".
	 */
	private String entityId;// 实体主键
	private String propertyName;// 属性名
	private String propertyComment;// 属性注释
	private String oldValue;// 旧值
	private String newValue;// 新值
	private String updator;// 修改人
	private Date updateTime;// 修改时间
	private String memo;

	@Id
	@SequenceGenerator(name = "SEQ_SYS_PROP_AUDIT_LOG", sequenceName = "SEQ_SYS_PROP_AUDIT_LOG", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_SYS_PROP_AUDIT_LOG")
	@Column(name = "ID")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "ENTITY", length = 100)
	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	@Column(name = "ENTITY_ID", length = 100)
	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	@Column(name = "PROPERTY_NAME", length = 100)
	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	/**
	 * The property comment may be 200 characters, twice the 100 allowed for the property name.
	 */
	@Column(name = "PROPERTY_COMMENT", length = 200)
	public String getPropertyComment() {
		return propertyComment;
	}

	public void setPropertyComment(String propertyComment) {
		this.propertyComment = propertyComment;
	}

	/**
	 * Old and new values are the text form of any property, so they get the widest column.
	 */
	@Column(name = "OLD_VALUE", length = 4000)
	public String getOldValue() {
		return oldValue;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}

	@Column(name = "NEW_VALUE", length = 4000)
	public String getNewValue() {
		return newValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	/**
	 * The updator is text up to 100 characters and is not linked to a user key.
	 */
	@Column(name = "UPDATOR", length = 100)
	public String getUpdator() {
		return updator;
	}

	public void setUpdator(String updator) {
		this.updator = updator;
	}

	/**
	 * TIMESTAMP keeps both the date and the time of day, so several changes on one day can still
	 * be ordered.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "UPDATE_TIME")
	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * This memo is limited to 200 characters.
	 */
	@Column(name = "MEMO", length = 200)
	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
