/*
 * Copies user opinion data between the stored entity and the web form, in both directions and for
 * whole lists. Entity-to-form copies the id, opinion text and user id as they are. Form-to-entity
 * always overwrites the id, but writes the opinion only when it is non-blank (trimmed) and the
 * user id only when it is non-null, so blank input leaves the entity's existing values in place.
 * The list methods return null, not an empty list, for null or empty input.
 */
package com.ixderio.ads.wf.sc.userfunc.opinion.convert;

import com.ixderio.ads.wf.sc.common.entity.WfUserOpinion;
import com.ixderio.ads.wf.sc.userfunc.opinion.web.form.WfUserOpinionForm;

import java.util.ArrayList;
import java.util.List;

public class WfUserOpinionConvertor {
	/**
	 * 根据entity构造form
	 * @param entity
	 * @return
	 */
	public static WfUserOpinionForm convertVoToForm(WfUserOpinion entity){
		if(entity != null){
			WfUserOpinionForm form = new WfUserOpinionForm();
					form.setId(entity.getId());
					form.setOpinion(entity.getOpinion());
			form.setUserId(entity.getUserId());
			return form;
		}
		return null;
	}
	
	/**
	 * 将form的属性复制给entity
	 * @param form
	 * @param entity
	 */
	public static void convertFormToVo(WfUserOpinionForm form, WfUserOpinion entity){
		if(entity != null && form != null){
			entity.setId(form.getId());
			// Blank text such as "   " is skipped, so an update with an empty opinion keeps the
			// stored one.
			if(form.getOpinion() != null && form.getOpinion().trim().length() > 0){
				entity.setOpinion(form.getOpinion().trim());
			}
			if(form.getUserId() != null){
				entity.setUserId(form.getUserId());
			}
		}
	}
	
	/**
	 * 构造formList
	 * @param wfUserOpinionList
	 */
	public static List<WfUserOpinionForm> convertVoListToFormList(List<WfUserOpinion> wfUserOpinionList){
		List<WfUserOpinionForm> wfUserOpinionFormList = null;
		if(wfUserOpinionList != null && wfUserOpinionList.size() > 0){
			wfUserOpinionFormList = new ArrayList<WfUserOpinionForm>();
			for(int i = 0; i < wfUserOpinionList.size(); i++){
				// A null element in the input gives a null form at the same position, because
				// convertVoToForm returns null for it.
				wfUserOpinionFormList.add(convertVoToForm(wfUserOpinionList.get(i)));
			}
		}
		return wfUserOpinionFormList;
	}
	
	/**
	 * 构造postVoList
	 * @param wfUserOpinionFormList
	 */
	public static List<WfUserOpinion> convertFormListToVoList(List<WfUserOpinionForm> wfUserOpinionFormList){
		List<WfUserOpinion> wfUserOpinionList = null;
		if(wfUserOpinionFormList != null && wfUserOpinionFormList.size() > 0){
			wfUserOpinionList = new ArrayList<WfUserOpinion>();
			for(int i = 0; i < wfUserOpinionFormList.size(); i++){
				// Each form gets a fresh entity, so any field skipped by convertFormToVo stays at
				// the entity's default.
				WfUserOpinion wfUserOpinion = new WfUserOpinion();
				convertFormToVo(wfUserOpinionFormList.get(i), wfUserOpinion);
				wfUserOpinionList.add(wfUserOpinion);
			}
		}
		return wfUserOpinionList;
	}
	
}
