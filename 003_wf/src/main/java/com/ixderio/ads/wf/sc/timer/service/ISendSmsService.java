/*
 * Declares the single hook that queues SMS reminders once a workflow task has completed
 * successfully.
 */
package com.ixderio.ads.wf.sc.timer.service;

import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;

public interface ISendSmsService {
    /**
     * 流程任务成功后，进行消息提醒。
     *
     * @param taskform 流程任务表单。
     */
    public void sendSmsAfterSuccess(WfContextTaskForm taskform);
}
