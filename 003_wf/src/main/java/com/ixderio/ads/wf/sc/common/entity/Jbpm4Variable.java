package com.ixderio.ads.wf.sc.common.entity;

import java.io.Serializable;
import java.sql.Clob;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 *  流程变量表
 */

@Entity
@Table(name = "JBPM4_VARIABLE")
public class Jbpm4Variable implements Serializable {

    /**
     * This entity has no cache annotation, so its rows are always read from the database, unlike
     * the other tables here.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 主键id
     */
    @Id
    @Column(name = "DBID_")
    private Long dbid;
    /**
     * CLASS_
     */
    @Column(name = "CLASS_")
    private String clazz;
    /**
     * DBVERSION_
     */
    @Column(name = "DBVERSION_")
    private Long dbversion;
    /**
     * KEY_
     */
    @Column(name = "KEY_")
    private String key; /*变量名称*/
    /**
     * CONVERTER_
     */
    @Column(name = "CONVERTER_")
    private String converter;
    /**
     * HIST_
     */
    @Column(name = "HIST_")
    private Long hist;
    /**
     * EXECUTION_
     */
    @Column(name = "EXECUTION_")
    private Long executionDbid;
    /**
     * TASK_
     */
    @Column(name = "TASK_")
    private Long taskId;
    /**
     * LOB_
     */
    @Column(name = "LOB_")
    private Long lob;
    /**
     * DATE_VALUE_
     */
    @Column(name = "DATE_VALUE_")
    private Date dateValue;
    /**
     * DOUBLE_VALUE_
     */
    @Column(name = "DOUBLE_VALUE_")
    private Double doubleValue;
    /**
     * CLASSNAME_
     */
    @Column(name = "CLASSNAME_")
    private String className;
    /**
     * LONG_VALUE_
     */
    @Column(name = "LONG_VALUE_")
    private Long longValue;
    /**
     * STRING_VALUE_
     */
    @Column(name = "STRING_VALUE_")
    private String stringValue;
    /**
     * TEXT_VALUE_
     */
    @Column(name = "TEXT_VALUE_")
    private Clob clobValue;

    /**
     * EXESYS_
     */
    @Column(name = "EXESYS_")
    private Long exesys;

    public Jbpm4Variable() {
    }

    /**
     * @return the dbid
     */
    public Long getDbid() {
        return dbid;
    }

    /**
     * @param dbid the dbid to set
     */
    public void setDbid(Long dbid) {
        this.dbid = dbid;
    }

    /**
     * @return the clazz
     */
    public String getClazz() {
        return clazz;
    }

    /**
     * @param clazz the clazz to set
     */
    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    /**
     * @return the dbversion
     */
    public Long getDbversion() {
        return dbversion;
    }

    /**
     * @param dbversion the dbversion to set
     */
    public void setDbversion(Long dbversion) {
        this.dbversion = dbversion;
    }

    /**
     * @return the key
     */
    public String getKey() {
        return key;
    }

    /**
     * @param key the key to set
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * @return the converter
     */
    public String getConverter() {
        return converter;
    }

    /**
     * @param converter the converter to set
     */
    public void setConverter(String converter) {
        this.converter = converter;
    }

    /**
     * @return the hist
     */
    public Long getHist() {
        // HIST_ is a plain number column; nothing in this class ties it to the history tables.
        return hist;
    }

    /**
     * @param hist the hist to set
     */
    public void setHist(Long hist) {
        this.hist = hist;
    }

    /**
     * @return the executionDbid
     */
    public Long getExecutionDbid() {
        // EXECUTION_ here is the numeric key of an execution row, not the string id used
        // elsewhere.
        return executionDbid;
    }

    /**
     * @param executionDbid the executionDbid to set
     */
    public void setExecutionDbid(Long executionDbid) {
        this.executionDbid = executionDbid;
    }

    /**
     * @return the taskId
     */
    public Long getTaskId() {
        return taskId;
    }

    /**
     * @param taskId the taskId to set
     */
    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    /**
     * @return the lob
     */
    public Long getLob() {
        // LOB_ holds only a key number; the text content itself sits in TEXT_VALUE_ via the Clob
        // field.
        return lob;
    }

    /**
     * @param lob the lob to set
     */
    public void setLob(Long lob) {
        this.lob = lob;
    }

    /**
     * @return the dateValue
     */
    public Date getDateValue() {
        return dateValue;
    }

    /**
     * @param dateValue the dateValue to set
     */
    public void setDateValue(Date dateValue) {
        this.dateValue = dateValue;
    }

    /**
     * @return the doubleValue
     */
    public Double getDoubleValue() {
        return doubleValue;
    }

    /**
     * @param doubleValue the doubleValue to set
     */
    public void setDoubleValue(Double doubleValue) {
        this.doubleValue = doubleValue;
    }

    /**
     * @return the className
     */
    public String getClassName() {
        return className;
    }

    /**
     * @param className the className to set
     */
    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * @return the longValue
     */
    public Long getLongValue() {
        return longValue;
    }

    /**
     * @param longValue the longValue to set
     */
    public void setLongValue(Long longValue) {
        this.longValue = longValue;
    }

    /**
     * @return the stringValue
     */
    public String getStringValue() {
        return stringValue;
    }

    /**
     * @param stringValue the stringValue to set
     */
    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    /**
     * @return the clobValue
     */
    public Clob getClobValue() {
        // The Clob is a live handle from the database driver and may only be readable while the
        // session that loaded it is open.
        return clobValue;
    }

    /**
     * @param clobValue the clobValue to set
     */
    public void setClobValue(Clob clobValue) {
        this.clobValue = clobValue;
    }

    /**
     * 系统变量，不被清类 1 ,系统变量的不被清类
     * @return the exesys
     */
    public Long getExesys() {
        // Per the method note, a value of 1 marks a system variable that must not be cleared;
        // other values carry no such guard.
        return exesys;
    }

    /**
     * @param exesys the exesys to set
     */
    public void setExesys(Long exesys) {
        this.exesys = exesys;
    }

}
