/*
 * Struts2 action that serves column metadata records as JSON for Ext grids and forms. Before each
 * handler runs, prepare builds the form model: it is loaded through the service when id is set and
 * left empty otherwise. getModel hands that same form to ModelDriven binding. Grid handlers copy
 * paging parameters from the request into the shared page, query the service with it, then render
 * it. Every handler returns null, so Struts runs no result and the response is whatever the render
 * helpers wrote.
 */
package com.ixderio.ads.fw.sc.sysmeta.web;

import com.ixderio.ads.fw.common.extmodel.ExtResult;
import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.fw.sc.sysmeta.service.ISysMetaColumnService;
import com.ixderio.ads.fw.sc.sysmeta.web.form.SysMetaColumnForm;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.opensymphony.xwork2.ModelDriven;
import com.opensymphony.xwork2.Preparable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**
 * 描述： 列元模型Action
 */
public class SysMetaColumnAction extends Ext3BaseAction implements ModelDriven<SysMetaColumnForm>, Preparable {

    @Autowired
    private ISysMetaColumnService sysMetaColumnService;

    /**
     * Record key bound from the request. prepareModel reads it to choose between loading a stored
     * column and building a new form, and deleteColumn deletes by it.
     */
    private Long id;

    private Long[] ids;

    private Long tableId;

    private Long sysMetaTableId;

    /**
     * Comma-separated table names, split on "," without trimming, so "A, B" yields "A" and " B".
     */
    private String tableNames;

    private String columnNames;

    private SysMetaColumnForm form;

    /**
     * Shared paging object: grid handlers fill it from the request's paging parameters before
     * querying and render it afterwards.
     */
    private Page<SysMetaColumnForm> page = new Page<SysMetaColumnForm>();

    /**
     * @Title: deleteColumn 
     * @Description: 删除单个列元模型 
     * @return 
     * String    返回类型 
     * @throws Exception 
     */
    public String deleteColumn() throws Exception {
        // Any exception, checked or not, becomes a failure response instead of leaving the action.
        try {
            sysMetaColumnService.deleteSysMetaColumns(id);
            extRenderSuccess();
        }
        catch (Exception e) {
            extRenderFailture();
        }
        return null;
    }

    public String deleteMore() throws Exception {
        try {
            sysMetaColumnService.deleteSysMetaColumns(ids);
            extRenderSuccess();
        }
        catch (Exception e) {
            extRenderFailture();
        }
        return null;
    }

    /**
     * @Title: getColumnsByTableId 
     * @Description: 根据表的逻辑Id去查找所有的列 
     * @return String    返回类型 
     */
    public String getColumnsByTableId() {

        try {
            ExtUtils.initPageFromExtGridParam(this.getRequest(), page);

            // Here the returned object replaces page, and that object is what gets rendered; the
            // name-based lookups below ignore the return value instead.
            page = sysMetaColumnService.getSyeMetaColumnsBySysMetaTableId(tableId, page);
            extRenderGridJson(page);

        }
        catch (RuntimeException e) {
            // On a runtime failure the grid receives a result flagged false instead of data.
            ExtResult result = new ExtResult<String>(false);
            renderJson(result);
        }

        return null;
    }

    public String input() throws Exception {

        // Renders the model built in prepareModel: the stored column when id was given, otherwise
        // an empty form.
        extRenderFormJson(form);

        return null;
    }

    public String list() throws Exception {
        try {
            ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
            // form is the ModelDriven model, so request fields bound onto it act as the search
            // filter.
            this.page = sysMetaColumnService.search(page, form);
            extRenderGridJson(this.page);
        }
        catch (RuntimeException e) {
            ExtResult result = new ExtResult<String>(false);
            renderJson(result);
        }
        return null;
    }

    public String save() throws Exception {
        try {
            sysMetaColumnService.saveSysMetaColumns(form);
            extRenderSuccess();
        }
        catch (Exception e) {
            extRenderFailture();
        }
        return null;
    }

    /**
     * @Title: getPrimaryKeys 
     * @Description: 根据表名获取表的主键列
     * @return String    返回类型
     * @throws Exception 
     */
    public String getPrimaryKeys() throws Exception {

        ExtUtils.initPageFromExtGridParam(this.getRequest(), page);

        // With null or blank tableNames no render call is made. There is no try block, so service
        // errors propagate out of the action.
        if (tableNames != null && tableNames.trim().length() > 0) {
            // The return value is not used; what is rendered is whatever the service placed into
            // page.
            sysMetaColumnService.getPrimaryKeys(page, tableNames.split(","));
            extRenderGridJson(page);
        }

        return null;

    }

    /**
     * @Title: getSysMetaColumns 
     * @Description:  根据多个表名和查询条件去查询列元数据
     * @return String    返回类型
     * @throws Exception 
     */
    public String getSysMetaColumns() throws Exception {

        ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
        if (tableNames != null && tableNames.trim().length() > 0) {
            sysMetaColumnService.getSysMetaColumnsBySysMetaTableNames(page, form, tableNames.split(","));
            extRenderGridJson(page);
        }

        return null;

    }

    /**
     * @Title: getSysMetaColumnsExceptIds 
     * @Description: 根据表元表名查询表的列，不包括表的主键
     * @return String    返回类型
     * @throws Exception 
     */
    public String getSysMetaColumnsExceptIds() throws Exception {

        ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
        if (tableNames != null && tableNames.trim().length() > 0) {
            sysMetaColumnService.getColumnsExceptIdsByTableNames(page, form, tableNames.split(","));
            extRenderGridJson(page);
        }

        return null;

    }

    /**
     * @Title: getSysMetaColumnsByColumnNames 
     * @Description: 根据多个表名和多个列名查询列元数据
     * @return String    返回类型
     * @throws Exception 
     */
    public String getSysMetaColumnsByColumnNames() throws Exception {
        ExtUtils.initPageFromExtGridParam(this.getRequest(), page);
        // Both name lists must be non-blank. The two arrays are passed as split, so nothing here
        // requires their lengths to match.
        if (tableNames != null && tableNames.trim().length() > 0 && columnNames != null && columnNames.trim().length() > 0) {
            String[] sysTableNames = tableNames.split(",");
            String[] sysColumnNames = columnNames.split(",");
            sysMetaColumnService.getSysMetaColumnsBySysMetaTableNamesAndColumnNames(page, sysTableNames, sysColumnNames);
            extRenderGridJson(page);
        }

        return null;
    }

    /**
     * Hands over the form built in prepareModel, which is the object ModelDriven binding fills
     * from the request.
     */
    @Override
    public SysMetaColumnForm getModel() {

        return form;
    }

    /**
     * Runs from prepare, before the handler; id must already be bound at that point for an
     * existing column to be loaded instead of a blank form.
     */
    protected void prepareModel() throws Exception {
        //判断是否为修改或则添加单表 
        if (id != null) {
            form = sysMetaColumnService.getSysMetaColumn(id);
        }
        else {
            form = new SysMetaColumnForm();
        }

    }

    @Override
    public void prepare() throws Exception {
        prepareModel();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long[] getIds() {
        return ids;
    }

    public void setIds(Long[] ids) {
        this.ids = ids;
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public SysMetaColumnForm getForm() {
        return form;
    }

    public void setForm(SysMetaColumnForm form) {
        this.form = form;
    }

    public String getTableNames() {
        return tableNames;
    }

    public void setTableNames(String tableNames) {
        this.tableNames = tableNames;
    }

    public Long getSysMetaTableId() {
        return sysMetaTableId;
    }

    public void setSysMetaTableId(Long sysMetaTableId) {
        this.sysMetaTableId = sysMetaTableId;
    }

    public String getColumnNames() {
        return columnNames;
    }

    public void setColumnNames(String columnNames) {
        this.columnNames = columnNames;
    }

}
