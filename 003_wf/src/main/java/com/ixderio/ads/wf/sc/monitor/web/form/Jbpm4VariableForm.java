/*
 * Holds one workflow variable row for display in the monitor pages. It carries the row's
 * identifying columns and one typed value column per kind of data. The entity constructor copies
 * only the dbid, key, execution dbid, class and version. It then reduces the typed value columns
 * to a single display string in value. The other fields, and procInstId, stay null until their
 * setters are called.
 */
package com.ixderio.ads.wf.sc.monitor.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Variable;

import java.sql.Clob;
import java.text.DateFormat;
import java.util.Date;

public class Jbpm4VariableForm extends BaseForm {
	private Long dbid;

	private String clazz;

	private Long dbversion;

	private String key;

	private String converter;

	private Long hist;

	private Long executionDbid;

	private Long taskId;

	private Long lob;

	private Date dateValue;

	private Double doubleValue;

	private String className;

	private Long longValue;

	private String stringValue;

	private Clob clobValue;

	private Long exesys;
	
	/**
	 * Display text of the variable, built by the entity constructor or set directly. It stays null
	 * when every typed value on the entity is null.
	 */
	private String value;

	/**
	 * 流程实例Id
	 */
	private String procInstId;
	
	/**
	 * Leaves every field null, so all values must come through the setters.
	 */
	public Jbpm4VariableForm() {

	}

	/**
	 * The entity must be non-null, because its getters are called without a check. Only the first
	 * non-null typed value is used, tested in the order date, double, long, string, clob. For
	 * example, an entity holding both a long 5 and a string "x" yields value "5". The typed fields
	 * such as dateValue and longValue are not copied, so their getters return null on a form built
	 * here.
	 */
	public Jbpm4VariableForm(Jbpm4Variable jbpm4Variable) {
		this.dbid = jbpm4Variable.getDbid();
		this.key = jbpm4Variable.getKey();
		this.executionDbid = jbpm4Variable.getExecutionDbid();
		this.clazz = jbpm4Variable.getClazz();
		this.dbversion = jbpm4Variable.getDbversion();
		if (jbpm4Variable.getDateValue() != null) {
			// Uses the default-locale, default-style date format, which prints the date only and
			// drops any time part.
			this.value = DateFormat.getDateInstance().format(
					jbpm4Variable.getDateValue());
		} else if (jbpm4Variable.getDoubleValue() != null) {
			// Uses Double.toString, so 3 becomes "3.0" and large values may appear in exponent
			// form.
			this.value = jbpm4Variable.getDoubleValue().toString();
		} else if (jbpm4Variable.getLongValue() != null) {
			this.value = jbpm4Variable.getLongValue().toString();
		} else if (jbpm4Variable.getStringValue() != null) {
			this.value = jbpm4Variable.getStringValue();
		} else if (jbpm4Variable.getClobValue() != null) {
			// Prefixes the Clob object's toString() with a fixed marker. No stream is read from
			// the Clob here.
			this.value = new StringBuilder("Clob类型_").append(
					jbpm4Variable.getClobValue().toString()).toString();
		}

	}

	public Long getDbid() {
		return dbid;
	}

	public void setDbid(Long dbid) {
		this.dbid = dbid;
	}

	public String getClazz() {
		return clazz;
	}

	public void setClazz(String clazz) {
		this.clazz = clazz;
	}

	public Long getDbversion() {
		return dbversion;
	}

	public void setDbversion(Long dbversion) {
		this.dbversion = dbversion;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getConverter() {
		return converter;
	}

	public void setConverter(String converter) {
		this.converter = converter;
	}

	public Long getHist() {
		return hist;
	}

	public void setHist(Long hist) {
		this.hist = hist;
	}

	public Long getExecutionDbid() {
		return executionDbid;
	}

	public void setExecutionDbid(Long executionDbid) {
		this.executionDbid = executionDbid;
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public Long getLob() {
		return lob;
	}

	public void setLob(Long lob) {
		this.lob = lob;
	}

	public Date getDateValue() {
		return dateValue;
	}

	public void setDateValue(Date dateValue) {
		this.dateValue = dateValue;
	}

	public Double getDoubleValue() {
		return doubleValue;
	}

	public void setDoubleValue(Double doubleValue) {
		this.doubleValue = doubleValue;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public Long getLongValue() {
		return longValue;
	}

	public void setLongValue(Long longValue) {
		this.longValue = longValue;
	}

	public String getStringValue() {
		return stringValue;
	}

	public void setStringValue(String stringValue) {
		this.stringValue = stringValue;
	}

	public Clob getClobValue() {
		return clobValue;
	}

	public void setClobValue(Clob clobValue) {
		this.clobValue = clobValue;
	}

	public Long getExesys() {
		return exesys;
	}

	public void setExesys(Long exesys) {
		this.exesys = exesys;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

}
