/*
 * Converts workflow reminders between the stored entity, the web form, and string maps for
 * display. Entity-to-form copies all eleven fields as they are. Form-to-entity always overwrites
 * the id and remind date, writes text fields only when they are non-blank, and writes the task
 * instance id only when it is non-null, so blank input keeps the entity's earlier values. The map
 * form holds six fields as strings, with the date reduced to the day. Each list method returns
 * null rather than an empty list for null or empty input.
 */
package com.ixderio.ads.wf.sc.userfunc.remind.convert;

import com.ixderio.ads.fw.utils.DateUtils;
import com.ixderio.ads.wf.sc.common.entity.WfRemind;
import com.ixderio.ads.wf.sc.userfunc.remind.web.form.WfRemindForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WfRemindConvertor {
	/**
	 * 根据entity构造form
	 * @param entity
	 * @return
	 */
	public static WfRemindForm convertVoToForm(WfRemind entity){
		if(entity != null){
			WfRemindForm form = new WfRemindForm();
					form.setId(entity.getId());
					form.setProcInstId(entity.getProcInstId());
					form.setActivityName(entity.getActivityName());
					form.setReminder(entity.getReminder());
					form.setReminderName(entity.getReminderName());
					form.setRemindDate(entity.getRemindDate());
					form.setContent(entity.getContent());
					form.setAssignee(entity.getAssignee());
					form.setAssigneeName(entity.getAssigneeName());
					form.setActivityChineseName(entity.getActivityChineseName());
					form.setTaskInstDbid(entity.getTaskInstDbid());
			return form;
		}
		return null;
	}
	
	/**
	 * 将form的属性复制给entity
	 * @param form
	 * @param entity
	 */
	public static void convertFormToVo(WfRemindForm form, WfRemind entity){
		if(entity != null && form != null){
			// The id and remind date are copied without checks, so a null in the form clears them
			// on the entity.
			entity.setId(form.getId());
			if(form.getProcInstId() != null && form.getProcInstId().trim().length() > 0){
				entity.setProcInstId(form.getProcInstId().trim());
			}
			if(form.getActivityName() != null && form.getActivityName().trim().length() > 0){
				entity.setActivityName(form.getActivityName().trim());
			}
			if(form.getReminder() != null && form.getReminder().trim().length() > 0){
				entity.setReminder(form.getReminder().trim());
			}
			// reminderName, assignee and assigneeName are stored untrimmed once the blank check
			// passes, so " bob " is kept with its spaces, while the other text fields are trimmed.
			if(form.getReminderName() != null && form.getReminderName().trim().length() > 0){
				entity.setReminderName(form.getReminderName());
			}
			entity.setRemindDate(form.getRemindDate());
			if(form.getContent() != null && form.getContent().trim().length() > 0){
				entity.setContent(form.getContent().trim());
			}
			if(form.getAssignee() != null && form.getAssignee().trim().length() > 0){
				entity.setAssignee(form.getAssignee());
			}
			if(form.getAssigneeName() != null && form.getAssigneeName().trim().length() > 0){
				entity.setAssigneeName(form.getAssigneeName());
			}
			if(form.getActivityChineseName() != null && form.getActivityChineseName().trim().length() > 0){
				entity.setActivityChineseName(form.getActivityChineseName().trim());
			}
			// Only the task instance id is guarded by a null check alone, since it is not text.
			if(form.getTaskInstDbid() != null){
				entity.setTaskInstDbid(form.getTaskInstDbid());
			}
		}
	}
	
	/**
	 * 构造formList
	 * @param wfRemindList
	 */
	public static List<WfRemindForm> convertVoListToFormList(List<WfRemind> wfRemindList){
		List<WfRemindForm> wfRemindFormList = null;
		if(wfRemindList != null && wfRemindList.size() > 0){
			wfRemindFormList = new ArrayList<WfRemindForm>();
			for(int i = 0; i < wfRemindList.size(); i++){
				// A null element in the input gives a null form at the same position.
				wfRemindFormList.add(convertVoToForm(wfRemindList.get(i)));
			}
		}
		return wfRemindFormList;
	}
	
	/**
	 * 构造MapList
	 * @param wfRemindList
	 */
	public static List<Map> convertVoListToMapList(List<WfRemind> wfRemindList){
		List<Map> mapList = null;
		if(wfRemindList != null && wfRemindList.size() > 0){
			mapList = new ArrayList<Map>();
			for(int i = 0; i < wfRemindList.size(); i++){
				WfRemind entity = wfRemindList.get(i);
				Map<String,String> map =  new HashMap<String,String>();
				// A null id becomes an empty string so the map always has an id entry; the other
				// values may be null.
				map.put("id",(entity.getId()==null?"":entity.getId().toString()));
				map.put("procInstId",entity.getProcInstId());
				map.put("activityName",entity.getActivityName());
				map.put("reminder",entity.getReminder());
				// The "yyyy-MM-dd" pattern keeps only year, month and day, dropping the time of
				// day.
				map.put("remindDate",DateUtils.dateTimeToString(entity.getRemindDate(),"yyyy-MM-dd"));
				map.put("content",entity.getContent());
				mapList.add(map);
			}
		}
		return mapList;
	}
	
	/**
	 * 构造postVoList
	 * @param wfRemindFormList
	 */
	public static List<WfRemind> convertFormListToVoList(List<WfRemindForm> wfRemindFormList){
		List<WfRemind> wfRemindList = null;
		if(wfRemindFormList != null && wfRemindFormList.size() > 0){
			wfRemindList = new ArrayList<WfRemind>();
			for(int i = 0; i < wfRemindFormList.size(); i++){
				// Each form gets a fresh entity, so fields skipped as blank stay at the entity's
				// defaults.
				WfRemind wfRemind = new WfRemind();
				convertFormToVo(wfRemindFormList.get(i), wfRemind);
				wfRemindList.add(wfRemind);
			}
		}
		return wfRemindList;
	}
	
}
