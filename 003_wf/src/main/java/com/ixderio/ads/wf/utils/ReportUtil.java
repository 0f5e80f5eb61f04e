/*
 * Helpers for workflow report pages: dropping start and end nodes from an activity list, totalling
 * per-task figures into a process row, formatting counts with DecimalFormat and collecting
 * template codes.
 */
package com.ixderio.ads.wf.utils;

import com.ixderio.ads.wf.sc.report.web.form.StatTaskForm;
import com.ixderio.ads.wf.sc.report.web.form.StatWfProcessForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

import org.jbpm.api.model.Activity;

/**
 * 报表公用方法.
 * 
 */
public class ReportUtil {

	/**
	 * Removes entries in place through the iterator, so the caller's list changes and must support
	 * removal. Types are compared after trimming, so " end " also matches.
	 */
	public static void filterAcitivities(List<? extends Activity> activities) {
		if (activities != null && activities.size() > 0) {
			Iterator<? extends Activity> iterator = activities.iterator();
			while (iterator.hasNext()) {
				Activity activity = iterator.next();
				String type = activity.getType();
				if ("start".equals(type.trim()) || "end".equals(type.trim())
						|| "end-cancel".equals(type.trim())) {
					iterator.remove();
				}
			}
		}
	}

	/**
	 * <p>
	 * 函数功能描述：汇总所有子任务的时限、耗时、超时次数和挂起次数。
	 * </p>
	 * 
	 * @param statWfForm
	 */
	public static void setSumTime(StatWfProcessForm statWfForm) {
		if (statWfForm != null && statWfForm.getTaskChildren() != null
				&& statWfForm.getTaskChildren().size() > 0) {
			// Null fields and null tasks count as zero. With no children, the form's totals are
			// left as they were.
			double sumTimeLimit = 0;
			double sumCosumeTime = 0;
			double sumOverTimes = 0;
			double sumSuspends = 0;
			for (StatTaskForm task : statWfForm.getTaskChildren()) {
				if (task != null) {
					if (task.getTaskTimeLimit() != null) {
						sumTimeLimit += task.getTaskTimeLimit();
					}
					if (task.getAvgDuation() != null) {
						sumCosumeTime += task.getAvgDuation();
					}
					if (task.getOverTimeSubmits() != null) {
						sumOverTimes += task.getOverTimeSubmits();
					}
					if (task.getTotalSuspendTimes() != null) {
						sumSuspends += task.getTotalSuspendTimes();
					}
				}
			}
			statWfForm.setSumCosumeTime(sumCosumeTime);
			statWfForm.setSumTimeLimit(sumTimeLimit);
			statWfForm.setSumOverTimes(sumOverTimes);
			statWfForm.setSumSuspends(sumSuspends);
		}
	}

	/**
	 * <p>
	 * 函数功能描述：返回number按format格式化后的字符串。形如 ##,###,##0。
	 * </p>
	 * 
	 * @param number
	 * @param format
	 *            DecimalFormat格式模式。
	 * @return
	 */
	public static String format(Long number, String format) {
		// For example, format(1234567L, "##,###,##0") gives 1,234,567, and the one-argument form
		// with pattern "0" gives 1234567 with no grouping.
		DecimalFormat dec = new DecimalFormat(format);
		return dec.format(number);
	}

	/**
	 * <p>
	 * 函数功能描述：返回number按格式"0"格式化后的字符串。
	 * </p>
	 * 
	 * @param number
	 * @return
	 */
	public static String format(Long number) {
		return format(number, "0");
	}

	public static String[] getTempKeys(List<WfBusTemplateForm> templateList) {
		// Returns null, not an empty array, for a null or empty list. Otherwise the codes keep the
		// list's order, one per template.
		if (templateList != null && templateList.size() > 0) {
			String[] keys = new String[templateList.size()];
			int size = templateList.size();
			for (int i = 0; i < size; i++) {
				keys[i] = templateList.get(i).getTemplateCode();
			}
			return keys;
		}
		return null;
	}
	
}
