/*
 * Records one outgoing-document registration as a JPA entity on table OA_FAWEN_REGISTER. Access is
 * by property because @Id is on getId, so the getters carry the mapping, and each camel-case
 * property names its underscored column explicitly. Rows live in Hibernate's read-write
 * second-level cache, and the id comes from a database sequence when the row is inserted.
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
 * 发文登记
 */
@Entity
@Table(name = "OA_FAWEN_REGISTER")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class OaFawenRegister implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Null on a new instance until Hibernate saves it and assigns the next sequence value.
	 */
	private Long id;
	private Date registerDate;
	/**
	 * Free text; nothing here links it to an OaDocCode row or checks its format.
	 */
	private String docCode;
	private String docTitle;
	private String sendTo;
	private String memo;
	private String type;

	/**
	 * 主键取自序列 SEQ_OA_FAWEN_REGISTER，allocationSize 1 表示每次插入取一个序列值。
	 */
	@Id
	@SequenceGenerator(name = "SEQ_OA_FAWEN_REGISTER", sequenceName = "SEQ_OA_FAWEN_REGISTER", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_OA_FAWEN_REGISTER")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "REGISTER_DATE")
	public Date getRegisterDate() {
		return registerDate;
	}

	public void setRegisterDate(Date registerDate) {
		this.registerDate = registerDate;
	}

	@Column(name = "DOC_CODE")
	public String getDocCode() {
		return docCode;
	}

	public void setDocCode(String docCode) {
		this.docCode = docCode;
	}

	@Column(name = "DOC_TITLE")
	public String getDocTitle() {
		return docTitle;
	}

	public void setDocTitle(String docTitle) {
		this.docTitle = docTitle;
	}

	@Column(name = "SEND_TO")
	public String getSendTo() {
		return sendTo;
	}

	public void setSendTo(String sendTo) {
		this.sendTo = sendTo;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * 登记类别，列表按它筛选。
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
