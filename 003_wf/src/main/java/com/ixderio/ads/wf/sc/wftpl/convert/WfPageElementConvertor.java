/*
 * Copies page element data between the WfPageElement entity and the WfPageElementForm web form, in
 * both directions, one at a time and as lists. Entity-to-form copies every listed field as is.
 * Form-to-entity trims strings and skips blank ones, so the target keeps its earlier value. The
 * two Object[] list methods take query rows whose first cell is the entity and second a string,
 * and add that string to the built form. Every list method returns null, not an empty list, for
 * null or empty input.
 */
package com.ixderio.ads.wf.sc.wftpl.convert;

import com.ixderio.ads.wf.sc.common.entity.WfPageElement;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfPageElementForm;

import java.util.ArrayList;
import java.util.List;

public class WfPageElementConvertor {

	/**
	 * Returns null for a null entity; otherwise a new form carrying the entity's values unchanged,
	 * including nulls.
	 */
	public static WfPageElementForm convertVoToForm(WfPageElement entity) {
		if (entity != null) {
			WfPageElementForm form = new WfPageElementForm();
			form.setId(entity.getId());
			form.setElementCode(entity.getElementCode());
			form.setElementName(entity.getElementName());
			form.setParentId(entity.getParentId());
			form.setElementType(entity.getElementType());
			form.setElementGroup(entity.getElementGroup());
			form.setIsActive(entity.getIsActive());
			form.setMemo(entity.getMemo());
			form.setIsPublic(entity.getIsPublic());
			form.setElementTip(entity.getElementTip());
			form.setSmallImgPath(entity.getSmallImgPath());
			form.setMiddleImgPath(entity.getMiddleImgPath());
			form.setBigImgPath(entity.getBigImgPath());
			form.setElementInvoke(entity.getElementInvoke());
			form.setElementSortNo(entity.getElementSortNo());
			form.setGroupSortNo(entity.getGroupSortNo());
			form.setElementInvokeMode(entity.getElementInvokeMode());
			return form;
		} else {
			return null;
		}
	
	}

	/**
	 * Writes into the caller's entity rather than building one, and does nothing if either
	 * argument is null. The guarded string fields below overwrite only when the form value has
	 * non-blank content, and are stored trimmed: "  Btn  " becomes "Btn", while "   " leaves the
	 * old value. Id, parent id, sort numbers, invoke mode, invoke and image paths are copied
	 * unconditionally, so a null in the form clears them.
	 */
	public static void convertFormToVo(WfPageElementForm form, WfPageElement entity) {	
		if (entity != null && form != null) {
			
			entity.setId(form.getId());
			
			if (form.getElementCode() != null && form.getElementCode().trim().length() > 0)
				entity.setElementCode(form.getElementCode().trim());
			if (form.getElementName() !=null && form.getElementName().trim().length() > 0)
				entity.setElementName(form.getElementName().trim());
			entity.setParentId(form.getParentId());
			
			if (form.getElementType() !=null && form.getElementType().trim().length() > 0)
				entity.setElementType(form.getElementType().trim());
			if (form.getElementGroup() !=null && form.getElementGroup().trim().length() > 0)
				entity.setElementGroup(form.getElementGroup().trim());
			if (form.getIsActive() !=null && form.getIsActive().trim().length() > 0)
				entity.setIsActive(form.getIsActive().trim());
			if (form.getMemo() !=null && form.getMemo().trim().length() > 0)
				entity.setMemo(form.getMemo().trim());
			if (form.getIsPublic() !=null && form.getIsPublic().trim().length() > 0)
				entity.setIsPublic(form.getIsPublic().trim());
			if (form.getElementTip() !=null && form.getElementTip().trim().length() > 0)
				entity.setElementTip(form.getElementTip().trim());
			entity.setElementSortNo(form.getElementSortNo());

			entity.setGroupSortNo(form.getGroupSortNo());
			entity.setElementInvokeMode(form.getElementInvokeMode());
			
			entity.setElementInvoke(form.getElementInvoke());
			entity.setSmallImgPath(form.getSmallImgPath());
			entity.setMiddleImgPath(form.getMiddleImgPath());
			entity.setBigImgPath(form.getBigImgPath());
		}

		return;
	}

	/**
	 * Keeps input order and maps each element through convertVoToForm, so a null entry in the list
	 * becomes a null entry in the result.
	 */
	public static List<WfPageElementForm> convertVoListToFormList(
			List<WfPageElement> wfPageElementList) {
		if (wfPageElementList != null && wfPageElementList.size() > 0) {
			List<WfPageElementForm> wfPageElementFormList = new ArrayList<WfPageElementForm>();
			for (int i = 0; i < wfPageElementList.size(); i++) {
				wfPageElementFormList.add(convertVoToForm(wfPageElementList.get(i)));
			}
			return wfPageElementFormList;
		} else {
			return null;
		}
	}

	/**
	 * Each form is applied to a fresh entity, so any field that convertFormToVo skips as blank
	 * stays at the entity's constructor default.
	 */
	public static List<WfPageElement> convertFormListToVoList(
			List<WfPageElementForm> wfPageElementFormList) {
		if (wfPageElementFormList != null && wfPageElementFormList.size() > 0) {
			List<WfPageElement> wfPageElementList = new ArrayList<WfPageElement>();
			for (int i = 0; i < wfPageElementFormList.size(); i++) {
				WfPageElement wfPageElement = new WfPageElement();
				convertFormToVo(wfPageElementFormList.get(i), wfPageElement);
				wfPageElementList.add(wfPageElement);
			}
			return wfPageElementList;
		} else {
			return null;
		}
	}

	/**
	 * Each row must hold a WfPageElement at index 0 and a String at index 1; the string becomes
	 * the form's template name. Returns null when the list is null or empty.
	 */
	public static List<WfPageElementForm> convertMulEntityListToFormList(
			List<Object[]> objsList) {
		List<WfPageElementForm> result = null;
		
		if (objsList != null && objsList.size() > 0) {
			result = new ArrayList<WfPageElementForm>();
			WfPageElement entity = null;
			WfPageElementForm form = null;
			for (Object[] objs : objsList) {
				entity = (WfPageElement) objs[0];
				String templateName = (String) objs[1];
				form = convertVoToForm(entity);
				form.setTemplateName(templateName);
				result.add(form);
			}
			return result;
		}
		return result;
	}

	/**
	 * Uses the same row layout as convertMulEntityListToFormList, but stores the second cell as
	 * the parent element code.
	 */
	public static List<WfPageElementForm> convertObjectsToFormList(
			List<Object[]> objsList) {
		List<WfPageElementForm> result = null;
		
		if (objsList != null && objsList.size() > 0) {
			result = new ArrayList<WfPageElementForm>();
			Object[] objs = null;
			WfPageElementForm form = null;
			for (int i = 0; i < objsList.size(); i++) {
				objs = objsList.get(i);
				form = convertVoToForm((WfPageElement) objs[0]);
				form.setParentElementCode((String) objs[1]);
				result.add(form);
			}
			return result;
		}
		return result;
	}

}
