/*
 * Carries one property audit record for display. It mirrors the audit log entity's columns and
 * adds three row-span counts used to merge cells of the updator, property comment and update time
 * columns.
 */
package com.ixderio.ads.fw.sc.syslog.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

import java.io.Serializable;
import java.util.Date;

/**
 * 属性审计日志表单；*RowSpan 为页面合并单元格用的行数，由 SysLogUtils 计算
 */
public class SysPropAuditLogForm extends BaseForm implements Serializable {

	/**
	 * Changing this value breaks reading of instances serialized under the old one.
	 */
	private static final long serialVersionUID = 1L;
	private Long id;
	private String entity;// 实体类名
	private String entityId;// 实体主键
	private String propertyName;// 属性名
	private String propertyComment;// 属性注释
	private String oldValue;// 旧值
	/**
	 * Values are text, so a number or date arrives here already converted to a string.
	 */
	private String newValue;// 新值
	private String updator;// 修改人
	/**
	 * The update time keeps the time of day, which separates several edits made on one day.
	 */
	private Date updateTime;// 修改时间
	private String memo;
	/**
	 * The row spans are primitive ints, so a form that was never given a span reports 0. In HTML a
	 * rowspan of 3 makes a cell cover its own row and the two below it.
	 */
	private int updatorRowSpan;
	private int propertyCommentRowSpan;
	private int updateTimeRowSpan;

	/**
	 * The public no-argument constructor lets the form be created reflectively.
	 */
	public SysPropAuditLogForm() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getPropertyComment() {
		return propertyComment;
	}

	public void setPropertyComment(String propertyComment) {
		this.propertyComment = propertyComment;
	}

	public String getOldValue() {
		return oldValue;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	public String getUpdator() {
		return updator;
	}

	public void setUpdator(String updator) {
		this.updator = updator;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * The updator row span has only a getter and setter and no other logic.
	 */
	public int getUpdatorRowSpan() {
		return updatorRowSpan;
	}

	public void setUpdatorRowSpan(int updatorRowSpan) {
		this.updatorRowSpan = updatorRowSpan;
	}

	public int getPropertyCommentRowSpan() {
		return propertyCommentRowSpan;
	}

	public void setPropertyCommentRowSpan(int propertyCommentRowSpan) {
		this.propertyCommentRowSpan = propertyCommentRowSpan;
	}

	public int getUpdateTimeRowSpan() {
		return updateTimeRowSpan;
	}

	public void setUpdateTimeRowSpan(int updateTimeRowSpan) {
		this.updateTimeRowSpan = updateTimeRowSpan;
	}
}
