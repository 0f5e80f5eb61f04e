/*
 * JPA entity for one configuration key/value row, with a sequence-generated id and property access
 * through the annotated getters.
 */
package com.ixderio.ads.fw.sc.common.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * 系统配置（键值对）
 */
@Entity
@Table(name = "SYS_CONFIG")
public class SysConfig implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String key;// 配置键，如 SYS_CONFIG_ADS_ORG
	private String value;// 配置值
	private String memo;

	@Id
	@SequenceGenerator(name = "SEQ_SYS_CONFIG", sequenceName = "SEQ_SYS_CONFIG", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_SYS_CONFIG")
	@Column(name = "ID")
	public Long getId() {
		// With allocationSize 1, each insert takes the next value of SEQ_SYS_CONFIG.
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Looked up by the property name "key" (findUniqueBy), so each key is expected once.
	 */
	@Column(name = "CONFIG_KEY", length = 100)
	public String getKey() {
		// The column is CONFIG_KEY, so native SQL must use that name rather than key.
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	@Column(name = "CONFIG_VALUE", length = 1000)
	public String getValue() {
		// Values are stored as text of at most 1000 characters; callers convert other types
		// themselves.
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Column(name = "MEMO", length = 200)
	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
