/*
 * Copies workflow business-instance data between entity and form. convertVoToForm copies every
 * listed field as it is, while convertVoToTaskForm copies only the identity, master entity,
 * process instance and template fields into a task form. convertFormToVo writes into an entity the
 * caller supplies and updates most optional fields only when the form holds a value, so a loaded
 * entity can be partly updated from a form. The list methods apply these conversions one element
 * at a time and return null for a null or empty list.
 */
package com.ixderio.ads.wf.sc.wftpl.convert;

import com.ixderio.ads.wf.sc.common.entity.WfBusInstance;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusInstanceForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务数据实例
 *
 */
public class WfBusInstanceConvertor {
	
	/**
	 * 根据VO实体转化为Form对象
	 * @param entity
	 * @return
	 */
	public static WfBusInstanceForm convertVoToForm(WfBusInstance entity){
		if(entity != null){
			WfBusInstanceForm form = new WfBusInstanceForm();
			// Each field is copied one-to-one with no trimming or defaults, so a null on the
			// entity stays null on the form.
			form.setWfBusInstanceId(entity.getWfBusInstanceId());						
			form.setMasterEntity(entity.getMasterEntity());
			form.setMasterEntityKey(entity.getMasterEntityKey());
			form.setProcInstId(entity.getProcInstId());
			form.setTemplateId(entity.getTemplateId());
			form.setBusMemo1(entity.getBusMemo1());
			form.setBusMemo2(entity.getBusMemo2());
			form.setBusMemo3(entity.getBusMemo3());
			form.setBusMemo4(entity.getBusMemo4());
			form.setBusMemo5(entity.getBusMemo5());
			form.setBusMemo6(entity.getBusMemo6());
			form.setBusMemo7(entity.getBusMemo7());
			form.setBusMemo8(entity.getBusMemo8());
			form.setBusMemo9(entity.getBusMemo9());
			form.setBusMemo10(entity.getBusMemo10());
			form.setBusDate1(entity.getBusDate1());
			form.setBusDate2(entity.getBusDate2());
			form.setBusDate3(entity.getBusDate3());
			form.setBusDate4(entity.getBusDate4());
			form.setBusNum1(entity.getBusNum1());
			form.setBusNum2(entity.getBusNum2());
			return form;
		}
		return null;
	}

	/**
	 * 根据VO实体转化为Form对象
	 *
	 * @param entity
	 * @return
	 */
	public static WfContextTaskForm convertVoToTaskForm(WfBusInstance entity) {
		if (entity != null) {
			// Only these five fields are copied; the memo, date and number fields are left unset
			// on the task form.
			WfContextTaskForm form = new WfContextTaskForm();
			form.setWfBusInstanceId(entity.getWfBusInstanceId());
			form.setMasterEntity(entity.getMasterEntity());
			form.setMasterEntityKey(entity.getMasterEntityKey());
			form.setProcInstId(entity.getProcInstId());
			form.setTemplateId(entity.getTemplateId());
			return form;
		}
		return null;
	}
	/**
	 * 根据Form对象转化为VO实体
	 * @param form
	 * @param entity
	 */
	public static void convertFormToVo(WfBusInstanceForm form,WfBusInstance entity){
		if(entity != null && form!=null){
			// The id is always overwritten, even with null, unlike the guarded fields below.
			entity.setWfBusInstanceId(form.getWfBusInstanceId());
			// Text fields are trimmed and written only when non-blank, so a form value of "  "
			// leaves the entity's current value untouched rather than clearing it.
			if(form.getMasterEntity()!=null && form.getMasterEntity().trim().length()>0){ 
				entity.setMasterEntity(form.getMasterEntity().trim());
			}
			// masterEntityKey is copied with no guard, so a null on the form clears it on the
			// entity.
			entity.setMasterEntityKey(form.getMasterEntityKey());
			if(form.getProcInstId()!=null && form.getProcInstId().trim().length()>0){ 
				entity.setProcInstId(form.getProcInstId().trim());
			}
			if(form.getTemplateId()!=null){ 
				entity.setTemplateId(form.getTemplateId());
			}
			if(form.getBusMemo1()!=null && form.getBusMemo1().trim().length()>0){ 
				entity.setBusMemo1(form.getBusMemo1().trim());
			}
			if(form.getBusMemo2()!=null && form.getBusMemo2().trim().length()>0){ 
				entity.setBusMemo2(form.getBusMemo2().trim());
			}
			if(form.getBusMemo3()!=null && form.getBusMemo3().trim().length()>0){ 
				entity.setBusMemo3(form.getBusMemo3().trim());
			}
			if(form.getBusMemo4()!=null && form.getBusMemo4().trim().length()>0){ 
				entity.setBusMemo4(form.getBusMemo4().trim());
			}
			if(form.getBusMemo5()!=null && form.getBusMemo5().trim().length()>0){ 
				entity.setBusMemo5(form.getBusMemo5().trim());
			}
			if(form.getBusMemo6()!=null && form.getBusMemo6().trim().length()>0){ 
				entity.setBusMemo6(form.getBusMemo6().trim());
			}
			if(form.getBusMemo7()!=null && form.getBusMemo7().trim().length()>0){ 
				entity.setBusMemo7(form.getBusMemo7().trim());
			}
			if(form.getBusMemo8()!=null && form.getBusMemo8().trim().length()>0){ 
				entity.setBusMemo8(form.getBusMemo8().trim());
			}
			if(form.getBusMemo9()!=null && form.getBusMemo9().trim().length()>0){ 
				entity.setBusMemo9(form.getBusMemo9().trim());
			}
			if(form.getBusMemo10()!=null && form.getBusMemo10().trim().length()>0){ 
				entity.setBusMemo10(form.getBusMemo10().trim());
			}
			// Dates and numbers are written only when non-null, so this method cannot clear them.
			if(form.getBusDate1()!=null){ 
				entity.setBusDate1(form.getBusDate1());
			}
			if(form.getBusDate2()!=null){ 
				entity.setBusDate2(form.getBusDate2());
			}
			if(form.getBusDate3()!=null){ 
				entity.setBusDate3(form.getBusDate3());
			}
			if(form.getBusDate4()!=null){ 
				entity.setBusDate4(form.getBusDate4());
			}
			if(form.getBusNum1()!=null){ 
				entity.setBusNum1(form.getBusNum1());
			}
			if(form.getBusNum2()!=null){ 
				entity.setBusNum2(form.getBusNum2());
			}
		}
	}
	/**
	 * 根据VO List转化为Form对象List
	 * @param wfBusInstanceList
	 * @return
	 */
	public static List<WfBusInstanceForm> convertVoListToFormList(List<WfBusInstance> wfBusInstanceList){
		if(wfBusInstanceList!=null && wfBusInstanceList.size()>0){
			List<WfBusInstanceForm> wfBusInstanceFormList = new ArrayList<WfBusInstanceForm>();
			for(int i=0;i<wfBusInstanceList.size();i++){
				// A null element yields a null entry at the same position.
				wfBusInstanceFormList.add(convertVoToForm(wfBusInstanceList.get(i)));
			}
			return wfBusInstanceFormList;
		}
		return null;
	}
	
	/**
	 * 根据Form List转化为VO对象List
	 * @param wfBusInstanceFormList
	 * @return
	 */
	public static List<WfBusInstance> convertFormListToVoList(List<WfBusInstanceForm> wfBusInstanceFormList){
		if(wfBusInstanceFormList!=null && wfBusInstanceFormList.size()>0){
			List<WfBusInstance> wfBusInstanceList = new ArrayList<WfBusInstance>();
			for(int i=0;i<wfBusInstanceFormList.size();i++){
				// Each form gets a fresh entity, so any guarded field the form leaves blank keeps
				// that new entity's initial value.
				WfBusInstance wfBusInstance = new WfBusInstance();
				convertFormToVo(wfBusInstanceFormList.get(i),wfBusInstance);
				wfBusInstanceList.add(wfBusInstance);
			}
			return wfBusInstanceList;
		}
		return null;
	}
	
}
