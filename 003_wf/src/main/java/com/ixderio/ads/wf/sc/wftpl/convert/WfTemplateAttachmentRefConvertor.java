/*
 * Moves attachment reference data between WfTemplateAttachmentRef entities and their forms, with
 * two list builders over the entity-to-form copy. Form-to-entity overwrites only the fields whose
 * form value is present: non-null for ids and times, non-blank for strings. The Object[] variant
 * expects query rows holding an entity and a template code.
 */
package com.ixderio.ads.wf.sc.wftpl.convert;

import com.ixderio.ads.wf.sc.common.entity.WfTemplateAttachmentRef;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfTemplateAttachmentRefForm;

import java.util.ArrayList;
import java.util.List;

public class WfTemplateAttachmentRefConvertor {

	/**
	 * Fills the given entity in place and returns that same object, so the call can be chained.
	 * Blank checks trim, but accepted strings are stored untrimmed: " a.doc " keeps its spaces,
	 * while "  " leaves the entity's existing value. A null form returns the entity unchanged.
	 */
	public static WfTemplateAttachmentRef convertFormToVo(
			WfTemplateAttachmentRefForm form, WfTemplateAttachmentRef entity) {
		if (form != null) {
			if (form.getId() != null) 
				entity.setId(form.getId());
			if (form.getTemplateId() != null)
				entity.setTemplateId(form.getTemplateId());
			if (form.getFileCode() != null && form.getFileCode().trim().length() > 0)
				entity.setFileCode(form.getFileCode());
			if (form.getFilePath() != null && form.getFilePath().trim().length() > 0)
				entity.setFilePath(form.getFilePath());
			if (form.getFileName() != null && form.getFileName().trim().length() > 0)
				entity.setFileName(form.getFileName());
			if (form.getFileType() != null && form.getFileType().trim().length() > 0)
				entity.setFileType(form.getFileType());
			if (form.getCreator() != null && form.getCreator().trim().length() > 0)
				entity.setCreator(form.getCreator());
			if (form.getCreateTime() != null)
				entity.setCreateTime(form.getCreateTime());
			if (form.getUpdator() != null && form.getUpdator().trim().length() > 0)
				entity.setUpdator(form.getUpdator());
			if (form.getUpdateTime() != null)
				entity.setUpdateTime(form.getUpdateTime());
			if (form.getMemo() != null && form.getMemo().trim().length() > 0)
				entity.setMemo(form.getMemo());
			if (form.getFileFormat() != null && form.getFileFormat().trim().length() > 0)
				entity.setFileFormat(form.getFileFormat());
		}
		return entity;
	}

	/**
	 * Never returns null: a null entity yields an empty form with every field unset.
	 */
	public static WfTemplateAttachmentRefForm convertVoToForm(WfTemplateAttachmentRef entity) {
		WfTemplateAttachmentRefForm form = new WfTemplateAttachmentRefForm();
		if (entity != null) {
			form = new WfTemplateAttachmentRefForm();
			form.setId(entity.getId());
			form.setTemplateId(entity.getTemplateId());
			form.setFileCode(entity.getFileCode());
			form.setFilePath(entity.getFilePath());
			form.setFileName(entity.getFileName());
			form.setCreator(entity.getCreator());
			form.setCreateTime(entity.getCreateTime());
			form.setUpdator(entity.getUpdator());
			form.setUpdateTime(entity.getUpdateTime());
			form.setMemo(entity.getMemo());
			form.setFileFormat(entity.getFileFormat());
			
			form.setFileType(entity.getFileType());
		}
		return form;
	}

	/**
	 * Returns null for a null or empty list; otherwise one form per entity, in input order.
	 */
	public static List<WfTemplateAttachmentRefForm> convertToFormList(
			List<WfTemplateAttachmentRef> entities) {

		List<WfTemplateAttachmentRefForm> results = null;
		if (entities != null && entities.size() > 0) {
			results = new ArrayList<WfTemplateAttachmentRefForm>();
			for (int i = 0; i < entities.size(); i++) {
				results.add(convertVoToForm(entities.get(i)));
			}
			
			return results;
		} else {
			return results;
		}
	}

	/**
	 * Each row carries the entity at index 0 and a template code string at index 1, which is set
	 * on the form after the field copy.
	 */
	public static List<WfTemplateAttachmentRefForm> convertObjsToFormList(
			List<Object[]> objs) {
		List<WfTemplateAttachmentRefForm> results = null;
		
		if (objs != null && objs.size() > 0) {
			results = new ArrayList<WfTemplateAttachmentRefForm>();
			WfTemplateAttachmentRef entity = null; 
			String templateCode = null;
			WfTemplateAttachmentRefForm form = null; 
			for (Object[] obj : objs) {
				entity = (WfTemplateAttachmentRef) obj[0];
				templateCode = (String) obj[1];
				form = convertVoToForm(entity);
				form.setTemplateCode(templateCode);
				results.add(form);
			}
			return results;
		} else {
			return results;
		}
	}

}
