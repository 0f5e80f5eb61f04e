package com.ixderio.ads.wf.app.document.web;

import org.apache.struts2.dispatcher.StreamResult;

/**
 * Struts2 流式输出 Result.
 */
public class DocumentStreamResult extends StreamResult {

	
	
	
	
}
