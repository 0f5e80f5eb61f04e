/*
 * Maps WF_AGENCY_DETAIL rows, each tying an agency id to one workflow template id and an optional
 * list of activity names, kept in Hibernate's read-write second-level cache.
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
 * The id is read from sequence SEQ_WF_AGENCY_DETAIL with allocationSize 1, one database call per
 * insert, and the value is used as the id unchanged.
 */
@Entity
@Table(name = "WF_AGENCY_DETAIL")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
/**
 * 委托明细表
 *
 */
public class WfAgencyDetail implements Serializable{
	private static final long serialVersionUID = 1L;
    /**
     * 主键id
     */
	@Id
	@Column(name = "ID")
	@SequenceGenerator(name = "SEQ_WF_AGENCY_DETAIL",sequenceName="SEQ_WF_AGENCY_DETAIL",allocationSize=1)
	@GeneratedValue(strategy=GenerationType.SEQUENCE,generator="SEQ_WF_AGENCY_DETAIL")
	private Long id;
	
	private Long agencyId;
	/**
	 * 委托对应流程id
	 */
	private Long wfTemplateId;
	/**
	 * 节点名称，，号隔开,不输入所有节点生效
	 */
	private String activityNames;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getAgencyId() {
		return agencyId;
	}

	public void setAgencyId(Long agencyId) {
		this.agencyId = agencyId;
	}

	public Long getWfTemplateId() {
		return wfTemplateId;
	}

	public void setWfTemplateId(Long wfTemplateId) {
		this.wfTemplateId = wfTemplateId;
	}

	public String getActivityNames() {
		return activityNames;
	}

	/**
	 * The names are stored exactly as given; splitting on commas and handling an empty value are
	 * left to the code that reads them.
	 */
	public void setActivityNames(String activityNames) {
		this.activityNames = activityNames;
	}

	
}
