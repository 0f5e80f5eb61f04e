/*
 * Maps one folder of the document tree to table DOC_CATEGORY, using getter-based access because
 * @Id is on getId. A folder refers to its parent only through pid, a plain Long rather than an
 * association, so no parent object is loaded with it. Unlike the OA entities, it is not marked for
 * Hibernate's second-level cache.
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
 * 文档目录，按版本（年份）分树，pid 指向上级目录。
 */
@Entity
@Table(name = "DOC_CATEGORY")
public class DocCategory implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String name;
	/**
	 * Holds only the parent's id; nothing here checks that the parent exists or belongs to the
	 * same version.
	 */
	private Long pid;
	private String version;
	private Integer inx;

	/**
	 * 主键取自序列 SEQ_DOC_CATEGORY，allocationSize 1 表示每次插入取一个序列值。
	 */
	@Id
	@SequenceGenerator(name = "SEQ_DOC_CATEGORY", sequenceName = "SEQ_DOC_CATEGORY", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_DOC_CATEGORY")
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

	public Long getPid() {
		return pid;
	}

	public void setPid(Long pid) {
		this.pid = pid;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * 排序号，新建目录时取其 id。
	 */
	public Integer getInx() {
		return inx;
	}

	public void setInx(Integer inx) {
		this.inx = inx;
	}
}
