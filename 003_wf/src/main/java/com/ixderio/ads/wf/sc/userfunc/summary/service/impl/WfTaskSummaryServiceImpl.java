/*
 * Builds paged, filtered workflow task lists and grouped task counts for one user by assembling
 * HQL or native SQL from optional form filters and running it through the history-task DAO. The
 * public getters each choose a case: three pass a task-type string to getSummary, two pass a
 * process state to getYbOrBjSummary, getCanSummary matches tasks through participant rows, and
 * getSummaryCount groups open tasks. Each list path follows the same steps: create a working page
 * from the caller's page, add filter clauses and their parameters, append an order-by from
 * WfUtils, query, convert the rows, copy them back into the caller's page, and then add remind or
 * current-process details. The caller's page supplies the offset, size and ordering, is filled
 * with the results, and is the object that gets returned.
 */
package com.ixderio.ads.wf.sc.userfunc.summary.service.impl;

import com.ixderio.ads.fw.sc.sysconfig.service.ISysConfigService;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.wf.sc.common.dao.Jbpm4HistTaskDao;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Task;
import com.ixderio.ads.wf.sc.common.extmodel.SummaryCountNode;
import com.ixderio.ads.wf.sc.userfunc.remind.service.IWfRemindService;
import com.ixderio.ads.wf.sc.userfunc.summary.convert.WfTaskSummaryConvertor;
import com.ixderio.ads.wf.sc.userfunc.summary.service.IWfTaskSummaryService;
import com.ixderio.ads.wf.sc.userfunc.summary.web.form.WfTaskSummaryForm;
import com.ixderio.ads.wf.utils.AdsWfServiceHolder;
import com.ixderio.ads.wf.utils.DateUtil;
import com.ixderio.ads.wf.utils.WfUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jws.WebService;

import org.hibernate.SQLQuery;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;
import org.springside.modules.utils.spring.SpringContextHolder;

/**
 * Spring service whose methods run in a transaction by default; it is also published as a JAX-WS
 * endpoint through the IWfTaskSummaryService interface.
 */
@Service
@Transactional
@WebService(endpointInterface = "com.ixderio.ads.wf.sc.userfunc.summary.service.IWfTaskSummaryService")
public class WfTaskSummaryServiceImpl implements IWfTaskSummaryService {

	
	/**
	 * Shared FROM/WHERE part that joins history task, process, business instance, template and
	 * template type. It keeps a task when the user is its assignee, or its agent with an agent
	 * window that strictly contains now. Callers must bind procState, taskAssignee and now.
	 */
	private static final String DZB_PART_HQL = " from Jbpm4HistTask task, Jbpm4HistProcinst proc, WfBusInstance inst, WfBusTemplate temp, WfBusTemplateType type where task.procInstId = proc.procInstId " +
			"and proc.procInstId = inst.procInstId and inst.templateId = temp.id " +
			"and temp.templateTypeId = type.id and proc.state=:procState and " +
			"(task.assignee=:taskAssignee or (task.agent=:taskAssignee and task.agentStartDate<:now and task.agentEndDate>:now))";
	
	/**
	 * Rows come back as five-element arrays in this order: task entity, process entity, business
	 * instance, template name and template type name.
	 */
	private static final String DZB_HQL = "select task, proc, inst, temp.templateName, type.templateTypeName "+DZB_PART_HQL;
	
	private static final String DZB_COUNT_HQL = " from Jbpm4HistTask task, Jbpm4HistProcinst proc, WfBusInstance inst, WfBusTemplate temp, WfBusTemplateType type where task.procInstId = proc.procInstId " +
			"and proc.procInstId = inst.procInstId and inst.templateId = temp.id " +
			"and temp.templateTypeId = type.id and proc.state=:procState and " +
			"(task.assignee=:taskAssignee or (task.agent=:taskAssignee and task.agentStartDate<:now and task.agentEndDate>:now)) and task.state=:taskState";

	/**
	 * Supplies the session for native SQL and the findPage, findPageInScrollMode and find methods
	 * used below.
	 */
	@Autowired
	private Jbpm4HistTaskDao jbpm4HistTaskDao;
	
	@Autowired
	private IWfRemindService wfRemindService;
	
	/**
	 * Native SQL variant that reads the JPBM4_HIS_TASK_VIEW view instead of the entity joins. It
	 * runs a count query and a page query over the same text, converts the rows with
	 * convertToTaskSummaryList_ext and fills the caller's page. Unlike the HQL path, it reads the
	 * keyword, template-name and date filters from form before any null check.
	 */
	@Transactional(readOnly = true)
	private Page<WfTaskSummaryForm> getSummary_ext(String taskType, Page<WfTaskSummaryForm> page, WfTaskSummaryForm form, String userKey,String groupBy,String groupDir) {
		Page pg = PageUtils.newPageInstance(page);
		
		// The bracket opened here stays open so the task-type conditions below can be added inside
		// it; it is closed at the next step.
		String dzb_sql = "select * from JPBM4_HIS_TASK_VIEW t where (t.task_view_type = '0' and t.procstate='active' and " 
				+ "(t.assignee_=:userKey or (t.histtaskagent=:userKey  and t.agent_start_date<:now and t.agent_end_date>:now)) ";
		// 构造查询条件
		if (taskType != null && taskType.trim().length() > 0) {
			// Task types "待办" and "在办" both require an open task and differ only by whether
			// signTime is null. "待在办" accepts any open task, and any other value adds no state
			// filter at all.
			if (taskType.equals("待办")) {
				dzb_sql = dzb_sql.concat(" and t.signTime is null and t.taskstate ='open'");
			} else if (taskType.equals("在办")) {
				dzb_sql = dzb_sql.concat(" and t.signTime is not null and t.taskstate ='open'");
			} else if (taskType.equals("待在办")) {
				dzb_sql = dzb_sql.concat(" and t.taskstate ='open'");
			}
		} 
		
		// Closes the parenthesised group of view-type '0' conditions and adds rows of view type
		// '1' as the alternative.
		dzb_sql = dzb_sql.concat(" ) or t.task_view_type = '1' ");
		
		// One bound keyword parameter is matched against each bus_memo column, so a hit in any
		// single memo field is enough to keep the row.
		if(form != null && form.getKeyWord() != null && form.getKeyWord().trim().length() > 0){
			dzb_sql = dzb_sql.concat(" and (");
			dzb_sql = dzb_sql.concat(" t.bus_memo1 like :keyWord");
			dzb_sql = dzb_sql.concat(" or t.bus_memo2 like :keyWord");
			dzb_sql = dzb_sql.concat(" or t.bus_memo3 like :keyWord");
			dzb_sql = dzb_sql.concat(" or t.bus_memo4 like :keyWord");
			dzb_sql = dzb_sql.concat(" or t.bus_memo5 like :keyWord");
			dzb_sql = dzb_sql.concat(" or t.bus_memo6 like :keyWord");
			dzb_sql = dzb_sql.concat(" or t.bus_memo6 like :keyWord");
			dzb_sql = dzb_sql.concat(" or t.bus_memo7 like :keyWord");
			dzb_sql = dzb_sql.concat(" or t.bus_memo8 like :keyWord");
			dzb_sql = dzb_sql.concat(" or t.bus_memo9 like :keyWord");
			dzb_sql = dzb_sql.concat(" or t.bus_memo10 like :keyWord");
			dzb_sql = dzb_sql.concat(" )");
		}
		
		if(form.getTemplateName() != null && form.getTemplateName().trim().length() > 0){
			dzb_sql= dzb_sql.concat(" and t.template_name like :templateName");
		}
		
		// 经办日期
		if(form.getProcStartdate() != null){
			dzb_sql = dzb_sql.concat(" and t.start_>=:start ");
		}
		// 办结日期
		if(form.getProcEnddate() != null){
			dzb_sql = dzb_sql.concat(" and t.end_ <=:end ");
		}
		// The order-by is built from the page and the groupBy/groupDir values, using the alias t
		// for every role because all columns come from the one view.
		dzb_sql = dzb_sql.concat(WfUtils.buildTaskSummaryOrderBy("t", "t", "t", "t", page, groupBy, groupDir));
		
		// Wraps the full statement, including its order-by, in a count subquery so the total
		// reflects exactly the same filters as the page query.
		String count_sql = new StringBuilder("select Count(*) from ( ").append(dzb_sql).append(" ) ").toString();
		// Every named parameter in the SQL text has to be bound on each query object. The count
		// query and the page query are separate objects, so now, the filter values and the dates
		// are bound twice.
		SQLQuery query = jbpm4HistTaskDao.getSession().createSQLQuery(count_sql);
		query.setParameter("now", new Date());
		setFilterParameters(query, form, userKey);
		if(form.getProcStartdate() != null){
			query.setParameter("start", form.getProcStartdate());
		}
		if(form.getProcEnddate() != null){
			query.setParameter("end", form.getProcEnddate());
		}
		// The count is cast to BigDecimal, which is the type this native count is expected to
		// return.
		BigDecimal totalItems = (BigDecimal)query.uniqueResult();
		query = jbpm4HistTaskDao.getSession().createSQLQuery(dzb_sql);
		query.setParameter("now", new Date());
		setFilterParameters(query, form, userKey);
		
		if(form.getProcStartdate() != null){
			query.setParameter("start", form.getProcStartdate());
		}
		if(form.getProcEnddate() != null){
			query.setParameter("end", form.getProcEnddate());
		}
		// Paging is pushed into the query. For example, with offset 20 and page size 10, rows 21
		// to 30 of the ordered result are fetched.
		query.setFirstResult(page.getOffset()); // 设置起始页
		query.setMaxResults(page.getPageSize()); 
		List<Object[]> result = query.list();
		List<WfTaskSummaryForm> list = WfTaskSummaryConvertor.convertToTaskSummaryList_ext(result);
		PageUtils.copy(pg, list, page);
		// If the count came back null, the total set by PageUtils.copy is left as it is.
		if(totalItems != null){
			page.setTotalItems(totalItems.longValue());
		}
		
		// Adds reminder details to the forms that are now held in the caller's page.
		wfRemindService.appendRemindInfo(page);
		
		return page;
	}
	
	/**
	 * Binds the same optional parameters whose clauses getSummary_ext appends. The tests here must
	 * stay in step with the tests used when building the SQL, or a clause and its parameter will
	 * not match. Values are wrapped for substring matching, so a keyword of abc is bound as %abc%.
	 */
	private void setFilterParameters(SQLQuery query, WfTaskSummaryForm form, String userKey) {
		query.setParameter("userKey", userKey);
		if(form != null && form.getKeyWord() != null && form.getKeyWord().trim().length() > 0){
			query.setParameter("keyWord", "%" + form.getKeyWord() + "%");
		}
		if(form.getTemplateName() != null && form.getTemplateName().trim().length() > 0){
			query.setParameter("templateName", "%" + form.getTemplateName() + "%");
		}
	}
	
	/**
	 * HQL path behind getDbSummary, getZbSummary and getDbAndZbSummary. It restricts results to
	 * active processes in which the user is the assignee, or an agent inside the agent window, and
	 * then narrows them by task type and form filters. It pages through findPage and converts the
	 * rows with convertToTaskSummaryList.
	 */
	@Transactional(readOnly = true)
	private Page<WfTaskSummaryForm> getSummary(String taskType, Page<WfTaskSummaryForm> page, WfTaskSummaryForm form, String userKey,String groupBy,String groupDir) {
		Page pg = PageUtils.newPageInstance(page);
		StringBuffer hql = new StringBuffer(DZB_HQL);
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("procState", "active");
		values.put("taskAssignee", userKey);
		values.put("now", new Date());
		// 构造查询条件
		if (taskType != null && taskType.trim().length() > 0) {
			// The three known task types all bind taskState as open. A null, blank or unknown type
			// adds no state condition, so tasks in every state are returned.
			if (taskType.equals("待办")) {
				hql.append(" and task.signTime is null and task.state = :taskState");
				values.put("taskState", "open");
			} else if (taskType.equals("在办")) {
				hql.append(" and task.signTime is not null and task.state = :taskState");
				values.put("taskState", "open");
			} else if (taskType.equals("待在办")) {
				hql.append(" and task.state = :taskState");
				values.put("taskState", "open");
			}
		}

		// With a null form only the user, process-state and task-type conditions apply.
		if (form != null) {
			if(form.getKeyWord() != null && form.getKeyWord().trim().length() > 0){
				// The keyword is ORed across busMemo1 to busMemo10. Each column gets its own
				// parameter name, but all ten parameters hold the same %keyword% value.
				hql.append(" and (");
				hql.append(" inst.busMemo1 like :busMemo1");
				values.put("busMemo1", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				
				hql.append(" or inst.busMemo2 like :busMemo2");
				values.put("busMemo2", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				
				hql.append(" or inst.busMemo3 like :busMemo3");
				values.put("busMemo3", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				
				hql.append(" or inst.busMemo4 like :busMemo4");
				values.put("busMemo4", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				
				hql.append(" or inst.busMemo5 like :busMemo5");
				values.put("busMemo5", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				
				hql.append(" or inst.busMemo6 like :busMemo6");
				values.put("busMemo6", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				
				hql.append(" or inst.busMemo7 like :busMemo7");
				values.put("busMemo7", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				
				hql.append(" or inst.busMemo8 like :busMemo8");
				values.put("busMemo8", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				
				hql.append(" or inst.busMemo9 like :busMemo9");
				values.put("busMemo9", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				
				hql.append(" or inst.busMemo10 like :busMemo10");
				values.put("busMemo10", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				hql.append(" )");
			}
			if(form.getTemplateName() != null && form.getTemplateName().trim().length() > 0){
				hql.append(" and temp.templateName like :templateName");
				values.put("templateName", new StringBuilder("%").append(form.getTemplateName()).append("%").toString());
			}
			// 查询条件为流程实例创建日期
			if(form.getCreateEndDate() != null){
				hql.append(" and proc.start<=:_createEndDate ");
				values.put("_createEndDate", DateUtil.getSpecifiedDayAfter(form.getCreateEndDate()));
			}
			if(form.getCreateStartDate() != null){
				hql.append(" and proc.start>=:_createStartDate ");
				values.put("_createStartDate", form.getCreateStartDate());
			}
			if(form.getProcEnddate() != null){
				hql.append(" and proc.start<=:_procEndDate ");
				values.put("_procEndDate", DateUtil.getSpecifiedDayAfter(form.getProcEnddate()));
			}
			if(form.getProcStartdate() != null){
				hql.append(" and proc.start>=:_procStartDate ");
				values.put("_procStartDate", form.getProcStartdate());
			}
		}
		// Here the order-by uses the entity aliases, because the sort columns live on different
		// joined entities.
		hql.append(WfUtils.buildTaskSummaryOrderBy("task", "inst", "temp", "type", page, groupBy, groupDir));
		
		// findPage runs the query on the working page, which carries the results and totals back
		// for the copy below.
		pg = jbpm4HistTaskDao.findPage(pg, hql.toString(), values);
		List<WfTaskSummaryForm> list = WfTaskSummaryConvertor.convertToTaskSummaryList(pg.getResult());
		// Copies the converted list and the paging data from the working page into the caller's
		// page, which is what gets returned.
		PageUtils.copy(pg, list, page);
		wfRemindService.appendRemindInfo(page);
		
		return page;
	}

	/**
	 * Unsigned open tasks of the user.
	 */
	@Override
	@Transactional(readOnly = true)
	public Page<WfTaskSummaryForm> getDbSummary(Page<WfTaskSummaryForm> page, WfTaskSummaryForm form, String userKey,String groupBy,String groupDir) {
		// 待办
		return getSummary("待办", page, form, userKey,groupBy,groupDir);
	}

	/**
	 * Signed open tasks of the user.
	 */
	@Override
	@Transactional(readOnly = true)
	public Page<WfTaskSummaryForm> getZbSummary(Page<WfTaskSummaryForm> page, WfTaskSummaryForm form, String userKey,String groupBy,String groupDir) {
		// 在办
		return getSummary("在办", page, form, userKey,groupBy,groupDir);
	}

	/**
	 * All open tasks of the user, signed or not.
	 */
	@Override
	@Transactional(readOnly = true)
	public Page<WfTaskSummaryForm> getDbAndZbSummary(Page<WfTaskSummaryForm> page, WfTaskSummaryForm form, String userKey,String groupBy,String groupDir) {
		// 待在办
		return getSummary("待在办", page, form, userKey,groupBy,groupDir);
	}

	/**
	 * The user's finished tasks in processes that are still active.
	 */
	@Override
	@Transactional(readOnly = true)
	public Page<WfTaskSummaryForm> getYbSummary(Page<WfTaskSummaryForm> page, WfTaskSummaryForm form, String userKey,String groupBy,String groupDir) {
		
		return getYbOrBjSummary("active", page, form, userKey,groupBy,groupDir);
	}

	/**
	 * The user's finished tasks in processes that have ended.
	 */
	@Override
	@Transactional(readOnly = true)
	public Page<WfTaskSummaryForm> getBjSummary(Page<WfTaskSummaryForm> page, WfTaskSummaryForm form, String userKey,String groupBy,String groupDir) {
		
		return getYbOrBjSummary("ended", page, form, userKey,groupBy,groupDir);
	}
	/**
	 * Lists the user's completed or obsolete tasks in processes with the given state. Instance,
	 * process and task data come back together, are converted with convertBusSummaryList and, for
	 * active processes, are enriched with the process's current tasks.
	 */
	@Transactional(readOnly = true)
	private Page<WfTaskSummaryForm> getYbOrBjSummary(String procState, Page<WfTaskSummaryForm> page, WfTaskSummaryForm form, String userKey,String groupBy,String groupDir) {
		
		Page pg = PageUtils.newPageInstance(page);

		// Because task is part of the select list, distinct removes only fully identical tuples,
		// so an instance appears once for each matching task.
		String tempHql = "select distinct inst, proc, temp.templateName, type.templateTypeName,task " +
				"from Jbpm4HistTask task, Jbpm4HistProcinst proc, WfBusInstance inst, WfBusTemplate temp, WfBusTemplateType type where " +
				"task.procInstId = proc.procInstId and proc.procInstId = inst.procInstId " +
				"and inst.templateId = temp.id and temp.templateTypeId = type.id and " +
				"proc.state=:procState and " +
				"(task.state=:taskStateCompleted or task.state=:taskStateObsolete) and "+ 
				"(task.assignee=:taskAssignee or (task.agent=:taskAssignee and task.agentStartDate<:now and task.agentEndDate>:now))";
		
		
		
		StringBuffer hql = new StringBuffer(tempHql);
		
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("taskAssignee", userKey);
		values.put("now", new Date());
		values.put("procState", procState);
		values.put("taskStateCompleted", "completed");
		values.put("taskStateObsolete", "obsolete");
	
		// 构造查询条件
		if(form != null){
			if(form.getKeyWord() != null && form.getKeyWord().trim().length() > 0){
				hql.append(" and (");
				hql.append(" inst.busMemo1 like :busMemo1");
				values.put("busMemo1", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				
				hql.append(" or inst.busMemo2 like :busMemo2");
				values.put("busMemo2", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				
				hql.append(" or inst.busMemo3 like :busMemo3");
				values.put("busMemo3", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				
				hql.append(" or inst.busMemo4 like :busMemo4");
				values.put("busMemo4", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				
				hql.append(" or inst.busMemo5 like :busMemo5");
				values.put("busMemo5", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				
				hql.append(" or inst.busMemo6 like :busMemo6");
				values.put("busMemo6", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				
				hql.append(" or inst.busMemo7 like :busMemo7");
				values.put("busMemo7", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				
				hql.append(" or inst.busMemo8 like :busMemo8");
				values.put("busMemo8", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				
				hql.append(" or inst.busMemo9 like :busMemo9");
				values.put("busMemo9", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				
				hql.append(" or inst.busMemo10 like :busMemo10");
				values.put("busMemo10", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				hql.append(" )");
			}
			if(form.getTemplateName() != null && form.getTemplateName().trim().length() > 0){
				hql.append(" and temp.templateName like :templateName");
				values.put("templateName", new StringBuilder("%").append(form.getTemplateName()).append("%").toString());
			}
			if(form.getProcStartdate() != null){
				hql.append(" and proc.start>=:start ");
				values.put("start", form.getProcStartdate());
			}
			if(form.getProcEnddate() != null){
				hql.append(" and proc.start<=:end");
				values.put("end", DateUtil.getSpecifiedDayAfter(form.getProcEnddate()));
			}
			
			// These bounds filter on the task's own end time rather than the process start. The
			// upper bound is shifted through DateUtil.getSpecifiedDayAfter, in the same way as the
			// other end bounds.
			if(form.getEndDateFrom() != null){
				hql.append(" and task.end>=:endDateFrom ");
				values.put("endDateFrom", form.getEndDateFrom());
			}
			if(form.getEndDateTo() != null){
				hql.append(" and task.end<=:endDateTo");
				values.put("endDateTo", DateUtil.getSpecifiedDayAfter(form.getEndDateTo()));
			}
			
		}
		// This path uses buildBusSummaryOrderBy and passes the proc alias as well, so the process
		// columns can be sorted on.
		hql.append(WfUtils.buildBusSummaryOrderBy("task", "inst", "proc", "temp", "type", page, groupBy, groupDir));
		
		
		
		// Pages through findPageInScrollMode instead of findPage; the result is then handled the
		// same way as in the other list paths.
		pg = jbpm4HistTaskDao.findPageInScrollMode(pg, hql.toString(), values);
		List<WfTaskSummaryForm> list = WfTaskSummaryConvertor.convertBusSummaryList(pg.getResult());
		PageUtils.copy(pg, list, page);
		// Adds current assignees and activities to each row, but only when procState is active and
		// the configuration switch is on.
		appendProcessCurrentInfo(procState, page);
		return page;
	}

	/**
	 * A null form gives null rather than an empty list. Otherwise the form's grouping property and
	 * type filter are passed on.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<SummaryCountNode> getSummaryCount(String userKey,WfTaskSummaryForm form) {
		if(form != null){
			return getSummaryCount(userKey, form.getGroupByProperty(),form.getTemplateTypeName());
		}
		return null;
	}
	
	/**
	 * Counts the user's open tasks in active processes, grouped by a template property. It returns
	 * null when the user key or the grouping property is null or blank.
	 */
	@Transactional(readOnly = true)
	private List<SummaryCountNode> getSummaryCount(String userKey,String groupByProperty,String templateTypeName){
		if(userKey == null || userKey.trim().length() <= 0)
			return null;
		if(groupByProperty == null || groupByProperty.trim().length() <= 0)
			return null;
		
		String selectGroupByProperty = "";
		String countGroupByProperty = "";
		// The recognised grouping values are templateTypeName and templateName, and each maps to
		// the matching joined column.
		if(groupByProperty.equals("templateTypeName")){
			selectGroupByProperty = "type.templateTypeName";
			countGroupByProperty = "type.templateTypeName";
		}else if(groupByProperty.equals("templateName")){ 
			selectGroupByProperty = "temp.templateName";
			countGroupByProperty = "temp.templateName";
		}
		// For templateName the statement becomes "select temp.templateName,
		// count(temp.templateName)" followed by the shared join, the open-state condition and
		// "group by temp.templateName".
		String hql = new StringBuilder("select ").append(selectGroupByProperty).append(", count(").append(countGroupByProperty).append(") ")
								.append(DZB_PART_HQL+" and task.state=:taskState").toString();
		// When a template type name is given, the counts are limited to that single type.
		if(templateTypeName != null && templateTypeName.trim().length() > 0){
			hql += " and type.templateTypeName=:templateTypeName";
		}
		hql += " group by "+countGroupByProperty;
		
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("taskAssignee", userKey);
		values.put("now", new Date());
		values.put("templateTypeName", templateTypeName);
		values.put("procState", "active");
		values.put("taskState", "open");
		// Each row holds the group value followed by its count.
		List<Object[]> list = jbpm4HistTaskDao.find(hql, values);
		
		
		// The converter also receives the grouping property and the type name along with the
		// grouped rows.
		return WfTaskSummaryConvertor.convertToExtModel(groupByProperty, templateTypeName, list);
	}
	

	/**
	 * Lists open tasks in active processes for which a participant row links the task to the user,
	 * without checking the assignee or agent fields. The rows are scalar columns, converted with
	 * convertToCanTaskSummaryList.
	 */
	@Override
	@Transactional(readOnly = true)
	public Page<WfTaskSummaryForm> getCanSummary(
			Page<WfTaskSummaryForm> page, WfTaskSummaryForm form, String userKey,String groupBy,String groupDir) {
		Page pg = PageUtils.newPageInstance(page);
		
		// distinct applies to the whole row, so a task that is linked to the user by several
		// identical participant rows is listed once.
		String taskHql =" select distinct (task.taskInstDbid), task.agent,task.agentName,task.assignee,task.create,task.duedate,task.signTime, task.agentStartDate,task.agentEndDate,task.activityName,task.activityChineseName,";
		String instHql = " inst.wfBusInstanceId,inst.masterEntity,inst.masterEntityKey,inst.procInstId,inst.templateId,inst.busMemo1,inst.busMemo2,inst.busMemo3,inst.busMemo4,inst.busMemo5,inst.busMemo6,inst.busMemo7,inst.busMemo8,inst.busMemo9,inst.busMemo10,inst.busDate1,inst.busDate2,inst.busDate3,inst.busDate4,inst.busNum1,inst.busNum2,";
		String procHql =" proc.processDuedate,proc.end,proc.start,proc.procInstId,";
		String tempHql  =" temp.templateName, type.templateTypeName";
		// In this scalar projection each row is an Object[] whose positions follow the select
		// list, starting with taskInstDbid at index 0. Reordering the columns changes what each
		// index holds.
		String strHql = taskHql +  instHql + procHql + tempHql + 
						" from Jbpm4Task task, Jbpm4HistProcinst proc, WfBusInstance inst, " 
						+ " WfBusTemplate temp, WfBusTemplateType type,Jbpm4Participant pant " 
						+ " where task.procinst = proc.procInstDbId and proc.procInstId = inst.procInstId"
						+ " and inst.templateId = temp.id and temp.templateTypeId = type.id"
						+ " and proc.state=:procState and task.state = :taskState "
						+ " and task.taskInstDbid=pant.task and  pant.userId=:userKey ";
		StringBuffer hql = new StringBuffer(strHql);
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("procState", "active");
		values.put("taskState", "open");
		values.put("userKey", userKey);
		values.put("now", new Date());
		
		// 构造查询条件
		if(form != null){
			if(form.getKeyWord() != null && form.getKeyWord().trim().length() > 0){
				hql.append(" and (");
				hql.append(" inst.busMemo1 like :busMemo1");
				values.put("busMemo1", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				
				hql.append(" or inst.busMemo2 like :busMemo2");
				values.put("busMemo2", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				
				hql.append(" or inst.busMemo3 like :busMemo3");
				values.put("busMemo3", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				
				hql.append(" or inst.busMemo4 like :busMemo4");
				values.put("busMemo4", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				
				hql.append(" or inst.busMemo5 like :busMemo5");
				values.put("busMemo5", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				
				hql.append(" or inst.busMemo6 like :busMemo6");
				values.put("busMemo6", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				
				hql.append(" or inst.busMemo7 like :busMemo7");
				values.put("busMemo7", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				
				hql.append(" or inst.busMemo8 like :busMemo8");
				values.put("busMemo8", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				
				hql.append(" or inst.busMemo9 like :busMemo9");
				values.put("busMemo9", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				
				hql.append(" or inst.busMemo10 like :busMemo10");
				values.put("busMemo10", new StringBuilder("%").append(form.getKeyWord()).append("%").toString());
				hql.append(" )");
			}
		}
		//解析页面传过来的排序字段
		hql.append(WfUtils.buildTaskSummaryOrderBy("task", "inst", "temp", "type", page, groupBy, groupDir));

		pg = jbpm4HistTaskDao.findPage(pg, hql.toString(), values);
		
		List<WfTaskSummaryForm> list = WfTaskSummaryConvertor.convertToCanTaskSummaryList(pg.getResult());
		PageUtils.copy(pg, list, page);
		wfRemindService.appendRemindInfo(page);
		
		return page;
	}
	
	
	/**
	 * Runs only when all of these hold: the state is non-blank, the page is non-null, the
	 * SYS_CONFIG_WF_YB_APPEND_INFO value is exactly "1", and the state is active. Ended processes
	 * are therefore never enriched.
	 */
	private void appendProcessCurrentInfo(String procState,Page<WfTaskSummaryForm> page){
		
		if(procState == null || procState.trim().length() <= 0)
			return;
		
		if(page == null)
			return;
		
		// The configuration service is looked up from the Spring context on each call rather than
		// injected.
		ISysConfigService sysConfigService = (ISysConfigService)SpringContextHolder.getBean(ISysConfigService.class);
		String ybAppendInfoConfig = sysConfigService.getConfigValue("SYS_CONFIG_WF_YB_APPEND_INFO");
		
		// A null or any other configuration value turns the enrichment off.
		if(!"1".equals(ybAppendInfoConfig))
			return;
		
		if(!"active".equals(procState))
			return;
		
		if(page.getResult() != null && page.getResult().size() > 0){
			for(WfTaskSummaryForm form : page.getResult()){
				appendProcessCurrentInfo(form);
			}
		}
	}

	/**
	 * Replaces the form's assignee fields with the current tasks of its process instance, joined
	 * with "、" in list order. For example, tasks assigned to u1 and then u2 give "u1、u2". If the
	 * lookup returns null or an empty list, the form is left unchanged.
	 */
	private void appendProcessCurrentInfo(WfTaskSummaryForm form) {
		if(form != null){
			List<Jbpm4Task> list = AdsWfServiceHolder.getTaskService().getJbpm4TasksByProcessInstanceId(form.getProcInstId());
			if(list == null || list.size() <= 0){
				return;
			}
			
			// The sets collapse duplicate activity names. HashSet order is unspecified, so the
			// activity order need not match the assignee order.
			Set<String> activityChineseNameSet = new HashSet<String>();
			Set<String> activityNameSet = new HashSet<String>();
			String assignee = "";
			String assigneeName = "";
			for(int i=0;i<list.size();i++){
				Jbpm4Task task = list.get(i);
				activityChineseNameSet.add(task.getActivityChineseName());
				activityNameSet.add(task.getActivityName());
				// 最后一个任务
				if(i == list.size() - 1){
					assignee += task.getAssignee();
					assigneeName += task.getAssigneeName();
				}else{
					assignee += task.getAssignee()+"、";
					assigneeName += task.getAssigneeName()+"、";
				}
				
			}
			
			form.setAssignee(assignee);
			form.setAssigneeName(assigneeName);
			appendAcitivitNameForSummaryForm(form,activityChineseNameSet,activityNameSet);
		}

	}
	
	/**
	 * Writes both activity fields from the collected sets; a null form is ignored.
	 */
	private void appendAcitivitNameForSummaryForm(WfTaskSummaryForm form,Set<String> activityChineseNameSet,Set<String> activityNameSet){
		
		if(form == null)
			return;
		
		form.setActivityName(buildStringForSet(activityNameSet));
		form.setActivityChineseName(buildStringForSet(activityChineseNameSet));
	}
	
	/**
	 * Joins the set's elements with "、", placing it only between elements. It returns null for a
	 * null or empty set, so callers receive null rather than an empty string. A set of "a" and "b"
	 * gives "a、b" or "b、a", depending on the set's iteration order.
	 */
	private String buildStringForSet(Set<String> set){
		
		String str = null;
		
		if(set == null || set.size() <= 0)
			return str;
		
		str = "";
		
		Iterator<String> it = set.iterator();
		while(it.hasNext()){
			str += it.next();
			if(it.hasNext()){
				str += "、";
			}
		}
		
		return str;
	}

}
