/*
 * Converts business-template type data between entity and form, and fills a form from a tree node.
 * convertFormToVo updates an entity the caller supplies and skips blank text and a null parent, so
 * those fields keep their current values. The list methods map one element at a time and return
 * null for null or empty input.
 */
package com.ixderio.ads.wf.sc.wftpl.convert;

import com.ixderio.ads.wf.sc.common.entity.WfBusTemplateType;
import com.ixderio.ads.wf.sc.common.extmodel.BusTemplateNode;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateTypeForm;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务模板类别
 *
 */
public class WfBusTemplateTypeConvertor {
	
	/**
	 * 根据VO实体转化为Form对象
	 * @param entity
	 * @return
	 */
	public static WfBusTemplateTypeForm convertVoToForm(WfBusTemplateType entity){
		if(entity != null){
			WfBusTemplateTypeForm form = new WfBusTemplateTypeForm();
			form.setId(entity.getId());						
			form.setTemplateTypeName(entity.getTemplateTypeName());
			form.setMemo(entity.getMemo());
			form.setSortNo(entity.getSortNo());
			form.setParentId(entity.getParentId());
			form.setSeq(entity.getSeq());
			return form;
		}
		return null;
	}
	
	/**
	 * 根据Form对象转化为VO实体
	 * @param form
	 * @param entity
	 */
	public static void convertFormToVo(WfBusTemplateTypeForm form,WfBusTemplateType entity){
		if(entity != null && form!=null){
			// The id and sortNo are copied with no guard, so a null on the form overwrites them.
			entity.setId(form.getId());
			if(form.getTemplateTypeName()!=null && form.getTemplateTypeName().trim().length()>0){ 
				entity.setTemplateTypeName(form.getTemplateTypeName().trim());
			}
			if(form.getMemo()!=null && form.getMemo().trim().length()>0){ 
				entity.setMemo(form.getMemo().trim());
			}
			entity.setSortNo(form.getSortNo());
			if(form.getParentId()!=null){ 
				entity.setParentId(form.getParentId());
			}
			// seq is written only when non-blank, and unlike the name and memo it is stored
			// untrimmed: " 01 " stays " 01 ".
			if(form.getSeq()!=null && form.getSeq().trim().length()>0){ 
				entity.setSeq(form.getSeq());
			}
		}
	}
	/**
	 * 根据VO List转化为Form对象List
	 * @param wfBusTemplateTypeList
	 * @return
	 */
	public static List<WfBusTemplateTypeForm> convertVoListToFormList(List<WfBusTemplateType> wfBusTemplateTypeList){
		if(wfBusTemplateTypeList!=null && wfBusTemplateTypeList.size()>0){
			List<WfBusTemplateTypeForm> wfBusTemplateTypeFormList = new ArrayList<WfBusTemplateTypeForm>();
			for(int i=0;i<wfBusTemplateTypeList.size();i++){
				wfBusTemplateTypeFormList.add(convertVoToForm(wfBusTemplateTypeList.get(i)));
			}
			return wfBusTemplateTypeFormList;
		}
		return null;
	}
	
	/**
	 * 根据Form List转化为VO对象List
	 * @param wfBusTemplateTypeFormList
	 * @return
	 */
	public static List<WfBusTemplateType> convertFormListToVoList(List<WfBusTemplateTypeForm> wfBusTemplateTypeFormList){
		if(wfBusTemplateTypeFormList!=null && wfBusTemplateTypeFormList.size()>0){
			List<WfBusTemplateType> wfBusTemplateTypeList = new ArrayList<WfBusTemplateType>();
			for(int i=0;i<wfBusTemplateTypeFormList.size();i++){
				// Each form gets a new entity, so skipped fields keep that entity's initial
				// values.
				WfBusTemplateType wfBusTemplateType = new WfBusTemplateType();
				convertFormToVo(wfBusTemplateTypeFormList.get(i),wfBusTemplateType);
				wfBusTemplateTypeList.add(wfBusTemplateType);
			}
			return wfBusTemplateTypeList;
		}
		return null;
	}


	//将BusTemplateNode对象转换为WfBusTemplateTypeForm
	public static void convertBusTemplateNodeToForm(BusTemplateNode busTemplateNode, WfBusTemplateTypeForm wfBusTemplateTypeForm){
		// Only the id, parentId and name are copied, and the other form fields keep their values;
		// both arguments must be non-null because they are dereferenced directly.
		wfBusTemplateTypeForm.setId(busTemplateNode.getEntityId());
		wfBusTemplateTypeForm.setParentId(busTemplateNode.getParentId());
		wfBusTemplateTypeForm.setTemplateTypeName(busTemplateNode.getText());
	}
}
