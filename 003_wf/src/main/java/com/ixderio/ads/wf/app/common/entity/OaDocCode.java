/*
 * Stores one document-number rule as a JPA entity on table OA_DOC_CODE, mapped through getters
 * because @Id is on getId. The parts template, word, year, seq and unit are kept as separate
 * columns, and no code here joins them into a finished number. Year is text, so its brackets are
 * stored with the value.
 */
package com.ixderio.ads.wf.app.common.entity;

import java.io.Serializable;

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
 * 文件编号：模板、字号、年份（形如“〔2024〕”）、流水号、单位
 */
@Entity
@Table(name = "OA_DOC_CODE")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class OaDocCode implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String template;
	private String word;
	private String year;
	/**
	 * Boxed Long, so a row with no number used yet reads back as null rather than 0.
	 */
	private Long seq;
	private String unit;
	private String leakNo;

	/**
	 * 主键取自序列 SEQ_OA_DOC_CODE，allocationSize 1 表示每次插入取一个序列值。
	 */
	@Id
	@SequenceGenerator(name = "SEQ_OA_DOC_CODE", sequenceName = "SEQ_OA_DOC_CODE", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_OA_DOC_CODE")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	/**
	 * 当前已用到的流水号，下一个可用号为 seq+1。
	 */
	public Long getSeq() {
		return seq;
	}

	public void setSeq(Long seq) {
		this.seq = seq;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * The explicit name is needed because the property name leakNo differs from the column
	 * LEAK_NO.
	 */
	@Column(name = "LEAK_NO")
	public String getLeakNo() {
		return leakNo;
	}

	public void setLeakNo(String leakNo) {
		this.leakNo = leakNo;
	}
}
