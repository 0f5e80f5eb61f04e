/*
 * Reads and updates workflow execution, history task and process-instance data through hand-built
 * HQL over the Jbpm4Execution, Jbpm4HistProcinst, HistoryTaskImpl and WfBusInstance entities. The
 * two lookups by process instance id return execution rows, one of them optionally narrowed by the
 * active or suspended state constants, and updateHistoryTaskState rewrites the state of many
 * history tasks in one bulk update. The two search methods build a paged constructor query into
 * WfProcessInstanceForm: running instances come from executions without a parent, ended ones from
 * history rows alone. Callers who are not system administrators see only instances whose template
 * grants them a management privilege. Each optional form field appends one clause and puts its
 * named parameter into the same map later handed to findPage.
 */
package com.ixderio.ads.wf.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.Struts2Utils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.org.util.AdsOrgServiceHolder;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Execution;
import com.ixderio.ads.wf.sc.monitor.web.form.WfProcessInstanceForm;
import com.ixderio.ads.wf.utils.DateUtil;
import com.ixderio.ads.wf.utils.WfUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.stereotype.Repository;
import org.springside.modules.orm.Page;

@Repository
public class WfProcessInstanceDao extends BaseDao<Object, Long> {

	/**
	 * 查询执行实例表时的状态为 处于运行中的节点
	 */
	public static final String EXECUTION_STATE_ACTIVE = "active";
	
    /**
     * 查询执行实例表时的状态为 处于挂起中的节点
     */
	public static final String EXECUTION_STATE_SUSPENDED = "suspended";
	
	/**
     * 根据流程实例id和状态查询当前状态的节点信息（即执行实例表数据）
     * @param processInstanceId
     * @param state 节点状态 active：激活中的节点；suspended：挂起中的节点
     * @return
     */
    public List<Jbpm4Execution> getCurrentActivityInstancesByProcessInstanceId(Long processInstanceId, String state){
    	
    	// Joining Jbpm4HistProcinst keeps only executions whose process instance has a history
    	// row; for a state other than the two constants, including null, no state clause is
    	// appended below and every such execution of the instance is returned.
    	StringBuilder hql = new StringBuilder("select exe from Jbpm4Execution exe,Jbpm4HistProcinst pn where pn.procInstDbId=exe.processInstanceId " +
				"and exe.processInstanceId=:processInstanceId ");
    	if (EXECUTION_STATE_ACTIVE.equals(state)) {// 运行中的节点
		    // The "like" matches every state starting with "active", which includes concurrent
		    // states but no inactive one.
		    hql.append("and exe.state like :state");
    	} else if (EXECUTION_STATE_SUSPENDED.equals(state)) {// 挂起中的节点
		    // Suspended executions are matched exactly, with no wildcard, so only the state value
		    // "suspended" itself qualifies.
		    hql.append("and exe.state=:state");
    	}
    
		final Session session = getSession();
		final Query query = session.createQuery(hql.toString());
		// processInstanceId must not be null: setLong takes a primitive long, so unboxing a null
		// Long throws NullPointerException before any query runs.
		query.setLong("processInstanceId", processInstanceId);
		if (EXECUTION_STATE_ACTIVE.equals(state)) {
			// The wildcard must match the "like" clause added above; the binding conditions must
			// mirror the ones that built the HQL, or a named parameter is left unbound or is
			// unknown.
			query.setString("state", new StringBuilder(state).append("%").toString());
    	} else if (EXECUTION_STATE_SUSPENDED.equals(state)) {
    		query.setString("state", state);
    	}
		List<Jbpm4Execution> jbpm4Executions = query.list();
    	
    	return jbpm4Executions;
    }
    
    /**
     * 根据流程实例id查询执行表（包括流程图中的节点）
     * @param processInstanceId
     * @return
     */
    public List<Jbpm4Execution> getJbpm4ExecutionByProcessInstanceId(Long processInstanceId){
    	// Unlike the method above, no history join and no state filter are applied, so every
    	// execution row stored under this instance id is returned.
    	StringBuilder hql = new StringBuilder("from Jbpm4Execution exe where exe.processInstanceId=:processInstanceId");
    	final Session session = getSession();
		final Query query = session.createQuery(hql.toString());
		query.setLong("processInstanceId", processInstanceId);
		List<Jbpm4Execution> jbpm4Executions = query.list();
		
    	return jbpm4Executions;
    }
    
    /**
     * 更新历史任务实例数据的state属性
     * @param state
     * @param taskIds
     * @return
     */
    public boolean updateHistoryTaskState(String state,List<Long> taskIds){
    	// Null or empty id lists return false without touching the database; otherwise the method
    	// returns true whatever number of rows the update changed.
    	if (taskIds == null || taskIds.size() == 0) {
			return false;
		}
		
		StringBuilder hql = new StringBuilder("update HistoryTaskImpl ht set ht.state=:state where ");
		for (int i = 0; i < taskIds.size(); i++) {
			// Each id gets its own numbered parameter: for ids [7, 9] the loop builds
			// "ht.dbid=:taskId0 or ht.dbid=:taskId1 or ", and the delete below strips the final "
			// or " so the clause ends on the last comparison.
			hql.append(new StringBuilder("ht.dbid=:taskId").append(i).append(" or ").toString());
		}
		hql.delete(hql.lastIndexOf(" or "), hql.length());

		final Session session = getSession();
		final Query query = session.createQuery(hql.toString());
		query.setParameter("state", state);
		// Names are rebuilt with the same index i as in the loop above, so taskId0 binds the first
		// list element and taskId1 the second; the two loops must stay in step or a placeholder is
		// left unbound.
		for (int i = 0; i < taskIds.size(); i++) {
			Long task = taskIds.get(i);
			query.setParameter(new StringBuilder("taskId").append(i).toString(), task);
		}
		query.executeUpdate();
		
		return true;
    }
    
    /**
     * PROCESS_NAME， BUSINESS_NO, BUSINESS_NAME, APPLY_TIME : <br>
     *      从业务实例表取的字段：wfBusInstanceId, masterEntity, masterEntityKey, busMemo1, busMemo2, busMemo3, busMemo4, busMemo5 <br>
     *      从流程执行表中取的字段：activityName, state <br>
     *      超时：processDuedate < 当前时间 <br>
     *      从历史流程实例取的字段：start, end <br>
     *      从共同表取的字段：id
     * @param page
     * @param form
     * @param loginName 当前登录用户名
     * @param isSystemAdmin 是否系统管理员
     * @return
     */
    public Page<WfProcessInstanceForm> searchActivityProcessInstances(Page<WfProcessInstanceForm> page,
    		WfProcessInstanceForm form, String loginName, boolean isSystemAdmin) {
		
    	// A null page returns null without querying; a null form skips every filter below and
    	// lists every instance the caller may see.
    	if (page == null) {
			return null;
		}

		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = null;

    	if (isSystemAdmin) {//系统管理员
    		// Both branches project the same fifteen values into the WfProcessInstanceForm
    		// constructor, taking the activity name and state from the execution;
    		// "execution.parent is null" keeps only executions without a parent.
    		hql = new StringBuffer("select new com.ixderio.ads.wf.sc.monitor.web.form.WfProcessInstanceForm(histProcInst.procInstId," +
        			"execution.activityName, execution.state,histProcInst.processDuedate,histProcInst.start,histProcInst.end," +
        			"wfBusInstance.masterEntity,wfBusInstance.masterEntityKey,wfBusInstance.wfBusInstanceId," +
        			"wfBusInstance.busMemo1, wfBusInstance.busMemo2,wfBusInstance.busMemo3,wfBusInstance.busMemo4,wfBusInstance.busMemo5," +
        			"histProcInst.state)  from Jbpm4Execution execution,Jbpm4HistProcinst histProcInst,WfBusInstance wfBusInstance  " +
        			"where execution.parent is null and execution.processInstanceId=histProcInst.procInstDbId  and " +
        			"wfBusInstance.procInstId=histProcInst.procInstId ");
    	} else {//单位管理员
    		// Non-administrators also join the template and its privilege rows, so only instances
    		// whose template has a WfTemplateMgmtPriv row with adminUserKey equal to loginName are
    		// returned; each clause appended later starts with "and" and relies on this text
    		// ending in a space.
    		hql = new StringBuffer("select new com.ixderio.ads.wf.sc.monitor.web.form.WfProcessInstanceForm(histProcInst.procInstId," +
        			"execution.activityName, execution.state,histProcInst.processDuedate,histProcInst.start,histProcInst.end," +
        			"wfBusInstance.masterEntity,wfBusInstance.masterEntityKey,wfBusInstance.wfBusInstanceId," +
        			"wfBusInstance.busMemo1, wfBusInstance.busMemo2,wfBusInstance.busMemo3,wfBusInstance.busMemo4,wfBusInstance.busMemo5," +
        			"histProcInst.state)  from Jbpm4Execution execution,Jbpm4HistProcinst histProcInst,WfBusInstance wfBusInstance, " +
        			"WfBusTemplate template,WfTemplateMgmtPriv priv  where execution.parent is null and execution.processInstanceId=histProcInst.procInstDbId  and " +
        			"wfBusInstance.procInstId=histProcInst.procInstId and template.id = wfBusInstance.templateId and " +
        			"priv.templateId = template.id and priv.adminUserKey=:loginName ");
    		params.put("loginName",loginName);
    	}

		// 匹配搜索条件
		if (form != null) {
			// Text filters are wrapped as %value% for a substring match, so an entered id of "12"
			// matches any procInstId containing 12.
			if (StringUtils.isNotBlank(form.getId())) {
				hql.append("and histProcInst.procInstId like :procInstId ");
				params.put("procInstId", new StringBuilder("%").append(form.getId()).append("%").toString());
			}

			if (StringUtils.isNotBlank(form.getBusMemo1())) {
				hql.append("and wfBusInstance.busMemo1 like :busMemo1 ");
				params.put("busMemo1", new StringBuilder("%").append(form.getBusMemo1()).append("%").toString());
			}

			if (StringUtils.isNotBlank(form.getBusMemo2())) {
				hql.append("and wfBusInstance.busMemo2 like :busMemo2 ");
				params.put("busMemo2", new StringBuilder("%").append(form.getBusMemo2()).append("%").toString());
			}

			if (StringUtils.isNotBlank(form.getBusMemo3())) {
				hql.append("and wfBusInstance.busMemo3 like :busMemo3 ");
				params.put("busMemo3", new StringBuilder("%").append(form.getBusMemo3()).append("%").toString());
			}

			if (StringUtils.isNotBlank(form.getBusMemo4())) {
				hql.append("and wfBusInstance.busMemo4 like :busMemo4 ");
				params.put("busMemo4", new StringBuilder("%").append(form.getBusMemo4()).append("%").toString());
			}

			if (StringUtils.isNotBlank(form.getBusMemo5())) {
				hql.append("and wfBusInstance.busMemo5 like :busMemo5 ");
				params.put("busMemo5", new StringBuilder("%").append(form.getBusMemo5()).append("%").toString());
			}
			
			// The keyword is matched against busMemo1 through busMemo10, while the per-field
			// filters above cover only the first five; a row passes when any of the ten contains
			// the keyword.
			if (StringUtils.isNotBlank(form.getKeyword())) {//搜索关键字（业务实例表中所有busmemo字段内容）
				hql.append("and (wfBusInstance.busMemo1 like :keyword or wfBusInstance.busMemo2 like :keyword or wfBusInstance.busMemo3 " +
						"like :keyword or wfBusInstance.busMemo4 like :keyword or wfBusInstance.busMemo5 like :keyword " +
						"or wfBusInstance.busMemo6 like :keyword or wfBusInstance.busMemo7 like :keyword or wfBusInstance.busMemo8 " +
						"like :keyword or wfBusInstance.busMemo9 like :keyword or wfBusInstance.busMemo10 like :keyword)");
				params.put("keyword", new StringBuilder("%").append(form.getKeyword()).append("%").toString());
			}

			// State and activity name are exact matches on the execution, unlike the wildcard text
			// filters above.
			if (StringUtils.isNotBlank(form.getState())) {
				hql.append("and execution.state=:state ");
				params.put("state", form.getState());
			}

			if (StringUtils.isNotBlank(form.getActivityName())) {
				hql.append("and execution.activityName=:activityName ");
				params.put("activityName", form.getActivityName());
			}
			
			// The value "1" selects instances whose due date is already before the moment of the
			// query; any other non-blank value selects those due later or with no due date at all.
			if (StringUtils.isNotBlank(form.getIsTimeOut())) {//是否超时
				if ("1".equals(form.getIsTimeOut())) {// 超时
					hql.append("and histProcInst.processDuedate < :processDuedate ");
					params.put("processDuedate", new Date());
				} else {// 未超时
					hql.append("and (histProcInst.processDuedate > :processDuedate or histProcInst.processDuedate is null) ");
					params.put("processDuedate", new Date());
				}
			}

			// 按流程定义key及版本匹配：指定版本时精确匹配流程定义id，否则按流程定义key前缀模糊匹配所有版本
            if (StringUtils.isNotBlank(form.getProcessDefinitionKey())) {
            	// With a version, WfUtils.convertToProcessDefinitionId builds the exact id to
            	// compare; without one the key gets a trailing %, so key "leave" becomes "leave%"
            	// and matches the ids of all its versions, as well as any other id beginning with
            	// that text.
            	if (form.getProcessDefinitioVersion() != null) {//如果用户指定了查询的流程版本
            		String procdefId = WfUtils.convertToProcessDefinitionId(form.getProcessDefinitionKey(), form.getProcessDefinitioVersion());
            		hql.append("and execution.procdefId=:procdefId ");
            		params.put("procdefId",procdefId);
            	} else {//可能仅搜索流程定义key仍然是按照“流程定义key，表模糊”的方式搜索，这样可以匹配到所版本
            		hql.append("and execution.procdefId like:processDefinitionKey ");
            		params.put("processDefinitionKey", new StringBuilder(form.getProcessDefinitionKey()).append("%").toString());
            	}
            }
            
            //结束时间、移动端形式结束时间
            if (form.getEnd() != null) {
				// Lower date bounds are bound exactly as entered and compared with >=.
				hql.append(" and histProcInst.end >=:end");
				params.put("end", form.getEnd());
			}
            // The upper bound compared with <= is not the entered date itself but the value
            // DateUtil.getSpecifiedDayAfter returns for it; the start range below is handled the
            // same way.
            if (form.getEnd1() != null) {
				hql.append(" and histProcInst.end <=:end1");
				params.put("end1", DateUtil.getSpecifiedDayAfter(form.getEnd1()));
			}
			//开始时间、移动端形式开始时间
			if (form.getStart() != null) {
				hql.append(" and histProcInst.start >=:start");
				params.put("start", form.getStart());
			}
			if (form.getStart1() != null) {
				hql.append(" and histProcInst.start <=:start1");
				params.put("start1", DateUtil.getSpecifiedDayAfter(form.getStart1()));
			}
		}
		// 由于两张表里都存在PROC_INST_ID字段，因此需要特别指定一下从哪张表取ID
		hql.append(HqlUtils.buildOrderBy(page, "histProcInst"));
		// findPage runs the query with the collected parameters and fills the given page; every
		// named parameter in the HQL needs a matching entry in params, so each appended clause is
		// paired with its put.
		Page pg = findPage(page, hql.toString(), params);
		return pg;
	}
    
    /**
     * 查询已结束的流程实例
     * @param page
     * @param form
     * @return
     */
    public Page<WfProcessInstanceForm> searchEndedProcessInstances(Page<WfProcessInstanceForm> page, WfProcessInstanceForm form) {
		
    	if (page == null) {
			return null;
		}
    	// Unlike the running-instance search, the caller's identity is read here from
    	// Struts2Utils.getLoginUser(): the login name feeds the privilege filter and the user id
    	// the administrator check below.
    	String loginName = Struts2Utils.getLoginUser().getLoginName();
    	Long loginUserId = Struts2Utils.getLoginUser().getUserId();
    	
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql =  null;
    	
		boolean isSystemAdmin = AdsOrgServiceHolder.getOmUserService().isSystemAdmin(loginUserId);
    	if (isSystemAdmin) {//系统管理员
    		// Ended instances are read from history alone, with no execution join; the constructor
    		// receives an empty string for the activity name and histProcInst.state in both state
    		// positions, and "histProcInst.state=:state" is part of the query in both branches.
    		hql = new StringBuffer("select new com.ixderio.ads.wf.sc.monitor.web.form.WfProcessInstanceForm(histProcInst.procInstId," +
        			"'',histProcInst.state,histProcInst.processDuedate,histProcInst.start,histProcInst.end," +
        			"wfBusInstance.masterEntity,wfBusInstance.masterEntityKey,wfBusInstance.wfBusInstanceId," +
        			"wfBusInstance.busMemo1,wfBusInstance.busMemo2,wfBusInstance.busMemo3,wfBusInstance.busMemo4,wfBusInstance.busMemo5," +
        			"histProcInst.state)  from Jbpm4HistProcinst histProcInst,WfBusInstance wfBusInstance  " +
        			"where wfBusInstance.procInstId=histProcInst.procInstId and histProcInst.state=:state ");
    	} else {//单位管理员
    		// The same privilege restriction as in the running-instance search applies: only
    		// templates with a WfTemplateMgmtPriv row for this login name.
    		hql = new StringBuffer("select new com.ixderio.ads.wf.sc.monitor.web.form.WfProcessInstanceForm(histProcInst.procInstId," +
        			"'',histProcInst.state,histProcInst.processDuedate,histProcInst.start,histProcInst.end," +
        			"wfBusInstance.masterEntity,wfBusInstance.masterEntityKey,wfBusInstance.wfBusInstanceId," +
        			"wfBusInstance.busMemo1,wfBusInstance.busMemo2,wfBusInstance.busMemo3,wfBusInstance.busMemo4,wfBusInstance.busMemo5," +
        			"histProcInst.state)  from Jbpm4HistProcinst histProcInst,WfBusInstance wfBusInstance, " +
        			"WfBusTemplate template,WfTemplateMgmtPriv priv   " +
        			"where wfBusInstance.procInstId=histProcInst.procInstId and histProcInst.state=:state  and " +
        			"template.id = wfBusInstance.templateId and priv.templateId = template.id and priv.adminUserKey=:loginName ");
    		params.put("loginName",loginName);
    	}
		// 匹配搜索条件
		if (form != null) {
			// 根据id进行模糊匹配
			if (StringUtils.isNotBlank(form.getId())) {
				hql.append("and histProcInst.procInstId like :procInstId ");
				params.put("procInstId", new StringBuilder("%").append(form.getId()).append("%").toString());
			}
			if (StringUtils.isNotBlank(form.getBusMemo1())) {
				hql.append("and wfBusInstance.busMemo1 like :busMemo1 ");
				params.put("busMemo1", new StringBuilder("%").append(form.getBusMemo1()).append("%").toString());
			}

			if (StringUtils.isNotBlank(form.getBusMemo2())) {
				hql.append("and wfBusInstance.busMemo2 like :busMemo2 ");
				params.put("busMemo2", new StringBuilder("%").append(form.getBusMemo2()).append("%").toString());
			}
			if (StringUtils.isNotBlank(form.getBusMemo3())) {
				hql.append("and wfBusInstance.busMemo3 like :busMemo3 ");
				params.put("busMemo3", new StringBuilder("%").append(form.getBusMemo3()).append("%").toString());
			}
			if (StringUtils.isNotBlank(form.getBusMemo4())) {
				hql.append("and wfBusInstance.busMemo4 like :busMemo4 ");
				params.put("busMemo4", new StringBuilder("%").append(form.getBusMemo4()).append("%").toString());
			}
			if (StringUtils.isNotBlank(form.getBusMemo5())) {
				hql.append("and wfBusInstance.busMemo5 like :busMemo5 ");
				params.put("busMemo5", new StringBuilder("%").append(form.getBusMemo5()).append("%").toString());
			}
			
			if (StringUtils.isNotBlank(form.getKeyword())) {
				hql.append("and (wfBusInstance.busMemo1 like :keyword or wfBusInstance.busMemo2 like :keyword or wfBusInstance.busMemo3 " +
						"like :keyword or wfBusInstance.busMemo4 like :keyword or wfBusInstance.busMemo5 like :keyword " +
						"or wfBusInstance.busMemo6 like :keyword or wfBusInstance.busMemo7 like :keyword or wfBusInstance.busMemo8 " +
						"like :keyword or wfBusInstance.busMemo9 like :keyword or wfBusInstance.busMemo10 like :keyword)");
				params.put("keyword", new StringBuilder("%").append(form.getKeyword()).append("%").toString());
			}
			if (StringUtils.isNotBlank(form.getHistoryProcessInstanceState())) {
				// No clause is appended here; the value only supplies the :state placeholder
				// already written into the base query.
				params.put("state", form.getHistoryProcessInstanceState());
			}

			if (StringUtils.isNotBlank(form.getIsTimeOut())) {
				if ("1".equals(form.getIsTimeOut())) {// 超时
					hql.append("and histProcInst.processDuedate < :processDuedate ");
					params.put("processDuedate", new Date());
				} else {// 未超时
					hql.append("and (histProcInst.processDuedate > :processDuedate or histProcInst.processDuedate is null) ");
					params.put("processDuedate", new Date());
				}
			}

			if (StringUtils.isNotBlank(form.getProcessDefinitionKey())) {
			 	if (form.getProcessDefinitioVersion() != null) {//如果用户指定了查询的流程版本
			 		String procdefId = WfUtils.convertToProcessDefinitionId(form.getProcessDefinitionKey(), form.getProcessDefinitioVersion());
			 		// The version filter compares the history row's procdefid, since no execution
			 		// is joined in this query; without a version the same key-prefix wildcard as
			 		// above applies.
			 		hql.append("and histProcInst.procdefid=:procdefId ");
			 		params.put("procdefId", procdefId);
			 	} else {//可能仅搜索流程定义key仍然是按照“流程定义key，表模糊”的方式搜索，这样可以匹配到所版本
			 		hql.append("and histProcInst.procdefid like:processDefinitionKey ");
			 		params.put("processDefinitionKey", new StringBuilder(form.getProcessDefinitionKey()).append("%").toString());
			 	}
			 }
			 
			//开始时间
			if(form.getStart() != null){
				// Start and end ranges work as in the running-instance search: lower bounds bound
				// as entered, upper bounds through DateUtil.getSpecifiedDayAfter.
				hql.append(" and histProcInst.start >=:start");
				params.put("start", form.getStart());
			}
			if(form.getStart1() != null){
				hql.append(" and histProcInst.start <=:start1");
				params.put("start1", DateUtil.getSpecifiedDayAfter(form.getStart1()));
			}
			//结束时间
			if(form.getEnd() != null){
				hql.append(" and histProcInst.end >=:end");
				params.put("end", form.getEnd());
			}
			if(form.getEnd1() != null){
				hql.append(" and histProcInst.end <=:end1");
				params.put("end1", DateUtil.getSpecifiedDayAfter(form.getEnd1()));
			}
		}
		// 由于两张表里都存在PROC_INST_ID字段，因此需要特别指定一下从哪张表取ID
		hql.append(HqlUtils.buildOrderBy(page, "histProcInst"));
		Page pg = findPage(page, hql.toString(), params);
		return pg;
	}
}
