/*
 * Maps the row that ties a business record to a process instance and a template, and it carries
 * generic summary slots for task lists and searches. WfBusTemplateDao joins this row on procInstId
 * against the history process instance's string id, and on templateId against WfBusTemplate.id.
 * Those two values are what let a process dbid resolve to a template. The key comes from a
 * sequence, and rows are held in Hibernate's read-write second-level cache.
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
 * 业务流程实例表：业务数据与流程实例的关联，及用于待办列表显示和查询的业务摘要
 */
@Entity
@Table(name = "WF_BUS_INSTANCE")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WfBusInstance implements Serializable {

    /**
     * Kept constant so serialized and cached copies stay readable after a recompile with the same
     * fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @Id
    @Column(name = "WF_BUS_INSTANCE_ID")
    @SequenceGenerator(name = "SEQ_WF_BUS_INSTANCE", sequenceName = "SEQ_WF_BUS_INSTANCE", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_WF_BUS_INSTANCE")
    private Long wfBusInstanceId;

    /**
     * 业务主实体（表名）
     */
    @Column(name = "MASTER_ENTITY")
    private String masterEntity;

    /**
     * 业务主实体主键
     */
    @Column(name = "MASTER_ENTITY_KEY")
    private Long masterEntityKey;

    /**
     * 流程实例id，即JBPM4_HIST_PROCINST.ID_
     */
    @Column(name = "PROC_INST_ID")
    private String procInstId;

    /**
     * 业务流程模板id
     */
    @Column(name = "TEMPLATE_ID")
    private Long templateId;

    /**
     * 业务摘要字段
     */
    @Column(name = "BUS_MEMO1", length = 1000)
    private String busMemo1;

    /**
     * The memo slots all share the schema-only length of 1000, and this class does not fix what
     * each slot means, so every reader must agree with whatever code fills them.
     */
    @Column(name = "BUS_MEMO2", length = 1000)
    private String busMemo2;

    @Column(name = "BUS_MEMO3", length = 1000)
    private String busMemo3;

    @Column(name = "BUS_MEMO4", length = 1000)
    private String busMemo4;

    @Column(name = "BUS_MEMO5", length = 1000)
    private String busMemo5;

    @Column(name = "BUS_MEMO6", length = 1000)
    private String busMemo6;

    @Column(name = "BUS_MEMO7", length = 1000)
    private String busMemo7;

    @Column(name = "BUS_MEMO8", length = 1000)
    private String busMemo8;

    @Column(name = "BUS_MEMO9", length = 1000)
    private String busMemo9;

    @Column(name = "BUS_MEMO10", length = 1000)
    private String busMemo10;

    /**
     * 业务日期字段
     */
    @Column(name = "BUS_DATE1")
    private Date busDate1;

    @Column(name = "BUS_DATE2")
    private Date busDate2;

    @Column(name = "BUS_DATE3")
    private Date busDate3;

    @Column(name = "BUS_DATE4")
    private Date busDate4;

    /**
     * 业务数值字段
     */
    @Column(name = "BUS_NUM1")
    private Double busNum1;

    /**
     * Double stores binary floating point, so exact decimals such as 0.1 are not kept, and the
     * wrapper may be null.
     */
    @Column(name = "BUS_NUM2")
    private Double busNum2;

    public Long getWfBusInstanceId() {
        return wfBusInstanceId;
    }

    /**
     * The id is drawn from SEQ_WF_AGENCY's sibling SEQ_WF_BUS_INSTANCE one value per insert
     * (allocationSize 1), so leave it null on new objects rather than setting it here.
     */
    public void setWfBusInstanceId(Long wfBusInstanceId) {
        this.wfBusInstanceId = wfBusInstanceId;
    }

    public String getMasterEntity() {
        return masterEntity;
    }

    /**
     * masterEntity and masterEntityKey together point at one business row; nothing checks that the
     * row exists, and the Long key fits only numeric primary keys.
     */
    public void setMasterEntity(String masterEntity) {
        this.masterEntity = masterEntity;
    }

    public Long getMasterEntityKey() {
        return masterEntityKey;
    }

    public void setMasterEntityKey(Long masterEntityKey) {
        this.masterEntityKey = masterEntityKey;
    }

    public String getProcInstId() {
        return procInstId;
    }

    /**
     * Must equal the history process instance's string id exactly as stored, otherwise the join in
     * getTemplateByProcInstId matches nothing for this instance.
     */
    public void setProcInstId(String procInstId) {
        this.procInstId = procInstId;
    }

    public Long getTemplateId() {
        return templateId;
    }

    /**
     * Compared with WfBusTemplate.id in that same join; it is a plain Long with no mapped
     * association.
     */
    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public String getBusMemo1() {
        return busMemo1;
    }

    public void setBusMemo1(String busMemo1) {
        this.busMemo1 = busMemo1;
    }

    public String getBusMemo2() {
        return busMemo2;
    }

    public void setBusMemo2(String busMemo2) {
        this.busMemo2 = busMemo2;
    }

    public String getBusMemo3() {
        return busMemo3;
    }

    public void setBusMemo3(String busMemo3) {
        this.busMemo3 = busMemo3;
    }

    public String getBusMemo4() {
        return busMemo4;
    }

    public void setBusMemo4(String busMemo4) {
        this.busMemo4 = busMemo4;
    }

    public String getBusMemo5() {
        return busMemo5;
    }

    public void setBusMemo5(String busMemo5) {
        this.busMemo5 = busMemo5;
    }

    public String getBusMemo6() {
        return busMemo6;
    }

    public void setBusMemo6(String busMemo6) {
        this.busMemo6 = busMemo6;
    }

    public String getBusMemo7() {
        return busMemo7;
    }

    public void setBusMemo7(String busMemo7) {
        this.busMemo7 = busMemo7;
    }

    public String getBusMemo8() {
        return busMemo8;
    }

    public void setBusMemo8(String busMemo8) {
        this.busMemo8 = busMemo8;
    }

    public String getBusMemo9() {
        return busMemo9;
    }

    public void setBusMemo9(String busMemo9) {
        this.busMemo9 = busMemo9;
    }

    public String getBusMemo10() {
        return busMemo10;
    }

    public void setBusMemo10(String busMemo10) {
        this.busMemo10 = busMemo10;
    }

    public Date getBusDate1() {
        return busDate1;
    }

    public void setBusDate1(Date busDate1) {
        this.busDate1 = busDate1;
    }

    public Date getBusDate2() {
        return busDate2;
    }

    public void setBusDate2(Date busDate2) {
        this.busDate2 = busDate2;
    }

    public Date getBusDate3() {
        return busDate3;
    }

    public void setBusDate3(Date busDate3) {
        this.busDate3 = busDate3;
    }

    public Date getBusDate4() {
        return busDate4;
    }

    public void setBusDate4(Date busDate4) {
        this.busDate4 = busDate4;
    }

    public Double getBusNum1() {
        return busNum1;
    }

    public void setBusNum1(Double busNum1) {
        this.busNum1 = busNum1;
    }

    public Double getBusNum2() {
        return busNum2;
    }

    /**
     * Like every setter here, stores the value as given with no range check; null clears the
     * column on the next flush of a managed instance.
     */
    public void setBusNum2(Double busNum2) {
        this.busNum2 = busNum2;
    }
}
