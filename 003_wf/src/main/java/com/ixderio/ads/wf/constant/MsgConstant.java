/*
 * Holds the Chinese messages the workflow shows to users, plus three builders for the next-step,
 * send-success and reassign-success messages. The builders take a jBPM task definition or a
 * WfContextTaskForm. The two success messages embed HTML font tags and &nbsp;, so they are meant
 * for HTML output.
 */
package com.ixderio.ads.wf.constant;

import com.ixderio.ads.fw.utils.Struts2Utils;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.MultiTaskDefinition;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;

import org.jbpm.pvm.internal.task.TaskDefinitionImpl;

/** 
 * @ClassName: MsgConstant 
 * @Description: 消息常量
 */
public class MsgConstant {

	//多工作项消息[s]
	public static final String MULTI_TASK_WAITTING = "处理完毕，正等待其他用户处理。";
	//多工作项消息[e]
	
	public static final String VALIDATE_ASSIGNEE_NULL = "校验参与者时出错，原因是没有任务实例ID或参与者或目标环节！";
	
	//执行指定环节操作相关消息[s]
	public static final String ONE_MAX = "目标节点没有启用多工作项，因此只能发送给一个用户。但指定的实际用户数为";
	public static final String NO_USER = "不存在任何用户";
	public static final String NO_DEST_ACTIVITY_NAME = "没有指定目标节点名称。指定的目标节点名称为：";
	//执行指定环节操作相关消息[e]
	
	public static final String WF_END = "流程已执行完毕";
	
	public static final String NO_DEFAULT_TRANSITION = "无默认跳转";
	
	//下一节点消息[s]
	public static final String SELECT_NEXT_ACTIVITY_ASSIGNEES = "请点击“选择”按钮选择下一环节参与者。";
	public static final String SEND_TO_NEXT_ACTIVITY = "请点击“发送”按钮发送到所选环节。";
	//下一节点消息[e]
	
	//任务改派消息[s]
	public static final String REASSIGN_ONE_ASSIGNEE = "任务改派目标参与者只能选择一个用户。";
	//任务改派消息[e]
	
	//获取下一环节消息[s]
	public static String getNextTaskMsg(TaskDefinitionImpl taskDefinition){
		// A null task definition gives "". Otherwise there are four outcomes. Multi-task enabled
		// with a non-blank assignee range asks for one or more handlers, and without a range it
		// asks for send options. Single mode with a range asks for one handler, and without a
		// range it asks only for send options.
		if(taskDefinition != null){
			String assigneeRange = taskDefinition.getAssigneeRange();
			MultiTaskDefinition multiTaskDefinition = taskDefinition.getMultiTaskDefinition();
			
			String msg = "";
			
			if(multiTaskDefinition != null && multiTaskDefinition.isEnableMultiTask()){
				if(assigneeRange != null && assigneeRange.trim().length() > 0){
					msg = "所选下一环节为多人审批模式，请选择一个或多个办理人。";
				}else{
					msg = "所选下一环节为多人审批模式，请设置发送选项。";
				}
			}else{
				if(assigneeRange != null && assigneeRange.trim().length() > 0){
					msg = "所选下一环节为单人审批模式，请选择一个办理人。";
				}else{
					msg = "请设置发送选项。";
				}
			}
			
			return msg;
		}
		
		return "";
	}
	//获取下一环节消息[e]
	
	//发送成功消息[s]
	public static String getSendSuccessMsg(WfContextTaskForm instance){
		if(instance != null){
			// A non-blank message already on the instance takes priority and is returned trimmed.
			// This method returns null only for a null instance.
			if(instance.getMessage() != null && instance.getMessage().trim().length() > 0){
				return instance.getMessage().trim();
			}
				
			String msg = "";
			
			// Without a destination activity name the result is "", and the assignee part is
			// appended only after the destination part.
			if(instance.getDestActivityChineseName() != null){
				msg = "流程已转发至&nbsp;<font color=\"black\">" + instance.getDestActivityChineseName() + "</font>&nbsp;环节";
				
				if(instance.getAssigneeName() != null && instance.getAssigneeName().trim().length() > 0){
					msg += "，下一环节参与者为：<font color=\"black\">" + instance.getAssigneeName() + "</font>。";
				}
			}
			
			return msg;
		}
		
		return null;
	}
	//发送成功消息[e]
	
	//改派成功消息[s]
	public static String getReassignSuccessMsg(WfContextTaskForm instance){
		if(instance != null){
			if(instance.getMessage() != null && instance.getMessage().trim().length() > 0){
				return instance.getMessage().trim();
			}
				
			String msg = "";
			
			if(instance.getActivityChineseName() != null){
				msg = "当前环节：<font color=\"black\">" + instance.getActivityChineseName() + "</font>&nbsp;";
				
				if(instance.getAssigneeName() != null && instance.getAssigneeName().trim().length() > 0){
					// This reads the current login user from Struts2Utils, so it needs a request
					// with a logged-in user whenever an assignee name is present.
					msg += "，任务已由&nbsp;<font color=\"black\">" + Struts2Utils.getLoginUser().getUserName() 
							+ "</font>&nbsp;改派给&nbsp;<font color=\"black\">" + instance.getAssigneeName() + "</font>&nbsp;进行处理。";
				}
			}
			
			return msg;
		}
		
		return null;
	}
	//改派成功消息[e]
	
}
