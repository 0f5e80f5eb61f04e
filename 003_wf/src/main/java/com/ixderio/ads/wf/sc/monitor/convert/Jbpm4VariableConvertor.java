/*
 * Moves process variable data between entity and form and fills a form's typed value field from
 * its string value according to the variable's type. Entity-to-form copying is delegated to the
 * form's constructor, while form-to-entity copying sets every field here.
 */
package com.ixderio.ads.wf.sc.monitor.convert;

import com.ixderio.ads.wf.sc.common.entity.Jbpm4Variable;
import com.ixderio.ads.wf.sc.monitor.web.form.Jbpm4VariableForm;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 流程变量实体和Form模型转换类
 */
public class Jbpm4VariableConvertor {
	
	/**
	 * Every field is copied, nulls included; a null form or entity makes the call return without
	 * changes.
	 */
	public static void convertToVo(Jbpm4VariableForm form,Jbpm4Variable entity){
		if(form == null || entity == null)
			return ;
		entity.setDbid(form.getDbid());
		entity.setClazz(form.getClazz());
		entity.setDbversion(form.getDbversion());
		entity.setKey(form.getKey());
		entity.setConverter(form.getConverter());
		entity.setHist(form.getHist());
		entity.setExecutionDbid(form.getExecutionDbid());
		entity.setTaskId(form.getTaskId());
		entity.setLob(form.getLob());
		entity.setDateValue(form.getDateValue());
		entity.setDoubleValue(form.getDoubleValue());
		entity.setClassName(form.getClassName());
		entity.setLongValue(form.getLongValue());
		entity.setStringValue(form.getStringValue());
		entity.setClobValue(form.getClobValue());
		entity.setExesys(form.getExesys());
	}
	
	
	/**
	 * Returns null, not an empty list, when the input is null or empty.
	 */
	public static List<Jbpm4VariableForm> convertEntityListToFormList(List<Jbpm4Variable> entityList){
		List<Jbpm4VariableForm> formList = null;
		if(entityList != null && entityList.size()>0){
			formList = new ArrayList<Jbpm4VariableForm>();
			for(Jbpm4Variable entity:entityList){
				Jbpm4VariableForm form = new Jbpm4VariableForm(entity);
				formList.add(form);
			}
			return formList;
		}else{
			return formList;
		}
	}
	
	/**
	 * Only the field matching the type is set: "long" with "42" sets longValue to 42. Bad numbers
	 * throw NumberFormatException, and an unknown or null type changes nothing.
	 */
	public static void ConvertFormValue(Jbpm4VariableForm form){
		if(form.getClazz() != null){
			if(form.getClazz().equals("string"))
				form.setStringValue(form.getValue());
			else if(form.getClazz().equals("long"))
				form.setLongValue(Long.parseLong(form.getValue()));
			else if(form.getClazz().equals("date"))
				try {
					// Parsed with the default locale's default date style, so the accepted text
					// depends on the server locale.
					form.setDateValue(DateFormat.getDateInstance().parse(form.getValue()));
				} catch (ParseException e) {
					// A parse failure is thrown, as ProcessExecutionServiceImpl.saveVariable does.
					throw new IllegalArgumentException(e);
				}
			else if(form.getClazz().equals("double"))
				form.setDoubleValue(Double.parseDouble(form.getValue()));
				
		}
	}

}
