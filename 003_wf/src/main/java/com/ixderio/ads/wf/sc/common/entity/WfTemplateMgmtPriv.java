/*
 * Maps WF_TEMPLATE_MGMT_PRIV rows, each naming one admin user key for one template id, with a
 * free-text memo, kept in Hibernate's read-write second-level cache.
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
 * Ids come from SEQ_WF_TEMPLATE_MGMT_PRIV with allocationSize 1: one sequence call per insert,
 * with the value stored as the id.
 */
@Entity
@Table(name = "WF_TEMPLATE_MGMT_PRIV")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
/**
 * 流程类别管理员维护表<br/>
 * 区别于流程应用的管理员，这里是流程类别的管理员
 */
public class WfTemplateMgmtPriv implements Serializable{

	private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
	@Id
	@Column(name = "ID")
	@SequenceGenerator(name = "SEQ_WF_TEMPLATE_MGMT_PRIV",sequenceName="SEQ_WF_TEMPLATE_MGMT_PRIV",allocationSize=1)
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator="SEQ_WF_TEMPLATE_MGMT_PRIV")
	private Long id;
	
	private Long templateId;
	
	private String adminUserKey;
	
	private String memo;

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

	public String getAdminUserKey() {
		return adminUserKey;
	}

	public void setAdminUserKey(String adminUserKey) {
		this.adminUserKey = adminUserKey;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

}
