/*
 * Persistent record mapped to table OA_FAWEN, holding text fields, a copy count and an issue date,
 * with plain getters and setters and no validation. It uses Hibernate's read-write second-level
 * cache, so updates made through Hibernate keep cached copies consistent, but direct changes to
 * the table are not reflected in that cache. Being serializable allows instances to be held in
 * caches or sessions.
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
 * OA发文
 * */
@Entity
@Table(name = "OA_FAWEN")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class OaFawen implements Serializable
{
	/**
	 * The key comes from database sequence SEQ_OA_FAWEN; allocationSize 1 makes each insert fetch
	 * one value rather than reserving a block of values in memory.
	 */
	@Id
	@Column(name = "ID")
	@SequenceGenerator(name = "SEQ_OA_FAWEN", sequenceName = "SEQ_OA_FAWEN", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_OA_FAWEN")
	private Long id;
	
	/**
	 * Fields without a Column annotation map to columns named by the configured naming strategy,
	 * so renaming a field also changes its column.
	 */
	private String code;
	
	private String title;
	
	private String keyWord;
	
	private String secret;
	
	private String urgency;
	
	private String mainSend;
	
	private String apposeSend;
	
	private String draftDept;
	
	private String draftPerson;
	
	private String checkStaff;
	
	private String reviewStaff;
	
	private String printStaff;

	/**
	 * Boxed Long, so an unset copy count stays null rather than zero.
	 */
	private Long copies;
	
	/**
	 * Stored as java.util.Date; no Temporal annotation narrows it to a date-only value.
	 */
	private Date issueDate;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getKeyWord()
	{
		return keyWord;
	}

	public void setKeyWord(String keyWord)
	{
		this.keyWord = keyWord;
	}

	public String getSecret()
	{
		return secret;
	}

	public void setSecret(String secret)
	{
		this.secret = secret;
	}

	public String getUrgency()
	{
		return urgency;
	}

	public void setUrgency(String urgency)
	{
		this.urgency = urgency;
	}

	public String getMainSend()
	{
		return mainSend;
	}

	public void setMainSend(String mainSend)
	{
		this.mainSend = mainSend;
	}

	public String getApposeSend()
	{
		return apposeSend;
	}

	public void setApposeSend(String apposeSend)
	{
		this.apposeSend = apposeSend;
	}

	public String getDraftDept()
	{
		return draftDept;
	}

	public void setDraftDept(String draftDept)
	{
		this.draftDept = draftDept;
	}

	public String getDraftPerson()
	{
		return draftPerson;
	}

	public void setDraftPerson(String draftPerson)
	{
		this.draftPerson = draftPerson;
	}

	public String getCheckStaff()
	{
		return checkStaff;
	}

	public void setCheckStaff(String checkStaff)
	{
		this.checkStaff = checkStaff;
	}

	public String getReviewStaff()
	{
		return reviewStaff;
	}

	public void setReviewStaff(String reviewStaff)
	{
		this.reviewStaff = reviewStaff;
	}

	public String getPrintStaff()
	{
		return printStaff;
	}

	public void setPrintStaff(String printStaff)
	{
		this.printStaff = printStaff;
	}

	public Long getCopies()
	{
		return copies;
	}

	public void setCopies(Long copies)
	{
		this.copies = copies;
	}

	public Date getIssueDate()
	{
		return issueDate;
	}

	public void setIssueDate(Date issueDate)
	{
		this.issueDate = issueDate;
	}
	
}
