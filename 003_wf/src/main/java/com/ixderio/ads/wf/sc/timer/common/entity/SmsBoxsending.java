/*
 * JPA entity mapped to SMS_BOXSENDING, one row per outgoing message, with its id drawn from a
 * database sequence and plain accessors for receiver, content and send time.
 */
package com.ixderio.ads.wf.sc.timer.common.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * 短信发送箱（待发短信表），由短信网关读取发送
 */
@Entity
@Table(name = "SMS_BOXSENDING")
public class SmsBoxsending implements Serializable {

    /**
     * Changing this value makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "SEQ_SMS_BOXSENDING", sequenceName = "SEQ_SMS_BOXSENDING", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_SMS_BOXSENDING")
    private Long id;

    /**
     * 接收人手机号
     */
    @Column(name = "RECEIVER")
    private String receiver;

    /**
     * 短信内容
     */
    @Column(name = "CONTENT", length = 2000)
    private String content;

    /**
     * 发送时间，格式 yyyy-MM-dd HH:mm:ss
     */
    @Column(name = "SEND_TIME")
    private String sendTime;

    /**
     * Null until the entity is persisted; allocationSize 1 makes every insert fetch the next
     * sequence value instead of reserving a block in memory.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getContent() {
        return content;
    }

    /**
     * The 2000 length is declared only on the column mapping; this setter does not cut longer
     * text.
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Kept as a String, so sorting or comparing uses text order, which matches time order only
     * while every value keeps the fixed-width pattern.
     */
    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
