/*
 * Carries a notice's fields for the workflow-driven notice form, matching the Notice entity
 * property for property, apart from the id held in the parent class.
 */
package com.ixderio.ads.wf.app.notice.web.form;

import com.ixderio.ads.wf.sc.common.form.IdEntity;

import java.util.Date;

/**
 * 公告表单（流程业务表单，id 在 IdEntity 中）
 */
public class NoticeForm extends IdEntity {

	private String title;// 标题
	private String content;// 内容
	private String publisher;// 发布人
	/**
	 * A Date, matching Notice.publishTime, so no conversion is needed when copying.
	 */
	private Date publishTime;// 发布时间
	/**
	 * Free text, as in the entity; no fixed levels are enforced.
	 */
	private String importance;// 重要程度
	private String isPublish;// 是否发布，值为“发布”时流程直接走发布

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

	public Date getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(Date publishTime) {
		this.publishTime = publishTime;
	}

	public String getImportance() {
		return importance;
	}

	public void setImportance(String importance) {
		this.importance = importance;
	}

	public String getIsPublish() {
		return isPublish;
	}

	public void setIsPublish(String isPublish) {
		this.isPublish = isPublish;
	}
}
