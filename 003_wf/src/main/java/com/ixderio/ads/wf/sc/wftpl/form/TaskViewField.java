/*
 * Holds the settings for one field of a task view, whether it is shown as a list column or used as
 * a query field. Every setting, including the true/false flags and the width, is kept as text, and
 * the class only stores and returns it.
 */
package com.ixderio.ads.wf.sc.wftpl.form;

/**
 * 任务视图的字段（列表列或查询字段）配置
 */
public class TaskViewField {

    /**
     * 属性名
     */
    private String name;

    /**
     * 显示名称
     */
    private String comments;

    /**
     * 数据库类型，如 VARCHAR2、DATE
     */
    private String dbType;

    /**
     * 是否隐藏 true/false
     */
    private String hidden;

    /**
     * 是否可排序 true/false
     */
    private String sortable;

    /**
     * 列宽
     */
    private String width;

    /**
     * 列渲染函数
     */
    private String renderer;

    /**
     * 查询字段对应的数据字典
     */
    private String sysCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getDbType() {
        return dbType;
    }

    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

    public String getHidden() {
        return hidden;
    }

    /**
     * Takes any string; nothing here checks that it is "true" or "false", and null is allowed.
     */
    public void setHidden(String hidden) {
        this.hidden = hidden;
    }

    public String getSortable() {
        return sortable;
    }

    public void setSortable(String sortable) {
        this.sortable = sortable;
    }

    public String getWidth() {
        return width;
    }

    /**
     * Kept as text, so a width such as "120" is not parsed or range-checked here.
     */
    public void setWidth(String width) {
        this.width = width;
    }

    public String getRenderer() {
        return renderer;
    }

    public void setRenderer(String renderer) {
        this.renderer = renderer;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }
}
