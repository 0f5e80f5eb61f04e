/*
 * Persists one display rule for a form control at a workflow activity: whether it is hidden or
 * locked. Each rule is keyed by activity name, control id, template id, view name and version.
 * Rows live in WF_ACT_ELEM_PRIV_DEF and sit in Hibernate's read-write second-level cache, so
 * writes made through Hibernate refresh cached copies, while SQL run outside Hibernate does not.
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
 * Ids come from database sequence SEQ_WF_ACT_ELEM_PRIV_DEF with allocationSize 1, so each insert
 * fetches one sequence value and stores it unchanged as the id.
 */
@Entity
@Table(name = "WF_ACT_ELEM_PRIV_DEF")
@Cache(usage= CacheConcurrencyStrategy.READ_WRITE)
/**
 * 流程活节点表单控件权限表
 *
 */
public class WfActElemPrivDef implements Serializable {
	private static final long serialVersionUID = 1L;
    /**
     * 主键id
     */
	@Id
	@Column(name = "ID")
	@SequenceGenerator(name = "SEQ_WF_ACT_ELEM_PRIV_DEF",sequenceName="SEQ_WF_ACT_ELEM_PRIV_DEF",allocationSize=1)
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator="SEQ_WF_ACT_ELEM_PRIV_DEF")
	private Long id;

	private String activityName;
	/**
	 * 节点控件ids
	 */
	private Long elementId;
	/**
	 * The template id is stored as a plain Long rather than a mapped association, so the entity
	 * itself does no join or reference check on it.
	 */
	private Long templateId;
	/**
	 * 节点视图名称
	 */
	private String viewName;

	/**
	 * 流程版本
	 */
	private Integer version;

	/**
	 * 1 表单控件表示隐藏
	 * 0: 表示显示
	 */
	private String isHidden;

	/**
	 * 1： 表示锁定
	 * 0: 表示不锁定
	 */
	private String isLock;

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the activityName
	 */
	public String getActivityName() {
		return activityName;
	}

	/**
	 * 节点流程名称
	 * @param activityName the activityName to set
	 */
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

    /**
     * 节点表单id
     * @return
     */
	public Long getElementId() {
		return elementId;
	}

	public void setElementId(Long elementId) {
		this.elementId = elementId;
	}

	public Long getTemplateId() {
		return templateId;
	}

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	/**
	 * 表单控件是否隐藏： 0不隐藏 1隐藏
	 * @return
	 */
	public String getIsHidden() {
		return isHidden;
	}

	/**
	 * No check is made here; any string, including null, is stored as given, and a value other
	 * than "1" or "0" matches neither meaning.
	 */
	public void setIsHidden(String isHidden) {
		this.isHidden = isHidden;
	}

	public String getIsLock() {
		return isLock;
	}

	/**
	 * The lock flag is text like isHidden, so callers must compare it as a string, for example
	 * "1".equals(getIsLock()).
	 */
	public void setIsLock(String isLock) {
		this.isLock = isLock;
	}

	/**
	 * 节点视图名称
	 * @return
	 */
	public String getViewName() {
		return viewName;
	}

	public void setViewName(String viewName) {
		this.viewName = viewName;
	}

	/**
	 * The version is an Integer, so an unset version reads back as null rather than 0.
	 */
	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

}
