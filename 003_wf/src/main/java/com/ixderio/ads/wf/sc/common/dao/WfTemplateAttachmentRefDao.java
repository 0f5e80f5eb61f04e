/*
 * Finds the single attachment reference belonging to a template and file code.
 */
package com.ixderio.ads.wf.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.wf.sc.common.entity.WfTemplateAttachmentRef;

import org.springframework.stereotype.Repository;

@Repository
public class WfTemplateAttachmentRefDao extends BaseDao<WfTemplateAttachmentRef, Long>{

	/**
	 * 根据模板编号和附件编号，唯一确定一个WfTemplateAttachmentRef对象
	 * @param templateId 模板编号
	 * @param busFormPrintCode 附件编号
	 * @return
	 */
	public WfTemplateAttachmentRef getBy(Long templateId, String busFormPrintCode) {
		// The positional placeholders are bound in argument order, template id then file code;
		// findUnique expects at most one matching row, with busFormPrintCode compared against the
		// fileCode property.
		String hql = " select ref from WfTemplateAttachmentRef ref where ref.templateId = ? and ref.fileCode = ?";
		return findUnique(hql, templateId, busFormPrintCode);
	}

}
