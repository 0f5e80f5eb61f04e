/*
 * Holds an upload's temporary file, content type and original name. The property names follow
 * Struts2's file, fileContentType and fileFileName pattern for an upload field called file.
 */
package com.ixderio.ads.fw.common.form;

import java.io.File;

/**
 * 上传的附件(Struts2上传的临时文件及其类型、原文件名)
 */
public class Attachment {

	/* 上传的临时文件 */
	private File file;
	/* 文件类型 */
	private String fileContentType;
	/* 原文件名 */
	private String fileFileName;

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setFileContentType(String fileContentType) {
		this.fileContentType = fileContentType;
	}

	public String getFileFileName() {
		return fileFileName;
	}

	public void setFileFileName(String fileFileName) {
		this.fileFileName = fileFileName;
	}
}
