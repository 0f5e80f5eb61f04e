/*
 * Holds reporting labels and keys on top of the constants inherited from WfConstant. Task and
 * process summary types appear as Chinese display labels. Process states appear as lowercase
 * strings, and several lookup keys use their own constant names as values. The task summary codes
 * live in a shared mutable map that stays empty until getTaskSummaryMap fills it.
 */
package com.ixderio.ads.wf.sc.report.constant;

import com.ixderio.ads.wf.constant.WfConstant;

import java.util.HashMap;
import java.util.Map;

public class ReportConstant extends WfConstant {
	/**
	 * 空值
	 */
	public static final String NULL_DATA = "";
	
	//签字图片（本人CA证书路径）
	public static final String SIGN_PERCERT = "";
	
    // 任务统计汇总类型(单据)
	public static final String TASK_SUMMARY_TYPE_CS = "任务超时";
	/**
	 * These labels match the map entries for codes "2" to "4", so any change must be made in both
	 * places.
	 */
	public static final String TASK_SUMMARY_TYPE_SUSPEND = "任务挂起";
	public static final String TASK_SUMMARY_TYPE_CB = "任务催办";
	
	public static final String WF_STAT_TIME_RANGE = "WF_STAT_TIME_RANGE";
	
	// 任务汇总单据类型
	public static final Map TASK_SUMMARY_MAP = new HashMap();

	/**
	 * Each call puts the same four entries, "1" to "4". Repeated calls therefore keep four entries
	 * but overwrite any caller edits under those codes. The shared instance is returned rather
	 * than a copy.
	 */
	public static Map<String, String> getTaskSummaryMap() {
		TASK_SUMMARY_MAP.put("1", "待在办");
		TASK_SUMMARY_MAP.put("2", "任务超时");
		TASK_SUMMARY_MAP.put("3", "任务挂起");
		TASK_SUMMARY_MAP.put("4", "任务催办");
		return TASK_SUMMARY_MAP;
	}
	// 流程汇总单据类型
	public static final String PROCESS_ZB = "流程在办";
	public static final String PROCESS_BJ = "流程办结";
	public static final String PROCESS_BJ_NORMAL = "流程正常办结";
	public static final String PROCESS_BJ_OVER_TIME = "流程超时办结";
	public static final String PROCESS_BJ_CANCEL = "流程取消办结";
	public static final String PROCESS_SUSPEND = "流程挂起";
	public static final String PROCESS_DRAFT = "流程立案";

	public static final String PROCESS_STATE_ENDED = "ended";
	public static final String PROCESS_STATE_ACTIVE = "active";
	public static final String PROCESS_STATE_CANCEL = "canel";
	public static final String PROCESS_STATE_SUSPEND = "suspended";
	//任务环节历史汇总类型
	public static final String TASK_SPEND_TIME = "环节耗时";
	public static final String TASK_BUS_OVERTIME = "环节超时业务数";
	/**
	 * From here on, each value equals its constant's own name and is not a display label.
	 */
	public static final String TASK_BJ_OVERTIME = "TASK_BJ_OVERTIME";
	public static final String TASK_SIGN = "TASK_SIGN";
	public static final String TASK_BJ_NO_OVERTIME = "TASK_BJ_NO_OVERTIME";
	public static final String TASK_SUSPEND = "TASK_SUSPEND";
	public static final String TASK_ZB = "TASK_ZB";

	/**
	 * 业务预警超时类型
	 */
	public static final String WF_WARN_TYPE = "WF_WARN_TYPE";
}
