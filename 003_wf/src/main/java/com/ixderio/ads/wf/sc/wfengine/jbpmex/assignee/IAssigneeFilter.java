/*
 * Contract for narrowing the candidate users or organizations offered when a process moves on,
 * using either submitted form data with the current user's id or a jBPM task definition.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee;

import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;

import java.util.List;

import org.jbpm.pvm.internal.task.TaskDefinitionImpl;

/**
 * 
 * (描述) 该接口用于自定义参与者选择器，当流程向下流转时，系统参与者选择树中的可选参与者集合将会
 *        根据此处的过滤器配置进行过滤
 *
 */
public interface IAssigneeFilter {

	public String[] filterUsers(String[] users, String formData, Integer currentUserId);

	public String[] filterUsers(String[] users, TaskDefinitionImpl taskInstance);

	public List<OmOrgForm> filterOrgs(List<OmOrgForm> orgs, String formData, Integer currentUserId);

}
