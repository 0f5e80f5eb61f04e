/*
 * Reads, deploys, updates and deletes jBPM process definitions, using the engine's repository
 * service together with DAOs over the engine's own tables. Most lookups chain into one another: a
 * task dbid yields a Jbpm4Task, whose procinst dbid yields a history row, whose definition id
 * yields a ProcessDefinitionImpl. Many lookups return null when their input is blank or nothing
 * matches, while getStartTaskActivityDefinition and getLastestVersion throw
 * CanNotFoundProcessDefinitionException instead. Free-flow activity lists are built from the
 * current task's free-flow configuration, and deleting a version also removes its privilege rows.
 */
package com.ixderio.ads.wf.sc.repository.service.impl;

import com.ixderio.ads.fw.common.form.Attachment;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.wf.exception.CanNotFoundProcessDefinitionException;
import com.ixderio.ads.wf.sc.common.dao.Jbpm4DeploypropDao;
import com.ixderio.ads.wf.sc.common.dao.Jbpm4HistProcinstDao;
import com.ixderio.ads.wf.sc.common.dao.Jbpm4TaskDao;
import com.ixderio.ads.wf.sc.common.dao.WfActElemPrivDefDao;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4HistProcinst;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Task;
import com.ixderio.ads.wf.sc.common.entity.WfActElemPrivDef;
import com.ixderio.ads.wf.sc.common.form.jbpm.ActivityForm;
import com.ixderio.ads.wf.sc.history.service.IHistoryProcessInstanceService;
import com.ixderio.ads.wf.sc.repository.service.IProcessRepositoryService;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd.SuperUpdateDeploymentResourceCmd;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.FreeFlowDefinition;
import com.ixderio.ads.wf.utils.AdsWfServiceHolder;
import com.ixderio.ads.wf.utils.WfUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipInputStream;

import javax.jws.WebService;

import org.jbpm.api.ProcessDefinition;
import org.jbpm.api.ProcessEngine;
import org.jbpm.api.RepositoryService;
import org.jbpm.api.history.HistoryProcessInstance;
import org.jbpm.api.model.Activity;
import org.jbpm.pvm.internal.model.ActivityImpl;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.jbpm.pvm.internal.task.TaskDefinitionImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
@WebService(endpointInterface = "com.ixderio.ads.wf.sc.repository.service.IProcessRepositoryService")
public class ProcessRepositoryServiceImpl implements IProcessRepositoryService {

    @Autowired
    private ProcessEngine processEngine;

    @Autowired
    private Jbpm4TaskDao jbpm4TaskDao;

    @Autowired
    private Jbpm4DeploypropDao jbpm4DeploypropDao;

    @Autowired
    private WfActElemPrivDefDao wfActElemPrivDefDao;
    @Autowired
    private Jbpm4HistProcinstDao jbpm4HistProcinstDao;

    @Autowired
    private IHistoryProcessInstanceService historyProcessInstanceService;

    @Transactional(readOnly = true)
    public List<ProcessDefinition> getAllProcessDefinitions() {
        RepositoryService repositoryService = processEngine.getRepositoryService();

        List<ProcessDefinition> list = repositoryService.createProcessDefinitionQuery().list();
        return list;
    }

    @Override
    @Transactional(readOnly = true)
    public List<String> getAllProcessDefinitionKeys() {
        // Selecting distinct objname values makes a name that has several deployed versions appear
        // only once.
        String hql = "select distinct ps.objname from Jbpm4Deployprop ps";
        return jbpm4DeploypropDao.find(hql);
    }


    @Transactional(readOnly = true)
    public ProcessDefinition getProcessDefinitionByProcessDefinitionKeyAndVersion(String processDefinitionKey, Integer processDefinitionVersion) {
        return getProcessDefinitionByProcessDefinitionId(WfUtils.convertToProcessDefinitionId(processDefinitionKey, processDefinitionVersion));
    }

    @Transactional(readOnly = true)
    public ProcessDefinitionImpl getProcessDefinitionByProcessDefinitionId(String processDefinitionId) {
        if (processDefinitionId != null && processDefinitionId.trim().length() > 0) {
            RepositoryService repositoryService = processEngine.getRepositoryService();
            return (ProcessDefinitionImpl) repositoryService.createProcessDefinitionQuery().processDefinitionId(processDefinitionId).uniqueResult();
        } else {
            return null;
        }
    }

    @Transactional(readOnly = true)
    public String getProcessDefinitionId(String processInstanceId) {
        // looked up from history so that finished instances are found too
        HistoryProcessInstance instance = AdsWfServiceHolder.getHistoryProcessInstanceService().getHisoryProcessInstance(processInstanceId);
        if (instance != null) {
            return instance.getProcessDefinitionId();
        } else {
            return null;
        }
    }

    @Transactional(readOnly = true)
    public List<ProcessDefinition> getProcessDefinitionByProcessDefinitionKey(String processDefinitionKey) {
        if (StringUtils.isBlank(processDefinitionKey)) {
            return null;
        }
        RepositoryService repositoryService = processEngine.getRepositoryService();
        return repositoryService.createProcessDefinitionQuery().processDefinitionKey(processDefinitionKey).orderDesc("versionProperty.longValue").list();
    }

    @Transactional(readOnly = true)
    public ProcessDefinitionImpl getProcessDefinitionByProcessInstanceId(String processInstanceId) {
        String processDefinitionId = getProcessDefinitionId(processInstanceId);
        if (processDefinitionId != null && processDefinitionId.trim().length() > 0) {
            return getProcessDefinitionByProcessDefinitionId(processDefinitionId);
        } else {
            return null;
        }
    }

    @Transactional(readOnly = true)
    public ProcessDefinitionImpl getProcessDefinitionByProcessInstanceDbid(Long processInstanceDbid) {
        if (processInstanceDbid != null) {
            Jbpm4HistProcinst entity = jbpm4HistProcinstDao.get(processInstanceDbid);
            if (entity != null) {
                ProcessDefinitionImpl procDef = getProcessDefinitionByProcessDefinitionId(entity.getProcdefid());
                return procDef;
            }
        }
        return null;
    }

    @Transactional(readOnly = true)
    public ProcessDefinition getProcessDefinitionByDeploymentId(String deploymentId) {
        if (deploymentId != null && deploymentId.trim().length() > 0) {
            RepositoryService repositoryService = processEngine.getRepositoryService();
            return repositoryService.createProcessDefinitionQuery().deploymentId(deploymentId).uniqueResult();
        }
        return null;
    }

    @Override
    @Transactional(readOnly = true)
    public ProcessDefinitionImpl getProcessDefinitionByJbpm4Task(Jbpm4Task jbpm4Task) {
        // The task's procinst field holds the process instance dbid, which is passed on to the
        // history-table lookup.
        if (jbpm4Task != null) {
            return getProcessDefinitionByProcessInstanceDbid(jbpm4Task.getProcinst());
        } else {
            return null;
        }
    }

    @Transactional(readOnly = true)
    public ProcessDefinitionImpl getProcessDefinitionByTaskInstanceDbid(Long taskInstDbid) {
        if (taskInstDbid != null) {
            Jbpm4Task jbpm4Task = jbpm4TaskDao.get(taskInstDbid);
            return getProcessDefinitionByJbpm4Task(jbpm4Task);
        }
        return null;
    }

    @Transactional(readOnly = true)
    public InputStream getProcessDefinitionXmlFileAsInputStream(String processDefinitionKey, Integer processDefinitionVersion) {
        return getProcessDefinitionResourceAsInputStream(WfUtils.convertToProcessDefinitionId(processDefinitionKey, processDefinitionVersion), ".jpdl.xml");
    }

    @Transactional(readOnly = true)
    public InputStream getProcessDefinitionPngFileAsInputStream(String processInstanceId) {
        return getProcessDefinitionResourceAsInputStream(getProcessDefinitionId(processInstanceId), ".png");
    }

    @Transactional(readOnly = true)
    private InputStream getProcessDefinitionResourceAsInputStream(String processDefinitionId, String resourceType) {
        ProcessDefinitionImpl processDefinition = getProcessDefinitionByProcessDefinitionId(processDefinitionId);
        RepositoryService repositoryService = processEngine.getRepositoryService();

        Set<String> resourceNames = repositoryService.getResourceNames(processDefinition.getDeploymentId());
        String resourceName = null;
        // Set iteration order is undefined, so when several names match, which one is returned is
        // not fixed.
        for (Iterator i = resourceNames.iterator(); i.hasNext(); ) {
            resourceName = (String) i.next();
            if (resourceName.indexOf(resourceType) != -1) {
                return repositoryService.getResourceAsStream(processDefinition.getDeploymentId(), resourceName);
            }
        }
        return null;
    }

    public List<ActivityForm> getFreeFlowActivityDefinitions(ProcessDefinitionImpl processDefinition, String currTaskActivityName) {
        // Returns null for a null definition, a null or blank activity name, an activity without a
        // task definition, or a task with no free-flow configuration.
        if (processDefinition != null && currTaskActivityName != null && currTaskActivityName.trim().length() > 0) {
            FreeFlowDefinition freeFlowDefinition = null;
            TaskDefinitionImpl taskDefinition = processDefinition.getTaskDefinition(currTaskActivityName);
            if (taskDefinition != null) {
                freeFlowDefinition = taskDefinition.getFreeFlowDefinition();
            }
            if (freeFlowDefinition != null) {
                String scope = freeFlowDefinition.getScope(); //根据所配置的scope范围，获取相应的节点列表
                boolean onlyTask = freeFlowDefinition.isOnlyTask();
                // "all" lists every activity of the definition, while "range" lists only the
                // activity names configured in the free-flow definition. onlyTask is passed
                // unchanged to the conversion in WfUtils.
                if (scope.equals("all")) {
                    return getActivityDefinitions(processDefinition, onlyTask);
                } else if (scope.equals("range")) {
                    return getActivityDefinitions(processDefinition, freeFlowDefinition, onlyTask);
                }
                // other scopes such as "after" are not handled and yield null
            }
        }
        return null;
    }


    @Transactional(readOnly = true)
    public List<ActivityForm> getActivityDefinitions(ProcessDefinitionImpl processDefinition, boolean onlyTask) {
        if (processDefinition != null) {
            List<? extends Activity> activities = processDefinition.getActivities();
            return WfUtils.convertToActivityFormList(processDefinition, activities, onlyTask);
        }
        return null;
    }

    @Transactional(readOnly = true)
    private List<ActivityForm> getActivityDefinitions(ProcessDefinitionImpl processDefinition, FreeFlowDefinition freeFlowDefinition, boolean onlyTask) {
        if (processDefinition != null) {
            Map<String, ? extends Activity> allActivities = processDefinition.getActivitiesMap();
            String[] rangeActivityNames = freeFlowDefinition.getActivityRange();
            return WfUtils.convertToActivityFormList(processDefinition, rangeActivityNames, allActivities, onlyTask);
        }
        return null;
    }

    @Transactional(readOnly = true)
    public List<? extends Activity> getAllActivityDefinitions(String processDefinitionKey, Integer processDefinitionVersion) {
        ProcessDefinition processDefinition = getProcessDefinitionByProcessDefinitionKeyAndVersion(processDefinitionKey, processDefinitionVersion);
        if (processDefinition != null) {
            ProcessDefinitionImpl processDefinitionImpl = (ProcessDefinitionImpl) processDefinition;
            return processDefinitionImpl.getActivities();
        }
        return null;
    }

    @Transactional(readOnly = true)
    public Activity getStartTaskActivityDefinition(String processDefinitionId) {
        ProcessDefinitionImpl processDefinition = getProcessDefinitionByProcessDefinitionId(processDefinitionId);
        if (processDefinition != null) {
            ActivityImpl start = processDefinition.getInitial()
                    .getDefaultOutgoingTransition()
                    .getDestination();
            if (start != null) {
                if (processDefinition.getTaskDefinition(start.getName()) != null) {
                    return start;
                }
            }
            return null;
        } else {
            throw new CanNotFoundProcessDefinitionException(processDefinitionId);
        }
    }

    @Transactional(readOnly = true)
    public String getStartTaskActivityName(String processDefinitionId) {
        Activity startTaskActivity = getStartTaskActivityDefinition(processDefinitionId);
        if (startTaskActivity != null) {
            return startTaskActivity.getName();
        } else {
            return null;
        }
    }

    @Transactional(readOnly = true)
    public ActivityImpl getActivityDefinition(String executionId, String activityName) {
        if (executionId != null && executionId.trim().length() > 0 && activityName != null && activityName.trim().length() > 0) {
            ExecutionImpl execution = (ExecutionImpl) processEngine.getExecutionService().findExecutionById(executionId);
            if (execution != null) {
                String processDefinitionId = execution.getProcessDefinitionId();
                ProcessDefinitionImpl processDefinition = getProcessDefinitionByProcessDefinitionId(processDefinitionId);
                if (processDefinition != null) {
                    return processDefinition.getActivity(activityName);
                }
            }
        }
        return null;
    }

    @Transactional(readOnly = true)
    public TaskDefinitionImpl getTaskDefinition(Long taskInstDbid, String destActivityName) {
        if (taskInstDbid != null) {
            Jbpm4Task jbpm4Task = jbpm4TaskDao.get(taskInstDbid);
            if (jbpm4Task != null) {
                ProcessDefinitionImpl processDefinition = getProcessDefinitionByJbpm4Task(jbpm4Task);
                return processDefinition.getTaskDefinition(destActivityName);
            }
        }
        return null;
    }

    @Transactional(readOnly = true)
    public TaskDefinitionImpl getTaskDefinition(String processInstanceId, String taskActivityName) {
        if (processInstanceId != null && processInstanceId.trim().length() > 0 && taskActivityName != null && taskActivityName.trim().length() > 0) {
            ProcessDefinitionImpl processDefinition = getProcessDefinitionByProcessInstanceId(processInstanceId);
            return processDefinition.getTaskDefinition(taskActivityName);
        }
        return null;
    }

    /**
     * Relies on the newest-first ordering, so for versions 3, 2 and 1 it returns 3. A blank key
     * (null list) or a key with no definitions throws CanNotFoundProcessDefinitionException.
     */
    public Integer getLastestVersion(String processDefinitionKey) {
        List<ProcessDefinition> list = getProcessDefinitionByProcessDefinitionKey(processDefinitionKey);
        if (list != null && list.size() != 0) {
            return list.get(0).getVersion();
        }
        throw new CanNotFoundProcessDefinitionException(processDefinitionKey);
    }

    @Override
    public String updateProcessDefinition(int version, String key, byte[] jpdlBytes, byte[] processImageBytes) {

        ProcessDefinition processDefinition = getProcessDefinitionByProcessDefinitionKeyAndVersion(key, version);
        String deploymentId = processDefinition.getDeploymentId();

        Set<String> resourceNames = processEngine.getRepositoryService().getResourceNames(deploymentId);
        for (String resourceName : resourceNames) {
            if (resourceName.indexOf(".jpdl.xml") != -1) {
                SuperUpdateDeploymentResourceCmd cmd = new SuperUpdateDeploymentResourceCmd(deploymentId, resourceName, jpdlBytes);
                processEngine.execute(cmd);
                // The continue keeps a name that contains both suffixes from being overwritten
                // twice. It receives only the jpdl bytes.
                continue;
            }
            if (resourceName.indexOf(".png") != -1) {
                SuperUpdateDeploymentResourceCmd cmd = new SuperUpdateDeploymentResourceCmd(deploymentId, resourceName, processImageBytes);
                processEngine.execute(cmd);
                continue;
            }
        }

        return deploymentId;
    }

    public String deployByXmlFileFromAttachment(Attachment attachment) {
        // The attachment's original file name becomes the resource name in the new deployment. The
        // value returned is the new deployment id.
        RepositoryService repositoryService = processEngine.getRepositoryService();
        return repositoryService.createDeployment().addResourceFromFile(attachment.getFileFileName(), attachment.getFile()).deploy();
    }

    public String deployByZipFileFromAttachment(Attachment attachment) throws Exception {
        // Every entry of the uploaded archive becomes a resource of one new deployment, whose id
        // is returned.
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(attachment.getFile()));
        RepositoryService repositoryService = processEngine.getRepositoryService();
        return repositoryService.createDeployment().addResourcesFromZipInputStream(zipInputStream).deploy();
    }

    public String deployByZipFileByZipInputStream(ZipInputStream zipInputStream) throws Exception {
        // Same as deploying an attachment zip, except the caller supplies and owns the
        // already-open stream.
        RepositoryService repositoryService = processEngine.getRepositoryService();
        return repositoryService.createDeployment().addResourcesFromZipInputStream(zipInputStream).deploy();
    }

    public void deleteProcessVersionCascade(String processDefKey, Integer version) {
        // Deletes the entire deployment of that version with cascade, which also removes the
        // process instances and history of every definition it contains.
        RepositoryService repositoryService = processEngine.getRepositoryService();
        ProcessDefinition proccessDef = repositoryService.createProcessDefinitionQuery().processDefinitionId(WfUtils.convertToProcessDefinitionId(processDefKey, version)).uniqueResult();
        repositoryService.deleteDeploymentCascade(proccessDef.getDeploymentId());
    }

    @Override
    public void deleteProcessVersionCascade(String procDefKey, Integer version, Long templateId) {
        deleteProcessVersionCascade(procDefKey, version);
        List<Object> values = new ArrayList<Object>();
        values.add(templateId);
        values.add(version);
        StringBuilder hql = new StringBuilder(" from WfActElemPrivDef def where def.templateId = ? and def.version = ? ");
        List<WfActElemPrivDef> currentEntities = wfActElemPrivDefDao.find(hql.toString(), values);
        if (currentEntities != null && currentEntities.size() > 0) {
            wfActElemPrivDefDao.delete(currentEntities);
        }
    }

    /**
     * 级联删除流程定义的所有部署
     *
     * @param processDefinitionKey 流程定义key
     */
    @Override
    public void deleteProcessDefinitionByProcessDefinitionKey(String processDefinitionKey) {
        // Each deployed version of the key is found and its deployment deleted with cascade. A
        // blank key or a key with no definitions does nothing.
        if (processDefinitionKey != null && processDefinitionKey.trim().length() > 0) {
            RepositoryService repositoryService = processEngine.getRepositoryService();
            List<ProcessDefinition> list = repositoryService.createProcessDefinitionQuery().processDefinitionKey(processDefinitionKey).list();
            if (list != null && list.size() > 0) {
                for (ProcessDefinition procDef : list) {
                    repositoryService.deleteDeploymentCascade(procDef.getDeploymentId());
                }
            }
        }
    }

    @Override
    public List<String> getCandidateUsers(String taskId, String destActivityName) {
        TaskDefinitionImpl taskDefinitionImpl = getTaskDefinition(Long.valueOf(taskId), destActivityName);
        if (taskDefinitionImpl == null || taskDefinitionImpl.getCandidateUsersExpression() == null) {
            return new ArrayList<String>();
        }
        // The candidate users expression's raw text is split on commas,
        // so "a,b" gives ["a", "b"].
        String candidateUsers = taskDefinitionImpl.getCandidateUsersExpression().getExpressionString();

        return toStringList(StringUtils.split(candidateUsers, ","));
    }

    /**
     * Copies the array into a new list, keeping element order. A null or empty array gives an
     * empty list, never null.
     */
    public static List<String> toStringList(String[] strings) {
        List<String> list = new ArrayList<String>();

        if (strings != null && strings.length > 0) {
            for (int i = 0; i < strings.length; i++) {
                list.add(strings[i]);
            }
            return list;
        }
        return list;
    }

}
