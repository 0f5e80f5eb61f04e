package com.ixderio.ads.wf.sc.timer.service;

import com.ixderio.ads.wf.sc.common.entity.Jbpm4Task;

/**
 * 消息基础服务接口，所有需要发送消息的服务接口都继承于此。
 *
 */
public interface IMessageBaseService {
    /**
     * 执行该服务。
     */
    public void execute();

    /**
     * 更新消息状态。
     *
     * @param jbpm4Task 流程任务对象。
     */
    public void updateMessageState(Jbpm4Task jbpm4Task);
}
