/*
 * Turns raw aggregate query rows (Object[] tuples) and per-key count maps into report forms for
 * workflow, task, personal-task and suspension statistics. The convert methods build lookup maps
 * or form lists from rows. The merge methods then join those results by template code, by activity
 * name, or by the assignee/workflow key/activity triple, filling zero where a key has no count.
 * Percentages come from long integer division of 100 times a count by a total; the result goes
 * through ReportUtil.format and is stored as a string, and an empty string marks a rate with
 * nothing to divide by. Every method is static and the class holds no fields, so calls share no
 * state.
 */
package com.ixderio.ads.wf.sc.report.convert;

import com.ixderio.ads.wf.sc.report.web.form.StatTaskForm;
import com.ixderio.ads.wf.sc.report.web.form.StatWfProcessForm;
import com.ixderio.ads.wf.sc.report.web.form.WfSuspendStatForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;
import com.ixderio.ads.wf.utils.ReportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jbpm.api.model.Activity;
import org.jbpm.jpdl.internal.activity.TaskActivity;
import org.jbpm.pvm.internal.model.ActivityImpl;
import org.jbpm.pvm.internal.task.TaskDefinitionImpl;

public class ReportConvertor {

	/**
	 * Builds a map from column 0 (as text) to column 1 parsed as a Long. A null or empty list
	 * yields null rather than an empty map, which is why the merge methods null-check every map
	 * they receive. Duplicate keys keep the last row's value.
	 */
	public static Map<String, Long> convertStatResultToLongMap(
			List<Object[]> objList) {
		if (objList != null && objList.size() > 0) {
			Map resultMap = new HashMap();
			for (Iterator<Object[]> it = objList.iterator(); it.hasNext();) {
				Object[] objects = it.next();
				// Column 1 is parsed through its string form, so any numeric type works if its
				// text is an integer: 42 gives 42L, while "42.0" throws NumberFormatException, and
				// a null key or value cell throws on toString.
				resultMap.put(objects[0].toString(), Long.valueOf(objects[1]
						.toString()));
			}
			return resultMap;
		}
		return null;
	}
	
	/**
	 * 合并任务统计数据
	 */
	public static List<StatTaskForm> mergeWfTask(
			List<? extends Activity> activities, Map<String, Double> cosumeTimeMap,
			Map<String, Long> taskStatOverMap, Map<String, Long> suspendTimesMap) {
		// Only activities whose type is "task" produce a form, so the result can be an empty list
		// when no task nodes exist; a null or empty activity list yields null instead.
		if (activities != null && activities.size() > 0) {
			List<StatTaskForm> taskList = new ArrayList<StatTaskForm>();
			for (Activity activity : activities) {
				if(activity.getType().equals("task")){
					StatTaskForm form = new StatTaskForm();
					// The casts assume the engine's ActivityImpl with a TaskActivity behaviour,
					// which is how a task node exposes its task definition and due-date text.
					ActivityImpl act = (ActivityImpl)activity;
					TaskActivity taskActivity = (TaskActivity)act.getActivityBehaviour();
					TaskDefinitionImpl taskDefinitionImpl = taskActivity.getTaskDefinition();
					String dueDateDesc = taskDefinitionImpl.getDueDateDescription();
					if(dueDateDesc!=null && dueDateDesc.trim().length()>0){
						// The time limit is the first space-separated token of the due-date
						// description parsed as a Double: "3 days" gives 3.0 and "1.5 business
						// days" gives 1.5, while a non-numeric first token throws
						// NumberFormatException.
						Object obj = dueDateDesc.split(" ")[0];
						Double days = obj==null?null:Double.valueOf(obj.toString().trim());
						form.setTaskTimeLimit(days);
					}
					String activityName = activity.getName();
					// Each of the three counts falls back to zero when its map is null or lacks
					// the activity name, so activities never seen in the statistics still appear
					// with zeros.
					if(cosumeTimeMap!=null && cosumeTimeMap.containsKey(activityName))
						form.setAvgDuation(cosumeTimeMap.get(activityName));
					else
						form.setAvgDuation(0.0d);
					if(taskStatOverMap!=null && taskStatOverMap.containsKey(activityName)){
						form.setTotalOverTimes(taskStatOverMap.get(activityName));
					}else{
						form.setTotalOverTimes(0l);
					}
					if(suspendTimesMap!=null && suspendTimesMap.containsKey(activityName)){
						form.setTotalSuspendTimes(suspendTimesMap.get(activityName));
					}else{
						form.setTotalSuspendTimes(0l);
					}
					form.setActivityName(activityName);
					form.setActivityChineseName(activity.getChineseName());
					taskList.add(form);
				}
			}
			return taskList;
		}
		return null;
	}

	/**
	 * 合并业务流程统计中的数据
	 * 
	 * 1.根据业务表单模板merge 2.添加map中的非0数据 3.根据草稿数和非0数据进行计算得到超时 率，办结率，取消率
	 * 
	 * @param templateList
	 * @param wfDraftMap
	 * @param wfNormalBjMap
	 * @param wfBjOverTimeMap
	 * @param wfCancelBjMap
	 * @param wfZbMap
	 * @param wfSuspendMap
	 * @return
	 */
	public static List<StatWfProcessForm> mergeWfBusBj(
			List<WfBusTemplateForm> templateList,
			Map<String, Long> wfDraftMap,
			Map<String, Long> wfNormalBjMap,
			Map<String, Long> wfBjOverTimeMap,
			Map<String, Long> wfCancelBjMap,
			Map<String, Long> wfZbMap, 
			Map<String, Long> wfSuspendMap){

		// A null or empty template list yields null. The result is pre-sized to the template
		// count, but templates without a form or with a blank code are left out of it.
		if (templateList != null && templateList.size() > 0) {
			List<StatWfProcessForm> statFormList = new ArrayList<StatWfProcessForm>(templateList.size());
			Iterator<WfBusTemplateForm> iterator = null;
			WfBusTemplateForm templateForm = null;
			
			StatWfProcessForm form = null;
			for (iterator = templateList.iterator(); iterator.hasNext();) {
				templateForm = iterator.next();
				form = convertWfTemplateFormToStatForm(templateForm);
				
				if(form==null) continue;
				// A blank code is skipped because the code is the key into every count map.
				if(form.getTemplateCode()==null || form.getTemplateCode().trim().length()<=0) continue;
				
				String code = form.getTemplateCode();
				// Counts are only filled when the template has a draft entry; otherwise the form
				// is added with blank rates and no counts set here.
				if(wfDraftMap!=null && wfDraftMap.containsKey(code)){
					
					//流程下所有草稿量
					form.setTotalDrafts(wfDraftMap.get(code));
					//流程下正常办结量
					if(wfNormalBjMap!=null && wfNormalBjMap.containsKey(code)){
						form.setTotalNormalBj(wfNormalBjMap.get(code));
					}
					else
						form.setTotalNormalBj(0L);
					//流程下超时办结量
					if(wfBjOverTimeMap!=null && wfBjOverTimeMap.containsKey(code)){
						form.setTotalOvertimes(wfBjOverTimeMap.get(code));
					}else
						form.setTotalOvertimes(0L);
					//流程下取消办结量
					if(wfCancelBjMap!=null && wfCancelBjMap.containsKey(code)){
						form.setTotalCancelBj(wfCancelBjMap.get(code));
					}else
						form.setTotalCancelBj(0l);
					//流程下指办量
					if(wfZbMap!=null && wfZbMap.containsKey(code)){
						form.setTotalDzbTimes(wfZbMap.get(code));
					}else
						form.setTotalDzbTimes(0l);
					//流程下暂停量
					if(wfSuspendMap!=null && wfSuspendMap.containsKey(code)){
						form.setTotalSuspendTimes(wfSuspendMap.get(code));
					}else
						form.setTotalSuspendTimes(0l);
					
					Long totalDrafts = wfDraftMap.get(code);
					if(!totalDrafts.equals(0l)){
						// The completion rate divides normal plus overtime by the sum of normal,
						// overtime and cancel counts, while the other three rates divide by the
						// draft total. For example, drafts 20, normal 8, overtime 2 and cancel 5
						// give fm 15, a bjRate of 100*10/15 = 66 by integer division, a cancel
						// rate of 25, a normal rate of 40 and an overtime rate of 10.
						Long fm = form.getTotalNormalBj()+form.getTotalOvertimes()+form.getTotalCancelBj();
						if(fm.longValue()!=0L){
							Long rateVal = 100L*(form.getTotalNormalBj()+form.getTotalOvertimes())/fm;
							form.setBjRate(ReportUtil.format(rateVal)+"");
						}
						else
							form.setBjRate("");
						
						// Integer division truncates, so 1 of 3 drafts gives 33, not 33.3. The
						// Long is formatted and then made a String by concatenation with "".
						form.setCancelBjRate(ReportUtil.format(Long.valueOf(100L*form.getTotalCancelBj()/totalDrafts))+"");
						form.setNormalBjRate(ReportUtil.format(Long.valueOf(100L*form.getTotalNormalBj()/totalDrafts))+"");
						form.setOverTimeRate(ReportUtil.format(Long.valueOf(100L*form.getTotalOvertimes()/totalDrafts))+"");
					}else{
						form.setNormalBjRate("");
						form.setOverTimeRate("");
						form.setCancelBjRate("");
						form.setBjRate("");
					}
				}else{
					// With no draft data every rate is blank rather than "0", so such rows show as
					// empty instead of as a measured zero.
					form.setNormalBjRate("");
					form.setOverTimeRate("");
					form.setCancelBjRate("");
					form.setBjRate("");
				}
				statFormList.add(form);
			}
			return statFormList;
		}
		return null;
	}

	/**
	 * 将业务表单模板form拷贝到流程统计form
	 * 
	 * @param templateForm
	 * @return
	 */
	public static StatWfProcessForm convertWfTemplateFormToStatForm(WfBusTemplateForm templateForm) {
		// Copies identity, definition, creator/updater, memo, type and entity fields into a new
		// stat form; count and rate fields are left for the merge step. A null template gives
		// null, which mergeWfBusBj skips.
		if(templateForm!=null){
			StatWfProcessForm form = new StatWfProcessForm();
			form.setId(templateForm.getId());
			form.setTemplateCode(templateForm.getTemplateCode());
			form.setTemplateName(templateForm.getTemplateName());
			form.setWfDefKey(templateForm.getWfDefKey());
			form.setWfDefVersion(templateForm.getWfDefVersion());
			form.setIsActive(templateForm.getIsActive());
			form.setCreator(templateForm.getCreator());
			form.setCreateTime(templateForm.getCreateTime());
			form.setUpdator(templateForm.getUpdator());
			form.setUpdateTime(templateForm.getUpdateTime());
			form.setMemo(templateForm.getMemo());
			form.setTemplateTypeId(templateForm.getTemplateTypeId());
			//主实体
			form.setMasterEntity(templateForm.getMasterEntity());
			//从实体
			form.setSlaveEntities(templateForm.getSlaveEntities());
			return form;
		}
		return null;
	}
	/**
	 * 转换成任务form
	 * 
	 * @param objList
	 */
	public static List<StatTaskForm> convertToTaskForm(List<Object[]> objList) {
		// Reads each row by fixed column position: 0 activity name, 1 activity Chinese name, 2
		// assignee, 3 assignee name, 4 workflow key, 5 template name, 6 template id. Null text
		// columns become "", so the trim() calls on these fields in the set* methods do not meet
		// null.
		if(objList!=null && objList.size()>0){
			List<StatTaskForm> taskFormList = new ArrayList<StatTaskForm>(objList.size());
			for(Iterator<Object[]> iterator = objList.iterator();iterator.hasNext();){
				Object[] objects = iterator.next();
				StatTaskForm form = new StatTaskForm();
				form.setActivityName(objects[0]==null?"":objects[0].toString());
				form.setActivityChineseName(objects[1]==null?"":objects[1].toString());
				form.setAssignee(objects[2]==null?"":objects[2].toString());
				form.setAssigneeName(objects[3]==null?"":objects[3].toString());
				form.setWfDefKey(objects[4]==null?"":objects[4].toString());
				form.setTemplateName(objects[5]==null?"":objects[5].toString());
				// Column 6 has no null guard and must hold integer-valued text; for example, a
				// numeric 17 becomes 17L.
				form.setTemplateId(Long.valueOf(objects[6].toString()));
				taskFormList.add(form);
			}
			return taskFormList;
		}
		return null;
	}
	/**
	 * 个人任务统计数据合并
	 * 
	 * 将签收数，暂停数，转办数，超时提交数数据集进行merge
	 * 
	 * @param taskFormList
	 * @param signTaskList
	 * @param notOverTimeSubmitTaskList
	 * @param overTimeSubmitTasks
	 * @param zbList
	 * @param suspendList
	 */
	public static void mergePersonalTasks(List<StatTaskForm> taskFormList,
			List<Object[]> signTaskList, List<Object[]> notOverTimeSubmitTaskList,
			List<Object[]> overTimeSubmitTasks, List<Object[]> zbList,
			List<Object[]> suspendList) {
		// A null or empty form list does nothing. The sign total must be merged before the two
		// submit counts, because both submit setters divide by getTotalSignTimes() to derive their
		// rates; the zb and suspend counts have no such dependency.
		if(taskFormList!=null && taskFormList.size()>0){
			Iterator<StatTaskForm> iterator = taskFormList.iterator();
			while(iterator.hasNext()){
				StatTaskForm statTaskForm = iterator.next();
				//合并签收总数
				setSignTotalToTaskForm(statTaskForm, signTaskList);
				//合并非超时数据到任务表单中
				setNotOverTimeSubmitsToTaskForm(statTaskForm, notOverTimeSubmitTaskList);
				//合并超时数据没任务表单中
				setOverTimeSubmitsToTaskForm(statTaskForm,overTimeSubmitTasks);
				
				//合并指办数
				setZbsToTaskForm(statTaskForm,zbList);
				//合并暂停数
				setSuspendsToTaskForm(statTaskForm,suspendList);
			}
		}
	}

	/**
	 * 签收数据整合
	 */
	public static void setSignTotalToTaskForm(StatTaskForm taskForm,
			List<Object[]> signTaskList) {
		// Rows are (count, assignee, workflow key, activity). A row applies only when all three
		// keys are non-blank and equal the form's trimmed values, and the first such row wins and
		// returns. A non-empty list with no match leaves the sign total as it was; only a null or
		// empty list sets it to 0.
		if(signTaskList!=null && signTaskList.size()>0 && taskForm!=null){
			Iterator<Object[]> iterator = signTaskList.iterator();
			while(iterator.hasNext()){
				Object[] objects = iterator.next();
				String asignee = objects[1]==null?"":objects[1].toString().trim();
				String wfKey = objects[2].toString().trim();
				String activity = objects[3].toString().trim();
				// A null count cell counts as 0 and a null assignee as blank, but the workflow key
				// and activity cells must be non-null for toString.
				Long totalSignTimes = objects[0]==null?0L:Long.valueOf(objects[0].toString());
				
				if(asignee!=null && wfKey!=null && activity!=null){
					if(asignee.trim().length()>0 && wfKey.trim().length()>0 && activity.trim().length()>0){
						// Blank row keys are rejected above, so a form built by convertToTaskForm
						// with "" for a missing assignee, key or activity never matches any row.
						if(asignee.equals(taskForm.getAssignee().trim()) 
								&& wfKey.equals(taskForm.getWfDefKey().trim())
								&& activity.equals(taskForm.getActivityName().trim())){
							taskForm.setTotalSignTimes(totalSignTimes);
							return;
						}
					}
				}
			}
		}else{
			taskForm.setTotalSignTimes(0L);
		}
	}
	/**
	 * 暂停数据整合
	 * @param taskForm
	 * @param list
	 */
	public static void setSuspendsToTaskForm(StatTaskForm taskForm,
			List<Object[]> list) {
		// Matching follows the sign-total merge, but the count and assignee cells are read without
		// a null guard. A null or empty list sets the suspend total to 0, and a non-empty list
		// with no match leaves it unchanged.
		if(list!=null && list.size()>0 && taskForm!=null){
			Iterator<Object[]> iterator = list.iterator();
			while(iterator.hasNext()){
				Object[] objects = iterator.next();
				String asignee = objects[1].toString().trim();
				String wfKey = objects[2].toString().trim();
				String activity = objects[3].toString().trim();
				Long suspendTimes = Long.valueOf(objects[0].toString());
				
				if(asignee!=null && wfKey!=null && activity!=null){
					if(asignee.trim().length()>0 && wfKey.trim().length()>0 && activity.trim().length()>0){
						if(asignee.equals(taskForm.getAssignee().trim()) 
								&& wfKey.equals(taskForm.getWfDefKey().trim())
								&& activity.equals(taskForm.getActivityName().trim())){
							taskForm.setTotalSuspendTimes(suspendTimes);
							return;
						}
					}
				}
			}
		}else{
			taskForm.setTotalSuspendTimes(0l);
		}
	}

	/**
	 * 指办数据整合
	 * @param taskForm
	 * @param list
	 */
	public static void setZbsToTaskForm(StatTaskForm taskForm,
			List<Object[]> list) {
		// Unlike the sign and suspend setters, each non-matching row resets TotalZbs to 0, and a
		// match returns at once, so the field ends as the first matching row's count or 0. A null
		// or empty list leaves the field unchanged.
		if(list!=null && list.size()>0 && taskForm!=null){
			Iterator<Object[]> iterator = list.iterator();
			while(iterator.hasNext()){
				Object[] objects = iterator.next();
				String asignee = objects[1]==null?"":objects[1].toString().trim();
				String wfKey = objects[2].toString().trim();
				String activity = objects[3].toString().trim();
				Long zbs = Long.valueOf(objects[0].toString());
				
				if(asignee!=null && wfKey!=null && activity!=null){
					if(asignee.trim().length()>0 && wfKey.trim().length()>0 && activity.trim().length()>0){
						if(asignee.equals(taskForm.getAssignee().trim()) 
								&& wfKey.equals(taskForm.getWfDefKey().trim())
								&& activity.equals(taskForm.getActivityName().trim())){
							taskForm.setTotalZbs(zbs);
							return;
						}
					}
				}
				//置零
				taskForm.setTotalZbs(0l);
			}
		}
	}

	/**
	 * 合并非超时提交的任务数据
	 */
	public static void setNotOverTimeSubmitsToTaskForm(StatTaskForm taskForm,
			List<Object[]> list) {
		// Sets the count of submissions made within time and its rate against the form's sign
		// total, which must already be set; for example, 7 timely submissions of 9 signed give
		// 100*7/9 = 77.
		if(list!=null && list.size()>0 && taskForm!=null){
			Iterator<Object[]> iterator = list.iterator();
			while(iterator.hasNext()){
				Object[] objects = iterator.next();
				String asignee = objects[1].toString().trim();
				String wfKey = objects[2].toString().trim();
				String activity = objects[3].toString().trim();
				Long notOverTimeSubmits = Long.valueOf(objects[0].toString());
				
				if(asignee!=null && wfKey!=null && activity!=null){
					if(asignee.trim().length()>0 && wfKey.trim().length()>0 && activity.trim().length()>0){
						if(asignee.equals(taskForm.getAssignee().trim()) 
								&& wfKey.equals(taskForm.getWfDefKey().trim())
								&& activity.equals(taskForm.getActivityName().trim())){
							taskForm.setNotOverTimeSubmits(notOverTimeSubmits);
							// A zero sign total gives a blank rate instead of dividing by zero.
							if(taskForm.getTotalSignTimes().equals(0L)){
								taskForm.setNotOverTimeRate("");
							}else{
								String rate = ReportUtil.format(Long.valueOf(100L*taskForm.getNotOverTimeSubmits()/taskForm.getTotalSignTimes()))+"";
								taskForm.setNotOverTimeRate(rate);
							}
							return;
						}
					}
				}
				//置零
				taskForm.setNotOverTimeSubmits(0L);
				// A non-matching row sets the count to 0 and the rate to "0", or to blank when the
				// sign total is null or 0. A later match overwrites this and returns, so only a
				// list with no match at all ends at zero.
				if(isNullOrZero(taskForm.getTotalSignTimes())){
					taskForm.setNotOverTimeRate("");
				}else{
					taskForm.setNotOverTimeRate("0");
				}
			}
		}
	}

	/**
	 * Returns true for null as well as 0, which lets the no-match branches test the sign total
	 * without unboxing a missing value.
	 */
	private static boolean isNullOrZero(Long num){
		if(num==null || num.longValue()==0L)
			return true;
		return false;
	}
	/**
	 * 合并超时提交任务数据
	 */
	public static void setOverTimeSubmitsToTaskForm(StatTaskForm taskForm,
			List<Object[]> overTimeSubmitTaskList) {
		// Mirrors the timely-submission merge for overtime submissions, except that a null count
		// cell counts as 0; for example, 2 overtime submissions of 9 signed give 100*2/9 = 22.
		if(overTimeSubmitTaskList!=null && overTimeSubmitTaskList.size()>0 && taskForm!=null){
			Iterator<Object[]> iterator = overTimeSubmitTaskList.iterator();
			while(iterator.hasNext()){
				Object[] objects = iterator.next();
				String asignee = objects[1].toString().trim();
				String wfKey = objects[2].toString().trim();
				String activity = objects[3].toString().trim();
				Long overTimeSubmits = objects[0]==null?0L:Long.valueOf(objects[0].toString());
				
				if(asignee!=null && wfKey!=null && activity!=null){
					if(asignee.trim().length()>0 && wfKey.trim().length()>0 && activity.trim().length()>0){
						if(asignee.equals(taskForm.getAssignee().trim()) 
								&& wfKey.equals(taskForm.getWfDefKey().trim())
								&& activity.equals(taskForm.getActivityName().trim())){
							taskForm.setOverTimeSubmits(overTimeSubmits);
							if(taskForm.getTotalSignTimes().equals(0L)){
								taskForm.setOverTimeRate("");
							}else{
								String rate = ReportUtil.format(Long.valueOf(100L*taskForm.getOverTimeSubmits()/taskForm.getTotalSignTimes()))+"";
								taskForm.setOverTimeRate(rate);
							}
							return;
						}
					}
				}
				//置零
				taskForm.setOverTimeSubmits(0L);
				// As in the timely merge, this reset is overwritten by any later matching row.
				if(isNullOrZero(taskForm.getTotalSignTimes())){
					taskForm.setOverTimeRate("");
				}else{
					taskForm.setOverTimeRate("0");
				}
			}
		}
	}
	/**
	 * 将TemplateCode相同的统计数据整合到StatWfProcessForm中
	 * @param statForm
	 * @param draftMap
	 * @param normalBjMap
	 * @param suspendMap
	 * @param bjOverTimeMap
	 * @param cancelBjMap
	 * @param dzbMap
	 */
	public static void convertBjMapToWfForm(StatWfProcessForm statForm,Map<String, Long> draftMap,
			Map<String, Long> normalBjMap, Map<String, Long> suspendMap,
			Map<String, Long> bjOverTimeMap, Map<String, Long> cancelBjMap, Map<String, Long> dzbMap) {
		// Fills the six counts of one stat form by its template code. With a draft map present, a
		// missing map or key gives 0 for each other count, but a code absent from the draft map
		// leaves TotalDrafts null because Map.get returns null. No rates are computed here, unlike
		// mergeWfBusBj.
		if(draftMap!=null){
			String templateCode = statForm.getTemplateCode();
			Long total = draftMap.get(templateCode);
			statForm.setTotalDrafts(total);
			//设置正常办结量
			if(normalBjMap!=null && normalBjMap.containsKey(templateCode)){
				statForm.setTotalNormalBj(normalBjMap.get(templateCode));
			}else
				statForm.setTotalNormalBj(0L);
			
			//设置暂停次数
			if(suspendMap!=null && suspendMap.containsKey(templateCode)){
				statForm.setTotalSuspendTimes(suspendMap.get(templateCode));
			}else{
				statForm.setTotalSuspendTimes(0l);
			}
			//设置超时办结量
			if(bjOverTimeMap!=null && bjOverTimeMap.containsKey(templateCode)){
				statForm.setTotalOvertimes(bjOverTimeMap.get(templateCode));
			}else{
				statForm.setTotalOvertimes(0L);
			}
			//设置取消办结量
			if(cancelBjMap!=null&&cancelBjMap.containsKey(templateCode)){
				statForm.setTotalCancelBj(cancelBjMap.get(templateCode));
			}else{
				statForm.setTotalCancelBj(0L);
			}

			//设置指办量
			if(dzbMap!=null&&dzbMap.containsKey(templateCode)){
				statForm.setTotalDzbTimes(dzbMap.get(templateCode));
			}else{
				statForm.setTotalDzbTimes(0l);
			}
			
		}else{
			//set 0
			statForm.setTotalNormalBj(0L);
			statForm.setTotalSuspendTimes(0l);
			statForm.setTotalOvertimes(0L);
			statForm.setTotalCancelBj(0L);
			statForm.setTotalDrafts(0L);
			statForm.setTotalDzbTimes(0l);
		}
	}

	/**
	 * 统计结果转换：将list集合转换为 key:String,value:Double 的map集合
	 * 
	 * objList[0] ,objList[1]
	 * 
	 * @param objList
	 * @return
	 */
	public static Map<String, Double> convertStatResultToDoubleMap(
			List<Object[]> objList) {
		// Has the same shape as the Long map but parses column 1 as a Double, the value type
		// mergeWfTask takes for its consumption-time map; for example, the row ("approve", 2.5)
		// maps "approve" to 2.5. Null or empty input gives null, and duplicate keys keep the last
		// row.
		if (objList != null && objList.size() > 0) {
			Map resultMap = new HashMap();
			for (Iterator<Object[]> it = objList.iterator(); it.hasNext();) {
				Object[] objects = it.next();
				resultMap.put(objects[0].toString(), Double.valueOf(objects[1]
						.toString()));
			}
			return resultMap;
		}
		return null;
	}

	/**
	 * 将统计总数转换成统计结果表单
	 * 
	 * @param objList
	 * 	objs[0] --> TOTAL_SUSPEND_TIMES    
		objs[1] -->WF_BUS_TEMPLATE_CODE
		objs[2] -->WF_BUS_TEMPLATE_NAME
	 */
	public static List<WfSuspendStatForm> convertToWfSuspendStatForms(
			List<Object[]> objList) {
		// Every cell is read without a null guard, so each row must carry a count, a code and a
		// name; the draft total and rates are not set here.
		if(objList!=null && objList.size()>0){
			List<WfSuspendStatForm> formList = new ArrayList<WfSuspendStatForm>();
			for(Iterator<Object[]> ite = objList.iterator();ite.hasNext();){
				WfSuspendStatForm statTemplateForm = new WfSuspendStatForm();
				
				Object[] objs = ite.next();
				Long suspendTotalCount = Long.valueOf(objs[0].toString());
				String templateCode = objs[1].toString();
				String wfTemplateName = objs[2].toString();
				statTemplateForm.setSuspendTotalCount(suspendTotalCount);
				statTemplateForm.setTemplateCode(templateCode);
				statTemplateForm.setTemplateName(wfTemplateName);
				formList.add(statTemplateForm);
			}
			return formList;
		}
		return null;
	}

	/**
	 * 将暂停流程数表单数据与流程业务总数数据进行合并
	 * @param list
	 * @param suspendTimesMap
	 * @param draftMap
	 * @param suspendBusMap
	 * @return
	 */
	public static List<WfSuspendStatForm> merge(List<WfBusTemplateForm> list,
			Map<String, Long> suspendTimesMap, Map<String, Long> draftMap, Map<String, Long> suspendBusMap) {
		// Needs a non-empty template list and a non-null draft map, otherwise returns null.
		// Templates missing from the draft map are still added, carrying only their code and name.
		if(list!=null && list.size()>0 && draftMap!=null){
			List<WfSuspendStatForm> susList = new ArrayList<WfSuspendStatForm>();
			for(Iterator<WfBusTemplateForm> ite = list.iterator();ite.hasNext();){
				WfBusTemplateForm form = ite.next();
				
				String templateCode = form.getTemplateCode();
				WfSuspendStatForm suspendStatForm = new WfSuspendStatForm();
				suspendStatForm.setTemplateCode(templateCode);
				suspendStatForm.setTemplateName(form.getTemplateName());
				
				//设置总量
				if(draftMap!=null&&draftMap.containsKey(templateCode)){
					suspendStatForm.setDraftTotal(draftMap.get(templateCode));
					//设置总暂停流程数
					if(suspendTimesMap!=null&&suspendTimesMap.containsKey(templateCode))
						suspendStatForm.setSuspendTotalCount(suspendTimesMap.get(templateCode));
					else
						suspendStatForm.setSuspendTotalCount(0L);
					//设置暂停业务总数
					if(suspendBusMap!=null && suspendBusMap.containsKey(templateCode)){
						// The suspend rate is the suspended business count over the draft total;
						// for example, 3 of 12 gives 100*3/12 = 25. With no suspend entry, the
						// count is 0 and the rate "0". A draft total of 0 makes this division
						// throw ArithmeticException.
						suspendStatForm.setSuspendTotalBuz(suspendBusMap.get(templateCode));
						//设置暂停率
						suspendStatForm.setSuspendRate(ReportUtil.format(Long.valueOf(100L*suspendStatForm.getSuspendTotalBuz().longValue()/suspendStatForm.getDraftTotal()))+"");
					}else{
						suspendStatForm.setSuspendTotalBuz(0L);
						suspendStatForm.setSuspendRate("0");
					}
				}
				
				susList.add(suspendStatForm);
			}
			return susList;
		}
		return null;
	}
}
