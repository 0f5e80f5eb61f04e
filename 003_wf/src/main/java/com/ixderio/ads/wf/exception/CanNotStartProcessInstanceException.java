/*
 * Reports that a process instance cannot be started. The constructor picks the cause: three
 * arguments mean the user lacks start permission, and two mean the first node is not a human task.
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

public class CanNotStartProcessInstanceException extends AdsFwException {

	private static final long serialVersionUID = 1L;

	public CanNotStartProcessInstanceException(String wfDefKey,Integer wfDefVersion,String userKey) {
		super(new StringBuilder().append("用户（用户KEY：").append(userKey).append("）没有启动流程（流程KEY：").append(wfDefKey).append("，版本号：").append(wfDefVersion).append("）的权限！").toString());
	}
	
	public CanNotStartProcessInstanceException(String wfDefKey,Integer wfDefVersion) {
		super(new StringBuilder().append("流程（流程KEY：").append(wfDefKey).append("，版本号：").append(wfDefVersion).append("）定义的第一个节点不是人工任务节点，无法人工启动流程！").toString());
	}
}
