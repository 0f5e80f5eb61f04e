/*
 * Builds native SQL statistics over the workflow history and running-task tables and returns the
 * rows as maps or raw Object[] lists for reports. Each public statistic hands off to one builder:
 * statCompletedTask, countWfBiz, countHistTask, countTask or countZBsWarn. Each builder starts
 * from one of three shared join constants, appends filters taken from the StatBaseForm, and binds
 * named parameters through a map passed to setProperties. Most date, template and organisation
 * filters are added only when the form supplies them, so a sparse form counts across everything.
 * ReportConvertor reduces numeric rows to maps, and warning-level counts call countZBsWarn once
 * per dictionary range.
 */
package com.ixderio.ads.wf.sc.report.service.impl;

import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeForm;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.wf.sc.common.dao.Jbpm4HistProcinstDao;
import com.ixderio.ads.wf.sc.common.dao.Jbpm4HistTaskDao;
import com.ixderio.ads.wf.sc.common.dao.WfBusTemplateDao;
import com.ixderio.ads.wf.sc.report.convert.ReportConvertor;
import com.ixderio.ads.wf.sc.report.service.IReportService;
import com.ixderio.ads.wf.sc.report.web.form.StatBaseForm;
import com.ixderio.ads.wf.sc.report.web.form.StatTaskForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ReportServiceImpl implements IReportService {
    /**
     * Joins live tasks to their history process instance through the numeric dbid_, then to the
     * business instance and template. Ending on a where condition lets callers append further "
     * and ..." clauses; countTask and countZBsWarn build on it.
     */
    private static final String TASK_JOIN = " from jbpm4_task task,jbpm4_hist_procinst hp,wf_bus_instance bi, wf_bus_template tpl"
            + " where task.procinst_ = hp.dbid_ and bi.proc_inst_id = hp.id_ "
            + " and bi.template_id = tpl.id";

    /**
     * Process-level join with no task table, so each process instance that has a business instance
     * and template yields one row; countWfBiz groups these by template code.
     */
    private static final String PROCESS_JOIN = " from jbpm4_hist_procinst hp, wf_bus_instance bi, wf_bus_template tpl "
            + "  where bi.proc_inst_id = hp.id_ "
            + " and bi.template_id = tpl.id";

    /**
     * Joins history tasks through the process instance's id_ column rather than dbid_ as in
     * TASK_JOIN. statCompletedTask, countHistTask and searchTasks all append " and" filters after
     * it.
     */
    private static final String HIST_TASK_JOIN = " from jbpm4_hist_task task,jbpm4_hist_procinst hp,"
            + "wf_bus_instance bi, wf_bus_template tpl where task.procinst_ = hp.id_ "
            + " and bi.proc_inst_id = hp.id_ "
            + " and tpl.id = bi.template_id ";

    /**
     * Its session runs nearly every native query here, whichever tables the query reads.
     */
    @Autowired
    private Jbpm4HistProcinstDao jbpm4HistProcinstDao;

    /**
     * Used only for the session of the warning count query in countZBsWarn.
     */
    @Autowired
    private Jbpm4HistTaskDao jbpm4HistTaskDao;

    /**
     * Runs the HQL template lookup in getAllActive.
     */
    @Autowired
    private WfBusTemplateDao wfBusTemplateDao;

    @Override
    public Map<String, Double> statTaskCosumeTime(StatBaseForm form) {
        // Average-days indicator: each row pairs an activity name with its mean duration, and the
        // rows are converted into a Double map.
        return ReportConvertor.convertStatResultToDoubleMap(statCompletedTask(form, "环节耗时"));
    }

    @Override
    public Map<String, Long> statTaskOvertime(StatBaseForm form) {
        // Overtime indicator: each row pairs an activity name with the number of tasks that ended
        // after their due date.
        return ReportConvertor.convertStatResultToLongMap(statCompletedTask(form, "环节超时业务数"));
    }

    /**
     * 按环节统计已完成任务的平均耗时（天）或超时业务数
     *
     * @param form
     * @param indicator
     * @return 每行为环节名及统计值
     */
    private List<Object[]> statCompletedTask(StatBaseForm form, String indicator) {
        // A null form or indicator returns null rather than an empty list, so callers must handle
        // null.
        if (form != null && indicator != null) {
            Map<String, Object> values = new HashMap<String, Object>();
            StringBuffer sqlBuffer = new StringBuffer();
            // The indicator chooses the select list. trunc(..., 2) keeps two decimals of the mean
            // getdays value, so values of 1.234 and 2.0 average to 1.617, which is returned as
            // 1.61.
            if (indicator.trim().equals("环节超时业务数")) {
                sqlBuffer.append("select task.activity_name,count(*) 超时业务数 ");
            } else if (indicator.trim().equals("环节耗时")) {
                sqlBuffer.append("select task.activity_name, trunc(avg(getdays(task.create_, task.end_)), 2) 任务平均耗时天数  ");
            }
            sqlBuffer.append(HIST_TASK_JOIN);
            // Unlike the other builders, this template filter is unconditional, so
            // form.getTemplateCode() is expected to be set.
            sqlBuffer.append(" and tpl.template_code=:templateCode ");
            sqlBuffer.append(" and task.state_= :state ");
            //按流程实例启动时间过滤
            if (form.getBeginDate() != null && form.getEndDate() != null) {
                sqlBuffer.append(" and hp.start_ between :beginDate and :endDate");
                values.put("beginDate", form.getBeginDate());
                values.put("endDate", form.getEndDate());
            }
            if (indicator.trim().equals("环节超时业务数")) {
                // A task counts as overtime only when its end is strictly after its due date; with
                // a null due date the SQL comparison is not true, so the row is left out.
                sqlBuffer.append(" and task.end_ > task.duedate ");
            }
            sqlBuffer.append(" group by task.activity_name");
            values.put("templateCode", form.getTemplateCode());
            values.put("state", "completed");

            // setProperties binds each named parameter from the map by key, so every :name
            // appended above needs a matching map entry.
            List<Object[]> resultList = jbpm4HistProcinstDao.getSession().createSQLQuery(sqlBuffer.toString()).setProperties(values).list();
            return resultList;
        }
        return null;
    }

    /**
     * 统计环节挂起次数
     *
     * @param form
     * @return select suspend.activity_name_,count(*) 环节挂起数
     * from wf_hist_suspend suspend,wf_bus_template tpl ,jbpm4_hist_procinst hp
     * where suspend.wf_def_key = tpl.wf_def_key
     * and suspend.wf_def_version = tpl.wf_def_version
     * and suspend.hproci_ = hp.dbid_
     * and suspend.type_='activity'
     * and tpl.template_code=?
     * and hp.start_ between :beginDate and :endDate
     * group by suspend.activity_name_
     */
    @Override
    public Map<String, Long> statTaskSuspendTimes(StatBaseForm form) {
        if (form != null ) {
            Map<String, Object> values = new HashMap<String, Object>();
            StringBuffer sqlBuffer = new StringBuffer("select suspend.activity_name_, count(*) 环节挂起数 from wf_hist_suspend suspend"
                    + ", wf_bus_template tpl,jbpm4_hist_procinst hp ");
            // Suspensions are matched to templates by definition key and version rather than
            // through a business instance, and are linked to the process through hproci_ and
            // dbid_.
            sqlBuffer.append(" where suspend.wf_def_key = tpl.wf_def_key and suspend.wf_def_version = tpl.wf_def_version and suspend.hproci_ = hp.dbid_ ");
            // Only activity-level suspension records are counted.
            sqlBuffer.append(" and suspend.type_='activity'");
            // A null or blank template code leaves this filter out, so suspensions are counted for
            // every matching template.
            if(form.getTemplateCode() != null && form.getTemplateCode().trim().length() > 0) {
                sqlBuffer.append(" and tpl.template_code=:templateCode ");
                values.put("templateCode", form.getTemplateCode());
            }
            // One :beginDate/:endDate pair constrains both the process start and the suspension
            // start, so a suspension counts only when both fall inside the window.
            if (form.getBeginDate() != null && form.getEndDate() != null) {
                sqlBuffer.append(" and  hp.start_ between :beginDate and :endDate ");
                sqlBuffer.append(" and  suspend.start_  between :beginDate and :endDate  ");
                values.put("beginDate", form.getBeginDate());
                values.put("endDate", form.getEndDate());
            }
            sqlBuffer.append(" group by suspend.activity_name_ ");
            // Ordering by activity name fixes the row order handed to the convertor.
            sqlBuffer.append(" order by suspend.activity_name_ ");
            List<Object[]> resultList = jbpm4HistProcinstDao.getSession().createSQLQuery(sqlBuffer.toString()).setProperties(values).list();

            return ReportConvertor.convertStatResultToLongMap(resultList);
        }
        return null;
    }


    /**
     * 统计流程立案次数
     *
     * @param form
     * @return 按流程模板编码统计的次数
     */
    @Override
    public Map<String, Long> countWfDraft(StatBaseForm form, String... templateCodes) {
        // Each countWf* wrapper only chooses an indicator label for countWfBiz; passing no
        // templateCodes counts every template.
        return countWfBiz(form, "流程立案", templateCodes);
    }

    /**
     * 统计流程在办次数
     */
    @Override
    public Map<String, Long> countWfZb(StatBaseForm form, String... templateCodes) {
        return countWfBiz(form, "流程在办", templateCodes);
    }

    /**
     * 统计流程办结次数
     */
    @Override
    public Map<String, Long> countWfBj(StatBaseForm form, String... templateCodes) {
        return countWfBiz(form, "流程办结", templateCodes);
    }


    /**
     * 统计流程超时办结次数
     */
    @Override
    public Map<String, Long> countWfBjOverTime(StatBaseForm form, String... templateCodes) {
        return countWfBiz(form, "流程超时办结", templateCodes);
    }

    /**
     * 统计流程正常办结次数
     */
    @Override
    public Map<String, Long> countWfNormalBj(StatBaseForm form, String... templateCodes) {
        return countWfBiz(form,"流程正常办结", templateCodes);
    }

    /**
     * 统计流程取消办结次数
     */
    @Override
    public Map<String, Long> countWfCancelBj(StatBaseForm form, String... templateCodes) {
        return countWfBiz(form, "流程取消办结", templateCodes);
    }

    /**
     * 统计流程挂起次数
     */
    @Override
    public Map<String, Long> countWfSuspend(StatBaseForm form, String... templateCodes) {
        return countWfBiz(form, "流程挂起", templateCodes);
    }

    /**
     * Counts process instances per template code for one indicator label, returning null when the
     * form or indicator is null.
     */
    public Map<String, Long> countWfBiz(StatBaseForm form, String indicator, String... templateCodes) {
        if (form == null  || indicator == null) return null;
        Map<String, Object> values = new HashMap<String, Object>();
        StringBuffer sqlBuffer = new StringBuffer("select  tpl.template_code,count(*) ");
        sqlBuffer.append(PROCESS_JOIN);
        // The date window applies to process start time, as in statCompletedTask.
        if (form.getBeginDate() != null && form.getEndDate() != null) {
            sqlBuffer.append(" and hp.start_ between :beginDate and :endDate");
            values.put("beginDate", form.getBeginDate());
            values.put("endDate", form.getEndDate());
        }
        // Every indicator except the draft one adds a :state condition, so the draft count
        // includes processes in any state.
        if (!indicator.trim().equals("流程立案")) {
            sqlBuffer.append(" and hp.state_ = :state");
        }
        if (indicator.trim().equals("流程在办")) {//流程在办次数
            values.put("state", "active");
        } else if (indicator.trim().equals("流程正常办结")) {//流程正常办结
            sqlBuffer.append(" and (hp.process_duedate is null or hp.end_<hp.process_duedate)");
            values.put("state", "ended");
        } else if (indicator.trim().equals("流程超时办结")) {//流程超时办结次数
            sqlBuffer.append(" and hp.process_duedate is not null and hp.end_ > hp.process_duedate ");
            values.put("state", "ended");
        } else if (indicator.trim().equals("流程取消办结")) {//流程取消办结次数
            values.put("state", "canel");
        } else if (indicator.trim().equals("流程挂起")) {//流程挂起次数
            values.put("state", "suspended");
        } else if (indicator.trim().equals("流程办结")) {//流程办结次数
            values.put("state", "ended");
        }
        // With no codes the query covers all templates; otherwise it appends the condition that
        // HqlUtils.buildOrCondition builds over tpl.template_code from the given codes.
        if (templateCodes != null && templateCodes.length > 0) {
            sqlBuffer.append(" and " + HqlUtils.buildOrCondition("tpl", "template_code", templateCodes));
        }
        //只统计该处室人员办理或代理过的流程
        if (form.getOrgId() != null) {
            // Keeps only processes that have a history task whose assignee or agent is a login
            // name of a user in the given org. The user subquery is inlined twice, and both copies
            // share :orgId.
            String where = "select distinct ou.login_name  from om_user_org o, om_user ou where o.user_id = ou.user_id and o.org_id in (select org.org_id  from om_org org where org.org_id = :orgId)";
            sqlBuffer.append(" and hp.id_  in(");
            sqlBuffer.append("\t   select task.procinst_ from jbpm4_hist_task task");
            sqlBuffer.append(" where task.assignee_ in ( " + where + " ) or ");
            sqlBuffer.append(" (task.agent in( " + where + " ) ");
            sqlBuffer.append("and task.agent_start_date < :now and task.agent_end_date < :now))");
            // :now is the Java time at which the query is built; it is compared with the agent
            // start and end dates.
            values.put("now", new Date());
            values.put("orgId", form.getOrgId());
        }
        // Grouping and ordering by template code gives one row of code and count per template,
        // which convertStatResultToLongMap reduces into the returned map.
        sqlBuffer.append(" group by tpl.template_code");
        sqlBuffer.append(" order by tpl.template_code");
        List<Object[]> objList = jbpm4HistProcinstDao.getSession().createSQLQuery(sqlBuffer.toString()).setProperties(values).list();
        return ReportConvertor.convertStatResultToLongMap(objList);
    }

    /**
     * 统计用户签收业务次数
     *
     * @param form
     * @return 按办理人、流程模板编码、环节名统计的次数
     */
    @Override
    public List<Object[]> countPersonalSignTasks(StatBaseForm form) {
        // The sign type adds no state or due-date condition, so it counts history tasks of every
        // state whose sign time falls in the window.
        return countHistTask(form, "TASK_SIGN");
    }

    /**
     * 统计用户提交未超时工作次数
     */
    @Override
    public List<Object[]> countPersonalNotOverTimeSubmitTasks(StatBaseForm form) {

        // Counts completed tasks that ended on or before their due date or had no due date.
        return countHistTask(form, "TASK_BJ_NO_OVERTIME");
    }

    /**
     * select count(*) , task.assignee_, tpl.template_code as 流程key, task.activity_name
     * from jbpm4_hist_task  task,jbpm4_hist_procinst hp,wf_bus_instance   bi, wf_bus_template  tpl
     * where task.procinst_ = hp.id_  and bi.proc_inst_id = hp.id_
     * and tpl.id = bi.template_id
     * and task.sign_time between :beginDate and :endDate
     * and task.state_ = 'completed'
     * and task.end_ > task.duedate
     * and task.duedate is not null
     * group by task.assignee_, tpl.template_code, task.activity_name
     * order by task.assignee_, tpl.template_code, task.activity_name;
     *
     * @param form
     * @return
     */
    @Override
    public List<Object[]> countPersonalOverTimeSubmitTasks(StatBaseForm form) {
        return countHistTask(form, "TASK_BJ_OVERTIME");
    }

    /**
     * Rows are [count, assignee, template code, activity name], grouped and ordered by the last
     * three columns. A null form or type returns null.
     */
    private List<Object[]> countHistTask(StatBaseForm form, String type) {
        if (form == null || type == null) return null;
        StringBuffer sqlBuffer = new StringBuffer("select count(*) , task.assignee_, tpl.template_code as 流程key, task.activity_name ");
        sqlBuffer.append(HIST_TASK_JOIN);
        Map<String, Object> values = new HashMap<String, Object>();
        // This window applies to the task's sign time, unlike the process-start window used in
        // countWfBiz.
        if (form.getBeginDate() != null && form.getEndDate() != null) {
            sqlBuffer.append(" and  task.sign_time between :beginDate and :endDate ");
            values.put("beginDate", form.getBeginDate());
            values.put("endDate", form.getEndDate());
        }
        // Overtime needs a due date and an end strictly after it. The no-overtime branch takes an
        // end on or before the due date, or no due date at all, so the two split the completed
        // tasks between them.
        if (type.trim().equals("TASK_BJ_OVERTIME")) {
            sqlBuffer.append(" and task.end_ > task.duedate and task.duedate is not null");
            sqlBuffer.append(" and task.state_ = :state");
            values.put("state", "completed");
        } else if (type.trim().equals("TASK_BJ_NO_OVERTIME")) {
            sqlBuffer.append(" and (task.end_ <= task.duedate or task.duedate is null)");
            sqlBuffer.append(" and task.state_ = :state");
            values.put("state", "completed");
        } else if (type.trim().equals("TASK_SIGN")) {
        }

        // Here the whole assignee-or-agent test is wrapped in parentheses, so it joins the outer
        // and-chain as a single condition.
        if (form.getOrgId() != null) {
            String selOrgClause = "select distinct ou.login_name  from om_user_org o, om_user ou where o.user_id = ou.user_id and o.org_id in (select org.org_id  from om_org org where org.org_id = :orgId)";
            sqlBuffer.append(" and (task.assignee_ in ( " +selOrgClause+ " ) or ");
            sqlBuffer.append(" (task.agent in( " + selOrgClause+ " ) ");
            sqlBuffer.append("and task.agent_start_date < :now and task.agent_end_date < :now))");
            values.put("now", new Date());
            values.put("orgId", form.getOrgId());
        }

        sqlBuffer.append(" group by task.assignee_, tpl.template_code, task.activity_name");
        sqlBuffer.append(" order by task.assignee_, tpl.template_code, task.activity_name");

        List<Object[]> result = jbpm4HistProcinstDao.getSession().createSQLQuery(sqlBuffer.toString()).setProperties(values).list();
        return result;
    }


    /**
     * 统计用户在办任务
     *
     * @param form
     * @return 按办理人、流程模板编码、环节名统计的在办任务数
     */
    @Override
    public List<Object[]> countPersonalZbTasks(StatBaseForm form) {
        return countTask(form, "TASK_ZB");
    }

    /**
     * 统计用户挂起任务
     *
     * @param form
     * @return 按办理人、流程模板编码、环节名统计的挂起任务数
     */
    @Override
    public List<Object[]> countPersonalSuspends(StatBaseForm form) {
        return countTask(form, "TASK_SUSPEND");
    }

    /**
     * Counts live tasks from jbpm4_task by assignee, template and activity. taskType chooses both
     * the state value and how the sign-time window is applied, and a null form or type returns
     * null.
     */
    private List<Object[]> countTask(StatBaseForm form, String taskType) {
        if (form == null || taskType == null) return null;
        StringBuffer sqlBuffer = new StringBuffer("select count(*) ,"+
               "task.assignee_ 办理人, tpl.template_code 流程定义key,"
                +"task.activity_name_ 环节名");
              sqlBuffer.append(TASK_JOIN);
              // :state is appended here but its value is put into the map only after the group by;
              // binding happens when the query runs, so the order does not matter.
              sqlBuffer.append(" and task.state_ = :state");
          Map<String, Object> values = new HashMap<String, Object>();
        if(form.getTemplateCode() != null && form.getTemplateCode().trim().length() > 0) {
            sqlBuffer.append(" and tpl.template_code=:templateCode");
            values.put("templateCode", form.getTemplateCode().trim());
        }
        if (form.getBeginDate() != null && form.getEndDate() != null) {
            // Suspended tasks also count when they were never signed (sign_time null), while open
            // tasks need a sign time inside the window.
            if (taskType.equals("TASK_SUSPEND")) {
                sqlBuffer.append(" and( task.sign_time between :beginDate and :endDate ");
                sqlBuffer.append("  or task.sign_time is null)");
            } else if (taskType.equals("TASK_ZB")) {
                sqlBuffer.append(" and task.sign_time between :beginDate and :endDate  " );
            }
            values.put("beginDate", form.getBeginDate());
            values.put("endDate", form.getEndDate());
        }
        // Here an agent qualifies only while now lies after the agent start date and before the
        // agent end date.
        if (form.getOrgId() != null) {
            String selOrgClause = "select distinct ou.login_name  from om_user_org o, om_user ou where o.user_id = ou.user_id and o.org_id in (select org.org_id  from om_org org where org.org_id = :orgId)";
            sqlBuffer.append(" and (task.assignee_ in ( " +selOrgClause+ " ) or ");
            sqlBuffer.append(" (task.agent in( " + selOrgClause+ " ) ");
            sqlBuffer.append("and task.agent_start_date < :now and task.agent_end_date > :now))");
            values.put("now", new Date());
            values.put("orgId", form.getOrgId());
        }
        sqlBuffer.append(" group by task.assignee_, tpl.template_code,task.activity_name_");
        sqlBuffer.append(" order by task.assignee_, tpl.template_code, task.activity_name_");
        // Suspended tasks are matched by state "suspended" and in-progress tasks by "open".
        if (taskType.equals("TASK_SUSPEND")) {
            values.put("state", "suspended");
        } else if (taskType.equals("TASK_ZB")) {
            values.put("state", "open");
        }
        List<Object[]> result = jbpm4HistProcinstDao.getSession().createSQLQuery(sqlBuffer.toString()).setProperties(values).list();
        return result;
    }

    @Override
    public List<StatTaskForm> searchTasks(StatBaseForm form) {
        // A null form returns null.
        if (form == null) return null;
        Map<String, Object> values = new HashMap<String, Object>();
        // distinct over seven columns gives one row per activity, assignee and template
        // combination; there is no grouping, and rows are ordered by assignee, template and
        // activity.
        StringBuffer sqlBuffer = new StringBuffer("select distinct task.activity_name ,task.activity_chinese_name "
                + ",task.assignee_ ,task.assignee_name , tpl.template_code ,tpl.template_name ,tpl.id ");
        sqlBuffer.append(HIST_TASK_JOIN);
        if (form.getBeginDate() != null && form.getEndDate() != null) {
            sqlBuffer.append(" and task.sign_time between :beginDate and :endDate");
            values.put("beginDate", form.getBeginDate());
            values.put("endDate", form.getEndDate());
        }
        if (form.getTemplateCode() != null && form.getTemplateCode().trim().length() > 0) {
            sqlBuffer.append(" and tpl.template_code=:templateCode");
            values.put("templateCode", form.getTemplateCode().trim());
        }
        if (form.getOrgId() != null) {
            String selOrgClause = "select distinct ou.login_name  from om_user_org o, om_user ou where o.user_id = ou.user_id and o.org_id in (select org.org_id  from om_org org where org.org_id = :orgId)";
            sqlBuffer.append(" and (task.assignee_ in ( " +selOrgClause+ " ) or ");
            sqlBuffer.append(" (task.agent in( " + selOrgClause+ " ) ");
            sqlBuffer.append("and task.agent_start_date < :now and task.agent_end_date < :now))");
            values.put("now", new Date());
            values.put("orgId", form.getOrgId());
        }
        sqlBuffer.append(" order by task.assignee_, tpl.template_code, task.activity_name");
        List<Object[]> objList = jbpm4HistProcinstDao.getSession().createSQLQuery(sqlBuffer.toString()).setProperties(values).list();
        // ReportConvertor.convertToTaskForm turns each Object[] row into a StatTaskForm.
        return ReportConvertor.convertToTaskForm(objList);
    }

    @Override
    public String[] getAllAsignees(StatBaseForm form) {
        return null;
    }

    @Override
    @Transactional(readOnly = true)
    public List<WfBusTemplateForm> getAllActive() {
        // An HQL constructor expression builds each WfBusTemplateForm from the template entity and
        // its type name. The single positional parameter is bound to the string "1" for isActive,
        // and results are ordered by memo.
        String hql = "select new com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm(template, type.templateTypeName) "
                + " from WfBusTemplate template, WfBusTemplateType type"
                + " where template.templateTypeId=type.id and template.isActive=?"
                + " order by template.memo";
        return wfBusTemplateDao.find(hql, new Object[]{"1"});
    }


    /**
     * 统计超时预警业务数，即数据字典定义的各超时预警级别对应的在办业务数
     * sysCodeForm的itemMemo中以逗号分隔给出预警范围
     *
     * @param form
     * @param warnTypeList
     * @return
     */
    @Override
    public Map<SysCodeForm, Integer> countDbWarnType(StatBaseForm form, List<SysCodeForm> warnTypeList) {
        // A null form, or a null or empty warning list, returns null rather than an empty map.
        if (form == null || warnTypeList == null || warnTypeList.size() <= 0) return null;
        Map map = new HashMap<>();
        for (SysCodeForm warnCodeForm : warnTypeList) {
            // itemMemo holds the range as comma-separated text: "10,50" calls countZBsWarn(form,
            // 10.0, 50.0), and "80" calls it with 80.0 and no upper bound. "80," also yields one
            // part, because split drops trailing empty strings. Any other number of parts leaves
            // the sum at 0. A null memo or a non-numeric part throws.
            String warnRange = warnCodeForm.getItemMemo();
            String[] warnRangeList = warnRange.split(",");
            int sum = 0;
            if (warnRangeList != null && warnRangeList.length == 2) {
                sum = this.countZBsWarn(form, Double.valueOf(warnRangeList[0]), Double.valueOf(warnRangeList[1]));
            }
            if (warnRangeList != null && warnRangeList.length == 1) {
                sum = this.countZBsWarn(form, Double.valueOf(warnRangeList[0]), null);
            }
            // Each warning type is stored as a key with its count, so the map holds one count per
            // distinct SysCodeForm key.
            map.put(warnCodeForm, sum);
        }
        return map;

    }

    @Override
    public int countZBsWarn(StatBaseForm form, Double beginVal, Double endVal) {
        if (form == null) return 0;
        // Counts open tasks of active processes that have a due date. Optional bounds test the
        // value of the database function get_process_percent over the task's creation time and due
        // date.
        StringBuffer sqlBuffer = new StringBuffer("select count(*) " + TASK_JOIN);
        sqlBuffer.append(" and hp.state_ = :procState");

        Map<String, Object> values = new HashMap<String, Object>();
        if (form.getOrgId() != null) {
            String selOrgClause = "select distinct ou.login_name  from om_user_org o, om_user ou where o.user_id = ou.user_id and o.org_id in (select org.org_id  from om_org org where org.org_id = :orgId)";
            sqlBuffer.append(" and (task.assignee_ in ( " +selOrgClause+ " ) or ");
            sqlBuffer.append(" (task.agent in( " + selOrgClause+ " ) ");
            sqlBuffer.append("and task.agent_start_date < :now and task.agent_end_date > :now))");
            values.put("now", new Date());
            values.put("orgId", form.getOrgId());
        }
        if (form.getBeginDate() != null && form.getEndDate() != null) {
            sqlBuffer.append(" and hp.start_ between :beginDate and :endDate");
            values.put("beginDate", form.getBeginDate());
            values.put("endDate", form.getEndDate());
        }
        if (form.getTemplateCode() != null && form.getTemplateCode().trim().length() > 0) {
            sqlBuffer.append(" and tpl.template_code = :templateCode");
            values.put("templateCode", form.getTemplateCode());
        }
        sqlBuffer.append(" and task.state_ = :taskState ");
        sqlBuffer.append(" and task.duedate_ is not null");
        // Both bounds give an inclusive between. A lower bound alone gives >=, and an upper bound
        // alone gives <=, bound as :endVal. With both null no range is added, which the
        // one-argument overload relies on.
        if (beginVal != null && endVal != null) {
            sqlBuffer.append(" and get_process_percent(to_wfdate(task.create_),task.duedate_) between :begin and :end ");
            values.put("begin", beginVal);
            values.put("end", endVal);
        } else if (beginVal != null && endVal == null) {
            sqlBuffer.append(" and get_process_percent(to_wfdate(task.create_),task.duedate_) >= :begin");
            values.put("begin", beginVal);
        } else if (beginVal == null && endVal != null) {
            sqlBuffer.append(" and get_process_percent(to_wfdate(task.create_),task.duedate_) <= :endVal");
            values.put("endVal", endVal);
        }

        values.put("procState", "active");
        values.put("taskState", "open");
        // The count comes back from the native query as a number (a BigDecimal on Oracle). The
        // query has no group by, so it returns exactly one row.
        Number result = (Number) jbpm4HistTaskDao.getSession().createSQLQuery(sqlBuffer.toString()).setProperties(values).uniqueResult();
        // intValue narrows the returned count to an int.
        return result.intValue();

    }

    @Override
    public int countZBsWarn(StatBaseForm form) {
        // With both bounds null, this counts every open task with a due date in active processes
        // that match the form's filters.
        return countZBsWarn(form, null, null);
    }

    @Override
    public int countZBsWarn(StatBaseForm form, Double endVal) {
        // With only the upper bound, this takes the <= branch, counting tasks whose percentage is
        // at most endVal.
        return countZBsWarn(form, null, endVal);
    }


}
