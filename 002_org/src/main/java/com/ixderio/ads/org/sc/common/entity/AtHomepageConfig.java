/*
 * JPA entity for a row of AT_HOMEPAGE_CONFIG, holding a homepage's code, name, menu load level,
 * tree-loading flag, model name, active flag and remark. The mapping annotations sit on the
 * getters, so Hibernate reads and writes state through the getter and setter pairs. Instances are
 * kept in the second-level cache with read-write concurrency.
 */
package com.ixderio.ads.org.sc.common.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 应用生成首页配置表
 *
 */
@Entity
@Table(name = "AT_HOMEPAGE_CONFIG")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class AtHomepageConfig implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long hcId;
    private String homepageCode;
    private String homepageName;
    private Integer loadMenuLevel;
    private String loadByTree;
    private String modelName;
    private String isActive;
    private String remark;

    /**
     * Ids come from the SEQ_AT_HOMEPAGE_CONFIG database sequence; allocationSize 1 makes each
     * insert take the next sequence value directly, with no block of ids reserved in memory.
     */
    @Id
    @SequenceGenerator(
            name = "SEQ_AT_HOMEPAGE_CONFIG", sequenceName = "SEQ_AT_HOMEPAGE_CONFIG",allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_AT_HOMEPAGE_CONFIG")
    public Long getHcId() {
        return hcId;
    }

    public void setHcId(Long hcId) {
        this.hcId = hcId;
    }

    public String getHomepageCode() {
        return homepageCode;
    }

    public void setHomepageCode(String homepageCode) {
        this.homepageCode = homepageCode;
    }

    public String getHomepageName() {
        return homepageName;
    }

    public void setHomepageName(String homepageName) {
        this.homepageName = homepageName;
    }

    public Integer getLoadMenuLevel() {
        return loadMenuLevel;
    }

    public void setLoadMenuLevel(Integer loadMenuLevel) {
        this.loadMenuLevel = loadMenuLevel;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLoadByTree() {
        return loadByTree;
    }

    public void setLoadByTree(String loadByTree) {
        this.loadByTree = loadByTree;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    @Override
    public String toString() {
        // Reflection-based output lists every field with its current value, null fields included.
        return ToStringBuilder.reflectionToString(this);
    }

}
