/*
 * Static helpers that sit between jBPM 4 engine objects and the workflow pages. They turn
 * activities, transitions, tasks, history tasks and process instances into form and combo objects,
 * and build approval trace records. Trace records are grouped by activity and formatted as opinion
 * text. Replies are written as JSON, text or XStream XML through Struts2Utils and the current
 * request. A typical trace path runs convertHisActInstListToHisTaskList, then
 * convertToTraceInfoList, then constructOpinionsMap, then formatOpitions or printOpitions. Other
 * helpers build HQL order-by clauses, fill summary slots, and check assignee, view-name and
 * definition-id formats; the class keeps no fields and every method is static.
 */
package com.ixderio.ads.wf.utils;

import com.ixderio.ads.fw.common.extmodel.BasicCombo;
import com.ixderio.ads.fw.utils.DateUtils;
import com.ixderio.ads.fw.utils.JsonUtils;
import com.ixderio.ads.fw.utils.ReflectionUtils;
import com.ixderio.ads.fw.utils.Struts2Utils;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4HistTask;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Task;
import com.ixderio.ads.wf.sc.common.form.IdEntity;
import com.ixderio.ads.wf.sc.common.form.TraceRecord;
import com.ixderio.ads.wf.sc.common.form.WfBusSaveResult;
import com.ixderio.ads.wf.sc.common.form.jbpm.ActivityForm;
import com.ixderio.ads.wf.sc.common.form.jbpm.TransitionForm;
import com.ixderio.ads.wf.sc.monitor.web.form.ProcInstBasicInfo;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee.AssigneeTreeNode;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.MultiTaskDefinition;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusInstanceForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;
import com.thoughtworks.xstream.XStream;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.struts2.ServletActionContext;
import org.dozer.DozerBeanMapper;
import org.jbpm.api.HistoryService;
import org.jbpm.api.ProcessInstance;
import org.jbpm.api.cmd.Environment;
import org.jbpm.api.history.HistoryActivityInstance;
import org.jbpm.api.history.HistoryProcessInstance;
import org.jbpm.api.history.HistoryTask;
import org.jbpm.api.model.Activity;
import org.jbpm.api.model.Transition;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.jbpm.pvm.internal.history.model.HistoryTaskInstanceImpl;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.jbpm.pvm.internal.task.TaskDefinitionImpl;
import org.jbpm.pvm.internal.task.TaskImpl;
import org.springside.modules.orm.Page;

public class WfUtils {
	
	/**
	 * Reads every field named by ReflectionUtils.getFieldArray through its getter and stores one
	 * string per field in a map, set as request attribute WF_BUS_CLIENT_PRINT_BUFFER. Dates,
	 * including Timestamp, are formatted as yyyy-MM-dd, so the time of day is dropped. A null
	 * value becomes an empty string, so the print page finds every field key. Any exception is
	 * printed and swallowed, and "PRINT" is returned either way, so the caller gets the same
	 * result name even when the buffer was never set.
	 */
	public static String wfBusPrint(Object busFormObj) throws Exception{
		try{
			Map<String,String> variables = new HashMap<String, String>();
			
			String[] fields = ReflectionUtils.getFieldArray(busFormObj.getClass());
			for(String field : fields){
				Object value = ReflectionUtils.invokeGetterMethod(busFormObj, field);
				if(value != null){
					if(value instanceof Timestamp || value instanceof Date){
						Date date = (Date)value;
						variables.put(field, DateUtils.dateTimeToString(date,"yyyy-MM-dd"));
					}else{
						variables.put(field, value.toString());
					}
				}else{
					variables.put(field, "");
				}
			}
			//放入request对象中
			ServletActionContext.getRequest().setAttribute("WF_BUS_CLIENT_PRINT_BUFFER",variables);
			
			return "PRINT";
		}catch(Exception e){
			e.printStackTrace();
		}
		return "PRINT";
	}
	
	/**
	 * 根据审批过程信息生成以活动名为键的意见列表映射
	 * @param list 审批过程信息
	 * @return 以活动名为键的意见映射，或null
	 */
	public static Map<String,List<TraceRecord>> constructOpinionsMap(List<TraceRecord> list){	
		Map<String,List<TraceRecord>> map = null;
		if(list != null && list.size() > 0){
			map = new HashMap<String, List<TraceRecord>>();
			List<TraceRecord> traceRecords = new ArrayList<TraceRecord>();			
			// The input must keep the records of one activity visit next to each other. The first
			// record opens the current run, and the loop from index 1 compares each record with
			// the record that opened that run.
			TraceRecord preTraceRecord = list.get(0);
			traceRecords.add(preTraceRecord);
			TraceRecord curTraceRecord = null;
			for(int i = 1; i < list.size(); i ++){
				 curTraceRecord = list.get(i);
				 if(curTraceRecord.getActivityName().equals(preTraceRecord.getActivityName())){
					 traceRecords.add(curTraceRecord);
				 }else{
					 // A change of activity closes the current run under the previous activity
					 // name. If the new activity already has a stored list, that same list is
					 // reused and appended to. For example, A1,A2,B1,A3 gives A -> [A1,A2,A3] and
					 // B -> [B1].
					 map.put(preTraceRecord.getActivityName(), traceRecords);
					 preTraceRecord = curTraceRecord;
					 // 同一活动再次出现时（如退回后）接在它已有的意见之后
					 traceRecords = map.containsKey(curTraceRecord.getActivityName()) ? map.get(curTraceRecord.getActivityName()) : new ArrayList<TraceRecord>();
					 traceRecords.add(curTraceRecord);
				 }
			}
			// The last run is never closed inside the loop, so it is stored here; without this
			// line the final activity's records would be missing from the map.
			map.put(preTraceRecord.getActivityName(), traceRecords);
		}
		return map;
	}	
	
	/**
	 * Builds HTML text: for each record with a non-blank comment it appends the comment, <br>, two
	 * &nbsp;, the assignee, two &nbsp;, the sign time as yyyy-MM-dd HH:mm:ss, and <br>. Records
	 * with blank comments are skipped, and a null or empty list gives "".
	 */
	public static String formatOpitions(List<TraceRecord> traceRecords){		
		StringBuilder opinionsStr = new StringBuilder("");		
		if(traceRecords != null && traceRecords.size() > 0){
			if (traceRecords != null && traceRecords.size() > 0) {
				for (TraceRecord traceRecord : traceRecords) {				
					if(traceRecord.getHandleComments() != null && traceRecord.getHandleComments().trim().length() > 0){
						opinionsStr.append(traceRecord.getHandleComments());
						opinionsStr.append("<br>");
						opinionsStr.append("&nbsp;&nbsp;");
						opinionsStr.append(traceRecord.getAssignee());						
						opinionsStr.append("&nbsp;&nbsp;");
						opinionsStr.append(DateUtils.dateTimeToString(traceRecord.getSignTime(),"yyyy-MM-dd HH:mm:ss"));
						opinionsStr.append("<br>");
					}
				}
			}
		}
		return opinionsStr.toString();
	}	
	
	/**
	 * Plain-text variant of formatOpitions: comment, two spaces, assignee, then the sign time in
	 * full-width parentheses. Records are joined with no separator, and records with blank
	 * comments are skipped.
	 */
	public static String printOpitions(List<TraceRecord> traceRecords){		
		StringBuilder opinionsStr = new StringBuilder("");		
		if(traceRecords != null && traceRecords.size() > 0){
			if (traceRecords != null && traceRecords.size() > 0) {
				for (TraceRecord traceRecord : traceRecords) {				
					if(traceRecord.getHandleComments() != null && traceRecord.getHandleComments().trim().length() > 0){
						opinionsStr.append(traceRecord.getHandleComments());
						opinionsStr.append("  ");
						opinionsStr.append(traceRecord.getAssignee());						
						opinionsStr.append(" （");
						opinionsStr.append(DateUtils.dateTimeToString(traceRecord.getSignTime(),"yyyy-MM-dd HH:mm:ss"));
						opinionsStr.append("）");
					}
				}
			}
		}
		return opinionsStr.toString();
	}	
	
	/**
	 * 将活动节点列表转化成下拉列表
	 * @param activities
	 * @param onlyTask
	 * @return
	 */
	public static List<BasicCombo> convertValidActivities(List<? extends Activity> activities,boolean onlyTask){
		// Drops start, end, end-cancel and end-error activities. With onlyTask true, only "task"
		// activities remain; otherwise every other activity remains. Each combo uses the Chinese
		// name as label and the activity name as value. Null or empty input gives null, while
		// input where every activity is filtered out gives an empty list.
		if(activities != null && activities.size() > 0){
			List<BasicCombo> list = new ArrayList<BasicCombo>();	
			for(Activity activity : activities){
				if(activity.getType().equals("start") || activity.getType().equals("end")
				   || activity.getType().equals("end-cancel") || activity.getType().equals("end-error")){
					continue;
				}else if(onlyTask && activity.getType().equals("task")){
					BasicCombo combo = new BasicCombo();
					combo.setLabel(activity.getChineseName());
					combo.setValue(activity.getName());
					list.add(combo);
				}else if(!onlyTask){
					BasicCombo combo = new BasicCombo();
					combo.setLabel(activity.getChineseName());
					combo.setValue(activity.getName());
					list.add(combo);
				}
	
			}
			
			return list;
		}
		return null;
	}

	/**
	 * 根据表单TASK LIST获取EXECUTIONIDS
	 * @param jbpm4HistTasks
	 * @return
	 */
	public static String[] getExecutionIdsByHistoryTasks(List<HistoryTask> jbpm4HistTasks){
		// Execution ids are collected in a HashSet, so duplicates collapse and the array order
		// does not follow the task order. Null or empty input gives null.
		if(jbpm4HistTasks != null && jbpm4HistTasks.size() > 0){
			Set<String> result = new HashSet<String>();
			for(HistoryTask task : jbpm4HistTasks){
				result.add(task.getExecutionId());
			}
			return CollectionUtils.toStringArray(result);
		}else{
			return null;
		}
	}
	
	/**
	 * 根据表单TASK LIST获取EXECUTIONIDS
	 * @param tasks
	 * @return
	 */
	public static String[] getExecutionIdsByTasks(List<Task> tasks){
		// Same as getExecutionIdsByHistoryTasks but for runtime tasks: distinct ids, set order,
		// and null on null or empty input.
		if(tasks != null && tasks.size() > 0){
			Set<String> result = new HashSet<String>();
			for(Task task : tasks){
				result.add(task.getExecutionId());
			}
			return CollectionUtils.toStringArray(result);
		}else{
			return null;
		}
	}
	
	/**
	 * 判断字符串是不是表达式 #{_gov_js}
	 * @param express
	 * @return
	 */
	public static boolean isExpression(String express){
		// The string is true only if "#{" sits at index 0 and its last "}" is the final character.
		// The positions are taken on the untrimmed string. For example, "#{abc}" gives start 0 and
		// end 5 = length-1, so it is true; " #{abc}" gives start 1, so it is false. Only these two
		// positions are checked, so "#{a}b}" is also true.
		if(express != null && express.trim().length() > 0){
			int startPos = express.indexOf("#{");
			int endPos   = express.lastIndexOf("}");
			if(startPos == 0 && endPos == express.length()-1){
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 将ACTIVTIY LIST 转为 ACTIVITYFORM LIST
	 * @param pdf
	 * @param activities
	 * @param onlyTask
	 * @return
	 */
	public static List<ActivityForm> convertToActivityFormList(ProcessDefinitionImpl pdf,List<? extends Activity> activities,boolean onlyTask){
		// Uses the same filter as convertValidActivities, but each kept activity goes through
		// convertToActivityForm, which also attaches the user-count message from
		// getMessageForActivity.
		if(activities != null && activities.size() > 0){
			List<ActivityForm> list = new ArrayList<ActivityForm>();	
			for(Activity activity : activities){
				if(activity.getType().equals("start") || activity.getType().equals("end")
				   || activity.getType().equals("end-cancel") || activity.getType().equals("end-error")){
					continue;
				}else if(onlyTask && activity.getType().equals("task")){
					list.add(convertToActivityForm(pdf,activity));
				}else if(!onlyTask){
					list.add(convertToActivityForm(pdf,activity));
				}
	
			}
			
			return list;
		}
		return null;		
	}
	
	/**
	 * 将TRANSITION LIST转为 TRANSITIONFORM LIST
	 * @param pdf
	 * @param transitions
	 * @return
	 */	
	public static List<TransitionForm> convertToTransitionFormList(ProcessDefinitionImpl pdf,List<? extends Transition> transitions){
		// Produces one TransitionForm per transition in list order. Null or empty input gives
		// null.
		if(transitions != null && transitions.size() > 0){
			List<TransitionForm> list = new ArrayList<TransitionForm>();	
			for(Transition transition : transitions){
				list.add(convertToTransitionForm(pdf,transition));
			}
			return list;
		}
		return null;
	}
	
	/**
	 * 将单个ACTIVITY转化为ACTIVITYFORM
	 * @param activity
	 * @return
	 */
	public static ActivityForm convertToActivityForm(ProcessDefinitionImpl pdf,Activity activity){
		if(activity != null){
			ActivityForm form = new ActivityForm();
			form.setName(activity.getName());
			form.setChineseName(activity.getChineseName());
			// The message is null for non-task activities or when pdf is null, so only task forms
			// carry a hint.
			String message = getMessageForActivity(pdf,(Activity)activity);
			form.setMessage(message);
			return form;
		}
		return null;
	}
	
	/**
	 * 将单个TRANSITION转化为TRANSITIONFORM
	 * @param tran
	 * @return
	 */
	public static TransitionForm convertToTransitionForm(ProcessDefinitionImpl pdf,Transition tran){
		if(tran != null){
			TransitionForm form = new TransitionForm();
			form.setName(tran.getName());
			// The destination is converted as a full ActivityForm. removeRepeatActivity later
			// compares these destination names with the free activities.
			form.setDestination(WfUtils.convertToActivityForm(pdf,(Activity)tran.getDestination()));
			return form;
		}
		return null;
	}
	
	/**
	 * 根据NAMES筛选 ACTIVITIES MAP中的ACTIVITY 转化为 ACTIVITYFORM LIST
	 * @param pdf
	 * @param activityNames
	 * @param allActivities
	 * @param onlyTask
	 * @return
	 */
	public static List<ActivityForm> convertToActivityFormList(ProcessDefinitionImpl pdf,String[] activityNames,
																Map<String,? extends Activity> allActivities,
																boolean onlyTask){
		// Each name is looked up in the map, and names with no entry are skipped without notice.
		// The result follows the order of activityNames. Null is returned when either the names or
		// the map is null or empty.
		if(activityNames != null && activityNames.length > 0 && allActivities != null && allActivities.size() > 0){
			List<ActivityForm> list = new ArrayList<ActivityForm>();	
			for(String name : activityNames){
				Activity activity = allActivities.get(name);
				if(activity != null){
					if(onlyTask){
						if(activity.getType().equals("task")){
							list.add(convertToActivityForm(pdf,activity));
						}else{
							continue;
						}
					}else{
						list.add(convertToActivityForm(pdf,activity));
					}
				}
			}
			
			return list;
		}
		return null;	
	}
	
	/**
	 * 判断所有TASK是否都没有签收，用于判断是否已结束工作项节点
	 * @param tasks
	 * @return
	 */
	public static boolean isAllTasksNotSigned(List<Task> tasks){
		// flag becomes true after each unsigned task, and the first signed task resets it to false
		// and stops the loop. The result is therefore true only for a non-empty list where no task
		// has a sign time. For example, [unsigned, signed] gives true and then false. A null or
		// empty list gives false.
		boolean flag = false;
		if(tasks != null && tasks.size() > 0){
			for(Task task : tasks){
				if(task.getSignTime() != null){
					flag = false;
					break;
				}
				flag = true;
			}
			return flag;
		}
		return flag;
	}
	
	/**
	 * 判断所有历史TASK是否都没有签收
	 * @param tasks
	 * @return
	 */
	public static boolean isAllHisTasksNotSigned(List<HistoryTask> tasks){
		// Same rule as isAllTasksNotSigned for history tasks: true only for a non-empty list with
		// no sign time on any task.
		boolean flag = false;
		if(tasks != null && tasks.size() > 0){
			for(HistoryTask task : tasks){
				if(task.getSignTime() != null){
					flag = false;
					break;
				}
				flag = true;
			}
			return flag;
		}
		return flag;
	}
	
	
	/**
	 * 根据列表获取主任务
	 * @param list
	 * @return
	 */
	public static String getMainTaskId(List<Task> list){
		// Every task must be a TaskImpl for the cast to work. The id returned is that of the first
		// task with no super task, that is, a main task rather than a subtask. Null is returned
		// when there is no such task or the list is empty.
		if(list != null && list.size() > 0){
			for(Task task : list){
				TaskImpl impl = ((TaskImpl)task);
				if(impl.getSuperTask() == null){
					return task.getId();
				}
			}
		}else{
			return null;
		}
		
		return null;
	}
	
	/**
	 * 根据EXECUTION ID获取对应的HISTORY
	 * @param env
	 * @param executionId
	 * @param taskId
	 * @return
	 */
	public static HistoryTaskInstanceImpl getHisActInst(Environment env,String executionId,String taskId){
		if(env != null && StringUtils.isNotBlank(executionId) && StringUtils.isNotBlank(taskId)){
			// The HistoryService comes from the given Environment. All history activity instances
			// of the execution are loaded and scanned, and only task instances whose own history
			// task id equals taskId match. Subtasks are not checked here.
			HistoryService hisService = env.get(HistoryService.class);
			List<HistoryActivityInstance> list = hisService.createHistoryActivityInstanceQuery()
													   	   .executionId(executionId)				  
														   .list();
			if(list != null && list.size() > 0){
				for(HistoryActivityInstance hisActInst : list){
					if(hisActInst instanceof HistoryTaskInstanceImpl){
						HistoryTaskInstanceImpl hisTaskInst = (HistoryTaskInstanceImpl)hisActInst;
						HistoryTaskImpl historyTask = hisTaskInst.getHistoryTask();
						if(historyTask != null && historyTask.getId().equals(taskId)){
							return hisTaskInst;
						}
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * 根据历史TASK ID获取对应的HISTORY ACCTIVITY
	 * @param env
	 * @param hisTaskId
	 * @return
	 */
	public static HistoryTaskInstanceImpl getHistoryTaskInstanceByHisTaskId(Environment env,String hisTaskId){
		if(env != null && StringUtils.isNotBlank(hisTaskId)){
			HistoryService hisService = env.get(HistoryService.class);
			// The history task is fetched by id. Its execution id and activity name then narrow
			// the activity-instance query to the instances of that same activity in that
			// execution.
			HistoryTaskImpl historyTask = (HistoryTaskImpl)hisService.createHistoryTaskQuery().taskId(hisTaskId).uniqueResult();
			
			List<HistoryActivityInstance> list = hisService.createHistoryActivityInstanceQuery()
														   .executionId(historyTask.getExecutionId())
														   .activityName(historyTask.getActivityName())
														   .list();
			if(list == null)return null;
			
			for(HistoryActivityInstance hisActInst : list){
				if(hisActInst instanceof HistoryTaskInstanceImpl){
					HistoryTaskInstanceImpl hisTaskInst = (HistoryTaskInstanceImpl)hisActInst;
					HistoryTaskImpl tempHistoryTask = hisTaskInst.getHistoryTask();
					if(tempHistoryTask != null){
						Set<HistoryTaskImpl> subHistoryTaskImpls = tempHistoryTask.getSubTasks();
						// A match on the history task itself or on any of its subtasks returns the
						// parent's activity instance, so a subtask id resolves to the activity
						// instance of its main task.
						if(tempHistoryTask.getId().equals(hisTaskId)){
							return hisTaskInst;
						}else if(subHistoryTaskImpls != null){
							for(HistoryTaskImpl subHistoryTaskImpl : subHistoryTaskImpls){
								if(subHistoryTaskImpl.getId().equals(hisTaskId)){
									return hisTaskInst;
								}
							}
						}
					}
				}
			}
		}
		
		return null;
	}
		
	
	/**
	 * 根据工作项节点是否定义多实例，返回选择用户数的提示信息
	 * @param activity
	 * @return
	 */
	public static String getMessageForActivity(ProcessDefinitionImpl pdf,Activity activity){
		String message = null;
		
		// Only task activities get a message, looked up through the task definition that has the
		// activity's name. No multi-task definition means one user is to be chosen; otherwise two
		// or more. Other cases return null.
		if(pdf != null && activity != null && activity.getType().equals("task")){
			TaskDefinitionImpl taskImpl = pdf.getTaskDefinition(activity.getName());
			MultiTaskDefinition multiTaskDef = taskImpl.getMultiTaskDefinition();
			if(multiTaskDef == null){
				message = "该工作项节点选择用户数为1";
			}else{
				message = "该工作项节点选择用户数大于或等于2";
			}
		}
		return message;
	}
	
	/**
	 * 判断是否是系统节点 
	 * @param task
	 * @return
	 */
	public static boolean isSystemTask(TaskImpl task){
		// The assignee marker "$SYSTASK" identifies a system task. convertToTraceInfoList uses the
		// same marker to leave such tasks out of the trace.
		if(task.getAssignee() != null && task.getAssignee().equals("$SYSTASK")){
			return true;
		}
		return false;
	}
	
	/**
	 * 判断是否是多实例的节点
	 * @param task
	 * @return
	 */
	public static boolean isMultiTask(Task task){
		// A task is multi-instance when its task type is exactly "MULTITASK"; a null task or null
		// type gives false.
		if(task != null && task.getTaskType() != null && task.getTaskType().equals("MULTITASK")){
			return true;
		}
		return false;
	}

	/**
	 * 相应BUS的SAVE提交成功的JSON对象之后的SUCCESS主方法
	 * @param task
	 * @param form
	 */	
	public static <T extends IdEntity> void renderWfBusSaveResult(WfContextTaskForm task,T form){
		String json;
		// Success requires the form id, the task instance dbid and the master entity key to be
		// non-null. getCurTaskInfo fills the last two. Otherwise a failure result is sent whose
		// HTML message lists three possible causes: no permission to start, manual start not
		// allowed, or a failed save. Both branches serialize with JsonUtils and write through
		// Struts2Utils.renderJson.
		if(form != null && form.getId() != null && task != null && task.getTaskInstDbid() != null && task.getMasterEntityKey() != null){
			WfBusSaveResult<T> result = new WfBusSaveResult<T>(true,form,task);
			json = JsonUtils.toJson(result);
			Struts2Utils.renderJson(json);
		}else{
			WfBusSaveResult<T> result = new WfBusSaveResult<T>(false,"<br/>1、您没有启动流程的权限；<br/>2、流程不允许人工启动；<br/>3、保存业务数据失败。");
			json = JsonUtils.toJson(result);
			Struts2Utils.renderJson(json);
		}
	}
	
	/**
	 * 用于流程引擎导致的错误输出，非业务数据导致的错误
	 * @param errorMsg
	 */
	public static void renderWfFailtureJson(String errorMsg){
		// The JSON is assembled by hand, and errorMsg is placed between the quotes exactly as
		// passed, so its text must already be valid inside a JSON string.
		String json = "{\"success\":false,\"errorMsg\":\""+errorMsg+"\"}";
		Struts2Utils.renderJson(json);
	}
	
	/**
	 * 相应JBPM的TASK REASSIGN提交之后的主方法<将任务取回>
	 * @param success
	 */
	public static void renderRetrieveTaskMsg(boolean success){
		// Writes a plain-text reply: the retrieved message on success, the cannot-retrieve message
		// otherwise.
		String msg = success?"成功取回任务":"该任务不能取回";
		Struts2Utils.renderText(msg);
	}
	
	/**
	 * 回退 --- 退to指定某个活动节点
	 * @param success
	 */
	public static void renderWfReturnBackMsg(boolean success){
		// Writes a plain-text reply for the return-back action in the same way.
		String msg = success?"成功回退任务":"该任务不能回退";
		Struts2Utils.renderText(msg);
	}
	
	/**
	 * 将流程的KEY和VERSION转化为流程定义ID
	 * @param wfDefKey
	 * @param wfDefVersion
	 * @return
	 */
	public static String convertToProcessDefinitionId(String wfDefKey ,Integer wfDefVersion){
		// Joins key and version with "-", so "leave" and 3 give "leave-3".
		// getVersionByProcessDefinitionId splits this form back apart. A blank key or null version
		// gives null.
		if(wfDefKey != null && wfDefKey.trim().length() > 0 && wfDefVersion != null){
			return wfDefKey + "-"+wfDefVersion;
		}
		return null;
	}
	
	public static String getPageElementsOrderClause(String wfPageElementEntityAlias){
		// The alias is inserted unchanged. For example, "e" gives " order by e.elementType
		// asc,e.elementGroup asc,e.elementSortNo asc".
		return new StringBuilder(" order by ").append(wfPageElementEntityAlias).append(".elementType asc,")
													 .append(wfPageElementEntityAlias).append(".elementGroup asc,")
													 .append(wfPageElementEntityAlias).append(".elementSortNo asc")
													 .toString();
	}
	
	/**
	 * 将历史任务集合转为列表
	 * @return
	 */
	public static List<HistoryTaskImpl> convertToHistoryTaskList(Set<HistoryTaskImpl> historyTaskSet){
		// Copies the set into a new ArrayList, so the list order is the set's iteration order.
		// Null or empty input gives null.
		if(historyTaskSet != null && historyTaskSet.size() > 0){
			List<HistoryTaskImpl> list = new ArrayList<HistoryTaskImpl>();
			list.addAll(historyTaskSet);
			return list;
		}else{
			return null;
		}
	}
	
	
	public static void removeRepeatActivity(WfContextTaskForm form){
		if(form != null){
			List<ActivityForm> freeList = form.getFreeActivities();
			List<TransitionForm> tranList = form.getNextTransitions();
			// Each free activity that is already the destination of a next transition is dropped,
			// so the same target is not offered twice. When the free list is non-empty,
			// nextTransitions must be non-null and each transition must have a destination. The
			// filtered copy then replaces the form's list.
			if(freeList != null && freeList.size() > 0){
				List<ActivityForm> freeListCopy = new ArrayList<ActivityForm>();
				for(ActivityForm freeForm : freeList){
					boolean repeat = false;
					for(TransitionForm tranForm : tranList){
						if(freeForm.getName().equals(tranForm.getDestination().getName())){
							repeat = true;
							break;
						}
					}
					if(!repeat){
						freeListCopy.add(freeForm);
					}
				}
				form.setFreeActivities(freeListCopy);
			}
		}
	}
	
	/**
	 * 判断用户是否为任务的办理人，或处于代理有效期内的代理人
	 * @param curTask
	 * @return
	 */
	public static boolean isValidAssignee(Jbpm4Task curTask,String userKey){
		boolean result = false;
		
		if(curTask != null && userKey != null && userKey.trim().length() > 0){
			// The assignee match is checked first. The agent path is tried only when the assignee
			// differs and all three agent fields are set. It needs the user to be the agent and
			// the current time to lie strictly between the start and end dates. A blank userKey
			// gives false.
			if(curTask.getAssignee() != null && curTask.getAssignee().equals(userKey)){
				result = true;
			}
			else if(curTask.getAgent() != null && curTask.getAgentStartDate() !=null && curTask.getAgentEndDate() != null){
				Date curDate = new Date();
				if(curTask.getAgent().equals(userKey) && curTask.getAgentStartDate().before(curDate) && curTask.getAgentEndDate().after(curDate)){
					result = true;
				}			

			}
		}
		
		return result;
	}
	
	/**
	 * 清除WfContextTaskForm的下一步工作项信息
	 * @param form
	 */
	public static void clearWfSendInfo(WfContextTaskForm form){
		if(form != null){
			// Resets the destination activity and the chosen assignee, so the next send starts
			// from empty values.
			form.setDestActivityName(null);
			form.setDestActivityChineseName(null);
			form.setAssignee(null);
			form.setAssigneeName(null);
		}
	}
	

	/**
	 * 将多个历史TASK的经办人汇总，以逗号作为分隔
	 * @param list
	 * @return
	 */
	public static String getAssigneesFromHistTaskS(List<Jbpm4HistTask> list){
		String assignees = null;
		if(list != null && list.size() > 0){
			StringBuffer sb = new StringBuffer();
			// A comma goes after every assignee except the last, so [a,b,c] gives "a,b,c". A null
			// assignee is appended by StringBuffer as the text "null". Null or empty input gives
			// null.
			for(int i=0;i<list.size();i++){
				Jbpm4HistTask histTask = list.get(i);
				if(i == list.size() -1){
					sb.append(histTask.getAssignee());
				}else{
					sb.append(histTask.getAssignee()).append(",");
				}
			}
			assignees = sb.toString();
		}
		
		return assignees;
	}


	/**
	 * 为部门树初始化提供XML数据<Assignee Tree>
	 * @param object
	 * @return
	 */
	public static String renderXmlForAssigneeTreeNode(Object object){
		XStream xstream = new XStream();
		// NO_REFERENCES makes XStream write a repeated object again in full instead of as a
		// reference path.
		xstream.setMode(XStream.NO_REFERENCES);
		// AssigneeTreeNode is written as <node>, and String, Long and boolean fields become
		// attributes.
		xstream.alias("node", AssigneeTreeNode.class);
		xstream.useAttributeFor(String.class);
		xstream.useAttributeFor(Long.class);
		xstream.useAttributeFor(boolean.class);
		// The children collection is written as direct child <node> elements with no wrapping
		// element, which gives a nested node tree.
		xstream.addImplicitCollection(AssigneeTreeNode.class, "children");
		return xstream.toXML(object);
	}
	
	/**
	 * 判断是否是多实例的节点 通过HIS线程判断
	 * @param hisTask
	 * @return
	 */
	public static boolean isMultiTask(HistoryTask hisTask){
		// History-task form of isMultiTask, with the same "MULTITASK" rule.
		if(hisTask != null && hisTask.getTaskType() != null && hisTask.getTaskType().equals("MULTITASK")){
			return true;
		}
		return false;
	}
	
	public static String formatPrivControlKey(String elementCode,String templateCode,Integer version,String viewName,String activityName){
		// The key has the form elementCode#templateCode#version#viewName, and #activityName is
		// added only for view "dzb". For example, "f1","tpl",2,"yb" gives "f1#tpl#2#yb", while
		// "dzb" with "approve" gives "f1#tpl#2#dzb#approve". This matches
		// checkWfActElemPrivDefQueryCondition, which requires an activity name only for "dzb".
		// viewName must be non-null.
		StringBuilder sb = new StringBuilder();
		sb.append(elementCode)
		.append("#")
		.append(templateCode)
		.append("#")
		.append(version)
		.append("#")
		.append(viewName);
		if(viewName.equals("dzb")){
		  sb.append("#")
		    .append(activityName);
		}

		return sb.toString();
	}
	
	
	
	
	/**
	 * 为历史任务提供经办人JOIN方法
	 * @param tasks
	 * @return
	 */
	public static String getAssigneeFromHistoryTasks(List<HistoryTask> tasks){
		String assignee = null;
		if(tasks != null && tasks.size() > 0){
			// Every assignee, including duplicates, is collected in task order and then joined
			// with commas. Null or empty input gives null.
			List<String> assigneeList = new ArrayList<String>();
			for(HistoryTask hisTask : tasks){
				assigneeList.add(hisTask.getAssignee());
			}
			assignee = StringUtils.join(assigneeList,",");
		}
		
		return assignee;
	}
	
	/**
	 * 测试
	 * @param args
	 */
	public static void main(String[] args){
		// Prints true, because "#{abc}" starts with "#{" and ends with "}".
		System.out.println(WfUtils.isExpression("#{abc}"));
	}
	
	/**
	 * 将Summary数据投射到WfBusInstanceForm
	 * @param source
	 * @param destination
	 */
	public static <T extends IdEntity> void syncSummary(T source,WfBusInstanceForm destination,DozerBeanMapper dozer){
		// All copying is left to the Dozer mapper and its mapping setup for the source type.
		dozer.map(source, destination);
	}
	
	/**
	 * 按值类型依次填入WfBusInstanceForm，最多6个STRING，4个DATE，2个数值
	 */
	public static void syncSummary(Map map,WfBusInstanceForm destination,DozerBeanMapper dozer){
		if(map != null && map.size() > 0){
			// Each type has its own counter, so the slot a value takes depends on how many values
			// of that type came before it in the map's iteration order. Keys must be Strings, and
			// "id" in any case is skipped. Counters keep rising past the last slot, and the put
			// methods ignore those indexes, so extra values are dropped. Values of other types, or
			// null values, are ignored. For example, {name:"x", id:5, created:d, amount:3} gives
			// busMemo1 "x", busDate1 d and busNum1 3.0.
			int stringIndex = 1;
			int dateIndex = 1;
			int doubleIndex =1;
			Iterator it = map.entrySet().iterator();
			while(it.hasNext()){
				Map.Entry entry = (Map.Entry)it.next();
				String key = (String)entry.getKey();
				Object value = entry.getValue();
				
				if(key.equalsIgnoreCase("id")){//过滤ID
					continue;
				}else if(value instanceof String){
					putStringSummary(destination,(String)value,stringIndex);
					stringIndex++;
				}else if(value instanceof Date){
					putDateSummary(destination,(Date)value,dateIndex);
					dateIndex++;
				}else if(value instanceof Integer){
					putDoubleSummary(destination,((Integer)value).doubleValue(),doubleIndex);
					doubleIndex++;
				}else if(value instanceof Float){
					putDoubleSummary(destination,((Float)value).doubleValue(),doubleIndex);
					doubleIndex++;
				}else if(value instanceof Double){
					putDoubleSummary(destination,(Double)value,doubleIndex);
					doubleIndex++;
				}		
			}
		}
	}
	
	/**
	 * Indexes 1 to 6 map to busMemo1 to busMemo6; any other index sets nothing.
	 */
	private static void putStringSummary(WfBusInstanceForm form,String value,int stringIndex){
		if(stringIndex == 1)form.setBusMemo1(value);
		else if(stringIndex == 2)form.setBusMemo2(value);
		else if(stringIndex == 3)form.setBusMemo3(value);
		else if(stringIndex == 4)form.setBusMemo4(value);
		else if(stringIndex == 5)form.setBusMemo5(value);
		else if(stringIndex == 6)form.setBusMemo6(value);
	}
	
	/**
	 * Indexes 1 to 4 map to busDate1 to busDate4; any other index sets nothing.
	 */
	private static void putDateSummary(WfBusInstanceForm form,Date value,int dateIndex){
		if(dateIndex == 1)form.setBusDate1(value);
		else if(dateIndex == 2)form.setBusDate2(value);
		else if(dateIndex == 3)form.setBusDate3(value);
		else if(dateIndex == 4)form.setBusDate4(value);
	}
	
	/**
	 * Only two numeric slots exist; a third Integer, Float or Double is dropped.
	 */
	private static void putDoubleSummary(WfBusInstanceForm form,Double value,int doubleIndex){
		if(doubleIndex == 1)form.setBusNum1(value);
		else if(doubleIndex == 2)form.setBusNum2(value);
	}
	
	public static WfContextTaskForm getCurTaskInfo(Long masterEntityKey,Long taskInstDbId){
		// Only the master entity key and the task instance dbid are filled, which are the two task
		// fields renderWfBusSaveResult checks.
		WfContextTaskForm result = new WfContextTaskForm();
		result.setMasterEntityKey(masterEntityKey);
		result.setTaskInstDbid(taskInstDbId);
		return result;
	}
	
	/**
	 * 通过先后两个流程版本的名称，取同名的名称
	 * @param curProcActivity
	 * @param preProcActivity
	 * @return
	 */
	public static List<String> getCommonActivityNames(List<? extends Activity> curProcActivity,List<? extends Activity> preProcActivity){
		// Nested scan over both lists, so the result follows curProcActivity order. A name that
		// appears twice in preProcActivity is added twice. Both lists must be non-null.
		List<String> commonActivities = new ArrayList<String>();
		for(int i=0;i<curProcActivity.size();i++){
			Activity activity = curProcActivity.get(i);
			for(int j=0;j<preProcActivity.size();j++){
				if(activity.getName().equals(preProcActivity.get(j).getName())){
					commonActivities.add(preProcActivity.get(j).getName());
				}
			}
		}
		return commonActivities;
	}
	
	/**
	 * 根据 List<HistoryActivityInstance> 构造List<HistoryTask>
	 * @param hisActInsts
	 * @return
	 */
	public static List<HistoryTask> convertHisActInstListToHisTaskList(List<HistoryActivityInstance> hisActInsts){
		List<HistoryTask> result = null;
		if(hisActInsts != null && hisActInsts.size() > 0){
			result = new ArrayList<HistoryTask>();
			for(HistoryActivityInstance hisActInst : hisActInsts){
				// An instance of type "task" is cast to HistoryTaskInstanceImpl. Its main history
				// task is added first, then its subtasks in set order, so the result interleaves
				// main tasks and their subtasks. Null or empty input gives null.
				if(hisActInst.getType().equals("task")){
					HistoryTaskInstanceImpl hisTaskActInst = (HistoryTaskInstanceImpl)hisActInst;
					HistoryTask historyTask = hisTaskActInst.getHistoryTask();
					if(historyTask != null){
						result.add(historyTask);
						HistoryTaskImpl historyTaskImpl = (HistoryTaskImpl)historyTask;
						Set<HistoryTaskImpl> subTasks = historyTaskImpl.getSubTasks();
						if(subTasks != null && subTasks.size() > 0){
							result.addAll(subTasks);
						}
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * 构建审批轨迹的数据列表
	 * @param hisTasks
	 * @return
	 */
	public static List<TraceRecord> convertToTraceInfoList(List<HistoryTask> hisTasks){
		if(hisTasks != null && hisTasks.size() > 0){
			List<TraceRecord> result = new ArrayList<TraceRecord>();
			for(HistoryTask hisTask : hisTasks){
				// Tasks with a blank assignee or the "$SYSTASK" marker are skipped. The record's
				// assignee field takes the display name, not the assignee key.
				if(hisTask.getAssignee() != null && hisTask.getAssignee().trim().length() > 0 && !hisTask.getAssignee().equals("$SYSTASK")){
					TraceRecord rec = new TraceRecord();
					rec.setActivityName(hisTask.getActivityName());
					rec.setActivityChineseName(hisTask.getActivityChineseName());
					rec.setAssignee(hisTask.getAssigneeName());
					rec.setCreateDate(hisTask.getCreateTime());
					rec.setEndDate(hisTask.getEndTime());
					rec.setHandleComments(hisTask.getHandleComments());
					rec.setHandleCommentsTime(hisTask.getHandleCommentsTime());
					rec.setSignTime(hisTask.getSignTime());
					rec.setReassign(hisTask.getReassign());
					rec.setReassignName(hisTask.getReassignName());
					rec.setReassignComments(hisTask.getReassignComments());
					rec.setReassignCommentsTime(hisTask.getReassignCommentsTime());					
					//设置办理状态
					String currentTaskState = hisTask.getState();
					// The status comes from the state: "completed" maps to done, and "obsolete",
					// "r_obsolete" and "tb_obsolete" map to terminated. Any other state, null
					// included, maps to in progress wrapped in a green font tag.
					if("completed".equals(currentTaskState)){
						rec.setStatus("已完成");
					}else if("obsolete".equals(currentTaskState)||"r_obsolete".equals(currentTaskState)||"tb_obsolete".equals(currentTaskState)){
						rec.setStatus("终止");
					}else{
						rec.setStatus("<font color='green'>处理中</font>");
					}
					result.add(rec);
				}
			}
			
			return result;
		}
		
		return null;
	}
	
	/**
	 * 抽取实例属性，用于页面展示
	 * @param histProcInst
	 * @param procInst
	 * @return
	 */
	public static ProcInstBasicInfo convertToProcInstBasicInfo(HistoryProcessInstance histProcInst,ProcessInstance procInst){
		ProcInstBasicInfo basicInfo = null;
		// A null history instance gives null. The runtime instance is optional; when present it is
		// cast to ExecutionImpl for dbid, parent dbid and current activity name.
		if(histProcInst != null){
			basicInfo = new ProcInstBasicInfo();
			if(procInst != null){
				ExecutionImpl execution = (ExecutionImpl)procInst;
		        basicInfo.setDbid(execution.getDbid());
		        if(execution.getParent() != null){
		        	basicInfo.setParentId(execution.getParent().getDbid());
		        }
			    basicInfo.setActivityName(execution.getActivityName());
			}
			if(histProcInst.getProcessDuedate() != null){
				// The instance counts as overdue ("是") when its due date is earlier than now;
				// otherwise, or with no due date, it is "否".
				basicInfo.setIsOutTime(histProcInst.getProcessDuedate().getTime()-(new Date()).getTime() < 0 ? "是":"否");
			}else{
				basicInfo.setIsOutTime("否");
			}
			basicInfo.setProcInstId(histProcInst.getProcessInstanceId());
			basicInfo.setProcdefid(histProcInst.getProcessDefinitionId());
			basicInfo.setState(histProcInst.getState());
			basicInfo.setStartTime(histProcInst.getStartTime());
			basicInfo.setProcessDuedate(histProcInst.getProcessDuedate());
		}
		
		return basicInfo;
	}
	
	
	/**
	 * 构建审批任务列表中的排序字符串
	 * @param taskEntity
	 * @param instEntity
	 * @param templateEntity
	 * @param templateTypeEntity
	 * @param page
	 * @param groupBy
	 * @param groupDir
	 * @return
	 */
	public static String buildTaskSummaryOrderBy(String taskEntity,String instEntity,
												       String templateEntity,String templateTypeEntity,
												       Page page,String groupBy,String groupDir){
		String groupOrder = "";
		String pageOrder  = "";
		// The group part applies only to templateTypeName or templateName and uses groupDir. It
		// comes before the page part, so rows sort by group first.
		if(groupBy != null && groupBy.trim().length() > 0){
			if(groupBy.equals("templateTypeName")){
				groupOrder = buildSummaryOrderByPart(templateTypeEntity,groupBy,groupDir);
			}else if(groupBy.equals("templateName")){
				groupOrder = buildSummaryOrderByPart(templateEntity,groupBy,groupDir);
			}
		}
		if(page != null && page.getOrderBy() != null){
			// The page column picks the alias: "create" uses the task alias, the two template
			// names use their own aliases, and any other column uses the instance alias. For
			// example, group templateName asc with order create desc and aliases t, tp gives "
			// order by  tp.templateName asc, t.create desc".
			if(page.getOrderBy().equals("create")){
				pageOrder = buildSummaryOrderByPart(taskEntity,page.getOrderBy(),page.getOrderDir());
			}else if(page.getOrderBy().equals("templateTypeName")){
				pageOrder = buildSummaryOrderByPart(templateTypeEntity,page.getOrderBy(),page.getOrderDir());
			}else if(page.getOrderBy().equals("templateName")){
				pageOrder = buildSummaryOrderByPart(templateEntity,page.getOrderBy(),page.getOrderDir());
			}else{
				pageOrder = buildSummaryOrderByPart(instEntity,page.getOrderBy(),page.getOrderDir());
			}
		}
		
		return joinSummaryOrderBy(groupOrder, pageOrder);
	}
	
	/**
	 * 拼接分组与分页的排序部分；两者都为空时返回空串
	 */
	private static String joinSummaryOrderBy(String groupOrder, String pageOrder){
		// A comma is placed only when both parts are present, and " order by " is omitted entirely
		// when both are empty.
		String sepa = groupOrder.trim().length() == 0 || pageOrder.trim().length() == 0 ? "" : ",";
		if(groupOrder.trim().length() == 0 && pageOrder.trim().length() == 0){
			return "";
		}
		
		return new StringBuilder(" order by ").append(groupOrder)
				                              .append(sepa)
				                              .append(pageOrder)
				                              .toString();
	}
	
	
	/**
	 * 构建已办任务列表中的排序字符串
	 * @param taskEntity
	 * @param instEntity
	 * @param procEntity
	 * @param templateEntity
	 * @param templateTypeEntity
	 * @param page
	 * @param groupBy
	 * @param groupDir
	 * @return
	 */
	public static String buildBusSummaryOrderBy(String taskEntity,String instEntity,String procEntity,
												       String templateEntity,String templateTypeEntity,
												       Page page,String groupBy,String groupDir){		
		String groupOrder = "";
		String pageOrder  = "";
		if(groupBy != null && groupBy.trim().length() > 0){
			if(groupBy.equals("templateTypeName")){
				groupOrder = buildSummaryOrderByPart(templateTypeEntity,groupBy,groupDir);
			}else if(groupBy.equals("templateName")){
				groupOrder = buildSummaryOrderByPart(templateEntity,groupBy,groupDir);
			}
		}
		
		if(page != null && page.getOrderBy() != null){
			// procStartdate is mapped to the property "start" on the process alias, and "end" uses
			// the task alias. Other columns follow the same alias rules as
			// buildTaskSummaryOrderBy.
			if(page.getOrderBy().equals("procStartdate")){
				pageOrder = buildSummaryOrderByPart(procEntity,"start",page.getOrderDir());				
			}else if(page.getOrderBy().equals("templateTypeName")){
				pageOrder = buildSummaryOrderByPart(templateTypeEntity,page.getOrderBy(),page.getOrderDir());
			}else if(page.getOrderBy().equals("templateName")){
				pageOrder = buildSummaryOrderByPart(templateEntity,page.getOrderBy(),page.getOrderBy());
				pageOrder = buildSummaryOrderByPart(templateEntity,page.getOrderBy(),page.getOrderDir());
			}else if(page.getOrderBy().equals("end")){
				pageOrder = buildSummaryOrderByPart(taskEntity,page.getOrderBy(),page.getOrderDir());
			}else{
				pageOrder = buildSummaryOrderByPart(instEntity,page.getOrderBy(),page.getOrderBy());
				pageOrder = buildSummaryOrderByPart(instEntity,page.getOrderBy(),page.getOrderDir());
			}
		}
		
		return joinSummaryOrderBy(groupOrder, pageOrder);
	}	
	
	
	
	private static String buildSummaryOrderByPart(String entityAlias,String orderBy,String order){
		// The column is emitted only when orderBy is a dotted Java identifier path; otherwise ""
		// is returned and the column drops out of the clause. The direction goes through
		// normalizeOrderDir, and anything that is not asc or desc becomes empty, leaving the
		// query's default ascending order.
		if(orderBy != null && orderBy.trim().length() > 0 && isPropertyPath(orderBy)){
			StringBuilder sb = new StringBuilder();
			sb.append(" ")
			  .append(entityAlias)
			  .append(".")
			  .append(orderBy)
			  .append(" ")
			  .append(normalizeOrderDir(order));
			return sb.toString();
		}
		
		return "";
	}
	
	private static boolean isPropertyPath(String name){
		// The limit of -1 keeps trailing empty segments, so "a." and "a..b" fail on an empty part.
		// Each segment must be a Java identifier. "inst.name" passes, while "inst.name desc" fails
		// on the space.
		for(String part : name.split("\\.", -1)){
			if(part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0))){
				return false;
			}
			for(int i = 1; i < part.length(); i++){
				if(!Character.isJavaIdentifierPart(part.charAt(i))){
					return false;
				}
			}
		}
		return true;
	}
	
	private static String normalizeOrderDir(String order){
		if(order != null){
			String dir = order.trim();
			// The trimmed direction is returned with its case kept; null or any other word gives
			// "".
			if(dir.equalsIgnoreCase("asc") || dir.equalsIgnoreCase("desc")){
				return dir;
			}
		}
		return "";
	}
	
	/**
	 * 将列表中长度大于3的数组的第三个元素置为null
	 * @param list
	 */
	public static void clearArrarValue(List<Object[]> list){
		if(list != null && list.size() > 0){
			for(Object[] arr : list){
				// Only arrays of length 4 or more have index 2 cleared; a 3-element array is left
				// as it is. The arrays are changed in place.
				if(arr != null && arr.length > 3){
					arr[2] = null;
				}				
			}
		}		
	}
	
	
	/**
	 * 判断当前任务与历史任务是否都在同一流程实例的主执行上
	 * @param curTask
	 * @return
	 */
	public static boolean isSeriesProcess(TaskImpl curTask,HistoryTask historyTask){
		if(curTask == null || historyTask == null){
			return false;
		}
		
		String currentProcInstId = curTask.getProcessInstance().getId();
		String currentExecutionId = curTask.getExecutionId();
		
		String hisProcInstId = historyTask.getProcInstId();
        String hisExecutionId = historyTask.getExecutionId();		
		
		// True only when both tasks run on their process instance's root execution, where the
		// execution id equals the instance id, and share the same instance. Tasks on child
		// executions give false.
		if(currentProcInstId.equals(currentExecutionId) && hisProcInstId.equals(hisExecutionId) && currentProcInstId.equals(hisProcInstId)){
			return true;
		}
		return false;
	}
	
	/*
	 * =========================================================================================
	 * =================================模版流程管理===============================================
	 * =========================================================================================
	 */
	
	public static Integer getVersionByProcessDefinitionId(String processDefinitionId){
		if(processDefinitionId != null && processDefinitionId.trim().length() > 0){
			// This is the inverse of convertToProcessDefinitionId and needs exactly two parts.
			// "leave-3" gives 3, while a key that itself contains "-" gives more parts and returns
			// null. A non-numeric second part makes Integer.valueOf throw NumberFormatException.
			String[] arr = processDefinitionId.split("-");
			if(arr != null && arr.length == 2){
				return Integer.valueOf(arr[1]);
			}
		}
		return null;
	}
	
	public static void setCreateOrUpdateInfo(WfBusTemplateForm form){
		// An existing id means an update, so updator and update time are set; otherwise creator
		// and create time are set. Both use the login user's login name, and only one pair is
		// written per call.
		if(form.getId() != null){
			form.setUpdator(Struts2Utils.getLoginUser().getLoginName());
			form.setUpdateTime(new Date());
		}else{
			form.setCreator(Struts2Utils.getLoginUser().getLoginName());
			form.setCreateTime(new Date());
		}
	}


	public static boolean checkWfActElemPrivDefQueryCondition(Long wfBusTemplateId,Integer version,String viewName,String activityName){
		// Valid combinations need a non-null template id and a version above 0. "dzb" also needs a
		// non-blank activity name, while "yb" or "bj" need a blank or null one. Any other view
		// name gives false.
		if(wfBusTemplateId != null && version != null && version > 0 && viewName != null){
			if(viewName.equals("dzb") && activityName != null && activityName.trim().length() > 0){
				return true;
			}else if((viewName.equals("yb") || viewName.equals("bj")) && (activityName == null || activityName.trim().length() == 0)){
				return true;
			}
		}

		return false;
	}
	
	public static boolean checkWfActElemPrivDefQueryCondition(String wfBusTemplateCode,Integer version,String viewName,String activityName){
		// Same rules as the id-based overload, but keyed by a template code that must be
		// non-blank.
		if(wfBusTemplateCode != null && wfBusTemplateCode.trim().length() > 0 && version != null && version > 0 && viewName != null){
			if(viewName.equals("dzb") && activityName != null && activityName.trim().length() > 0){
				return true;
			}else if((viewName.equals("yb") || viewName.equals("bj")) && (activityName == null || activityName.trim().length() == 0)){
				return true;
			}
		}

		return false;
	}
	
	public static boolean isValidViewName(String viewName){
		// Only the three view names "dzb", "yb" and "bj" are accepted.
		if(viewName != null && (viewName.equals("dzb") || viewName.equals("yb") || viewName.equals("bj"))){
			return true;
		}
		return false;
	}
	
	/**
	 * 将鉴权模块中查询得到的权限数据进行类型转换
	 * @param activityNames
	 * @param pdf
	 * @return
	 */
	public static List<ActivityForm> convertAcitivityNamesToActivityFormList(String[] activityNames,ProcessDefinitionImpl pdf){
		// Every name must exist in pdf, since the activity returned by getActivity is read
		// directly for its Chinese name. No message is set, unlike forms built by
		// convertToActivityForm.
		if(activityNames != null && activityNames.length > 0 && pdf != null){
			List<ActivityForm> result = new ArrayList<ActivityForm>();
			for(String activityName : activityNames){
				Activity act = pdf.getActivity(activityName);
				ActivityForm form = new ActivityForm();
				form.setName(activityName);
				form.setChineseName(act.getChineseName());
				result.add(form);
			}
			
			return result;
		}
		return null;
	}
	
	/**
	 * 根据网关句柄字符串获取对应的网关中文显示名称字符串
	 * @param activityNames
	 * @param pdf
	 * @return
	 */
	public static String convertAcitivityNamesToChinese(String activityNames,ProcessDefinitionImpl pdf){
		List<String> activityChineseNames = new ArrayList<String>();
		if(StringUtils.isNotBlank(activityNames) && pdf != null){
			// The input is split on commas without trimming, so "a, b" looks up " b". Each name's
			// Chinese name is then joined back with commas in the same order. Blank input or a
			// null pdf gives null.
			for(String activityName : activityNames.split(",")){
				Activity act = pdf.getActivity(activityName);
				activityChineseNames.add(act.getChineseName());
			}
			return StringUtils.join(activityChineseNames, ",");
		}
		return null;
	}
	
	/**
	 * 通过递推求和方式统计出总和，用于统计流程总体处理效率
	 * @param normMap
	 * @return
	 */
	public static Long sumMap(Map<String,Long> normMap){
		Long sum = 0L;
		// Adds every value as a Long, so an empty map gives 0. The map must be non-null and free
		// of null values, and a total beyond the long range wraps around as long addition does.
		for(String key : normMap.keySet()){
			sum += normMap.get(key);
		}
		return sum;
	}
	
}
