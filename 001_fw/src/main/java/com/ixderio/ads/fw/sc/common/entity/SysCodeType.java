/*
 * JPA entity for a code list type, using property access through annotated getters and a
 * sequence-generated id. Its code is the value that items copy into their typeCode.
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
 * 系统代码类型；其子项(SysCodeItem)按 typeCode 对应本类型的 code
 */
@Entity
@Table(name = "SYS_CODE_TYPE")
public class SysCodeType implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String code;// 类型代码
	private String name;// 类型名称
	private String grade;// 级别
	private String memo;

	@Id
	@SequenceGenerator(name = "SEQ_SYS_CODE_TYPE", sequenceName = "SEQ_SYS_CODE_TYPE", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_SYS_CODE_TYPE")
	@Column(name = "ID")
	public Long getId() {
		// With allocationSize 1, each insert draws one value from SEQ_SYS_CODE_TYPE.
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Lengths follow the limits the Excel import checks (code 50, name 100, grade 20, memo 100).
	 */
	@Column(name = "CODE", length = 50)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		// Changing a code does not update items, which hold their own copy of it.
		this.code = code;
	}

	@Column(name = "NAME", length = 100)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "GRADE", length = 20)
	public String getGrade() {
		// Grade is text of at most 20 characters, not a number, so it is compared as text: "10"
		// sorts before "9".
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	@Column(name = "MEMO", length = 100)
	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
