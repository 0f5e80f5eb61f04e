/*
 * JPA entity recording one stored file: the entity row that owns it, where it lies on disk, its
 * original name, format, size and category, and who created and last changed it, and when.
 * Ownership is kept as two strings, entity and entityId, rather than an association, so one table
 * serves files of any entity type. Ids come from SEQ_SYS_FILE, one value per insert.
 */
package com.ixderio.ads.fw.sc.common.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 附件记录：文件本身存放在 filePath 目录下，文件名为 fileCode.fileFormat
 * (或 fileCode_fileName.fileFormat，见 SysFileUtils.ATTACH_UPLOAD_TYPE)
 */
@Entity
@Table(name = "SYS_FILE")
public class SysFile implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long sysFileId;
	private String entity;// 所属实体名
	private String entityId;// 所属实体主键
	private String fileCode;// 文件编码(存盘文件名)
	private String fileName;// 原文件名
	private String filePath;// 存放目录
	private String fileType;// 附件类别，如 "0":附件 "ZHENGWEN":正文
	private String fileFormat;// 扩展名
	private Long fileSize;// 文件大小(字节)
	private String cemp;// 上传人
	private Date cdt;// 上传时间
	private String eemp;// 最后修改人
	private Date edt;// 最后修改时间
	private String memo2;// 备注，列表先按它倒序再按上传时间倒序

	/**
	 * The id property is named like the form's, so the grids can sort on the same names.
	 */
	@Id
	@SequenceGenerator(name = "SEQ_SYS_FILE", sequenceName = "SEQ_SYS_FILE", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_SYS_FILE")
	@Column(name = "SYS_FILE_ID")
	public Long getSysFileId() {
		return sysFileId;
	}

	public void setSysFileId(Long sysFileId) {
		this.sysFileId = sysFileId;
	}

	@Column(name = "ENTITY", length = 100)
	public String getEntity() {
		// Entity and entityId together name the owner. The mapping puts no unique constraint on
		// the pair, so one owner can have many file rows.
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	@Column(name = "ENTITY_ID", length = 100)
	public String getEntityId() {
		// Stored as text whatever the owner's key type. A Long key 42 is kept as "42", and lookups
		// must compare against that string form.
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	@Column(name = "FILE_CODE", length = 100)
	public String getFileCode() {
		// Kept apart from fileName, so the name on disk does not depend on what the uploader
		// called the file.
		return fileCode;
	}

	public void setFileCode(String fileCode) {
		this.fileCode = fileCode;
	}

	@Column(name = "FILE_NAME", length = 500)
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Column(name = "FILE_PATH", length = 1000)
	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Column(name = "FILE_TYPE", length = 50)
	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	@Column(name = "FILE_FORMAT", length = 50)
	public String getFileFormat() {
		return fileFormat;
	}

	public void setFileFormat(String fileFormat) {
		this.fileFormat = fileFormat;
	}

	@Column(name = "FILE_SIZE")
	public Long getFileSize() {
		// A nullable Long count of bytes, so a record without a known size loads as null.
		return fileSize;
	}

	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

	@Column(name = "CEMP", length = 100)
	public String getCemp() {
		return cemp;
	}

	public void setCemp(String cemp) {
		this.cemp = cemp;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "CDT")
	public Date getCdt() {
		// TIMESTAMP keeps the time of day as well as the date, so uploads made on the same day
		// still sort in order.
		return cdt;
	}

	public void setCdt(Date cdt) {
		this.cdt = cdt;
	}

	@Column(name = "EEMP", length = 100)
	public String getEemp() {
		return eemp;
	}

	public void setEemp(String eemp) {
		this.eemp = eemp;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "EDT")
	public Date getEdt() {
		// The mapping has no automatic update hook, so code that edits a record must set edt and
		// eemp itself.
		return edt;
	}

	public void setEdt(Date edt) {
		this.edt = edt;
	}

	@Column(name = "MEMO2", length = 200)
	public String getMemo2() {
		return memo2;
	}

	public void setMemo2(String memo2) {
		this.memo2 = memo2;
	}
}
