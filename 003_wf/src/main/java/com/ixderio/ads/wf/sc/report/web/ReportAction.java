/*
 * Struts2 action behind the workflow statistics pages; each public String method gathers figures,
 * places them in request attributes and returns a result name that the Results annotation maps to
 * a JSP. The action is model-driven: prepare creates a fresh StatBaseForm and getModel exposes it,
 * so request parameters such as template code and dates land on that form, which is then passed to
 * the report services. Most actions first call DateUtil.setStatRangeDate on the form so that every
 * query in the request shares one date range. Merging of the separate query results into display
 * rows is done by ReportConvertor. Template and organisation lists, and the time-range dictionary
 * for most pages, are added for the page's selectors.
 */
package com.ixderio.ads.wf.sc.report.web;

import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.fw.sc.syscode.service.ISysCodeService;
import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeForm;
import com.ixderio.ads.org.sc.om.service.IOmOrgService;
import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;
import com.ixderio.ads.wf.sc.report.convert.ReportConvertor;
import com.ixderio.ads.wf.sc.report.service.IReportService;
import com.ixderio.ads.wf.sc.report.service.IWfHistSuspendService;
import com.ixderio.ads.wf.utils.DateUtil;
import com.ixderio.ads.wf.sc.report.web.form.StatBaseForm;
import com.ixderio.ads.wf.sc.report.web.form.StatTaskForm;
import com.ixderio.ads.wf.sc.report.web.form.StatWfProcessForm;
import com.ixderio.ads.wf.sc.report.web.form.WfSuspendStatForm;
import com.ixderio.ads.wf.sc.repository.service.IProcessRepositoryService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;
import com.ixderio.ads.wf.utils.ReportUtil;
import com.ixderio.ads.wf.utils.WfUtils;
import com.opensymphony.xwork2.ModelDriven;
import com.opensymphony.xwork2.Preparable;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.jbpm.api.model.Activity;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Each name here must equal the string returned by one of the action methods below.
 */
@Results({
        @Result(name = "statWfSuspend", location = "/adswf/engine/report/statWfSuspend.jsp"),
        @Result(name = "statTaskCosume", location = "/adswf/engine/report/statTaskCosume.jsp"),
        @Result(name = "statWfBj", location = "/adswf/engine/report/statWfBj.jsp"),
        @Result(name="statPersonalTask",location="/adswf/engine/report/statPersonalTask.jsp"),
        @Result(name="statZbWarn",location="/adswf/engine/report/statZbWarn.jsp")
})
public class ReportAction extends Ext3BaseAction implements ModelDriven<StatBaseForm>, Preparable {

    @Autowired
    private IReportService reportService;
    @Autowired
    private IProcessRepositoryService processRepositoryService;
    @Autowired
    private IWfBusTemplateService wfBusTemplateService;
    @Autowired
    private IWfHistSuspendService wfHistSuspendService;
    /**
     * 字典项服务类
     */
    @Autowired
    private ISysCodeService sysCodeService;
    // Request-scoped model: replaced in prepare and returned by getModel, so every action method
    // reads the parameters bound for the current request.
    private StatBaseForm form;
    @Autowired
    private IOmOrgService omOrgService;

    // Unlike the other actions this one does not call setStatRangeDate, so the services see the
    // form's dates exactly as bound.
    public String statZbWarn() throws Exception {
        String[] temps = null;
        String code = form.getTemplateCode();
        // temps stays null when no template code is given, and that null is passed to the count
        // methods below.
        if (code != null && code.trim().length() > 0) {
            temps = new String[]{code};
        }
        //统计在办
        int totalZb = reportService.countZBsWarn(form);
        this.getRequest().setAttribute("totalZb", totalZb);
        //统计超限期不同状态
        int totalZbZc = reportService.countZBsWarn(form, 0.5);
        this.getRequest().setAttribute("totalZbZc", totalZbZc);
        //统计预警类型
        List<SysCodeForm> warnTypeList = this.getSysCodeItems("WF_WARN_TYPE",sysCodeService);
        Map<SysCodeForm, Integer> warnMap = reportService.countDbWarnType(form, warnTypeList);
        this.getRequest().setAttribute("warnMap", warnMap);
        //统计立案数
        Map draftMap = reportService.countWfDraft(form, temps);
        Long totalDraft = null;
        // With a code, the single entry for that code is used, which can be null if the map lacks
        // it; without one, all entries are summed, e.g. {A=3, B=4} gives 7. The two conditions are
        // complements, so exactly one branch runs, and the total stays null only when the map
        // itself is null.
        if (draftMap != null) {
            if (code != null && code.trim().length() > 0) {
                totalDraft = (Long) draftMap.get(code);
            } else if (code == null || code.trim().length() == 0) {
                totalDraft = WfUtils.sumMap(draftMap);
            }
        }
        this.getRequest().setAttribute("totalDraft", totalDraft);
        ////统计办结数
        Map bjMap = reportService.countWfBj(form, temps);
        Long totalBj = null;
        if (bjMap != null) {
            if (code != null && code.trim().length() > 0) {
                totalBj = (Long) bjMap.get(code);
            } else if (code == null || code.trim().length() == 0) {
                totalBj = WfUtils.sumMap(bjMap);
            }
        }
        this.getRequest().setAttribute("totalBj", totalBj);
        /////正常办结数
        Map normMap = reportService.countWfNormalBj(form, temps);
        Long totalNormBj = null;
        if (normMap != null) {
            if (code != null && code.trim().length() > 0) {
                totalNormBj = (Long) normMap.get(code);
            } else if (code == null || code.trim().length() == 0) {
                totalNormBj = WfUtils.sumMap(normMap);
            }
        }
        this.getRequest().setAttribute("totalNormBj", totalNormBj);
        ////获取所有模板
        List<WfBusTemplateForm> wfTemplateList = reportService.getAllActive();
        this.getRequest().setAttribute("wfTemplateList", wfTemplateList);
        List<OmOrgForm> orgList = omOrgService.getAllOrgs();
        this.getRequest().setAttribute("orgList", orgList);
        return "statZbWarn";
    }

    // Personal task statistics: one task list plus five per-person count lists, all queried with
    // the same range that setStatRangeDate just wrote to the form.
    public String statPersonalTask() throws Exception {
        DateUtil.setStatRangeDate(form);
        List<StatTaskForm> taskFormList = reportService.searchTasks(form);
        List<Object[]> signTaskList = reportService.countPersonalSignTasks(form);
        List<Object[]> notOverTimeSubmitTaskList = reportService.countPersonalNotOverTimeSubmitTasks(form);
        List<Object[]> overTimeSubmitTasks = reportService.countPersonalOverTimeSubmitTasks(form);
        List<Object[]> zbList = reportService.countPersonalZbTasks(form);
        List<Object[]> suspendList = reportService.countPersonalSuspends(form);

        //合并统计结果
        ReportConvertor.mergePersonalTasks(taskFormList, signTaskList, notOverTimeSubmitTaskList, overTimeSubmitTasks,
                zbList, suspendList);
        this.getRequest().setAttribute("taskFormList", taskFormList);

        //获取数据字典
        List<SysCodeForm> syscodesList = this.getSysCodeItems("WF_STAT_TIME_RANGE", sysCodeService);
        this.getRequest().setAttribute("WF_STAT_TIME_RANGE", syscodesList);
        ////获取所有模板
        List<WfBusTemplateForm> wfTemplateList = reportService.getAllActive();
        this.getRequest().setAttribute("wfTemplateList", wfTemplateList);
        List<OmOrgForm> orgList = omOrgService.getAllOrgs();
        this.getRequest().setAttribute("orgList", orgList);
        return "statPersonalTask";
    }

    // Restricts every count to the keys of the active templates, so all six maps are keyed by the
    // same template codes that mergeWfBusBj walks in templateList.
    public String statWfBj() throws Exception {
        DateUtil.setStatRangeDate(form);
        List<WfBusTemplateForm> templateList = reportService.getAllActive();
        String[] templates = ReportUtil.getTempKeys(templateList);
        Map<String, Long> wfDraftMap = reportService.countWfDraft(form, templates);//获取所有模板统计结果
        Map<String, Long> wfZbMap = reportService.countWfZb(form, templates);
        Map<String, Long> wfNormalBjMap = reportService.countWfNormalBj(form, templates);
        Map<String, Long> wfBjOverTimeMap = reportService.countWfBjOverTime(form, templates);
        Map<String, Long> wfCancelBjMap = reportService.countWfCancelBj(form, templates);
        Map<String, Long> wfSuspendMap = reportService.countWfSuspend(form, templates);
        List<StatWfProcessForm> statWfFormList = ReportConvertor.mergeWfBusBj(templateList, wfDraftMap, wfNormalBjMap,//得到新的统计结果
                wfBjOverTimeMap, wfCancelBjMap, wfZbMap, wfSuspendMap);
        this.getRequest().setAttribute("statWfFormList", statWfFormList);
        List<OmOrgForm> orgList = omOrgService.getAllOrgs();
        this.getRequest().setAttribute("orgList", orgList);
        List<SysCodeForm> syscodesList = this.getSysCodeItems("WF_STAT_TIME_RANGE", sysCodeService);
        this.getRequest().setAttribute("WF_STAT_TIME_RANGE", syscodesList);
        return "statWfBj";
    }

    // Per-activity time, overtime and suspension figures for a single template. With no template
    // code the empty StatWfProcessForm is still published, so the page gets an object with no
    // children.
    public String statTaskCosume() throws Exception {
        StatWfProcessForm statWfForm = new StatWfProcessForm();
        if (form.getTemplateCode() != null && form.getTemplateCode().trim().length() > 0) {
            String[] temps = new String[]{form.getTemplateCode()};
            // The range is set only inside this branch; without a template code the form's dates
            // are left untouched.
            DateUtil.setStatRangeDate(form);
            List<StatTaskForm> taskStatList = null;
            // Any exception, including a lookup that finds no template, is printed and swallowed.
            // The page then renders with whatever fields of statWfForm were filled before the
            // failure.
            try {
                WfBusTemplateForm templateForm = wfBusTemplateService.getWfBusTemplateByWfBusTemplateCode(form.getTemplateCode());//使用模板编码查询模板相关信息
                List<? extends Activity> activities = processRepositoryService.getAllActivityDefinitions(templateForm.getWfDefKey(), templateForm.getWfDefVersion());
                // Activities are filtered before merging, so mergeWfTask builds rows only for
                // those that remain.
                ReportUtil.filterAcitivities(activities);//过滤不需要的活动
                Map<String, Double> cosumesMap = reportService.statTaskCosumeTime(form);//查询该模板各环节的相关指标
                Map<String, Long> oversMap = reportService.statTaskOvertime(form);
                Map<String, Long> suspendsMap = reportService.statTaskSuspendTimes(form);
                taskStatList = ReportConvertor.mergeWfTask(activities, cosumesMap, oversMap, suspendsMap);//根据活动信息和相应的统计值，统计该活动的3个相关的指标

                statWfForm.setTaskChildren(taskStatList);
                statWfForm.setTemplateName(templateForm.getTemplateName());
                statWfForm.setWfDefKey(templateForm.getWfDefKey());
                statWfForm.setTemplateCode(templateForm.getTemplateCode());

                // Process-level counts use temps, which holds just this template's code, so each
                // map has at most the one key used by convertBjMapToWfForm.
                Map<String, Long> draftMap = reportService.countWfDraft(form, temps);
                Map<String, Long> dzbMap = reportService.countWfZb(form, temps);
                Map<String, Long> normalBjMap = reportService.countWfNormalBj(form, temps);
                Map<String, Long> suspendMap = reportService.countWfSuspend(form, temps);
                Map<String, Long> bjOverTimeMap = reportService.countWfBjOverTime(form, temps);
                Map<String, Long> cancelBjMap = reportService.countWfCancelBj(form, temps);
                ReportConvertor.convertBjMapToWfForm(statWfForm, draftMap, normalBjMap, suspendMap, bjOverTimeMap, cancelBjMap, dzbMap);
                // Runs after convertBjMapToWfForm so that it works on the form with task children
                // and counts already filled.
                ReportUtil.setSumTime(statWfForm);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        this.getRequest().setAttribute("statWfForm", statWfForm);
        List<WfBusTemplateForm> wfTemplateList = reportService.getAllActive();
        this.getRequest().setAttribute("wfTemplateList", wfTemplateList);
        List<OmOrgForm> orgList = omOrgService.getAllOrgs();
        this.getRequest().setAttribute("orgList", orgList);
        //获取数据字典
        List<SysCodeForm> syscodesList = this.getSysCodeItems("WF_STAT_TIME_RANGE", sysCodeService);
        this.getRequest().setAttribute("WF_STAT_TIME_RANGE", syscodesList);
        return "statTaskCosume";
    }

    // Uses the suspension service rather than the report service for its three maps. These are
    // merged against the active template list.
    public String statWfSuspend() throws Exception {
        DateUtil.setStatRangeDate(form);
        List<WfBusTemplateForm> tempList = reportService.getAllActive();
        Map<String, Long> suspendTimesMap = wfHistSuspendService.statSuspend(form);//流程挂起次数
        Map<String, Long> suspendBusMap = wfHistSuspendService.statSuspendBus(form);//流程挂起业务数
        Map<String, Long> draftMap = wfHistSuspendService.statDraftCount(form);//立案数
        List<WfSuspendStatForm> statSuspendList = ReportConvertor.merge(tempList, suspendTimesMap, draftMap, suspendBusMap);
        this.getRequest().setAttribute("suspendList", statSuspendList);
        // Set after all queries have run, so the statistics above use the begin date from
        // setStatRangeDate. Only later readers of the model, such as the page, see the current
        // time.
        form.setBeginDate(new Date());
        //获取数据字典
        List<SysCodeForm> syscodesList = this.getSysCodeItems("WF_STAT_TIME_RANGE", sysCodeService);
        this.getRequest().setAttribute("WF_STAT_TIME_RANGE", syscodesList);
        List<OmOrgForm> orgList = omOrgService.getAllOrgs();
        this.getRequest().setAttribute("orgList", orgList);
        return "statWfSuspend";
    }

    @Override
    public StatBaseForm getModel() {
        return form;
    }

    @Override
    public void prepare() throws Exception {
        form = new StatBaseForm();
    }

}
