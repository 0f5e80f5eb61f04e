/*
 * Manages delegations, in which a principal hands pending workflow tasks to an agent for chosen
 * workflow templates, and optionally for named activities, during a date range.
 * saveAgentAndDetails is the main write path. It rejects overlapping delegations, clears agent
 * flags set from the record's earlier detail rows, saves the master row and its detail rows, and
 * then marks the principal's current tasks, and their history rows, in every process instance of
 * those templates. deleteAgencyDetailCascade clears the same flags before removing rows.
 * getAgentByTask and getAgentByJbpm4Task split a definition id of the form key-version and query
 * for a delegation active now that covers the task's activity.
 */
package com.ixderio.ads.wf.sc.userfunc.agency.service.impl;

import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.fw.utils.lang.ArrayUtils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.wf.exception.CanNotFoundProcessInstenceException;
import com.ixderio.ads.wf.sc.common.dao.Jbpm4HistTaskDao;
import com.ixderio.ads.wf.sc.common.dao.Jbpm4TaskDao;
import com.ixderio.ads.wf.sc.common.dao.WfAgencyDao;
import com.ixderio.ads.wf.sc.common.dao.WfAgencyDetailDao;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4HistTask;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Task;
import com.ixderio.ads.wf.sc.common.entity.WfAgency;
import com.ixderio.ads.wf.sc.common.entity.WfAgencyDetail;
import com.ixderio.ads.wf.sc.repository.service.IProcessRepositoryService;
import com.ixderio.ads.wf.sc.userfunc.agency.convert.WfAgencyConvertor;
import com.ixderio.ads.wf.sc.userfunc.agency.service.IWfAgencyService;
import com.ixderio.ads.wf.sc.userfunc.agency.web.form.WfAgencyForm;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;
import com.ixderio.ads.wf.utils.AdsWfServiceHolder;
import com.ixderio.ads.wf.utils.WfUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jws.WebService;

import org.jbpm.api.ProcessDefinition;
import org.jbpm.api.ProcessInstance;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.jbpm.pvm.internal.task.TaskImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

/**
 * 功能描述：工作流委托信息Service实现类
 */
@Service
@Transactional
@WebService(endpointInterface = "com.ixderio.ads.wf.sc.userfunc.agency.service.com.ixderio.ads.wf.sc.userfunc.agency.service")
public class WfAgencyServiceImpl implements IWfAgencyService {
    /**
     * The master-row and detail-row DAOs hold the delegation itself; the two task DAOs below are
     * used to set or clear the agent flag on live tasks and their history rows together.
     */
    @Autowired
    private WfAgencyDao wfAgencyDao;
    @Autowired
    private WfAgencyDetailDao wfAgencyDetailDao;
    @Autowired
    private Jbpm4TaskDao jbpm4TaskDao;

    @Autowired
    private Jbpm4HistTaskDao jbpm4HistTaskDao;

    @Autowired
    private IWfBusTemplateService wfBusTemplateService;
    @Autowired
    private IProcessRepositoryService processRepositoryService;

    @Override
    @Transactional(readOnly = true)
    public WfAgencyForm getWfAgency(Long id) {
        if (id != null) {
            WfAgency entity = wfAgencyDao.get(id);
            List<WfAgencyDetail> details = wfAgencyDetailDao.getByAgencyId(id);
            WfAgencyForm form = WfAgencyConvertor.convertVoToForm(entity);
            form.setWfTemplateNames(getTemplateNames(details));
            form.setWfTemplateIds(form.formatWfTemplateIds(details));
            form.setActivityNames(getActivityNames(details));
            form.setActivityChineseNames(getActivityChineseNames(details));
            return form;
        }
        return null;
    }

    @Override
    public void deleteWfAgencys(Long... ids) {
        wfAgencyDao.delete(ids);
    }

    @Override
    public void saveWfAgency(WfAgencyForm... forms) {
        if (forms != null) {
            for (WfAgencyForm form : forms) {
                saveWfAgency(form);
            }
        }
    }

    /**
     * Updates the stored entity when the form carries an id, otherwise creates a new one.
     */
    private void saveWfAgency(WfAgencyForm form) {
        if (form != null) {
            WfAgency entity = null;
            if (form != null && form.getId() != null) {
                entity = wfAgencyDao.get(form.getId());
            } else {
                entity = new WfAgency();
            }
            WfAgencyConvertor.convertFormToVo(form, entity);
            wfAgencyDao.save(entity);
            // Writes the generated id back into the form; saveAgentAndDetails reads form.getId()
            // right after this to attach the detail rows.
            form.setId(entity.getId());
        }
    }

    @Override
    @Transactional(readOnly = true)
    public Page<WfAgencyForm> searchWfAgencys(Page<WfAgencyForm> page, WfAgencyForm form) {

        // The constant "1=1" lets each optional filter start with "and" whether or not an earlier
        // one was added.
        StringBuffer hql = new StringBuffer("from WfAgency ps where 1=1");
        Map<String, Object> map = new HashMap<String, Object>();
        // Only a non-blank login user code narrows the search to delegations made by that
        // principal; otherwise every delegation is paged.
        if (form != null && form.getLoginUserCode() != null && form.getLoginUserCode().trim().length() > 0) {
            hql.append(" and ps.principal =:principal");
            map.put("principal", form.getLoginUserCode());
        }
        hql.append(HqlUtils.buildOrderBy(page, "ps"));
        Page<WfAgency> pg = wfAgencyDao.findPage(page, hql.toString(), map);

        // Stays null when the page is empty, so PageUtils.copy receives null rather than an empty
        // list.
        List<WfAgencyForm> list = null;
        if (pg.getResult() != null && pg.getResult().size() > 0) {
            list = new ArrayList<WfAgencyForm>();
            for (int i = 0; i < pg.getResult().size(); i++) {
                WfAgencyForm agencyform = WfAgencyConvertor.convertVoToForm(pg.getResult().get(i));
                // Each row costs one detail query plus a template lookup per detail, to build the
                // same display fields as getWfAgency.
                List<WfAgencyDetail> details = wfAgencyDetailDao.getByAgencyId(agencyform.getId());
                String wfTemplateNames = getTemplateNames(details);
                String activityNames = getActivityNames(details);
                String activityChineseNames = getActivityChineseNames(details);
                agencyform.setActivityNames(activityNames);
                agencyform.setActivityChineseNames(activityChineseNames);
                agencyform.setWfTemplateNames(wfTemplateNames);
                list.add(agencyform);
            }
        }

        PageUtils.copy(pg, list, page);
        return page;
    }

    /**
     * 根据委托给「谁」移除委托中心该委托人的委托环节及信息
     *
     * @param form
     */
    private void clearAgentCascade(WfAgencyForm form) {
        if (form.getId() != null) {
            List<WfAgencyDetail> details = wfAgencyDetailDao.getByAgencyId(form.getId());
            if (details != null && details.size() > 0) {
                for (WfAgencyDetail detail : details) {
                    clearAgentByWfTemplateId(form.getPrincipal(), detail.getWfTemplateId());
                }
                wfAgencyDetailDao.delete(details);
            }
        }
    }


    /**
     * 根据工作流模板id和委托给「谁」进行移除对id对应的所有流程实例的待办事宜委托过的记录
     *
     * @param principal     委托人
     * @param wfTemplateId 工作流模板id
     */
    private void clearAgentByWfTemplateId(String principal, Long wfTemplateId) {
        // A blank principal or a null template id does nothing.
        if (StringUtils.isNotBlank(principal) && wfTemplateId != null) {
            List<ProcessInstance> list = AdsWfServiceHolder.getProcessInstanceManagementService().getProcessInstancesByWfBusTemplateId(wfTemplateId);
            if (list != null && list.size() > 0) {
                for (ProcessInstance processInstance : list) {
                    clearAgentByProcessInstanceId(principal, processInstance.getId());
                }
            }
        }
    }

    /**
     * 根据工作流流程实例id和委托人清除待办事宜的委托标识
     *
     * @param principal
     * @param processInstanceId
     */
    private void clearAgentByProcessInstanceId(String principal, String processInstanceId) {
        // Each live task of this principal in the instance is cleared, together with the history
        // row that shares its taskInstDbid, so the task and history tables stay consistent.
        if (StringUtils.isNotBlank(principal) && StringUtils.isNotBlank(processInstanceId)) {
            List<Jbpm4Task> tasks = jbpm4TaskDao.getJbpm4Task(principal, processInstanceId);
            if (tasks != null && tasks.size() > 0) {
                for (Jbpm4Task task : tasks) {
                    jbpm4TaskDao.clearAgent(task);
                    Jbpm4HistTask histTask = jbpm4HistTaskDao.get(task.getTaskInstDbid());
                    jbpm4HistTaskDao.clearJbpm4HistTaskAgent(histTask);
                }
            }
        }
    }

    /**
     * 委托细节保存
     *
     * @param agencyId       委托主表id
     * @param wfTemplateIds 工作流模板id
     */
    private void addAgentDetails(Long agencyId, String[] wfTemplateIds) {
        // Template-only overload: used when no activity names are given, so each listed template
        // is delegated for all of its activities.
        wfAgencyDetailDao.addAgencyDetails(agencyId, wfTemplateIds);
    }

    /**
     * 委托细节保存
     *
     * @param agencyId      委托主表id
     * @param wfTemplateId  工作流模板id
     * @param activityNames 工作流环节英文名
     */
    private void addAgentDetails(Long agencyId, Long wfTemplateId, String activityNames) {
        // Activity overload: stores one detail row for a single template with the given activity
        // names.
        wfAgencyDetailDao.addAgencyDetails(agencyId, wfTemplateId, activityNames);
    }

    /**
     * 待办事宜委托处理更新
     *
     * @param processInstances
     * @param form
     */
    private void updateJbpm4Task(List<ProcessInstance> processInstances, WfAgencyForm form) {
        // The inverse of clearAgentByProcessInstanceId: it sets the form's agent on the
        // principal's tasks and on their matching history rows, instance by instance.
        if (processInstances != null && processInstances.size() > 0) {
            for (ProcessInstance processInstance : processInstances) {
                String processInstanceId = processInstance.getId();

                List<Jbpm4Task> tasks = jbpm4TaskDao.getJbpm4Task(form.getPrincipal(), processInstanceId);
                if (tasks != null && tasks.size() > 0) {
                    for (Jbpm4Task task : tasks) {
                        jbpm4TaskDao.setAgent(task, form);
                        Jbpm4HistTask histTask = jbpm4HistTaskDao.get(task.getTaskInstDbid());
                        jbpm4HistTaskDao.setJbpm4HistTaskAgent(histTask, form);
                    }
                }
            }
        }

    }

    /**
     * 委托中心保存 及其细节
     *
     * @param form
     * @return true:委托成功 ;false: 委托失败
     */
    @Override
    public boolean saveAgentAndDetails(WfAgencyForm form) {
        // The order matters. The overlap check runs first so a rejected save leaves existing flags
        // untouched. Old flags are then cleared so tasks of templates dropped from the form lose
        // their agent. The master row is saved next so its id exists for the details.
        if (form != null) {
            // 2.如果已经委托，不能再委托
            if (isDuplicateAgentDetect(form)) {
                return false;
            }
            if (form.getId() != null) {
                // 1.清除原记录
                clearAgentCascade(form);
            }
            // 3.保存委托信息
            this.saveWfAgency(form);
            // 如果有流程模板id才进行委托
            if (StringUtils.isNotBlank(form.getWfTemplateIds())) {
                String[] wfTemplateIds = form.getWfTemplateIds().split(",");
                // 3.1 保存委托细节-环节名称
                if (StringUtils.isNotBlank(form.getActivityNames())) {
                    // Activity names apply to one template only. For example, ids "5,7" with
                    // activity names store a single detail row, for template 5.
                    Long wfTemplateId = Long.parseLong(wfTemplateIds[0]);
                    addAgentDetails(form.getId(), wfTemplateId, form.getActivityNames());
                } else {
                    // 3.1 保存委托细节
                    addAgentDetails(form.getId(), wfTemplateIds);
                }

                // 4.获取流程id获取流程实例/委托标识
                for (int i = 0; i < wfTemplateIds.length; i++) {
                    // Every listed id is parsed again here; a non-numeric id throws
                    // NumberFormatException out of the transactional method.
                    List<ProcessInstance> processInstances = AdsWfServiceHolder.getProcessInstanceManagementService().getProcessInstancesByWfBusTemplateId(Long.parseLong(wfTemplateIds[i]));
                    updateJbpm4Task(processInstances, form);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 删除委托中心及其细节
     *
     * @param ids 委托中心信息的id
     */
    @Override
    public void deleteAgencyDetailCascade(Long[] ids) {
        // For each id, flags and details are cleared first, because clearAgentCascade needs the
        // stored details to find the affected templates; the master row is removed last.
        if (ids != null && ids.length > 0) {
            for (Long id : ids) {
                List<WfAgencyDetail> details = wfAgencyDetailDao.getByAgencyId(id);
                // getWfAgency supplies the id and principal that clearAgentCascade needs.
                WfAgencyForm form = getWfAgency(id);
                if (details != null && details.size() > 0) {
                    this.clearAgentCascade(form);
                    wfAgencyDetailDao.delete(details);
                }
                deleteWfAgencys(id);
            }
        }
    }

    /**
     * 通过TaskImpl对象获取委托信息
     *
     * @param taskImpl
     * @return
     */
    @Override
    @Transactional(readOnly = true)
    public WfAgencyForm getAgentByTask(TaskImpl taskImpl) {
        // Resolves the delegation covering this task's assignee and activity. It throws
        // CanNotFoundProcessInstenceException when the task has no process instance, and returns
        // null for a null task.
        if (taskImpl != null) {
            ProcessInstance processInstance = taskImpl.getProcessInstance();
            if (processInstance == null) {
                throw new CanNotFoundProcessInstenceException(taskImpl);
            }
            String wfDefId = processInstance.getProcessDefinitionId();
            // For example, "leave-3" gives key "leave" and version 3, which are matched against
            // the template's wfDefKey and wfDefVersion.
            String[] strs = wfDefId.split("-");
            // 流程定义id格式为 key-版本号
            String wfDefKey = strs[0];
            Integer wfDefVersion = Integer.parseInt(strs[1]);

            String assignee = taskImpl.getAssignee();
            String activityName = taskImpl.getActivityName();
            return getAgentByParams(assignee, wfDefKey, wfDefVersion, activityName);
        }
        return null;
    }

    /**
     * Joins agency, detail and template. A row matches when the assignee is the principal, the
     * template has this definition key and version, the current date lies within the start and end
     * dates inclusive, and the detail either has no activity names or contains this activity. A
     * null or empty map returns null.
     */
    private WfAgency findUniqueWfAgency(Map<String, Object> map) {
        if (map != null && map.size() > 0) {
            StringBuilder hql = new StringBuilder("select agency from WfAgency agency,WfAgencyDetail detail,WfBusTemplate template");
            hql.append(" where agency.principal=:assignee ");
            hql.append(" and template.wfDefKey=:wfDefKey ");
            hql.append(" and template.wfDefVersion=:wfDefVersion ");
            hql.append(" and (agency.startDate<=:currDate and agency.endDate>=:currDate)");
            hql.append(" and template.id =detail.wfTemplateId ");
            hql.append(" and detail.agencyId =agency.id ");
            // A detail without activity names covers every activity of its template.
            hql.append(" and ( detail.activityNames is null or detail.activityNames like :activityName) ");

            // findUnique expects at most one matching delegation; the overlap check in
            // saveAgentAndDetails is what keeps two delegations by one principal for one template
            // from sharing dates.
            return wfAgencyDao.findUnique(hql.toString(), map);
        }
        return null;
    }

    /**
     * 根据代理人获取委托人
     *
     * @param agent 代理人
     * @return
     */
    @Override
    public List<String> getPrincipalsByAgent(String agent) {
        // Lists principals who have delegated to the given agent, as answered by the DAO query.
        return wfAgencyDao.getPrincipalsByAgent(agent);
    }

    /**
     * 通过Jbpm4Task对象获取委托信息
     *
     * @param jbpm4Task
     * @return
     */
    @Override
    @Transactional(readOnly = true)
    public WfAgencyForm getAgentByJbpm4Task(Jbpm4Task jbpm4Task, String assignee) {
        // Same lookup as getAgentByTask, but the assignee comes from the caller and the process
        // definition is found through the repository service from the stored task. A null task or
        // assignee returns null.
        if (jbpm4Task != null && assignee != null) {
            ProcessDefinition processDefinition = AdsWfServiceHolder.getRepositoryService().getProcessDefinitionByJbpm4Task(jbpm4Task);
            String processDefinitionId = processDefinition.getId();
            String[] strs = processDefinitionId.split("-");
            // 流程定义id格式为 key-版本号
            String wfDefKey = strs[0];
            Integer wfDefVersion = Integer.parseInt(strs[1]);

            String activityName = jbpm4Task.getActivityName();
            return getAgentByParams(assignee, wfDefKey, wfDefVersion, activityName);

        }
        return null;
    }

    private WfAgencyForm getAgentByParams(String assignee, String wfDefKey, Integer wfDefVersion, String activityName) {
        // All four parameters must be present; any blank one returns null without querying.
        if (StringUtils.isNotBlank(assignee) && StringUtils.isNotBlank(wfDefKey) && wfDefVersion != null && StringUtils.isNotBlank(activityName)) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("assignee", assignee);
            map.put("wfDefKey", wfDefKey);
            map.put("wfDefVersion", wfDefVersion);
            map.put("currDate", new Date());
            // Wraps the activity in wildcards for the LIKE test. For example, "review" becomes
            // "%review%" and matches stored names "approve,review".
            map.put("activityName", new StringBuilder("%").append(activityName).append("%").toString());
            WfAgency entity = findUniqueWfAgency(map);
            return WfAgencyConvertor.convertVoToForm(entity);
        }
        return null;
    }

    /**
     * Joins template names with "、". For example, details for templates A and B give "A、B". No
     * details gives null rather than an empty string.
     */
    private String getTemplateNames(List<WfAgencyDetail> details) {
        String wfTemplateNames = null;
        if (details != null && details.size() > 0) {
            wfTemplateNames = "";
            for (int i = 0; i < details.size(); i++) {
                WfAgencyDetail detail = details.get(i);
                WfBusTemplateForm form = wfBusTemplateService.getWfBusTemplate(detail.getWfTemplateId());
                if (i == details.size() - 1) {
                    wfTemplateNames += form.getTemplateName();
                } else {
                    wfTemplateNames += (form.getTemplateName() + "、");
                }
            }
            return wfTemplateNames;
        }
        return wfTemplateNames;

    }

    /**
     * Returns the first non-blank activity names. saveAgentAndDetails writes them on at most one
     * detail row, so that is normally the only one found.
     */
    private String getActivityNames(List<WfAgencyDetail> details) {
        for (WfAgencyDetail wfAgencyDetail : details) {
            if (StringUtils.isNotBlank(wfAgencyDetail.getActivityNames())) {
                return wfAgencyDetail.getActivityNames();
            }
        }
        return null;
    }

    /**
     * For the first detail with activity names, looks up its template, then the latest deployed
     * version of that template's definition key. It converts the stored names to Chinese with that
     * definition; the version stored on the template is not used here.
     */
    private String getActivityChineseNames(List<WfAgencyDetail> details) {
        for (WfAgencyDetail wfAgencyDetail : details) {
            if (StringUtils.isNotBlank(wfAgencyDetail.getActivityNames())) {
                WfBusTemplateForm template = wfBusTemplateService.getWfBusTemplate(wfAgencyDetail.getWfTemplateId());
                Integer lastestVersion = processRepositoryService.getLastestVersion(template.getWfDefKey());
                ProcessDefinitionImpl pdf = (ProcessDefinitionImpl) processRepositoryService.getProcessDefinitionByProcessDefinitionKeyAndVersion(template.getWfDefKey(), lastestVersion);
                return WfUtils.convertAcitivityNamesToChinese(wfAgencyDetail.getActivityNames(), pdf);
            }
        }
        return null;
    }

    /**
     * Finds detail rows of another delegation by the same principal that share any template id and
     * whose dates overlap the form's range. A blank template list is never reported as a
     * duplicate.
     */
    private boolean isDuplicateAgentDetect(WfAgencyForm form) {
        if (form != null && StringUtils.isNotBlank(form.getWfTemplateIds())) {
            Map<String, Object> map = new HashMap<String, Object>();

            StringBuffer hql = new StringBuffer("select wfdetail.id from WfAgency ps,WfAgencyDetail wfdetail  where ps.principal =:principal and ps.id = wfdetail.agencyId and( ");
            // Template ids are parsed to Long before being appended, so only numbers reach the
            // query text; a blank id list never reaches this point.
            buildCondition(hql, form.getWfTemplateIds());
            // The four between tests together detect any overlap. For example, an existing 1–10 is
            // caught for a new 3–5 by the first test, and for a new 0–20 by the third.
            hql.append(" )and ((:myStartDate between ps.startDate and ps.endDate)  or (:myEndDate between ps.startDate and ps.endDate)  or (ps.startDate between :myStartDate and :myEndDate)  or (ps.endDate between :myStartDate and :myEndDate)  )");
            map.put("principal", form.getPrincipal());
            map.put("myStartDate", form.getStartDate());
            map.put("myEndDate", form.getEndDate());
            // When an existing delegation is edited, its own rows are excluded so it does not
            // collide with itself.
            if (form.getId() != null) {
                hql.append(" and ps.id <> :agencyId");
                map.put("agencyId", form.getId());
            }
            List<Long> list = wfAgencyDao.find(hql.toString(), map);
            if (list != null && list.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Emits an OR chain of equality tests. For example, "5,7" gives " wfdetail.wfTemplateId=5 or
     * wfdetail.wfTemplateId=7". The caller wraps it in parentheses so the OR stays inside the AND
     * of the principal and date tests.
     */
    private void buildCondition(StringBuffer hql, String wftemplateIds) {
        if (hql != null && StringUtils.isNotBlank(wftemplateIds)) {
            String[] strArray = wftemplateIds.split(",");
            Long[] ids = ArrayUtils.toLongArray(strArray);
            for (int i = 0; i < ids.length; i++) {
                if (i == 0) {
                    hql.append(new StringBuilder(" wfdetail.wfTemplateId=").append(ids[i]).toString());
                } else {
                    hql.append(new StringBuilder(" or wfdetail.wfTemplateId=").append(ids[i]).toString());
                }
            }
        }
    }

}
