/*
 * Keeps one sending organisation as a JPA entity on table OA_SEND_ORG, mapped through its getters
 * because @Id is on getId. Rows are held in Hibernate's read-write second-level cache. sortNo
 * holds the ordering key and type a free-text category.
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
 * 发文单位
 */
@Entity
@Table(name = "OA_SEND_ORG")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class OaSendOrg implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String orgName;
	private String type;
	/**
	 * Boxed Long, so a row with no sort number reads back as null, which any sort on it must
	 * handle.
	 */
	private Long sortNo;
	private String memo;

	/**
	 * 主键取自序列 SEQ_OA_SEND_ORG，allocationSize 1 表示每次插入取一个序列值。
	 */
	@Id
	@SequenceGenerator(name = "SEQ_OA_SEND_ORG", sequenceName = "SEQ_OA_SEND_ORG", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_OA_SEND_ORG")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * The explicit name is needed because the default would be the property name orgName.
	 */
	@Column(name = "ORG_NAME")
	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Column(name = "SORT_NO")
	public Long getSortNo() {
		return sortNo;
	}

	public void setSortNo(Long sortNo) {
		this.sortNo = sortNo;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
