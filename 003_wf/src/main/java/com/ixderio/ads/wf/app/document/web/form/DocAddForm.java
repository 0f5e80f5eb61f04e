/*
 * Gathers the fields of the add/edit document screen, including the uploaded file and its original
 * name. Several values stay raw text, povd among them, so any date parsing happens outside this
 * class.
 */
package com.ixderio.ads.wf.app.document.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

import java.io.File;

/**
 * 文档新增/修改表单，load 为上传文件（Struts 上传拦截器同时填入 loadFileName）
 */
public class DocAddForm extends BaseForm {

	private Long id;
	/**
	 * The folder is given by name here, whereas DocumentForm identifies it by cid.
	 */
	private String dirName;// 所属目录名
	private String name;// 文档名
	private String povd;// 有效期文本
	private String status;// 状态
	private String version;// 版本（年份）
	private String fileName;// 另存的文件名（不含扩展名）
	/**
	 * Points at the upload's temporary copy, which Struts removes after the request, so it must be
	 * copied during the action, for example with FileUtil.copy.
	 */
	private File load;// 上传的文件
	private String loadFileName;// 上传文件的原名

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDirName() {
		return dirName;
	}

	public void setDirName(String dirName) {
		this.dirName = dirName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPovd() {
		return povd;
	}

	public void setPovd(String povd) {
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

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public File getLoad() {
		return load;
	}

	public void setLoad(File load) {
		this.load = load;
	}

	public String getLoadFileName() {
		return loadFileName;
	}

	public void setLoadFileName(String loadFileName) {
		this.loadFileName = loadFileName;
	}
}
