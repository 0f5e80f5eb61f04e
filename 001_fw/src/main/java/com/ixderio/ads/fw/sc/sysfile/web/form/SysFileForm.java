/*
 * Carries one attachment record between pages, actions and SysFileServiceImpl. The persisted
 * fields mirror the SysFile entity one for one and are copied both ways by the service. The other
 * fields exist only on this form, and the service never copies them to the entity.
 */
package com.ixderio.ads.fw.sc.sysfile.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

import java.io.Serializable;
import java.util.Date;

/**
 * 附件表单；new*、isAttachmentContentChange 及打印/正文路径等只在页面与动作间传递，不入库
 */
public class SysFileForm extends BaseForm implements Serializable {

	/**
	 * Changing this value breaks reading of instances serialized under the old one.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * saveSysFile reads a null value as a new record and fills it in after saving.
	 */
	private Long sysFileId;
	private String entity;// 所属实体名
	private String entityId;// 所属实体主键
	private String fileCode;// 文件编码(存盘文件名)
	private String fileName;// 原文件名
	private String filePath;// 存放目录
	/**
	 * Passing a null type to the list lookup returns files of every type.
	 */
	private String fileType;// 附件类别
	private String fileFormat;// 扩展名
	/**
	 * The size in bytes, held in a Long so it can be null.
	 */
	private Long fileSize;// 文件大小(字节)
	private String cemp;// 上传人
	/**
	 * Set by the user-aware saveSysFile on a new record. If it is still null when saved, the save
	 * time is used.
	 */
	private Date cdt;// 上传时间
	private String eemp;// 最后修改人
	/**
	 * Set by the user-aware saveSysFile whenever the record already has an id.
	 */
	private Date edt;// 最后修改时间
	/**
	 * memo2 is the only memo field, and the service copies it in both directions.
	 */
	private String memo2;
	private String newFileName;// 改名后的文件名
	private String newFilePath;// 移动后的目录
	/**
	 * A primitive, so it is false unless it is set.
	 */
	private boolean isAttachmentContentChange;// 附件内容是否被替换
	private String templateCode;// 业务模板代码
	private String printTplPath;// 打印模板路径
	private String zhengwenPath;// 正文文件路径

	/**
	 * The no-argument constructor lets frameworks and the service create an empty form and fill it
	 * by setters.
	 */
	public SysFileForm() {
	}

	public Long getSysFileId() {
		return sysFileId;
	}

	public void setSysFileId(Long sysFileId) {
		this.sysFileId = sysFileId;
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

	public String getFileFormat() {
		return fileFormat;
	}

	public void setFileFormat(String fileFormat) {
		this.fileFormat = fileFormat;
	}

	public Long getFileSize() {
		return fileSize;
	}

	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

	public String getCemp() {
		return cemp;
	}

	public void setCemp(String cemp) {
		this.cemp = cemp;
	}

	public Date getCdt() {
		return cdt;
	}

	public void setCdt(Date cdt) {
		this.cdt = cdt;
	}

	public String getEemp() {
		return eemp;
	}

	public void setEemp(String eemp) {
		this.eemp = eemp;
	}

	public Date getEdt() {
		return edt;
	}

	public void setEdt(Date edt) {
		this.edt = edt;
	}

	public String getMemo2() {
		return memo2;
	}

	public void setMemo2(String memo2) {
		this.memo2 = memo2;
	}

	public String getNewFileName() {
		return newFileName;
	}

	public void setNewFileName(String newFileName) {
		this.newFileName = newFileName;
	}

	public String getNewFilePath() {
		return newFilePath;
	}

	public void setNewFilePath(String newFilePath) {
		this.newFilePath = newFilePath;
	}

	/**
	 * Because the getter starts with "get", the bean property is named isAttachmentContentChange
	 * rather than attachmentContentChange.
	 */
	public boolean getIsAttachmentContentChange() {
		return isAttachmentContentChange;
	}

	public void setIsAttachmentContentChange(boolean isAttachmentContentChange) {
		this.isAttachmentContentChange = isAttachmentContentChange;
	}

	public String getTemplateCode() {
		return templateCode;
	}

	public void setTemplateCode(String templateCode) {
		this.templateCode = templateCode;
	}

	public String getPrintTplPath() {
		return printTplPath;
	}

	public void setPrintTplPath(String printTplPath) {
		this.printTplPath = printTplPath;
	}

	public String getZhengwenPath() {
		return zhengwenPath;
	}

	public void setZhengwenPath(String zhengwenPath) {
		this.zhengwenPath = zhengwenPath;
	}
}
