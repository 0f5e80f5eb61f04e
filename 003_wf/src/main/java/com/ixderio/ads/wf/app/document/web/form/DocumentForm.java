/*
 * Mirrors the Document entity for the document screens. fileName and docType follow the entity's
 * getter names rather than its field names, so bean-style copying matches getFileName and
 * getDocType.
 */
package com.ixderio.ads.wf.app.document.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

import java.util.Date;

/**
 * 文档表单
 */
public class DocumentForm extends BaseForm {

	private Long id;
	/**
	 * Identifies the folder by id, whereas DocAddForm names it by dirName.
	 */
	private Long cid;// 所属目录id
	private String name;// 文档名
	private String fileName;// 文件名
	private String docType;// 扩展名，如“.doc”
	private String url;// 存放路径
	/**
	 * A Date here, whereas DocAddForm carries povd as text.
	 */
	private Date povd;// 有效期
	private String status;// 状态
	private String version;// 版本（年份）
	/**
	 * An Integer to match Document.inx, so values copy across without conversion.
	 */
	private Integer inx;// 排序号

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
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDocType() {
		return docType;
	}

	public void setDocType(String docType) {
		this.docType = docType;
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
