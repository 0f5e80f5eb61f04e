/*
 * A JAX-WS service contract that returns the trace records of a workflow process instance. The
 * instance is found by a context task dbid, by a process instance id, or by a process instance id
 * together with an activity name.
 */
package com.ixderio.ads.wf.sc.userfunc.trace.service;

import com.ixderio.ads.wf.sc.common.form.TraceRecord;

import java.util.List;

import javax.jws.WebService;

/**
 * The two getAllTraceRecords overloads differ only by parameter type: Long is a task dbid and
 * String is a process instance id.
 */
@WebService
public interface ITraceRecordService {

	/**
	 * 根据ContextTask实例的dbId获取TraceRecord信息
	 * @param contextTaskDbid 
	 */
	public List<TraceRecord> getAllTraceRecords(Long contextTaskDbid);
	
	/**
	 * 根据ContextTask实例的dbId获取TraceRecord信息,按环节名称排序
	 * @param contextTaskDbid 
	 */
	public List<TraceRecord> getAllTraceRecordsOrderByActivityName(Long contextTaskDbid);
	
	/**
	 * 根据ProcessInstanceId获取TraceRecord信息
	 * @param processInstanceId 
	 */
	public List<TraceRecord> getAllTraceRecords(String processInstanceId);
	
	/**
	 * 根据ProcessInstanceId,环节名称获取TraceRecord信息
	 * @param processInstanceId 
	 */
	public List<TraceRecord> getTraceRecord(String processInstanceId,String activityName);
}
