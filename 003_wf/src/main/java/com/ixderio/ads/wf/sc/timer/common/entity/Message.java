/*
 * Holds one reminder to deliver: the task, the recipient user, the business instance, the text,
 * and whether it is a timeout or an early warning.
 */
package com.ixderio.ads.wf.sc.timer.common.entity;

import com.ixderio.ads.org.sc.common.entity.OmUser;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Task;
import com.ixderio.ads.wf.sc.common.entity.WfBusInstance;
import com.ixderio.ads.wf.sc.timer.common.enums.RemindType;

public class Message {
    private OmUser user;
    private Jbpm4Task jbpm4Task;
    private WfBusInstance wfBusInstance;
    private String subject;
    private String content;
    /**
     * Chooses which delivered-flag each media reads from the task. If it is left null, every media
     * treats the message as already sent and skips it.
     */
    private RemindType remindType;

    public Message() {
    }

    /**
     * The arguments arrive as Object and are cast in the order task, user, instance, so a value of
     * another type throws ClassCastException. Subject, content and remind type stay null until
     * their setters run.
     */
    public Message(Object jbpm4Task, Object user, Object wfBusInstance) {
        this.jbpm4Task = (Jbpm4Task) jbpm4Task;
        this.user = (OmUser) user;
        this.wfBusInstance = (WfBusInstance) wfBusInstance;
    }

    public OmUser getUser() {
        return user;
    }

    public void setUser(OmUser user) {
        this.user = user;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Jbpm4Task getJbpm4Task() {
        return jbpm4Task;
    }

    public void setJbpm4Task(Jbpm4Task jbpm4Task) {
        this.jbpm4Task = jbpm4Task;
    }

    public WfBusInstance getWfBusInstance() {
        return wfBusInstance;
    }

    public void setWfBusInstance(WfBusInstance wfBusInstance) {
        this.wfBusInstance = wfBusInstance;
    }

    public RemindType getRemindType() {
        return remindType;
    }

    public void setRemindType(RemindType remindType) {
        this.remindType = remindType;
    }
}
