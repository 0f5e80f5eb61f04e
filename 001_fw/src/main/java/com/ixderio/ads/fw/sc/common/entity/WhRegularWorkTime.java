/*
 * Maps WH_REGULAR_WORK_TIME as a JPA entity: one regular working-day schedule with a morning span
 * and an afternoon span. It uses field access because @Id is on the field. Each span boundary is
 * held twice, as separate hour and minute integers and as an HH:mm string. The class never derives
 * one form from the other, so callers must set both to keep them in step. Instances go into the
 * Hibernate second-level cache with READ_WRITE, which uses soft locks to keep cached copies
 * consistent with concurrent updates.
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

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 常规工作时间
 */
@Entity
@Table(name = "WH_REGULAR_WORK_TIME")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WhRegularWorkTime implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Drawn from SEQ_WH_WORKHOURS with allocationSize = 1, so each insert takes exactly one
     * sequence value and the id is null until persist.
     */
    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "SEQ_WH_WORKHOURS", sequenceName = "SEQ_WH_WORKHOURS", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_WH_WORKHOURS")
    private Long id;//主键ID

    private String workday;//工作日标示

    /**
     * Integer wrappers allow null, so an unset boundary is stored as NULL rather than 0.
     */
    private Integer pmStartHour;//下午开始时间 小时

    private Integer amStartHour;//上午开始时间 小时

    private Integer amStartMinute;//上午开始时间 分钟

    private Integer amEndHour;//上午结束时间 小时

    private Integer amEndMinute;// 上午结束时间 分钟

    private Integer pmStartMinute;//下午开始时间 分钟

    private Integer pmEndHour;// 下午结束时间 小时

    private Integer pmEndMinute;// 下午结束时间 分钟

    /**
     * The string form of a boundary, for example 08:30 alongside amStartHour 8 and amStartMinute
     * 30; nothing here checks that the two forms agree.
     */
    private String amStartTime;// HH:mm

    private String amEndTime;// HH:mm

    private String pmStartTime;//HH:mm

    private String pmEndTime; // HH:mm

    private String memo;//说明

    /**
     * JPA and Hibernate need a no-argument constructor to build instances when loading rows.
     */
    public WhRegularWorkTime() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWorkday() {
        return workday;
    }

    public void setWorkday(String workday) {
        this.workday = workday;
    }

    public Integer getPmStartHour() {
        return pmStartHour;
    }

    public void setPmStartHour(Integer pmStartHour) {
        this.pmStartHour = pmStartHour;
    }

    public Integer getAmStartHour() {
        return amStartHour;
    }

    public void setAmStartHour(Integer amStartHour) {
        this.amStartHour = amStartHour;
    }

    public Integer getAmStartMinute() {
        return amStartMinute;
    }

    public void setAmStartMinute(Integer amStartMinute) {
        this.amStartMinute = amStartMinute;
    }

    public Integer getAmEndHour() {
        return amEndHour;
    }

    public void setAmEndHour(Integer amEndHour) {
        this.amEndHour = amEndHour;
    }

    public Integer getAmEndMinute() {
        return amEndMinute;
    }

    public void setAmEndMinute(Integer amEndMinute) {
        this.amEndMinute = amEndMinute;
    }

    public Integer getPmStartMinute() {
        return pmStartMinute;
    }

    public void setPmStartMinute(Integer pmStartMinute) {
        this.pmStartMinute = pmStartMinute;
    }

    public Integer getPmEndHour() {
        return pmEndHour;
    }

    public void setPmEndHour(Integer pmEndHour) {
        this.pmEndHour = pmEndHour;
    }

    public Integer getPmEndMinute() {
        return pmEndMinute;
    }

    public void setPmEndMinute(Integer pmEndMinute) {
        this.pmEndMinute = pmEndMinute;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }


    public String getAmStartTime() {
        return amStartTime;
    }

    public void setAmStartTime(String amStartTime) {
        this.amStartTime = amStartTime;
    }

    public String getAmEndTime() {
        return amEndTime;
    }

    public void setAmEndTime(String amEndTime) {
        this.amEndTime = amEndTime;
    }

    public String getPmStartTime() {
        return pmStartTime;
    }

    public void setPmStartTime(String pmStartTime) {
        this.pmStartTime = pmStartTime;
    }

    public String getPmEndTime() {
        return pmEndTime;
    }

    public void setPmEndTime(String pmEndTime) {
        this.pmEndTime = pmEndTime;
    }
}
