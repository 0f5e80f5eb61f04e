/*
 * Maps one delegation record as a JPA entity: the principal's account and name, the agent's
 * account and name, a mode, a date range and a reason. Its key comes from a database sequence, and
 * rows are held in Hibernate's second-level cache with read-write concurrency. Because of that
 * cache, changes made with direct SQL instead of through Hibernate can leave stale cached copies.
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

/**
 * 工作流委托表：委托人在一段时间内把待办事宜委托给代理人
 */
@Entity
@Table(name = "WF_AGENCY")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WfAgency implements Serializable {

    /**
     * Kept constant so serialized and cached copies stay readable after a recompile with the same
     * fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "SEQ_WF_AGENCY", sequenceName = "SEQ_WF_AGENCY", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_WF_AGENCY")
    private Long id;

    /**
     * 委托人帐号
     */
    @Column(name = "PRINCIPAL")
    private String principal;

    /**
     * 委托人姓名
     */
    @Column(name = "PRINCIPAL_NAME")
    private String principalName;

    /**
     * 代理人帐号
     */
    @Column(name = "AGENT")
    private String agent;

    /**
     * 代理人姓名
     */
    @Column(name = "AGENT_NAME")
    private String agentName;

    /**
     * 委托方式
     */
    @Column(name = "AGENT_MODE")
    private String agentMode;

    /**
     * 委托开始日期
     */
    @Column(name = "START_DATE")
    private Date startDate;

    /**
     * 委托结束日期
     */
    @Column(name = "END_DATE")
    private Date endDate;

    /**
     * 委托原因
     */
    @Column(name = "REASON", length = 1000)
    private String reason;

    public Long getId() {
        return id;
    }

    /**
     * The id comes from SEQ_WF_AGENCY one value per insert (allocationSize 1), so leave it null on
     * new objects; a preset id can make persist reject the object as detached.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getPrincipal() {
        return principal;
    }

    /**
     * Account and name fields are separate columns with no link between them, so principal and
     * principalName, like agent and agentName, must be set together.
     */
    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getPrincipalName() {
        return principalName;
    }

    public void setPrincipalName(String principalName) {
        this.principalName = principalName;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentMode() {
        return agentMode;
    }

    public void setAgentMode(String agentMode) {
        this.agentMode = agentMode;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getReason() {
        return reason;
    }

    /**
     * The 1000 length on reason only shapes a generated schema; longer text is not cut here.
     */
    public void setReason(String reason) {
        this.reason = reason;
    }
}
