/*
 * Static helpers that turn jBPM process definitions, process instances, activity history records
 * and metadata table forms into web form objects and combo box items. The first four methods
 * return null for null or empty input, while the instance and activity converters return an empty
 * list. Several methods cast the jBPM interfaces to jBPM's internal implementation classes, so
 * inputs of any other implementation fail with ClassCastException. Activity state is worked out
 * from the end time rather than read from the record.
 */
package com.ixderio.ads.wf.sc.monitor.convert;

import com.ixderio.ads.fw.common.extmodel.BasicCombo;
import com.ixderio.ads.fw.sc.sysmeta.web.form.SysMetaTableForm;
import com.ixderio.ads.wf.sc.monitor.web.form.WfActivityInstanceForm;
import com.ixderio.ads.wf.sc.monitor.web.form.WfProcessDefForm;
import com.ixderio.ads.wf.sc.monitor.web.form.WfProcessInstanceForm;
import com.ixderio.ads.wf.sc.monitor.web.form.WfProcessVersionForm;

import java.util.ArrayList;
import java.util.List;

import org.jbpm.api.ProcessDefinition;
import org.jbpm.api.ProcessInstance;
import org.jbpm.api.history.HistoryActivityInstance;
import org.jbpm.jpdl.internal.model.JpdlProcessDefinition;
import org.jbpm.pvm.internal.history.model.HistoryActivityInstanceImpl;
import org.jbpm.pvm.internal.model.ExecutionImpl;

/**
 * 将Entity转为Ext模型
 */
public class ConvertToExtModel {

	/**
	 * 将流程定义的集合转成精简模型的集合
	 */
	public static List<WfProcessDefForm> convertProcDefListToSimpleFormList(List<ProcessDefinition> list){
		
		// Stays null unless the input has elements, so callers must null-check the result instead
		// of expecting an empty list.
		List<WfProcessDefForm> results = null;
		
		JpdlProcessDefinition curProcessDef;
		WfProcessDefForm curform;
		
		if(list != null && list.size()>0){
			results = new ArrayList<WfProcessDefForm>();
			for(ProcessDefinition jpdlProcessDef : list){
				// Cast is needed for getChineseName; a definition that is not a
				// JpdlProcessDefinition throws ClassCastException.
				curProcessDef = (JpdlProcessDefinition)jpdlProcessDef;
				curform = new WfProcessDefForm();
				curform.setId(curProcessDef.getId());//流程定义ID
				curform.setName(curProcessDef.getName());//流程定义名称
				curform.setKey(curProcessDef.getKey());//流程的标识（唯一）
				// The form's description holds the definition's Chinese name, not a separate
				// description.
				curform.setDescription(curProcessDef.getChineseName());//流程的中文描述
				results.add(curform);
			}
			return results;
		}else{
			return results;
		}
		
	}
	
	
	/**
	 * 将流程定义的集合转为流程版本的表单集合
	 */
	public static List<WfProcessVersionForm> convertProcVerListToFormList(List<ProcessDefinition> list){
		
		List<WfProcessVersionForm> results = null;
		WfProcessVersionForm form;
		
		if(list != null && list.size()>0){
			results = new ArrayList<WfProcessVersionForm>();
			
			for(ProcessDefinition processDef : list){
				form = new WfProcessVersionForm();
				// Only the version is filled in, formatted by the form's own helper; all other
				// form fields keep their defaults.
				String version = WfProcessVersionForm.formatVersion(processDef.getVersion());//流程的版本
				form.setVersion(version);
				results.add(form);
			}
			
			return results;
		}else{
			return results;
		}
		
	}
	
	/**
	 * 将流定义集合转为在combo的流程版本选择框中显示的数据集合
	 */
public static List<BasicCombo> convertToVersionSelectBox(List<ProcessDefinition> list){
		
	    List<BasicCombo> nodes = null;
		if(list != null && list.size()>0){
			
			nodes = new ArrayList<BasicCombo>();
			// A blank item always comes first, so the result has one more entry than the input:
			// versions 1 and 2 give [blank, "1", "2"], with label and value equal.
			nodes.add(BasicCombo.getBlankItem());
			for(ProcessDefinition form : list){
				BasicCombo basicCombo = new BasicCombo();
				basicCombo.setLabel(String.valueOf(form.getVersion()));
				basicCombo.setValue(String.valueOf(form.getVersion()));
				nodes.add(basicCombo);
			}
			return nodes;
		}else{
			return nodes;
		}
	}



public static List<BasicCombo> convertToMetaTableSelectBox(List<SysMetaTableForm> list){
	
    // Same null-on-empty rule and leading blank item as the version box; label and value are both
    // the table name.
    List<BasicCombo> nodes = null;
	if(list != null && list.size()>0){
		
		nodes = new ArrayList<BasicCombo>();
		nodes.add(BasicCombo.getBlankItem());
		for(SysMetaTableForm form : list){
			BasicCombo basicCombo = new BasicCombo();
			basicCombo.setLabel(form.getName());
			basicCombo.setValue(form.getName());
			nodes.add(basicCombo);
		}
		return nodes;
	}else{
		return nodes;
	}
}

	
	public static List<WfProcessInstanceForm> convertToProcessInstanceList(List<ProcessInstance> list){
		
		 // Created up front, so this method returns an empty list, never null, for null or empty
		 // input.
		 List<WfProcessInstanceForm> result = new ArrayList<WfProcessInstanceForm>();
		 if(list != null && list.size()>0){
			 for(ProcessInstance instance :list){
				 // The instance is cast to ExecutionImpl to read its activity name and name; any
				 // other implementation throws ClassCastException.
				 ExecutionImpl executionImpl = (ExecutionImpl) instance;
				 WfProcessInstanceForm instanceForm = new WfProcessInstanceForm();
		    	 instanceForm.setId(instance.getId());
		    	 instanceForm.setActivityName(executionImpl.getActivityName());
		    	 instanceForm.setState(instance.getState());
		    	 instanceForm.setProcessInstanceName(executionImpl.getName());
		    	 result.add(instanceForm);
		    }
			 return result;
		 }else{
			 return result;
		 }
		 
	}

    public static List<WfActivityInstanceForm> convertToActivityInstanceList(List<HistoryActivityInstance> list,String processInstanceId){
    	
    	List<WfActivityInstanceForm> result = new ArrayList<WfActivityInstanceForm>();
    	if(list != null && list.size()>0){
    		for(HistoryActivityInstance historyActivityInstance :list){
    			// Cast to the implementation class to read the database id.
    			HistoryActivityInstanceImpl historyActivityInstanceImpl = (HistoryActivityInstanceImpl)historyActivityInstance;
    			WfActivityInstanceForm activityInstanceForm = new WfActivityInstanceForm();
    			activityInstanceForm.setDbid(historyActivityInstanceImpl.getDbid());
    			activityInstanceForm.setExecutionId(historyActivityInstance.getExecutionId());
    			activityInstanceForm.setEndTime(historyActivityInstance.getEndTime());
    			activityInstanceForm.setActivityName(historyActivityInstance.getActivityName());
    			// The instance id comes from the parameter, so every form in the result carries
    			// the same value whatever the records hold.
    			activityInstanceForm.setProcInstId(processInstanceId);
    			activityInstanceForm.setStartTime(historyActivityInstance.getStartTime());
    			activityInstanceForm.setType(historyActivityInstance.getType());
    			// A transition name is set only when exactly one exists; none or several leave it
    			// unset.
    			if(historyActivityInstance.getTransitionNames() != null && historyActivityInstance.getTransitionNames().size() ==1){
    				activityInstanceForm.setTransitionName((String)historyActivityInstance.getTransitionNames().get(0));
    			}
    			// A record with an end time counts as finished, one without counts as still in
    			// progress.
    			if(historyActivityInstance.getEndTime() != null){
    				activityInstanceForm.setState("完成");
    			}else{
    				activityInstanceForm.setState("处理中");
    			}
    			
    			result.add(activityInstanceForm);
    		}
    		return result;
    	}else{
    		return result;
    	}
	}
}
