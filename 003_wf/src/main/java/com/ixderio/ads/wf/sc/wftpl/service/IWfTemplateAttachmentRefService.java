/*
 * Declares the service for attachment references of workflow templates: lookup and delete with
 * related data by id, paged search, red-head files by template code, print template paths, and
 * deletion by template id or by a list of ids.
 */
package com.ixderio.ads.wf.sc.wftpl.service;

import com.ixderio.ads.wf.sc.wftpl.web.form.WfTemplateAttachmentRefForm;

import java.util.List;

import org.springside.modules.orm.Page;

public interface IWfTemplateAttachmentRefService {
	
	WfTemplateAttachmentRefForm getWfTemplateAttachmentRefCascade(Long id);
	
	Page<WfTemplateAttachmentRefForm> search(Page<WfTemplateAttachmentRefForm> page, WfTemplateAttachmentRefForm wfTemplateAttachmentRefForm);
	
	List<WfTemplateAttachmentRefForm> getAllRedHeadFilesByWfBusTemplateCode(String templateCode);
	
	/**
	 * 获取打印文件的服务器端物理路径
	 */
	String getPrintTemplatePath(String fileName);
	
	/**
	 * 获取打印文件的相对路径
	 */
	String getPrintTemplateRelativePath(Long workflowId, String fileName);
	
	/**
	 * Removes references by the owning template's id, not by reference id.
	 */
	void deleteWfTemplateAttachmentRefByWfBusTemplateId(Long wfBusTemplateId);
	
	void deleteWfTemplateAttachmentRefs(Long... ids);
	
	/**
	 * Deletes one reference with its related data, whereas deleteWfTemplateAttachmentRefs takes
	 * several ids.
	 */
	void deleteWfTemplateAttachmentRefCascade(Long id);
	
	void saveWfTemplateAttachmentRefs(WfTemplateAttachmentRefForm... wfTemplateAttachmentRefForm);

}
