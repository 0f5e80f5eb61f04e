/*
 * Streams a stored document file to the browser as a download under Struts2. The stream result
 * takes the body from getInputStream and the header file name from getDownloadFileName, and both
 * resolve the bound id through the injected category service. A client that aborts mid-download is
 * routed to the document manager page.
 */
package com.ixderio.ads.wf.app.document.web;

import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.wf.app.document.service.IdocCategory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.struts2.convention.annotation.ExceptionMapping;
import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The stream result sends the body as text/plain in 4096-byte chunks, and the ${downloadFileName}
 * expression in the disposition header calls getDownloadFileName.
 */
@Results(value = { @Result(name = "success", type = "stream", params = { "contentType",
		"text/plain", "inputName", "inputStream", "contentDisposition",
		"attachment;fileName=${downloadFileName}", "bufferSize", "4096" }) })
@ExceptionMapping(exception = "org.apache.catalina.connector.ClientAbortException", result = "/astat/document/document-manager.jsp")
public class DownloadAction extends Ext3BaseAction {
	/**
	 * Id。
	 */
	private String id;
	
	@Autowired
	private IdocCategory docCategoryImpl;
	
	private InputStream inputStream;
	
	private String fileName;
	
	public String getDownloadFileName() {
		String downFileName = null;
		if (!"-1".equals(id)) {
			downFileName = docCategoryImpl.findDocFileName(Long.valueOf(id));
		}

		try {
			// The name's bytes in the platform default charset are reread as ISO-8859-1, one
			// character per byte, so the header carries those raw bytes unchanged.
			downFileName = new String(downFileName.getBytes(), "ISO8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return downFileName;
	}
	
	public void setFileName(String fileName){
		this.fileName=fileName;
	}

	public Object getInputStream() throws Exception {
		InputStream inputStream = null;
		try {
			String url = null;
			// A null, empty or "-1" id leaves url null and skips the lookup; a non-numeric id
			// makes Long.valueOf throw, and the catch below logs it.
			if (id != null && id.length() > 0 && !"-1".equals(id)) {
				url = docCategoryImpl.findDocUrl(Long.valueOf(id));
			}
			File newFile = null;
			// For a stored url "app/upload/a.doc" the part from the first slash, "/upload/a.doc",
			// is appended to getAbsolutePath().
			if (url != null && url.length() > 0) {
				// The stored url starts with the web application's directory name, which is
				// dropped before the rest is appended to the absolute path.
				String myurl = this.getAbsolutePath() + url.substring(url.indexOf("/"));
				newFile = new File(myurl);
			}
			if (newFile.exists()) {
				inputStream = new FileInputStream(newFile);
			}

		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		// A missing file or a caught runtime error yields null instead of a stream.
		if (inputStream != null) {
			return inputStream;
		} else {
			return null;
		}
	}
	
	/**
	 * @return Id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            Id
	 */
	public void setId(String id) {
		this.id = id;
	}
}
