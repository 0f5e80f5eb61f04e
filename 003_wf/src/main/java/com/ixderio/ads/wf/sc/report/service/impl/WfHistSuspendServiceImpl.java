/*
 * Builds per-template suspension and filing statistics for the workflow reports by running native
 * SQL through the Hibernate session of an injected DAO. Each method assembles its SQL in a buffer
 * and binds the optional date range as named parameters from a map. It then hands the rows of
 * label and count to ReportConvertor.convertStatResultToLongMap. All three methods return null
 * when given a null form. Otherwise they filter by date only when both begin and end dates are
 * set.
 */
package com.ixderio.ads.wf.sc.report.service.impl;

import com.ixderio.ads.wf.sc.common.dao.WfBusTemplateDao;
import com.ixderio.ads.wf.sc.report.convert.ReportConvertor;
import com.ixderio.ads.wf.sc.report.dao.WfHistSuspendDao;
import com.ixderio.ads.wf.sc.report.service.IWfHistSuspendService;
import com.ixderio.ads.wf.sc.report.web.form.StatBaseForm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class WfHistSuspendServiceImpl implements IWfHistSuspendService{

	@Autowired
	private WfHistSuspendDao wfHistSuspendDao;
	@Autowired
	private WfBusTemplateDao wfBusTemplateDao;
	
	/**
	 * Counts suspension records per template code: every wf_hist_suspend row of type process that
	 * joins to a template version and a historic process instance adds one, so an instance
	 * suspended three times adds 3.
	 */
	@Override
	public Map<String, Long> statSuspend(StatBaseForm form) {
		if(form!=null){
			StringBuffer sqlBuffer = new StringBuffer();
			Map<String, Object> values = new HashMap<String, Object>();
			
			sqlBuffer.append("select tp.template_code 模板key,count(hp.dbid_) 挂起次数 from wf_hist_suspend suspend, wf_bus_template tp ,jbpm4_hist_procinst hp");
			sqlBuffer.append("	where suspend.wf_def_key = tp.wf_def_key and suspend.wf_def_version = tp.wf_def_version and hp.dbid_ = suspend.hproci_");
            sqlBuffer.append(" and suspend.type_='process'");
			// Both bounds must be present; with only one date set the filter is skipped entirely
			// and the values map stays empty, so setProperties binds nothing. The range applies to
			// both the process start and the suspension start.
			if(form.getBeginDate()!=null && form.getEndDate()!=null){
				sqlBuffer.append("  and hp.start_ between :beginDate and :endDate ");
				sqlBuffer.append("  and suspend.start_ between :beginDate and :endDate ");
				values.put("beginDate", form.getBeginDate());
				values.put("endDate", form.getEndDate());	
			}
			// Grouping by template_name as well as template_code means one code with two names in
			// wf_bus_template yields two rows.
			sqlBuffer.append("	group by tp.template_code, tp.template_name");
			List<Object[]> objList = (List<Object[]>)wfHistSuspendDao.getSession().createSQLQuery(sqlBuffer.toString())
							.setProperties(values).list();
			return ReportConvertor.convertStatResultToLongMap(objList);
		}
		return null;
	}
	
	/**
	 * Same joins and filters as statSuspend, but count(distinct hp.dbid_) counts process instances
	 * rather than suspensions, so an instance suspended three times adds 1.
	 */
	@Override
	public Map<String,Long> statSuspendBus(StatBaseForm form){
		if(form!=null){
			StringBuffer sqlBuffer = new StringBuffer();
			Map<String, Object> values = new HashMap<String, Object>();
			
			sqlBuffer.append("select tp.template_code 模板,count(distinct hp.dbid_) 挂起业务数   from wf_hist_suspend suspend, wf_bus_template tp ,jbpm4_hist_procinst hp");
			sqlBuffer.append("	where suspend.wf_def_key = tp.wf_def_key and suspend.wf_def_version = tp.wf_def_version and hp.dbid_ = suspend.hproci_");
            sqlBuffer.append(" and suspend.type_='process'");
			if(form.getBeginDate()!=null && form.getEndDate()!=null){
				sqlBuffer.append("  and hp.start_ between :beginDate and :endDate ");
				sqlBuffer.append("  and suspend.start_ between :beginDate and :endDate ");
				values.put("beginDate", form.getBeginDate());
				values.put("endDate", form.getEndDate());	
			}
			sqlBuffer.append("	group by tp.template_code, tp.template_name");
			List<Object[]> objList = (List<Object[]>)wfHistSuspendDao.getSession().createSQLQuery(sqlBuffer.toString())
							.setProperties(values).list();
			return ReportConvertor.convertStatResultToLongMap(objList);
		}
		return null;
	}
	
	/**
	 * Counts filed cases per template code: one per wf_bus_instance whose process instance,
	 * matched on hp.id_ rather than dbid_, exists in the history table.
	 */
	@Override
	public Map<String,Long> statDraftCount(StatBaseForm form){
		if(form!=null){
			Map<String, Object> values = new HashMap<String, Object>();
			StringBuffer sqlBuffer = new StringBuffer("select  tpl.template_code 模板key ,count(*) as 立案数 from jbpm4_hist_procinst hp, wf_bus_template tpl, wf_bus_instance wbi ");
			sqlBuffer.append(" where wbi.template_id = tpl.id and wbi.proc_inst_id = hp.id_");
			// Only the process start date is filtered here. No suspension table is involved.
			if(form.getBeginDate()!=null && form.getEndDate()!=null){
				sqlBuffer.append(" and  hp.start_ between :beginDate and :endDate");
				values.put("beginDate", form.getBeginDate());
				values.put("endDate", form.getEndDate());
			}
			sqlBuffer.append(" group by tpl.template_code");
			// Runs on the session of wfBusTemplateDao rather than wfHistSuspendDao.
			List<Object[]> objList = (List<Object[]>)wfBusTemplateDao.getSession().createSQLQuery(sqlBuffer.toString())
							.setProperties(values).list();
			return ReportConvertor.convertStatResultToLongMap(objList);
		}
		return null;
	}
}
