/*
 * Records a suspension of a workflow instance or one of its nodes in WF_HIST_SUSPEND. Each row
 * holds the process instance, execution, activity and task it affected, plus the definition key,
 * version and template name. It also stores who suspended it, the assignee, and start and end
 * times. Rows are kept in Hibernate's read-write second-level cache.
 */
package com.ixderio.ads.wf.sc.common.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "WF_HIST_SUSPEND")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
/**
 *
 * ClassName: WfHistSuspend
 * @Description: 流程暂停表，用于记录流程或节点的暂缓执行
 */
public class WfHistSuspend implements Serializable  {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable across builds as long as the field
	 * set stays compatible.
	 */
	private static final long serialVersionUID = -6300917729082361934L;

	/**
	 * DBID_ comes from sequence SEQ_WF_HIST_SUSPEND with allocationSize 1, so each insert takes
	 * one sequence value as the id.
	 */
	@Id
	@Column(name = "DBID_")
	@SequenceGenerator(name = "SEQ_WF_HIST_SUSPEND",sequenceName="SEQ_WF_HIST_SUSPEND",allocationSize=1)
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator="SEQ_WF_HIST_SUSPEND")
	private Long dbid;
	@Column(name = "DBVERSION_")
	private Long dbversion;
	@Column(name = "HPROCI_")
	private Long hisProcInstDbid; /*外键，流程实例id*/
	@Column(name = "TYPE_")
	private String type;
	/**
	 * The execution is kept as a String id, while the process instance above is referenced by its
	 * numeric dbid.
	 */
	@Column(name = "EXECUTION_")
	private String executionId;
	@Column(name = "ACTIVITY_NAME_")
	private String activityName;
	
	@Column(name = "START_")
	private Date startTime;
	@Column(name = "END_")
	private Date endTime;

	/**
	 * wf_def_key, 流程定义key
	 */
	@Column(name = "WF_DEF_KEY")
	private String wfDefKey;

	/**
	 * 流程版本
	 */
	@Column(name = "wf_def_version")
	private Integer wfDefVersion;

	/**
	 * 流程定义名称
	 */
	@Column(name = "template_NAME")
	private String templateName;

	/**
	 * The column task_inst_dbid maps to the field taskInstId, so HQL and criteria queries must use
	 * taskInstId.
	 */
	@Column(name = "task_inst_dbid")
	private Long taskInstId;
	/**
	 * 操作动作人
	 */
	@Column(name = "SUSPENDER_")
	private String suspender;
	/**
	 * 操作人名称
	 */
	@Column(name = "SUSPENDER_NAME_")
	private String suspender_name;

	/**
	 * Both the column and the field are spelled asignee, and queries must use that spelling.
	 */
	@Column(name = "asignee_")
	private String asignee;

	public Long getDbid() {
		return dbid;
	}

	public void setDbid(Long dbid) {
		this.dbid = dbid;
	}

	public Long getDbversion() {
		return dbversion;
	}

	public void setDbversion(Long dbversion) {
		this.dbversion = dbversion;
	}

	public Long getHisProcInstDbid() {
		return hisProcInstDbid;
	}

	public void setHisProcInstDbid(Long hisProcInstDbid) {
		this.hisProcInstDbid = hisProcInstDbid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getExecutionId() {
		return executionId;
	}

	public void setExecutionId(String executionId) {
		this.executionId = executionId;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getWfDefKey() {
		return wfDefKey;
	}

	public void setWfDefKey(String wfDefKey) {
		this.wfDefKey = wfDefKey;
	}

	public Long getTaskInstId() {
		return taskInstId;
	}

	public void setTaskInstId(Long taskInstId) {
		this.taskInstId = taskInstId;
	}

	public Integer getWfDefVersion() {
		return wfDefVersion;
	}

	public void setWfDefVersion(Integer wfDefVersion) {
		this.wfDefVersion = wfDefVersion;
	}

	public String getSuspender() {
		return suspender;
	}

	public void setSuspender(String suspender) {
		this.suspender = suspender;
	}

	/**
	 * The underscore in suspender_name makes the bean property suspender_name, so property-based
	 * mapping and HQL use that name, not suspenderName.
	 */
	public String getSuspender_name() {
		return suspender_name;
	}

	public void setSuspender_name(String suspender_name) {
		this.suspender_name = suspender_name;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getAsignee() {
		return asignee;
	}

	public void setAsignee(String asignee) {
		this.asignee = asignee;
	}

}
