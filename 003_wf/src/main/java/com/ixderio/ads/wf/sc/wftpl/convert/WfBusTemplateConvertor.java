/*
 * Converts business workflow templates between the WfBusTemplate entity and WfBusTemplateForm, and
 * turns a list of forms into dropdown items. Entity-to-form copies each stored field as is, and
 * the list version maps each element through it. Form-to-entity instead merges into an entity
 * passed in, so an update starts from the stored entity and only non-empty form values replace its
 * data. The class keeps no state, and every method is static.
 */
package com.ixderio.ads.wf.sc.wftpl.convert;

import com.ixderio.ads.fw.common.extmodel.BasicCombo;
import com.ixderio.ads.wf.sc.common.entity.WfBusTemplate;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务流程模板
 *
 */
public class WfBusTemplateConvertor {

	/**
	 * 根据VO实体转化为Form对象
	 * @param entity
	 * @return
	 */
	public static WfBusTemplateForm convertVoToForm(WfBusTemplate entity) {
		// A null entity yields null; the type name is not held by the entity and stays null.
		if (entity != null) {
			WfBusTemplateForm form = new WfBusTemplateForm();
			form.setId(entity.getId());
			form.setTemplateCode(entity.getTemplateCode());
			form.setTemplateName(entity.getTemplateName());
			form.setWfDefKey(entity.getWfDefKey());
			form.setWfDefVersion(entity.getWfDefVersion());
			form.setTemplateTypeId(entity.getTemplateTypeId());
			form.setIsActive(entity.getIsActive());
			form.setMasterEntity(entity.getMasterEntity());
			form.setSlaveEntities(entity.getSlaveEntities());
			form.setSortNo(entity.getSortNo());
			form.setMemo(entity.getMemo());
			form.setCreator(entity.getCreator());
			form.setCreateTime(entity.getCreateTime());
			form.setUpdator(entity.getUpdator());
			form.setUpdateTime(entity.getUpdateTime());
			return form;
		}
		return null;
	}

	/**
	 * 根据Form对象转化为VO实体
	 * @param form
	 * @param entity
	 */
	public static void convertFormToVo(WfBusTemplateForm form, WfBusTemplate entity) {
		// If either argument is null, the call does nothing and reports nothing.
		if (entity != null && form != null) {
			// The id is always copied; text fields keep the entity's value when blank and are
			// stored trimmed; other values keep the entity's value when null.
			entity.setId(form.getId());
			// For example, a code of "  T01 " is stored as "T01", while "   " or null leaves the
			// entity's old code in place; the same holds for each text field below.
			if (form.getTemplateCode() != null && form.getTemplateCode().trim().length() > 0) {
				entity.setTemplateCode(form.getTemplateCode().trim());
			}
			if (form.getTemplateName() != null && form.getTemplateName().trim().length() > 0) {
				entity.setTemplateName(form.getTemplateName().trim());
			}
			if (form.getWfDefKey() != null && form.getWfDefKey().trim().length() > 0) {
				entity.setWfDefKey(form.getWfDefKey().trim());
			}
			if (form.getWfDefVersion() != null) {
				entity.setWfDefVersion(form.getWfDefVersion());
			}
			if (form.getTemplateTypeId() != null) {
				entity.setTemplateTypeId(form.getTemplateTypeId());
			}
			if (form.getIsActive() != null && form.getIsActive().trim().length() > 0) {
				entity.setIsActive(form.getIsActive().trim());
			}
			if (form.getMasterEntity() != null && form.getMasterEntity().trim().length() > 0) {
				entity.setMasterEntity(form.getMasterEntity().trim());
			}
			if (form.getSlaveEntities() != null && form.getSlaveEntities().trim().length() > 0) {
				entity.setSlaveEntities(form.getSlaveEntities().trim());
			}
			if (form.getSortNo() != null) {
				entity.setSortNo(form.getSortNo());
			}
			if (form.getMemo() != null && form.getMemo().trim().length() > 0) {
				entity.setMemo(form.getMemo().trim());
			}
			// Audit fields merge the same way, so a blank creator or updator on the form never
			// erases the stored one.
			if (form.getCreator() != null && form.getCreator().trim().length() > 0) {
				entity.setCreator(form.getCreator().trim());
			}
			if (form.getCreateTime() != null) {
				entity.setCreateTime(form.getCreateTime());
			}
			if (form.getUpdator() != null && form.getUpdator().trim().length() > 0) {
				entity.setUpdator(form.getUpdator().trim());
			}
			if (form.getUpdateTime() != null) {
				entity.setUpdateTime(form.getUpdateTime());
			}
		}
	}

	/**
	 * 根据VO List转化为Form对象List
	 * @param wfBusTemplateList
	 * @return
	 */
	public static List<WfBusTemplateForm> convertVoListToFormList(List<WfBusTemplate> wfBusTemplateList) {
		// A null or empty list gives null rather than an empty list, so callers must check for
		// null before iterating.
		if (wfBusTemplateList != null && wfBusTemplateList.size() > 0) {
			List<WfBusTemplateForm> wfBusTemplateFormList = new ArrayList<WfBusTemplateForm>();
			for (int i = 0; i < wfBusTemplateList.size(); i++) {
				// Null elements come through as null forms, because convertVoToForm returns null
				// for them; the order and size match the input.
				wfBusTemplateFormList.add(convertVoToForm(wfBusTemplateList.get(i)));
			}
			return wfBusTemplateFormList;
		}
		return null;
	}

	/**
	 * 将流程模板列表转换为下拉框数据：显示模板名称，取值为模板编码
	 * @param forms
	 * @return
	 */
	public static List<BasicCombo> convertToBasicCombo(List<WfBusTemplateForm> forms) {
		// The list always starts with a blank item, so it is never null.
		List<BasicCombo> result = new ArrayList<BasicCombo>();
		result.add(BasicCombo.getBlankItem());
		// With a null or empty list, the result holds only the blank item.
		if (forms != null && forms.size() > 0) {
			// Each form must be non-null, since its getters are called directly; a null name or
			// code is passed into the item as is.
			for (WfBusTemplateForm form : forms) {
				BasicCombo combo = new BasicCombo();
				combo.setLabel(form.getTemplateName());
				combo.setValue(form.getTemplateCode());
				result.add(combo);
			}
		}
		return result;
	}
}
