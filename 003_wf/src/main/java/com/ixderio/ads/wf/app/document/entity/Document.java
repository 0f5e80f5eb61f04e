/*
 * Describes one stored document file as a JPA entity on table DOC_DOCUMENT_DETAIL, tied to its
 * folder only by the number cid. Because access is by field, renaming a field changes the property
 * name that queries use, while renaming a getter does not. The file itself sits on disk at url;
 * this row keeps its name, extension, validity date, status, version and order.
 */
package com.ixderio.ads.wf.app.document.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * 文档明细。
 * Mapped on fields: the search HQL names the properties doc.filename and doc.doctype,
 * while the getters are getFileName/getDocType.
 */
@Entity
@Table(name = "DOC_DOCUMENT_DETAIL")
public class Document implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键取自序列 SEQ_DOC_DOCUMENT_DETAIL，allocationSize 1 表示每次插入取一个序列值。
	 */
	@Id
	@SequenceGenerator(name = "SEQ_DOC_DOCUMENT_DETAIL", sequenceName = "SEQ_DOC_DOCUMENT_DETAIL", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_DOC_DOCUMENT_DETAIL")
	private Long id;

	// 所属目录
	private Long cid;

	private String name;

	@Column(name = "FILE_NAME")
	private String filename;

	// 扩展名，如 ".doc"
	@Column(name = "DOC_TYPE")
	private String doctype;

	// 相对应用根目录的存放路径
	private String url;

	// 有效期，过期后显示为“失效”
	private Date povd;

	/**
	 * Free text with no fixed set of values; expiry through povd is not written back into it by
	 * this class.
	 */
	private String status;

	/**
	 * Links the document to a year-based DocCategory tree, but nothing here checks that it matches
	 * its folder's version.
	 */
	private String version;

	/**
	 * Order within a folder; an Integer, so it may be null when unset.
	 */
	private Integer inx;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getCid() {
		return cid;
	}

	public void setCid(Long cid) {
		this.cid = cid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFileName() {
		return filename;
	}

	public void setFileName(String fileName) {
		this.filename = fileName;
	}

	public String getDocType() {
		return doctype;
	}

	public void setDocType(String docType) {
		this.doctype = docType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Date getPovd() {
		return povd;
	}

	public void setPovd(Date povd) {
		this.povd = povd;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Integer getInx() {
		return inx;
	}

	public void setInx(Integer inx) {
		this.inx = inx;
	}
}
