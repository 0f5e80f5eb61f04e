/*
 * Carries one attachment of a flow template as plain fields, each with a getter and a setter. An
 * instance is either built empty and filled through the setters, or built in one step from an
 * attachment entity plus a template code that the entity copy does not supply. A field with no
 * value stays null, and nothing here checks or converts the values.
 */
package com.ixderio.ads.wf.sc.wftpl.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;
import com.ixderio.ads.wf.sc.common.entity.WfTemplateAttachmentRef;

import java.util.Date;

/**
 * 流程模板附件表单
 */
public class WfTemplateAttachmentRefForm extends BaseForm {

    /**
     * Id of the attachment record; the two-argument constructor takes it from the entity's id.
     */
    private Long id;

    /**
     * 流程模板id
     */
    private Long templateId;

    /**
     * 流程模板编码
     */
    private String templateCode;

    /**
     * 文件编码
     */
    private String fileCode;

    private String fileName;

    private String filePath;

    /**
     * 文件类型
     */
    private String fileType;

    /**
     * 文件类型中文名
     */
    private String fileTypeCName;

    private String fileFormat;

    private String memo;

    private String creator;

    private Date createTime;

    private String updator;

    private Date updateTime;

    /**
     * Leaves every field null, so callers must set what they need through the setters.
     */
    public WfTemplateAttachmentRefForm() {
    }

    /**
     * 由附件实体及模板编码构建表单（供HQL的select new使用）
     */
    public WfTemplateAttachmentRefForm(WfTemplateAttachmentRef ref, String templateCode) {
        // A null entity is accepted: the copy below is skipped, so the form then carries only the
        // template code and every other field is null.
        if (ref != null) {
            this.id = ref.getId();
            this.templateId = ref.getTemplateId();
            this.fileCode = ref.getFileCode();
            this.fileName = ref.getFileName();
            this.filePath = ref.getFilePath();
            this.fileType = ref.getFileType();
            // fileTypeCName is not among the copied values, so a form built here keeps it null
            // until setFileTypeCName is called.
            this.fileFormat = ref.getFileFormat();
            this.memo = ref.getMemo();
            this.creator = ref.getCreator();
            this.createTime = ref.getCreateTime();
            this.updator = ref.getUpdator();
            this.updateTime = ref.getUpdateTime();
        }
        // Sits outside the null check, so the template code is kept whether or not ref was given;
        // a null argument just leaves it null.
        this.templateCode = templateCode;
    }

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

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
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

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileTypeCName() {
        return fileTypeCName;
    }

    public void setFileTypeCName(String fileTypeCName) {
        this.fileTypeCName = fileTypeCName;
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
