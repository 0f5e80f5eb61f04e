package com.ixderio.ads.wf.sc.report.service;

import com.ixderio.ads.wf.sc.report.web.form.StatBaseForm;

import java.util.Map;

/**
 * Suspension statistics, all filtered by a StatBaseForm; returned maps use a type name or a code
 * plus name as keys.
 */
public interface IWfHistSuspendService {

	/**
	 * 统计挂起情况
	 * 
	 * @param form
	 * @return key为挂起类型名称，value为该类型下的统计值
	 */
	public Map<String, Long> statSuspend(StatBaseForm form);
	
	/**
	 * 统计各事项草稿数量
	 * @param form
	 * @return key：办件编码+办件名称 value：草稿数量
	 */
	Map<String, Long> statDraftCount(StatBaseForm form);
	
	/**
	 * 统计各事项挂起数量
	 * @param form
	 * @return key：办件编码+办件名称 value：挂起数量
	 */
	Map<String, Long> statSuspendBus(StatBaseForm form);
}
