/*
 * Stores one named setting for document management as a JPA entity on table DOC_CONFIG, mapped
 * through getters because @Id is on getId. All three non-key fields are plain text columns named
 * after their properties, and the entity is not placed in Hibernate's second-level cache.
 */
package com.ixderio.ads.wf.app.document.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * 文档管理配置项，如 name=DOC_PATH：type 为 LOCAL 时 config 是相对应用根目录的路径，否则为绝对路径。
 */
@Entity
@Table(name = "DOC_CONFIG")
public class DocConfig implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String name;
	private String type;
	/**
	 * Read according to type, so changing type without changing config changes where the path
	 * points.
	 */
	private String config;

	/**
	 * 主键取自序列 SEQ_DOC_CONFIG，allocationSize 1 表示每次插入取一个序列值。
	 */
	@Id
	@SequenceGenerator(name = "SEQ_DOC_CONFIG", sequenceName = "SEQ_DOC_CONFIG", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_DOC_CONFIG")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getConfig() {
		return config;
	}

	public void setConfig(String config) {
		this.config = config;
	}
}
