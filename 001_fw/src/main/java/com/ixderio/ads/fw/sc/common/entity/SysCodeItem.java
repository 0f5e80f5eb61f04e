/*
 * JPA entity for one item of a code list. It uses property access because the annotations sit on
 * the getters, so Hibernate reads and writes through them. An item refers to its type only by the
 * string typeCode, not by an association, so the link holds by value alone.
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
 * 系统代码子项；typeCode 为所属类型(SysCodeType)的 code
 */
@Entity
@Table(name = "SYS_CODE_ITEM")
public class SysCodeItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String typeCode;// 所属类型代码
	private String code;// 子项代码
	private String name;// 子项名称
	private Integer status;// 1:有效
	private Integer sortno;// 排序号
	private String memo;

	@Id
	@SequenceGenerator(name = "SEQ_SYS_CODE_ITEM", sequenceName = "SEQ_SYS_CODE_ITEM", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_SYS_CODE_ITEM")
	@Column(name = "ID")
	public Long getId() {
		// With allocationSize 1, every insert takes its id directly from SEQ_SYS_CODE_ITEM instead
		// of from a block of ids held in memory.
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "TYPE_CODE", length = 50)
	public String getTypeCode() {
		// No foreign key is mapped, so renaming a type's code leaves its items holding the old
		// value.
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	@Column(name = "CODE", length = 50)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "NAME", length = 100)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "STATUS")
	public Integer getStatus() {
		// An Integer rather than an int, so a row with a null STATUS loads as null.
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	@Column(name = "SORTNO")
	public Integer getSortno() {
		return sortno;
	}

	public void setSortno(Integer sortno) {
		this.sortno = sortno;
	}

	@Column(name = "MEMO", length = 100)
	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
