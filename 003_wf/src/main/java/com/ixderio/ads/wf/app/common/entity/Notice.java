/*
 * Holds one notice as a JPA entity on table NOTICE. Access is by property because @Id sits on
 * getId, so any column mapping has to go on a getter rather than a field. Hibernate keeps rows in
 * its second-level cache with the read-write strategy.
 */
package com.ixderio.ads.wf.app.common.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 公告
 */
@Entity
@Table(name = "NOTICE")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class Notice implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Null on a new notice until Hibernate saves it and assigns the next SEQ_NOTICE value.
	 */
	private Long id;
	private String title;
	private String content;
	private String publisher;
	private Date publishTime;
	private String importance;
	private String isPublish;

	/**
	 * 主键取自序列 SEQ_NOTICE，allocationSize 1 表示每次插入取一个序列值。
	 */
	@Id
	@SequenceGenerator(name = "SEQ_NOTICE", sequenceName = "SEQ_NOTICE", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_NOTICE")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	/**
	 * Without this annotation the column would take the property name publishTime.
	 */
	@Column(name = "PUBLISH_TIME")
	public Date getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(Date publishTime) {
		this.publishTime = publishTime;
	}

	public String getImportance() {
		return importance;
	}

	/**
	 * Importance is plain text; no fixed set of levels is enforced here.
	 */
	public void setImportance(String importance) {
		this.importance = importance;
	}

	/**
	 * 是否发布，流程按值“发布”选择走向（见 CustumTrans）。
	 */
	@Column(name = "IS_PUBLISH")
	public String getIsPublish() {
		return isPublish;
	}

	public void setIsPublish(String isPublish) {
		this.isPublish = isPublish;
	}
}
