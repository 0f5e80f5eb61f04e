/*
 * Turns rows returned by summary queries, each an Object[] whose meaning depends on column
 * position, into WfTaskSummaryForm objects for task listings or SummaryCountNode objects for
 * grouped counts. All five static methods share one shape: null or empty input returns null,
 * otherwise a new ArrayList gets one output per row, in row order. The methods keep no state, so
 * they can be called in any order. Each caller must supply rows whose column order and types match
 * the chosen method, because columns are read by index and cast or converted in place.
 */
package com.ixderio.ads.wf.sc.userfunc.summary.convert;

import com.ixderio.ads.fw.utils.ObjectUtils;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4HistProcinst;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4HistTask;
import com.ixderio.ads.wf.sc.common.entity.WfBusInstance;
import com.ixderio.ads.wf.sc.common.extmodel.SummaryCountNode;
import com.ixderio.ads.wf.sc.userfunc.summary.web.form.WfTaskSummaryForm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 封装统计用的类转换器/装换
 *
 */
public class WfTaskSummaryConvertor {

	
	/**
	 * Each row holds five columns in this order: bus instance, historic process instance, template
	 * name, template type name and historic task. A row of another shape fails with
	 * ClassCastException or ArrayIndexOutOfBoundsException. Only a subset of fields is copied
	 * here; unlike the other task converters, it sets no master entity, template id, agent or
	 * creation date.
	 */
	public static List<WfTaskSummaryForm> convertBusSummaryList(List<Object[]> list) {
		if (list != null && list.size() > 0) {
			List<WfTaskSummaryForm> result = new ArrayList<WfTaskSummaryForm>();
			for (Object[] objs : list) {
				WfBusInstance inst = (WfBusInstance) objs[0];
				Jbpm4HistProcinst proc = (Jbpm4HistProcinst) objs[1];
				String templateName = (String) objs[2];
				String templateTypeName = (String) objs[3];
				Jbpm4HistTask task = (Jbpm4HistTask) objs[4];
	
				WfTaskSummaryForm form = new WfTaskSummaryForm();
				form.setTemplateName(templateName);
				form.setTemplateTypeName(templateTypeName);
	
				// The ten memo, four date and two number business fields are copied one-to-one
				// from the bus instance.
				form.setBusMemo1(inst.getBusMemo1());
				form.setBusMemo2(inst.getBusMemo2());
				form.setBusMemo3(inst.getBusMemo3());
				form.setBusMemo4(inst.getBusMemo4());
				form.setBusMemo5(inst.getBusMemo5());
				form.setBusMemo6(inst.getBusMemo6());
				form.setBusMemo7(inst.getBusMemo7());
				form.setBusMemo8(inst.getBusMemo8());
				form.setBusMemo9(inst.getBusMemo9());
				form.setBusMemo10(inst.getBusMemo10());
	
				form.setBusDate1(inst.getBusDate1());
				form.setBusDate2(inst.getBusDate2());
				form.setBusDate3(inst.getBusDate3());
				form.setBusDate4(inst.getBusDate4());
	
				form.setBusNum1(inst.getBusNum1());
				form.setBusNum2(inst.getBusNum2());
	
				// inst, proc and task are dereferenced without null checks, so a row with null in
				// any of those columns throws NullPointerException.
				form.setProcDuedate(proc.getProcessDuedate());
				form.setProcEnddate(proc.getEnd());
				form.setProcStartdate(proc.getStart());
				form.setProcInstId(proc.getProcInstId());
				
				form.setWfBusInstanceId(inst.getWfBusInstanceId());
				form.setTaskInstDbid(task.getHistTaskInstDbid());
				form.setActivityChineseName(task.getActivityChineseName());
				form.setAssigneeName(task.getAssigneeName());
				// setEnd receives the task's end, which is separate from procEnddate, taken above
				// from the process.
				form.setEnd(task.getEnd());
	
				result.add(form);
			}
			return result;
		}
		return null;
	}

	/**
	 * The column order differs from convertBusSummaryList: task first, then process, bus instance,
	 * template name and template type name.
	 */
	public static List<WfTaskSummaryForm> convertToTaskSummaryList(List<Object[]> list) {
		if (list != null && list.size() > 0) {
			List<WfTaskSummaryForm> result = new ArrayList<WfTaskSummaryForm>();
			for (Object[] objs : list) {
				Jbpm4HistTask task = (Jbpm4HistTask) objs[0];
				Jbpm4HistProcinst proc = (Jbpm4HistProcinst) objs[1];
				WfBusInstance inst = (WfBusInstance) objs[2];
				String templateName = (String) objs[3];
				String templateTypeName = (String) objs[4];
	
				WfTaskSummaryForm form = new WfTaskSummaryForm();
				
				form.setWfBusInstanceId(inst.getWfBusInstanceId());
				form.setMasterEntity(inst.getMasterEntity());
				form.setMasterEntityKey(inst.getMasterEntityKey());
				// This procInstId from the bus instance is set again further down from the
				// historic process, so the form ends up holding the process's id.
				form.setProcInstId(inst.getProcInstId());
				form.setTemplateId(inst.getTemplateId());
				
				form.setBusMemo1(inst.getBusMemo1());
				form.setBusMemo2(inst.getBusMemo2());
				form.setBusMemo3(inst.getBusMemo3());
				form.setBusMemo4(inst.getBusMemo4());
				form.setBusMemo5(inst.getBusMemo5());
				form.setBusMemo6(inst.getBusMemo6());
				form.setBusMemo7(inst.getBusMemo7());
				form.setBusMemo8(inst.getBusMemo8());
				form.setBusMemo9(inst.getBusMemo9());
				form.setBusMemo10(inst.getBusMemo10());
	
				form.setBusDate1(inst.getBusDate1());
				form.setBusDate2(inst.getBusDate2());
				form.setBusDate3(inst.getBusDate3());
				form.setBusDate4(inst.getBusDate4());
	
				form.setBusNum1(inst.getBusNum1());
				form.setBusNum2(inst.getBusNum2());
	
				// Task-level fields (assignee, agent window, sign time, activity names) come only
				// from the historic task entity.
				form.setTaskInstDbid(task.getHistTaskInstDbid());
				form.setAgent(task.getAgent());
				form.setAgentName(task.getAgentName());
				form.setAssignee(task.getAssignee());
				form.setCreate(task.getCreate());
				form.setDuedate(task.getDuedate());

				form.setSignTime(task.getSignTime());
				form.setAgentStartDate(task.getAgentStartDate());
				form.setAgentEndDate(task.getAgentEndDate());
				form.setActivityName(task.getActivityName());
				form.setActivityChineseName(task.getActivityChineseName());
	
				// Process timing is set after the task fields; setProcInstId here replaces the bus
				// instance value set earlier.
				form.setProcDuedate(proc.getProcessDuedate());
				form.setProcEnddate(proc.getEnd());
				form.setProcStartdate(proc.getStart());
				form.setProcInstId(proc.getProcInstId());
	
				form.setTemplateName(templateName);
				form.setTemplateTypeName(templateTypeName);
				
				result.add(form);
			}
			return result;
		}
		return null;
	}

	/**
	 * Reads a flat row of at least 38 scalar columns rather than entity objects. Indexes 0–20 hold
	 * bus instance columns, 21–31 task columns, 32–35 process columns and 36–37 the template
	 * names. Each value passes through the ObjectUtils helper that matches the setter's type
	 * rather than through a direct cast.
	 */
	public static List<WfTaskSummaryForm> convertToTaskSummaryList_ext(List<Object[]> list) {
		if (list != null && list.size() > 0) {
			List<WfTaskSummaryForm> result = new ArrayList<WfTaskSummaryForm>();
			for (Object[] objs : list) {
	
				WfTaskSummaryForm form = new WfTaskSummaryForm();
				
				form.setWfBusInstanceId(ObjectUtils.ObjectToLong(objs[0]));
				form.setMasterEntity(ObjectUtils.ObjectToString(objs[1]));
				form.setMasterEntityKey(ObjectUtils.ObjectToLong(objs[2]));
				form.setProcInstId(ObjectUtils.ObjectToString(objs[3]));
				form.setTemplateId(ObjectUtils.ObjectToLong(objs[4]));
	
				form.setBusMemo1(ObjectUtils.ObjectToString(objs[5]));
				form.setBusMemo2(ObjectUtils.ObjectToString(objs[6]));
				form.setBusMemo3(ObjectUtils.ObjectToString(objs[7]));
				form.setBusMemo4(ObjectUtils.ObjectToString(objs[8]));
				form.setBusMemo5(ObjectUtils.ObjectToString(objs[9]));
				form.setBusMemo6(ObjectUtils.ObjectToString(objs[10]));
				form.setBusMemo7(ObjectUtils.ObjectToString(objs[11]));
				form.setBusMemo8(ObjectUtils.ObjectToString(objs[12]));
				form.setBusMemo9(ObjectUtils.ObjectToString(objs[13]));
				form.setBusMemo10(ObjectUtils.ObjectToString(objs[14]));
				form.setBusDate1(ObjectUtils.ObjectToDate(objs[15]));
				form.setBusDate2(ObjectUtils.ObjectToDate(objs[16]));
				form.setBusDate3(ObjectUtils.ObjectToDate(objs[17]));
				form.setBusDate4(ObjectUtils.ObjectToDate(objs[18]));
				// Business numbers go through ObjectToDouble, since the form takes them as Double.
				form.setBusNum1(ObjectUtils.ObjectToDouble(objs[19]));
				form.setBusNum2(ObjectUtils.ObjectToDouble(objs[20]));
	
				form.setTaskInstDbid(ObjectUtils.ObjectToLong(objs[21]));
				form.setAgent(ObjectUtils.ObjectToString(objs[22]));
				form.setAgentName(ObjectUtils.ObjectToString(objs[23]));
				form.setAssignee(ObjectUtils.ObjectToString(objs[24]));
				form.setCreate(ObjectUtils.ObjectToDate(objs[25]));
				form.setDuedate(ObjectUtils.ObjectToDate(objs[26]));
				form.setSignTime(ObjectUtils.ObjectToDate(objs[27]));
				form.setAgentStartDate(ObjectUtils.ObjectToDate(objs[28]));
				form.setAgentEndDate(ObjectUtils.ObjectToDate(objs[29]));
				form.setActivityName(ObjectUtils.ObjectToString(objs[30]));
				form.setActivityChineseName(ObjectUtils.ObjectToString(objs[31]));
				
				form.setProcDuedate(ObjectUtils.ObjectToDate(objs[32]));
				form.setProcEnddate(ObjectUtils.ObjectToDate(objs[33]));
				form.setProcStartdate(ObjectUtils.ObjectToDate(objs[34]));
				// Index 35 sets procInstId a second time, replacing the value read from index 3.
				form.setProcInstId(ObjectUtils.ObjectToString(objs[35]));
	
				form.setTemplateName(ObjectUtils.ObjectToString(objs[36]));
				form.setTemplateTypeName(ObjectUtils.ObjectToString(objs[37]));
				
				result.add(form);
			}
			return result;
		}
		return null;
	}
	
	/**
	 * Builds one count node per grouped row. Column 0 is the group value, cast to String, and
	 * column 1 is the count, cast to Long, so the query must return those exact types. For
	 * example, a row {"approved", 12L} yields a node carrying the given templateTypeName, with
	 * groupByProperty, "approved" and 12 handed to SummaryCountNode.loadInfo to fill it. Every
	 * node in one call gets the same templateTypeName.
	 */
	public static List<SummaryCountNode> convertToExtModel(String groupByProperty,String templateTypeName,List<Object[]> list){
		if (list != null && list.size() > 0) {
			List<SummaryCountNode> result = new ArrayList<SummaryCountNode>();
			for(Object[] objs : list){
				String groupByValue = (String) objs[0];
				Long groupByCount = (Long) objs[1];
				
				SummaryCountNode node = new SummaryCountNode();
				node.setTemplateTypeName(templateTypeName);
				SummaryCountNode.loadInfo(node, groupByProperty, groupByValue, groupByCount);
				
				result.add(node);
			}
			return result;
		}
		return null;
	}
	
	/**
	 * Uses 38 columns in a different order from convertToTaskSummaryList_ext: indexes 0–10 hold
	 * task columns, 11–31 bus instance columns, 32–35 process columns and 36–37 the template
	 * names. Each column is cast directly, and its setter runs only when the value is non-null, so
	 * a null column leaves the new form's default in place.
	 */
	public static List<WfTaskSummaryForm> convertToCanTaskSummaryList(List<Object[]> list) {
		if (list != null && list.size() > 0) {
			List<WfTaskSummaryForm> result = new ArrayList<WfTaskSummaryForm>();
			for (Object[] objs : list) {
	
				WfTaskSummaryForm form = new WfTaskSummaryForm();
				if(objs[0] != null){
					// Direct casts need exact types: an id returned as Integer or BigDecimal
					// instead of Long throws ClassCastException.
					form.setTaskInstDbid((Long) objs[0]);
				}
				if(objs[1] != null){
					form.setAgent((String) objs[1]);
				}
				if(objs[2] != null){
					form.setAgentName((String) objs[2]);
				}
				if(objs[3] != null){
					form.setAssignee((String) objs[3]);
				}
				if(objs[4] != null){
					form.setCreate((Date) objs[4]);
				}
				if(objs[5] != null){
					form.setDuedate((Date) objs[5]);
				}
	
				if(objs[6] != null){
					form.setSignTime((Date) objs[6]);
				}
				if(objs[7] != null){
					form.setAgentStartDate((Date) objs[7]);
				}
				if(objs[8] != null){
					form.setAgentEndDate((Date) objs[8]);
				}
				if(objs[9] != null){
					form.setActivityName((String) objs[9]);
				}
				if(objs[10] != null){
					form.setActivityChineseName((String) objs[10]);
				}
	
				if(objs[11] != null){
					// Bus instance columns start at index 11 here, after the eleven task columns.
					form.setWfBusInstanceId((Long) objs[11]);
				}
				if(objs[12] != null){
					form.setMasterEntity((String) objs[12]);
				}
				if(objs[13] != null){
					form.setMasterEntityKey((Long) objs[13]);
				}
				if(objs[14] != null){
					form.setProcInstId((String) objs[14]);
				}
				if(objs[15] != null){
					form.setTemplateId((Long) objs[15]);
				}
				
				if(objs[16] != null){
					form.setBusMemo1((String) objs[16]);
				}
				if(objs[17] != null){
					form.setBusMemo2((String) objs[17]);
				}
				if(objs[18] != null){
					form.setBusMemo3((String) objs[18]);
				}
				if(objs[19] != null){
					form.setBusMemo4((String) objs[19]);
				}
				if(objs[20] != null){
					form.setBusMemo5((String) objs[20]);
				}
				if(objs[21] != null){
					form.setBusMemo6((String) objs[21]);
				}
				if(objs[22] != null){
					form.setBusMemo7((String) objs[22]);
				}
				if(objs[23] != null){
					form.setBusMemo8((String) objs[23]);
				}
				if(objs[24] != null){
					form.setBusMemo9((String) objs[24]);
				}
				if(objs[25] != null){
					form.setBusMemo10((String) objs[25]);
				}
				
				if(objs[26] != null){
					form.setBusDate1((Date) objs[26]);
				}
				if(objs[27] != null){
					form.setBusDate2((Date) objs[27]);
				}
				if(objs[28] != null){
					form.setBusDate3((Date) objs[28]);
				}
				if(objs[29] != null){
					form.setBusDate4((Date) objs[29]);
				}
				if(objs[30] != null){
					// The two business numbers must arrive as Double; any other numeric type fails
					// the cast.
					form.setBusNum1((Double) objs[30]);
				}
				if(objs[31] != null){
					form.setBusNum2((Double) objs[31]);
				}
	
				if(objs[32] != null){
					form.setProcDuedate((Date) objs[32]);
				}
				if(objs[33] != null){
					form.setProcEnddate((Date) objs[33]);
				}
				if(objs[34] != null){
					form.setProcStartdate((Date) objs[34]);
				}
				if(objs[35] != null){
					// Because of the null check, index 35 replaces the procInstId from index 14
					// only when it is non-null. For example, index 14 = "p1" and index 35 = null
					// leave "p1" on the form.
					form.setProcInstId((String) objs[35]);
				}
	
				if(objs[36] != null){
					form.setTemplateName((String) objs[36]);
				}
				if(objs[37] != null){
					// Template name and type name are the last two columns; a row shorter than 38
					// elements fails before the form is added.
					form.setTemplateTypeName((String) objs[37]);
				}
	
				result.add(form);
			}
			return result;
		}
		return null;
	}

}
