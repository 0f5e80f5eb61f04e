/*
 * Carries the inputs and outputs of a process release. The inputs are the definition key and
 * version, the definition XML, a Base64 diagram image and a template id. The outputs are the
 * release result, the process definition id and the process instance id. It holds no logic: each
 * field has a matching getter and setter, and nothing is validated or derived.
 */
package com.ixderio.ads.wf.sc.monitor.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

public class WfProcessReleaseForm extends BaseForm {
	
	/**
	 * 流程的key
	 */
	private String processDefKey;
	
	/**
	 * 流程的版本
	 */
	private Integer processVersion;
	
	/**
	 * 流程的xml文件内容
	 */
	private String processDefXmlFile;
	
	/**
	 * 流程图的Base64字符串
	 */
	private String iamgeBase64;
	
	/**
	 * 发布结果
	 */
	private boolean releaseResult;
	
	/**
	 * 流程定义的ID
	 */
	private String processDefId;
	
	/**
	 * 流程发布的模板的ID
	 */
	private Long templateId;

	
	/**
	 * 流程实例的ID
	 */
	private String processInstanceId;
	

	
	
	/**
	 * The bean property name follows the accessor spelling iamgeBase64, so bound request or view
	 * names must use that exact spelling.
	 */
	public String getIamgeBase64() {
		return iamgeBase64;
	}

	public void setIamgeBase64(String iamgeBase64) {
		this.iamgeBase64 = iamgeBase64;
	}

	public String getProcessDefXmlFile() {
		return processDefXmlFile;
	}

	public void setProcessDefXmlFile(String processDefXmlFile) {
		this.processDefXmlFile = processDefXmlFile;
	}

	public String getProcessDefKey() {
		return processDefKey;
	}

	public void setProcessDefKey(String processDefKey) {
		this.processDefKey = processDefKey;
	}

	/**
	 * processVersion is an Integer and may be null when no version was given.
	 */
	public Integer getProcessVersion() {
		return processVersion;
	}

	public void setProcessVersion(Integer processVersion) {
		this.processVersion = processVersion;
	}

	public String getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	/**
	 * A primitive boolean, so it reads false until setReleaseResult is called.
	 */
	public boolean isReleaseResult() {
		return releaseResult;
	}

	public void setReleaseResult(boolean releaseResult) {
		this.releaseResult = releaseResult;
	}

	public String getProcessDefId() {
		return processDefId;
	}

	public void setProcessDefId(String processDefId) {
		this.processDefId = processDefId;
	}

	public Long getTemplateId() {
		return templateId;
	}

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}
	
	

	

}
