/*
 * Holds one incoming-document record as a JPA entity on table OA_SHOUWEN, read and written through
 * its getters because @Id is on getId. Almost every field is text, including seq and the time
 * limits, so no numeric or date checks apply to them here. Apart from id, only copies is numeric,
 * and only issueDate and receivedDate are dates. Multi-word properties name their underscored
 * columns on the getter, and rows are kept in Hibernate's read-write second-level cache.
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
 * OA收文
 */
@Entity
@Table(name = "OA_SHOUWEN")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class OaShouwen implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Null on a new record until Hibernate saves it and assigns the next value of SEQ_OA_SHOUWEN.
	 */
	private Long id;
	private String code;// 收文编号
	private String title;// 文件标题
	/**
	 * Kept as text, so ordering by this column compares characters: "10" sorts before "9".
	 */
	private String seq;// 收文顺序号
	private String docType;// 文种
	private String keyWord;// 主题词
	private String secret;// 密级
	private String urgency;// 紧急程度
	private String mainSend;// 主送
	private String apposeSend;// 抄送
	private String secrecyLimit;// 保密期限
	/**
	 * Boxed Long, so an unfilled count is stored as null rather than 0.
	 */
	private Long copies;// 份数
	private String issuer;// 签发人
	private Date issueDate;// 成文日期
	private Date receivedDate;// 收文日期
	/**
	 * Held as text rather than a date, so this class does not compare or validate any deadline in
	 * it.
	 */
	private String executeLimit;// 办理时限
	private String docSummary;// 内容摘要
	private String fromUnit;// 来文单位
	private String contactAddress;// 联系地址
	private String contactPhone;// 联系电话

	/**
	 * 主键取自序列 SEQ_OA_SHOUWEN，allocationSize 1 表示每次插入取一个序列值。
	 */
	@Id
	@SequenceGenerator(name = "SEQ_OA_SHOUWEN", sequenceName = "SEQ_OA_SHOUWEN", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_OA_SHOUWEN")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	@Column(name = "DOC_TYPE")
	public String getDocType() {
		return docType;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}

	@Column(name = "KEY_WORD")
	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getUrgency() {
		return urgency;
	}

	public void setUrgency(String urgency) {
		this.urgency = urgency;
	}

	@Column(name = "MAIN_SEND")
	public String getMainSend() {
		return mainSend;
	}

	public void setMainSend(String mainSend) {
		this.mainSend = mainSend;
	}

	@Column(name = "APPOSE_SEND")
	public String getApposeSend() {
		return apposeSend;
	}

	public void setApposeSend(String apposeSend) {
		this.apposeSend = apposeSend;
	}

	@Column(name = "SECRECY_LIMIT")
	public String getSecrecyLimit() {
		return secrecyLimit;
	}

	public void setSecrecyLimit(String secrecyLimit) {
		this.secrecyLimit = secrecyLimit;
	}

	public Long getCopies() {
		return copies;
	}

	public void setCopies(Long copies) {
		this.copies = copies;
	}

	public String getIssuer() {
		return issuer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	/**
	 * issueDate is when the document was written and receivedDate when it arrived; nothing here
	 * checks that the first is not after the second.
	 */
	@Column(name = "ISSUE_DATE")
	public Date getIssueDate() {
		return issueDate;
	}

	public void setIssueDate(Date issueDate) {
		this.issueDate = issueDate;
	}

	@Column(name = "RECEIVED_DATE")
	public Date getReceivedDate() {
		return receivedDate;
	}

	public void setReceivedDate(Date receivedDate) {
		this.receivedDate = receivedDate;
	}

	@Column(name = "EXECUTE_LIMIT")
	public String getExecuteLimit() {
		return executeLimit;
	}

	public void setExecuteLimit(String executeLimit) {
		this.executeLimit = executeLimit;
	}

	@Column(name = "DOC_SUMMARY")
	public String getDocSummary() {
		return docSummary;
	}

	public void setDocSummary(String docSummary) {
		this.docSummary = docSummary;
	}

	@Column(name = "FROM_UNIT")
	public String getFromUnit() {
		return fromUnit;
	}

	public void setFromUnit(String fromUnit) {
		this.fromUnit = fromUnit;
	}

	@Column(name = "CONTACT_ADDRESS")
	public String getContactAddress() {
		return contactAddress;
	}

	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress;
	}

	/**
	 * Text, so leading zeros and separators in phone numbers are kept as entered.
	 */
	@Column(name = "CONTACT_PHONE")
	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
}
