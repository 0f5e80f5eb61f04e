/*
 * Holds one table's metadata record (name, comment, owning schema user, entity name, creation time
 * and memo) as a serializable form filled through setters. The owner can be assigned through
 * either setOwner or setOnwer; both write the same field, so whichever runs last wins.
 */
package com.ixderio.ads.fw.sc.sysmeta.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

import java.io.Serializable;
import java.util.Date;

/**
 * 数据库表元数据表单
 */
public class SysMetaTableForm extends BaseForm implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String name;// 表名
	private String comments;// 表注释
	private String owner;// 数据库用户(schema)
	private String entityName;// 实体名
	/**
	 * The Date reference is stored as given and the getter returns the same object, so a caller
	 * that mutates it changes this form's value.
	 */
	private Date createTime;
	private String memo;

	public SysMetaTableForm() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * Same as setOwner; SysMetaTableConvertor calls it by this spelling.
	 */
	public void setOnwer(String owner) {
		this.owner = owner;
	}
}
