/*
 * Serves the workflow task summary screens for the logged-in user. The load methods only return a
 * result name, which the @Results table maps to a JSP page or widget. The query methods fill a
 * Page from the grid's request parameters, let IWfTaskSummaryService load the rows for one task
 * state, and write the page as JSON straight to the response. Before each action method, prepare()
 * puts a new empty WfTaskSummaryForm in place, which Struts fills from request parameters through
 * getModel(); groupBy and groupDir come in through their setters and pass to the service
 * unchanged.
 */
package com.ixderio.ads.wf.sc.userfunc.summary.web;

import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.wf.sc.common.extmodel.SummaryCountNode;
import com.ixderio.ads.wf.sc.userfunc.summary.service.IWfTaskSummaryService;
import com.ixderio.ads.wf.sc.userfunc.summary.web.form.WfTaskSummaryForm;
import com.opensymphony.xwork2.ModelDriven;
import com.opensymphony.xwork2.Preparable;

import java.util.List;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**
 * @说明 任务汇总查询
 */
@Results({@Result(name = "reload", location = "wf-task-summary.action", type = "redirect"),
              @Result(name = WfTaskSummaryAction.PAGE_DB_SUMMARY,  location =  "/adswf/engine/client/summary/db-summary.jsp"),
              @Result(name = WfTaskSummaryAction.PAGE_ZB_SUMMARY,  location =  "/adswf/engine/client/summary/zb-summary.jsp"),
              @Result(name = WfTaskSummaryAction.PAGE_DZB_SUMMARY,  location =  "/adswf/engine/client/summary/dzb-summary.jsp"),
              @Result(name = WfTaskSummaryAction.PAGE_YB_SUMMARY,  location =  "/adswf/engine/client/summary/yb-summary.jsp"),
              @Result(name = WfTaskSummaryAction.PAGE_BJ_SUMMARY,  location =  "/adswf/engine/client/summary/bj-summary.jsp"),
              @Result(name = WfTaskSummaryAction.PAGE_CAN_SUMMARY,  location =  "/adswf/engine/client/summary/can-summary.jsp"),
              @Result(name = WfTaskSummaryAction.PAGE_DB_SUMMARY_WIDGET,  location =  "/adswf/engine/client/summary/db-summary-widget.jsp"),
              @Result(name = WfTaskSummaryAction.PAGE_ZB_SUMMARY_WIDGET,  location =  "/adswf/engine/client/summary/zb-summary-widget.jsp"),
              @Result(name = WfTaskSummaryAction.PAGE_DZB_SUMMARY_WIDGET,  location =  "/adswf/engine/client/summary/dzb-summary-widget.jsp"),
              @Result(name = WfTaskSummaryAction.PAGE_SUMMARY_COUNT_WIDGET,  location =  "/adswf/engine/client/summary/summary-count-widget.jsp")})
public class WfTaskSummaryAction extends Ext3BaseAction implements ModelDriven<WfTaskSummaryForm>, Preparable{

    // Result names returned by the load methods; each value must equal a name in the @Results
    // table, which refers to these same constants so the two stay in step.
    public static final String PAGE_DB_SUMMARY = "PAGE_DB_SUMMARY";
    public static final String PAGE_ZB_SUMMARY = "PAGE_ZB_SUMMARY";
    public static final String PAGE_DZB_SUMMARY = "PAGE_DZB_SUMMARY";
    public static final String PAGE_YB_SUMMARY = "PAGE_YB_SUMMARY";
    public static final String PAGE_BJ_SUMMARY = "PAGE_BJ_SUMMARY";
    public static final String PAGE_CAN_SUMMARY = "PAGE_CAN_SUMMARY";
    public static final String PAGE_DB_SUMMARY_WIDGET = "PAGE_DB_SUMMARY_WIDGET";
    public static final String PAGE_ZB_SUMMARY_WIDGET = "PAGE_ZB_SUMMARY_WIDGET";
    // The string value, not the field name, is the result key, so renaming the field alone does
    // not change which @Result entry matches.
    public static final String PAGE_DZB_SUMMARY_WIDGET = "PAGE_DB_AND_ZB_SUMMARY_WIDGET";
    public static final String PAGE_SUMMARY_COUNT_WIDGET = "PAGE_SUMMARY_COUNT_WIDGET";

    // Injected by Spring; every query method delegates its database work here.
    @Autowired
    private IWfTaskSummaryService wfTaskSummaryService;

	// Replaced by a fresh instance in prepareModel() on each request, so search conditions from
	// one request never carry into the next.
	private WfTaskSummaryForm form;
    private Long id;
    private Long[] checkedIds;
    // Created up front so initPageFromExtGridParam always has an object to fill with the paging
    // and sorting values from the request.
    private Page<WfTaskSummaryForm> page = new Page<>();
    // Grouping field and direction sent by the grid; this class passes them on without checking
    // them.
    private String groupBy;
    private String groupDir;

    /**************************菜单操作**********************************************************/
	/**
	 * 加载待办任务查询视图。
	 */
    public String loadDbSummaryView() throws Exception {
        // Every load method works the same way: no data is loaded here, and the page named by the
        // returned key fetches its rows later through one of the query methods.
        return WfTaskSummaryAction.PAGE_DB_SUMMARY;
    }
    
    /**
     * 加载在办任务查询视图。
     */
    public String loadZbSummaryView() throws Exception {
        return WfTaskSummaryAction.PAGE_ZB_SUMMARY;
    }

    /**
     * 加载待办与在办任务查询视图。
     */
    public String loadDZbSummaryView() throws Exception {
        return WfTaskSummaryAction.PAGE_DZB_SUMMARY;
    }

    /**
     * 加载已办任务查询视图
     */
    public String loadYbSummaryView() throws Exception {
        return WfTaskSummaryAction.PAGE_YB_SUMMARY;
    }
    
    /**
     * 加载办结任务查询视图
     */
    public String loadBjSummaryView() throws Exception {
        return WfTaskSummaryAction.PAGE_BJ_SUMMARY;
    }

    /**
     * 加载可处理任务查询视图
     */
    public String loadCanSummaryView() throws Exception {
        return WfTaskSummaryAction.PAGE_CAN_SUMMARY;
    }

    /**
     * 加载待办任务查询视图(查询widget版本)。
     */
    public String loadDbSummaryWidget() throws Exception {
        return WfTaskSummaryAction.PAGE_DB_SUMMARY_WIDGET;
    }

    /**
     * 加载在办任务查询视图(查询widget版本)。
     */
    public String loadZbSummaryWidget() throws Exception {
        return WfTaskSummaryAction.PAGE_ZB_SUMMARY_WIDGET;
    }

    /**
     * 加载待办与在办任务查询视图(查询widget版本)。
     */
    public String loadDZbSummaryWidget() throws Exception {
        return WfTaskSummaryAction.PAGE_DZB_SUMMARY_WIDGET;
    }

    /**
     * 加载带计数信息的任务查询视图
     */
    public String loadSummaryCountWidget() throws Exception {
        return WfTaskSummaryAction.PAGE_SUMMARY_COUNT_WIDGET;
    }

    /**************************界面操作**********************************************************/
    /**
     * 待办任务汇总查询
     */
    public String getDbSummary() throws Exception {
        // Must run before the service call, so that the query uses the grid's current page number,
        // page size and sort order.
        ExtUtils.initPageFromExtGridParam(getRequest(), page);
        // The login name goes into the service's roles parameter. The returned Page is ignored, so
        // the JSON below shows only what the service wrote into this same page object.
        wfTaskSummaryService.getDbSummary(page, form, getLoginUserLoginName(), getGroupBy(), getGroupDir());
        // The same order repeats in every grid query: fill the page from the request, query
        // through the service, then render that page as JSON.
        extRenderGridJson(page);
        // Returning null tells Struts not to dispatch to any result, because the JSON has already
        // been written to the response.
        return null;
    }
    
    /**
     * 在办任务汇总查询
     */
    public String getZbSummary() throws Exception {
        ExtUtils.initPageFromExtGridParam(getRequest(), page);
        wfTaskSummaryService.getZbSummary(page, form, getLoginUserLoginName(), getGroupBy(), getGroupDir());
        extRenderGridJson(page);
        return null;
    }

    /**
     * 待办与在办任务汇总查询
     */
    public String getDZbSummary() throws Exception {
        ExtUtils.initPageFromExtGridParam(getRequest(), page);
        wfTaskSummaryService.getDbAndZbSummary(page, form, getLoginUserLoginName(), getGroupBy(), getGroupDir());
        extRenderGridJson(page);
        return null;
    }

    /**
     * 已办任务汇总查询
     */
    public String getYbSummary() throws Exception {
        ExtUtils.initPageFromExtGridParam(getRequest(), page);
        wfTaskSummaryService.getYbSummary(page, form, getLoginUserLoginName(), getGroupBy(), getGroupDir());
        extRenderGridJson(page);
        return null;
    }
    
    /**
     * 办结任务汇总查询
     */
    public String getBjSummary() throws Exception {
        ExtUtils.initPageFromExtGridParam(getRequest(), page);
        wfTaskSummaryService.getBjSummary(page, form, getLoginUserLoginName(), getGroupBy(), getGroupDir());
        extRenderGridJson(page);
        return null;
    }

    /**
     * 可处理任务汇总查询
     */
    public String getCanSummary() throws Exception {
        ExtUtils.initPageFromExtGridParam(getRequest(), page);
        wfTaskSummaryService.getCanSummary(page, form, getLoginUserLoginName(), getGroupBy(), getGroupDir());
        extRenderGridJson(page);
        return null;
    }

    /**
     * 任务汇总查询--按状态
     */
    public String getSummaryCount() throws Exception {
        // Unlike the grid queries, this needs no paging; the service gets only the login name and
        // the form's conditions.
        List<SummaryCountNode> children = wfTaskSummaryService.getSummaryCount(getLoginUserLoginName(), form);
        // The list is written directly as JSON, and null is returned for the same reason as in the
        // grid queries.
        extRenderListJson(children, false);
        return null;
    }


    /**************************给Preparable提供数据**********************************************************/
	public void prepare() throws Exception {// 方法执行之前会被触发
		// Struts calls this before the action method; it is split out so subclasses can override
		// prepareModel() alone.
		prepareModel();
	}

	protected void prepareModel() throws Exception {// 参数准备
        // Without this, getModel() would return null and the service methods would receive a null
        // condition form.
        this.form = new WfTaskSummaryForm();
	}

    /**************************成员变量Getter与Setter******************************************/
    public WfTaskSummaryForm getModel() {
		// Struts binds request parameters onto this object, so it must already exist when this is
		// called, which prepare() ensures.
		return form;
	}

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long[] getCheckedIds() {
        return checkedIds;
    }

    public void setCheckedIds(Long[] checkedIds) {
        this.checkedIds = checkedIds;
    }
    
    public Page<WfTaskSummaryForm> getPage() {
        return page;
    }

    public void setPage(Page<WfTaskSummaryForm> page) {
        // Replacing the page here changes the object that the query methods fill and render.
        this.page = page;
    }

    public String getGroupBy() {
        return groupBy;
    }

    public void setGroupBy(String groupBy) {
        this.groupBy = groupBy;
    }

    public String getGroupDir() {
        return groupDir;
    }

    public void setGroupDir(String groupDir) {
        this.groupDir = groupDir;
    }

}
