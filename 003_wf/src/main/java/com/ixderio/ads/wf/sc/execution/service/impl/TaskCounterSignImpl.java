/*
 * Adds a countersign participant to a running execution and pages through the users who may be
 * picked for it. Both methods first load the execution's main task rows (isMainTask '1') through
 * the task DAO by execution id. addCounterSign hands that main task to the engine's execution
 * service as the parent of the countersign. queryCounterSignUsers keeps those tasks' assignees out
 * of the active-user page.
 */
package com.ixderio.ads.wf.sc.execution.service.impl;

import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.org.sc.common.dao.OmUserDao;
import com.ixderio.ads.org.sc.om.convert.OmUserConverter;
import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.wf.sc.common.dao.Jbpm4TaskDao;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Task;
import com.ixderio.ads.wf.sc.execution.service.ITaskCounterSign;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jbpm.api.ExecutionService;
import org.jbpm.api.ProcessEngine;
import org.jbpm.api.TaskService;
import org.jbpm.pvm.internal.task.TaskImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

/**
 * Each public method runs in a Spring transaction.
 */
@Service
@Transactional
public class TaskCounterSignImpl implements ITaskCounterSign {

    @Autowired
    private Jbpm4TaskDao jbpm4TaskDao;

    @Autowired
    private OmUserDao omUserDao;

    @Autowired
    private ProcessEngine processEngine;

    @Autowired
    private IOmUserService omUserService;

    /**
     * findUnique expects exactly one main task for the execution. Its dbid is turned into a string
     * to load the engine task, which is passed with the login and user name to the execution
     * service. The method returns null in every case.
     */
    @Override
    public String addCounterSign(String executeId, String signLoginName, String signUserName) {
        //通过executeId换取taskId
        String hql = "from Jbpm4Task t where t.executionId = ? and t.isMainTask = '1'";
        Jbpm4Task task = this.jbpm4TaskDao.findUnique(hql, executeId);
        Long taskDbid = task.getTaskInstDbid();
        TaskService taskService = this.processEngine.getTaskService();
        TaskImpl suppertask = (TaskImpl) taskService.getTask(taskDbid.toString());

        //通过jbpm4客户端服务接口来为当前流程实例增加会签
        ExecutionService executionService = this.processEngine.getExecutionService();
        executionService.addCounterSign(executeId, signLoginName, signUserName, suppertask);
        return null;
    }

    /**
     * The HQL is built step by step, with named parameters collected in map. It keeps active users
     * only, excludes the main tasks' current assignees, and adds optional substring filters on
     * login name and user name.
     */
    @Override
    public Page<OmUserForm> queryCounterSignUsers(Page<OmUserForm> page, OmUserForm form, String executeId) {
        Page pg = PageUtils.newPageInstance(page);
        //先找到有效的用户
        StringBuffer hqlbuf = new StringBuffer("from OmUser ps where ps.isActive=1 ");
        //然后找到已存在的主任人
        String hql = "from Jbpm4Task t where t.executionId = ? and t.isMainTask = '1'";
        List<Jbpm4Task> tasks = this.jbpm4TaskDao.find(hql, executeId);
        Map<String, Object> map = new HashMap<>();
        if (tasks != null) {
            List<String> assignees = new ArrayList<>();
            for (Jbpm4Task task : tasks) {
                if (task == null || task.getAssignee() == null) continue;
                assignees.add(task.getAssignee());
            }
            // The "not in" clause is added only when at least one assignee was found, so an empty
            // list is never bound.
            if (!assignees.isEmpty()) {
                hqlbuf.append(" and ps.loginName not in (:assignees) ");
                map.put("assignees", assignees);
            }
        }
        if (form != null) {
            if (StringUtils.isNotBlank(form.getLoginName())) {
                hqlbuf.append(" and ps.loginName like:loginName ");
                // A login-name filter "zh" becomes "%zh%"; any % or _ the user types also act as
                // LIKE wildcards.
                map.put("loginName", new StringBuilder("%").append(form.getLoginName()).append("%").toString());
            }
            if (StringUtils.isNotBlank(form.getUserName())) {
                hqlbuf.append(" and ps.userName like:userName ");
                map.put("userName", new StringBuilder("%").append(form.getUserName()).append("%").toString());
            }
        }
        // The page query runs on a separate Page instance; its entity results are converted to
        // forms and given organisation data by belongOrg. PageUtils.copy then writes the result
        // into the caller's page, which is the object returned.
        pg = this.omUserDao.findPage(pg, hqlbuf.toString(), map);
        List<OmUserForm> list = OmUserConverter.convertToFormList(pg.getResult());
        this.omUserService.belongOrg(list);
        PageUtils.copy(pg, list, page);
        return page;
    }
}
