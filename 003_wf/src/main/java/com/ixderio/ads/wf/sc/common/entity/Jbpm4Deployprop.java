package com.ixderio.ads.wf.sc.common.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * jbpm自带的
 * 部署属性表
 */
@Entity
@Table(name = "JBPM4_DEPLOYPROP")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class Jbpm4Deployprop implements Serializable {

    /**
     * Rows are mapped by the DBID_ key and cached read-write in the second-level cache, so writes
     * through this entity keep the cache in step.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @Id
    @Column(name = "DBID_")
    private Long dbid;
    /**
     * 部署外键
     */
    @Column(name = "DEPLOYMENT_")
    private Long deployment;
    /**
     * OBJNAME_
     */
    @Column(name = "OBJNAME_")
    private String objname;
    /**
     * KEY_
     */
    @Column(name = "KEY_")
    private String key;
    /**
     * STRINGVAL_
     */
    @Column(name = "STRINGVAL_")
    private String stringval;
    /**
     * LONGVAL_
     */
    @Column(name = "LONGVAL_")
    private Integer longval;

    /**
     * @return the dbid
     */
    public Long getDbid() {
        // The key is never generated here; a caller must set it before persisting, or the insert
        // has no id.
        return dbid;
    }

    /**
     * 部署id
     * @return the deployment
     */
    public Long getDeployment() {
        return deployment;
    }

    /**
     * @param deployment the deployment to set
     */
    public void setDeployment(Long deployment) {
        this.deployment = deployment;
    }

    /**
     * @return the objname
     */
    public String getObjname() {
        return objname;
    }

    /**
     * @param objname the objname to set
     */
    public void setObjname(String objname) {
        this.objname = objname;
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
     * @return the stringval
     */
    public String getStringval() {
        return stringval;
    }

    /**
     * @param stringval the stringval to set
     */
    public void setStringval(String stringval) {
        this.stringval = stringval;
    }

    /**
     * @return the longval
     */
    public Integer getLongval() {
        // LONGVAL_ is mapped to Integer, so a stored value beyond the int range cannot be read
        // into this field.
        return longval;
    }

    /**
     * @param longval the longval to set
     */
    public void setLongval(Integer longval) {
        this.longval = longval;
    }

    /**
     * @param dbid the dbid to set
     */
    public void setDbid(Long dbid) {
        this.dbid = dbid;
    }
}
