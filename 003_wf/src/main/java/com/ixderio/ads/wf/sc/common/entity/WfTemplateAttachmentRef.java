/*
 * Maps WF_TEMPLATE_ATTACHMENT_REF, a file attached to a process template, such as a letterhead or
 * print template. Each row points to its template by templateId and records the file's code, name,
 * relative directory, type and format. It also carries the same four audit columns as
 * WfBusTemplate. No association is mapped, so deleting a template does not remove its rows here.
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
 * 流程模板附件（红头文件、打印模板等）表
 */
@Entity
@Table(name = "WF_TEMPLATE_ATTACHMENT_REF")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WfTemplateAttachmentRef implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "SEQ_WF_TEMPLATE_ATTACHMENT_REF", sequenceName = "SEQ_WF_TEMPLATE_ATTACHMENT_REF", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_WF_TEMPLATE_ATTACHMENT_REF")
    private Long id;

    /**
     * 流程模板id
     */
    @Column(name = "TEMPLATE_ID")
    private Long templateId;

    /**
     * 文件编码
     */
    @Column(name = "FILE_CODE")
    private String fileCode;

    /**
     * 文件名
     */
    @Column(name = "FILE_NAME")
    private String fileName;

    /**
     * 文件所在目录（相对路径）
     */
    @Column(name = "FILE_PATH", length = 1000)
    private String filePath;

    /**
     * 文件类型，如 REDHEAD、PRINTTPL
     */
    @Column(name = "FILE_TYPE")
    private String fileType;

    /**
     * 文件格式
     */
    @Column(name = "FILE_FORMAT")
    private String fileFormat;

    /**
     * 备注
     */
    @Column(name = "MEMO", length = 1000)
    private String memo;

    /**
     * Audit fields set by callers; none of the accessors below fill them automatically.
     */
    @Column(name = "CREATOR")
    private String creator;

    @Column(name = "CREATE_TIME")
    private Date createTime;

    @Column(name = "UPDATOR")
    private String updator;

    @Column(name = "UPDATE_TIME")
    private Date updateTime;

    /**
     * Null until persisted, then drawn from SEQ_WF_TEMPLATE_ATTACHMENT_REF with one sequence call
     * per row.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Id of the owning WfBusTemplate; one template can have many attachment rows, and nothing here
     * stops two rows from sharing a fileCode.
     */
    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public String getFileCode() {
        return fileCode;
    }

    public void setFileCode(String fileCode) {
        this.fileCode = fileCode;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Relative directory only; the file itself is named by fileName, so both are needed to locate
     * it.
     */
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Category string such as "REDHEAD" or "PRINTTPL"; the file's format is recorded separately in
     * fileFormat.
     */
    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * Returns the stored Date object, not a copy.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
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
}
