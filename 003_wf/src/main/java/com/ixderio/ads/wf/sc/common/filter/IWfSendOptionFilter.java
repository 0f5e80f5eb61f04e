package com.ixderio.ads.wf.sc.common.filter;

import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfPageElementForm;

import java.util.List;

/**
 * 流程的页面可执行操作过滤接口
 */
public interface IWfSendOptionFilter {
	/**
	 * 
	 * @param task 任务
	 */
	public List<WfPageElementForm> filter(WfContextTaskForm task);
}
