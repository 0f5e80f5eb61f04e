/*
 * Shared base for the reminder services, holding the ordered list of send media and a task DAO.
 * sendMessage gives the same message list to each media in turn and triggers sending.
 * updateMessageState saves a task; the subclasses' sent handlers call it after changing the task's
 * jms field. Each subclass decides in setMessageBaseCommons how the list is stored and wired.
 */
package com.ixderio.ads.wf.sc.timer.service.impl;

import com.ixderio.ads.wf.sc.common.dao.Jbpm4TaskDao;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Task;
import com.ixderio.ads.wf.sc.timer.common.entity.Message;
import com.ixderio.ads.wf.sc.timer.common.messagesendmedia.IMessageBaseMedia;
import com.ixderio.ads.wf.sc.timer.service.IMessageBaseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 消息基础服务实现类。
 *
 */
@Transactional
public abstract class MessageBaseServiceImpl implements IMessageBaseService {
    /**
     * 消息基础对象列表。
     */
    protected List<IMessageBaseMedia> messageBaseCommons;

    /**
     * 流程任务Dao。
     */
    @Autowired
    private Jbpm4TaskDao jbpm4TaskDao;

    /**
     * 通过所有消息发送媒介发送消息。
     *
     * @param messages 消息列表。
     */
    public void sendMessage(List<Message> messages) {
        // With no media configured, sendMessage returns without doing anything.
        if (messageBaseCommons != null) {
            for (IMessageBaseMedia messageBaseCommon : messageBaseCommons) {
                // setMessages is called before send on each media, so every media sends the list
                // passed in here.
                messageBaseCommon.setMessages(messages);
                messageBaseCommon.send();
            }
        }
    }

    /**
     * 更新消息状态。
     *
     * @param jbpm4Task 流程任务对象。
     */
    @Override
    @Transactional
    public void updateMessageState(Jbpm4Task jbpm4Task) {
        jbpm4TaskDao.updateJbpm4Task(jbpm4Task);
    }

    /**
     * 获取消息基础公共。
     *
     * @return 返回消息基础公共列表。
     */
    public List<IMessageBaseMedia> getMessageBaseCommons() {
        return messageBaseCommons;
    }

    /**
     * 设置消息基础公共列表。
     *
     * @param messageBaseCommons 消息基础公共列表。
     */
    public abstract void setMessageBaseCommons(
            List<IMessageBaseMedia> messageBaseCommons);

}
