/*
 * Converts task entities to forms and back, and translates the English task states "completed",
 * "open" and "suspended" into Chinese labels. Two entity-update paths differ: convertToEntity
 * copies only non-null or non-blank values, while copyNewValueToEntity overwrites fields with
 * whatever the form holds, nulls included. The single and list entity-to-form converters also
 * differ: only the list version translates the state and it leaves out the activity name.
 */
package com.ixderio.ads.wf.sc.monitor.convert;

import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Task;
import com.ixderio.ads.wf.sc.common.form.jbpm.Jbpm4TaskForm;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务实例PO与Form转换类
 */
public class Jbpm4TaskConvertor {
	
	/**
	 * Null or blank form values never overwrite the entity, so a field cannot be cleared through
	 * this method; reassign fields are not copied at all.
	 */
	public static void convertToEntity(Jbpm4TaskForm form,Jbpm4Task entity){
		if(form == null || entity == null)
			return;
		if(form.getTaskInstDbid() != null)
			entity.setTaskInstDbid(form.getTaskInstDbid());
		if(form.getAgent() != null)
			entity.setAgent(form.getAgent());
		if(StringUtils.isNotBlank(form.getAgentName()))
			entity.setAgentName(form.getAgentName());
		if(form.getAgentStartDate() != null)
			entity.setAgentStartDate(form.getAgentStartDate());
		if(form.getAgentEndDate() != null)
			entity.setAgentEndDate(form.getAgentEndDate());
		if(StringUtils.isNotBlank(form.getActivityName()))
			entity.setActivityName(form.getActivityName());
		if(StringUtils.isNotBlank(form.getActivityChineseName()))
			entity.setActivityChineseName(form.getActivityChineseName());
		if(form.getDuedate() != null)
			entity.setDuedate(form.getDuedate());
		if(form.getSignTime() != null)
			entity.setSignTime(form.getSignTime());
		if(form.getCreate() != null)
			entity.setCreate(form.getCreate());
		if(StringUtils.isNotBlank(form.getHandleComments()))
			entity.setHandleComments(form.getHandleComments());
		if(form.getHandleCommentsTime() != null)
			entity.setHandleCommentsTime(form.getHandleCommentsTime());
		if(StringUtils.isNotBlank(form.getAssigneeName()))
			entity.setAssigneeName(form.getAssigneeName());
		if(StringUtils.isNotBlank(form.getAssignee()))
			entity.setAssignee(form.getAssignee());
		if(StringUtils.isNotBlank(form.getState()))
			entity.setState(form.getState());		
	}
	
	/**
	 * Copies every field, reassign fields included, and keeps the state untranslated; returns null
	 * for a null entity.
	 */
	public static Jbpm4TaskForm convertToForm(Jbpm4Task entity){
		Jbpm4TaskForm form = null;
		if(entity != null){
			form = new Jbpm4TaskForm();
			form.setTaskInstDbid(entity.getTaskInstDbid());
			form.setAgent(entity.getAgent());
			form.setAgentName(entity.getAgentName());
			form.setAgentStartDate(entity.getAgentStartDate());
			form.setAgentEndDate(entity.getAgentEndDate());
			form.setActivityName(entity.getActivityName());
			form.setActivityChineseName(entity.getActivityChineseName());
			form.setDuedate(entity.getDuedate());
			form.setSignTime(entity.getSignTime());
			form.setCreate(entity.getCreate());
			form.setHandleComments(entity.getHandleComments());
			form.setHandleCommentsTime(entity.getHandleCommentsTime());
			form.setAssigneeName(entity.getAssigneeName());
			form.setAssignee(entity.getAssignee());
			form.setState(entity.getState());
			form.setReassign(entity.getReassign());
			form.setReassignName(entity.getReassignName());
			form.setReassignComments(entity.getReassignComments());
			form.setReassignCommentsTime(entity.getReassignCommentsTime());
		}
		return form;
	}
	
	/**
	 * Returns null only for a null list; an empty list gives an empty result. A null element
	 * throws NullPointerException, and activityName is not copied here.
	 */
	public static List<Jbpm4TaskForm> convertToFormList(List<Jbpm4Task> entitys){
		List<Jbpm4TaskForm> forms = null;
		if(entitys != null){
			forms = new ArrayList<Jbpm4TaskForm>();
			for(Jbpm4Task entity:entitys){
				Jbpm4TaskForm form = new Jbpm4TaskForm();
				form.setTaskInstDbid(entity.getTaskInstDbid());
				form.setAgent(entity.getAgent());
				form.setAgentName(entity.getAgentName());
				form.setAgentStartDate(entity.getAgentStartDate());
				form.setAgentEndDate(entity.getAgentEndDate());
				form.setActivityChineseName(entity.getActivityChineseName());
				form.setDuedate(entity.getDuedate());
				form.setSignTime(entity.getSignTime());
				form.setCreate(entity.getCreate());
				form.setHandleComments(entity.getHandleComments());
				form.setHandleCommentsTime(entity.getHandleCommentsTime());
				form.setAssigneeName(entity.getAssigneeName());
				form.setAssignee(entity.getAssignee());
				form.setReassign(entity.getReassign());
				form.setReassignName(entity.getReassignName());
				form.setReassignComments(entity.getReassignComments());
				form.setReassignCommentsTime(entity.getReassignCommentsTime());
				// A state other than the three known values leaves the form's state null.
				if(entity.getState() != null)
				{
					// The checks compare the entity's unchanged state, so exactly one matches:
					// "open" sets the form state to "处理中".
					if("completed".equals(entity.getState())){
						form.setState("完成");
					}
					if("open".equals(entity.getState())){
						form.setState("处理中");
					}
					if("suspended".equals(entity.getState())){
						form.setState("挂起");
					}
				}
				forms.add(form);
			}
			return forms;
		}else{
			return forms;
		}
	}
	
	/**
	 * Changes the entities in place; a second call changes nothing because the Chinese labels
	 * match none of the English values.
	 */
	public static void convertStateToChinese(List<Jbpm4Task> list){
		if(list != null && list.size()>0){
			
			for(Jbpm4Task task :list){
				
				if(task.getState() != null)
				{
					if("completed".equals(task.getState())){
						task.setState("完成");
					}
					if("open".equals(task.getState())){
						task.setState("处理中");
					}
					if("suspended".equals(task.getState())){
						task.setState("挂起");
					}
				}
				
			}
		}
	}
	
	/**
	 * 拷贝改变了的值到待更新的实体中
	 * @param jbpm4TaskForm
	 * @param jbpm4Task
	 */
	public static void copyNewValueToEntity(Jbpm4TaskForm jbpm4TaskForm,Jbpm4Task jbpm4Task){
		// Every value is copied unconditionally, so a null in the form clears the entity field;
		// neither argument is null-checked.
		jbpm4Task.setDuedate(jbpm4TaskForm.getDuedate());
		jbpm4Task.setHandleCommentsTime(jbpm4TaskForm.getHandleCommentsTime());
		jbpm4Task.setHandleComments(jbpm4TaskForm.getHandleComments());
		jbpm4Task.setAssignee(jbpm4TaskForm.getAssignee());
		jbpm4Task.setAssigneeName(jbpm4TaskForm.getAssigneeName());
		jbpm4Task.setAgent(jbpm4TaskForm.getAgent());
		jbpm4Task.setAgentName(jbpm4TaskForm.getAgentName());
		jbpm4Task.setAgentStartDate(jbpm4TaskForm.getAgentStartDate());
		jbpm4Task.setAgentEndDate(jbpm4TaskForm.getAgentEndDate());
		jbpm4Task.setReassign(jbpm4TaskForm.getReassign());
		jbpm4Task.setReassignName(jbpm4TaskForm.getReassignName());
		jbpm4Task.setReassignComments(jbpm4TaskForm.getReassignComments());
		jbpm4Task.setReassignCommentsTime(jbpm4TaskForm.getReassignCommentsTime());
	}
}
