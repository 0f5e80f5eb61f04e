/*
 * Chooses the outgoing transition from the NoticeForm held in the variable "form": "to task_pub"
 * when there is no form or its publish flag equals "发布", otherwise "to task_shenpi".
 */
package com.ixderio.ads.wf.app.notice.event;

import com.ixderio.ads.wf.app.notice.web.form.NoticeForm;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.ITakeTransitionRule;

import org.jbpm.pvm.internal.model.ExecutionImpl;

/**
 * 自定义节点条件
 * 
 *
 */
public class CustumTrans implements ITakeTransitionRule {

	@Override
	public	String getTransition(ExecutionImpl execution) {
		NoticeForm form=(NoticeForm)execution.getVariable("form");
		if(form!=null){
			String isPub= form.getIsPublish();
			// A null flag fails the equals check, so it goes to task_shenpi.
			return "发布".equals(isPub)?"to task_pub":"to task_shenpi";
		}else{
			return "to task_pub";
		}
	}

}
