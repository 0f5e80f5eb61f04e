/*
 * Starts jBPM process instances for business templates, links each one to a business record, and
 * also handles process variables, expressions and execution signals. The startWfBusInstance
 * variants and the smart-page variant follow one path. They look up the template by code and take
 * its process definition key and version, then check the starter with canStartProcessInstance.
 * Next they start the instance through startProcessInstance with the starter stored under
 * "$SYSVAR_STARTER", and save a business-instance record holding template id, master entity key
 * and process instance id. Last, they return the starter's first personal task as a
 * WfContextTaskForm.
 */
package com.ixderio.ads.wf.sc.execution.service.impl;

import com.ixderio.ads.fw.utils.Struts2Utils;
import com.ixderio.ads.fw.utils.lang.ArrayUtils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.wf.exception.CanNotFoundTaskInstanceException;
import com.ixderio.ads.wf.exception.CanNotFoundWfBusTemplateException;
import com.ixderio.ads.wf.exception.CanNotStartProcessInstanceException;
import com.ixderio.ads.wf.exception.IllegalProcessDefinitionIdException;
import com.ixderio.ads.wf.sc.common.dao.Jbpm4VariableDao;
import com.ixderio.ads.wf.sc.common.dao.WfProcessInstanceDao;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Execution;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Variable;
import com.ixderio.ads.wf.sc.common.form.IdEntity;
import com.ixderio.ads.wf.sc.execution.service.IProcessExecutionService;
import com.ixderio.ads.wf.sc.monitor.convert.Jbpm4VariableConvertor;
import com.ixderio.ads.wf.sc.monitor.web.form.Jbpm4VariableForm;
import com.ixderio.ads.wf.sc.repository.service.IProcessRepositoryService;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee.IAssigneeParser;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusInstanceService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusInstanceForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfContextTaskForm;
import com.ixderio.ads.wf.utils.AdsWfServiceHolder;
import com.ixderio.ads.wf.utils.WfUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jws.WebService;

import org.dozer.DozerBeanMapper;
import org.jbpm.api.ExecutionService;
import org.jbpm.api.ProcessEngine;
import org.jbpm.api.ProcessInstance;
import org.jbpm.api.TaskService;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.el.Expression;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.jbpm.pvm.internal.task.TaskImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
@WebService(endpointInterface = "com.ixderio.ads.wf.sc.execution.service.IProcessExecutionService")
public class ProcessExecutionServiceImpl implements IProcessExecutionService {

    /**
     * Source of the execution and task services used for starting instances, setting variables,
     * evaluating expressions and signalling.
     */
    @Autowired
    private ProcessEngine processEngine;

    @Autowired
    private IWfBusTemplateService wfBusTemplateService;

    @Autowired
    private IWfBusInstanceService wfBusInstanceService;

    /**
     * Mapper passed to WfUtils.syncSummary to copy summary fields into a new business-instance
     * form.
     */
    @Autowired
    private DozerBeanMapper dozer;

    /**
     * Turns a process definition's start-privilege expression into user keys for
     * canStartProcessInstance.
     */
    @Autowired
    private IAssigneeParser assigneeParser;

    @Autowired
    private Jbpm4VariableDao jbpm4VariableDao;

    @Autowired
    private WfProcessInstanceDao wfProcessInstanceDao;

    /**
     * Used only to find the start-task activity name of a process definition.
     */
    @Autowired
    private IProcessRepositoryService processRepositoryService;

    /**
     * Starts no process; it only builds a context form describing where the template's process
     * would begin. It fails if the template code is unknown or the definition has no start-task
     * activity.
     */
    @Override
    public WfContextTaskForm startWfBusTemplateInstance(String wfBusTemplateCode) {
        WfBusTemplateForm template = wfBusTemplateService.getWfBusTemplateByWfBusTemplateCode(wfBusTemplateCode);
        if (template == null) {
            throw new CanNotFoundWfBusTemplateException(wfBusTemplateCode);
        }

        // The same key/version-to-id conversion is used by startProcessInstance and
        // getProcessInstances, so ids built here match the ones used there.
        String procDefId = WfUtils.convertToProcessDefinitionId(template.getWfDefKey(), template.getWfDefVersion());
        String startTaskActivityName = this.processRepositoryService.getStartTaskActivityName(procDefId);
        if (startTaskActivityName == null) {
            throw new CanNotStartProcessInstanceException(template.getWfDefKey(), template.getWfDefVersion());
        }

        WfContextTaskForm instance = new WfContextTaskForm();
        instance.setTemplateCode(wfBusTemplateCode);
        instance.setTemplateName(template.getTemplateName());
        instance.setMasterEntity(template.getMasterEntity());
        instance.setActivityName(startTaskActivityName);
        instance.setProcessDefId(procDefId);
        instance.setVersion(template.getWfDefVersion());

        return instance;
    }

    /**
     * With a non-blank key and a version, the exact version is started by its derived definition
     * id; otherwise the engine starts by key, which in jBPM takes the latest deployed version of
     * that key. A null or empty variable map selects the overload without variables. Example: key
     * "leave" with version 3 starts by id; key "leave" with version null starts by key.
     */
    @Override
    public ProcessInstance startProcessInstance(String processDefinitionKey, Integer processDefinitionVersion,
                                                Map<String, ?> variables) {
        ExecutionService executionService = processEngine.getExecutionService();

        if (processDefinitionKey != null && processDefinitionKey.trim().length() > 0
                && processDefinitionVersion != null) {
            if (variables != null && variables.size() > 0) {
                return executionService.startProcessInstanceById(
                        WfUtils.convertToProcessDefinitionId(processDefinitionKey, processDefinitionVersion),
                        variables);
            } else {
                return executionService.startProcessInstanceById(
                        WfUtils.convertToProcessDefinitionId(processDefinitionKey, processDefinitionVersion));
            }
        } else {
            if (variables != null && variables.size() > 0) {
                return executionService.startProcessInstanceByKey(processDefinitionKey, variables);
            } else {
                return executionService.startProcessInstanceByKey(processDefinitionKey);
            }
        }

    }

    /**
     * Passes a null starter, so the full overload falls back to the logged-in user.
     */
    @Override
    public <T extends IdEntity> WfContextTaskForm startWfBusInstance(String wfBustemplateCode, Long masterEntityKey,
                                                                     Map<String, Object> processVariables) {
        return startWfBusInstance(wfBustemplateCode, masterEntityKey, processVariables, null);
    }

    /**
     * Passes a null starter, so the full overload falls back to the logged-in user.
     */
    @Override
    public <T extends IdEntity> WfContextTaskForm startWfBusInstance(String wfBustemplateCode, T form,
                                                                     Map<String, Object> processVariables) {
        return startWfBusInstance(wfBustemplateCode, form, processVariables, null);
    }

    /**
     * Passes a null starter, so the full overload falls back to the logged-in user.
     */
    @Override
    public WfContextTaskForm startWfBusInstanceForSmartPage(String wfBustemplateCode, Map<String, ?> summary,
                                                            Map<String, ?> record, Map<String, Object> processVariables) {
        return startWfBusInstanceForSmartPage(wfBustemplateCode, summary, record, processVariables, null);
    }

    /**
     * Returns false when the user key or definition key is blank or the version is null. Otherwise
     * a definition with no start privilege lets anyone start it. Example: a privilege that parses
     * to ["u1","u2"] allows "u2" and refuses "u3".
     */
    @Override
    public boolean canStartProcessInstance(String startProcessUserKey, String wfDefKey, Integer wfDefVersion) {
        if (StringUtils.isNotBlank(startProcessUserKey) && StringUtils.isNotBlank(wfDefKey) && wfDefVersion != null) {
            ProcessDefinitionImpl processDefinition = (ProcessDefinitionImpl) AdsWfServiceHolder
                    .getRepositoryService()
                    .getProcessDefinitionByProcessDefinitionKeyAndVersion(wfDefKey, wfDefVersion);
            String startProcessPrivilege = processDefinition.getStartPriv();
            if (startProcessPrivilege == null) {
                return true;
            } else {
                String[] assignees = assigneeParser.parseToUserKeys(startProcessPrivilege);
                return ArrayUtils.contains(assignees, startProcessUserKey);
            }
        } else {
            return false;
        }
    }

    /**
     * A null array is ignored; a varargs call with no ids passes an empty array to the DAO.
     */
    @Override
    public void deleteVariables(Long... variableDbids) {
        if (variableDbids != null) {
            jbpm4VariableDao.delete(variableDbids);
        }
    }

    /**
     * Reads the instance's variable rows through the DAO and converts the entity list into form
     * objects.
     */
    @Override
    public List<Jbpm4VariableForm> getVariablesByProcessInstanceId(String processInstanceId) {
        List<Jbpm4Variable> list = jbpm4VariableDao.getVariablesByProcessInstanceId(processInstanceId);
        return Jbpm4VariableConvertor.convertEntityListToFormList(list);
    }

    @Override
    public Jbpm4VariableForm getVariable(Long variableDbid) {
        // A null id returns null without touching the DAO.
        if (variableDbid != null) {
            return jbpm4VariableDao.getJbpm4Variable(variableDbid);
        } else {
            return null;
        }
    }

    /**
     * An existing row (non-null dbid) is updated directly through the DAO after its value is
     * converted. A new variable needs a non-blank process instance id and is set through the
     * engine instead, with that id used as the execution id. A form matching neither case is
     * silently ignored.
     */
    @Override
    public void saveVariable(Jbpm4VariableForm form) {
        if (form != null) {
            if (form.getDbid() != null) {
                // 是更新
                Jbpm4VariableConvertor.ConvertFormValue(form);
                jbpm4VariableDao.updateJbpm4Variable(form);
            } else if (form.getProcInstId() != null && form.getProcInstId().trim().length() > 0) {
                // 是添加,且挂到流程实例下
                setVariableByValueType(form.getProcInstId(), form);
            }
        }
    }

    /**
     * Maps the type name in getClazz() to a Java value before setting it on the execution. Names
     * are compared case-sensitively and must be exactly "string", "long", "date" or "double". Any
     * other name, or a blank one, sets nothing.
     */
    private void setVariableByValueType(String executionId, Jbpm4VariableForm form) {
        if (executionId != null && form != null && StringUtils.isNotBlank(form.getClazz())) {
            ExecutionService executionService = processEngine.getExecutionService();

            if (form.getClazz().equals("string")) {
                executionService.setVariable(executionId, form.getKey(), form.getValue());
            } else if (form.getClazz().equals("long")) {
                // A non-numeric value throws NumberFormatException out of this method, and a bad
                // date below throws IllegalArgumentException.
                executionService.setVariable(executionId, form.getKey(), Long.parseLong(form.getValue()));
            } else if (form.getClazz().equals("date")) {
                // Dates are parsed with the default-locale DateFormat date instance, so the
                // accepted text depends on the JVM locale.
                try {
                    executionService.setVariable(executionId, form.getKey(),
                            DateFormat.getDateInstance().parse(form.getValue()));
                } catch (ParseException e) {
                    // Wrapping the checked ParseException in an unchecked exception lets it leave
                    // the method without a throws clause; Spring's default rule rolls back on
                    // unchecked exceptions.
                    throw new IllegalArgumentException(e);
                }
            } else if (form.getClazz().equals("double")) {
                // Double.parseDouble also accepts forms such as "1e3" and throws
                // NumberFormatException on non-numeric text.
                executionService.setVariable(executionId, form.getKey(), Double.parseDouble(form.getValue()));
            }
        }
    }

    /**
     * A null expression or task id returns null. Otherwise the task found by dbid is the
     * evaluation context, and the result is cast to String, so an expression yielding another type
     * throws ClassCastException.
     */
    @Override
    public String parseExpresssion(Expression exp, Long taskInstDbid) {
        if (exp != null && taskInstDbid != null) {
            TaskService taskService = processEngine.getTaskService();
            Task task = taskService.createTaskQuery().dbid(taskInstDbid).uniqueResult();
            if (task != null) {
                return (String) exp.evaluate(task);
            } else {
                // A dbid with no matching task is an error, not a null result.
                throw new CanNotFoundTaskInstanceException(taskInstDbid);
            }
        } else {
            return null;
        }
    }

    /**
     * @param processInstanceId 流程实例id
     * @return 流程实例的执行对象
     */
    @Override
    @Transactional(readOnly = true)
    public List<Jbpm4Execution> getJbpm4ExecutionByProcessInstanceId(Long processInstanceId) {
        // Passes straight through to the DAO inside a read-only transaction.
        List<Jbpm4Execution> jbpm4Executions = wfProcessInstanceDao
                .getJbpm4ExecutionByProcessInstanceId(processInstanceId);
        return jbpm4Executions;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ProcessInstance> getProcessInstances(String processDefKey,
                                                     Integer version) {
        // Version 0 is accepted; only negative or null versions and blank keys are rejected.
        if (StringUtils.isBlank(processDefKey) || version == null || version < 0) {
            throw new IllegalProcessDefinitionIdException(processDefKey, version);
        }
        ExecutionService executionService = processEngine.getExecutionService();
        // Lists instances of exactly this key and version, not of other versions with the same
        // key.
        return executionService.createProcessInstanceQuery().processDefinitionId(WfUtils.convertToProcessDefinitionId(processDefKey, version)).list();
    }

    @Override
    public void waitForSignal(String executionId) {
        // A blank execution id makes this a no-op.
        if (executionId != null && executionId.trim().length() > 0) {
            // The cast to ExecutionImpl reaches the implementation's own waitForSignal method.
            ExecutionImpl execution = (ExecutionImpl) processEngine.getExecutionService()
                    .findExecutionById(executionId);
            execution.waitForSignal();
        }
    }

    @Override
    public void signal(String executionId, String signalName) {
        // Both the execution id and the signal name must be non-blank, otherwise nothing happens.
        if (executionId != null && executionId.trim().length() > 0 && signalName != null
                && signalName.trim().length() > 0) {
            ExecutionImpl execution = (ExecutionImpl) processEngine.getExecutionService()
                    .findExecutionById(executionId);
            execution.signal(signalName);
        }
    }

    /**
     * Links a new process instance to an existing record by its key. Unlike the entity overload it
     * does no upfront key/version check: a blank key or null version makes canStartProcessInstance
     * return false and ends in CanNotStartProcessInstanceException. A null return means either no
     * process instance came back, or no unique personal task exists for the starter. In the second
     * case the business-instance row is already saved.
     */
    @Override
    public <T extends IdEntity> WfContextTaskForm startWfBusInstance(String wfBustemplateCode, Long masterEntityKey,
                                                                     Map<String, Object> processVariables, String startProcessUserKey) {
        WfBusTemplateForm wfBusTemplateForm = wfBusTemplateService.getWfBusTemplateByWfBusTemplateCode(wfBustemplateCode);
        if (wfBusTemplateForm == null) {
            throw new CanNotFoundWfBusTemplateException(wfBustemplateCode);
        }
        new HashMap<String, Object>();
        String masterEntity = wfBusTemplateForm.getMasterEntity();
        String wfDefKey = wfBusTemplateForm.getWfDefKey();
        Integer wfDefVersion = wfBusTemplateForm.getWfDefVersion();
        // A blank starter is replaced by the login name of the current logged-in user from
        // Struts2Utils.
        if (startProcessUserKey == null || startProcessUserKey.trim().length() == 0) {
            startProcessUserKey = Struts2Utils.getLoginUser().getLoginName();
        }
        if (wfBusTemplateForm != null && canStartProcessInstance(startProcessUserKey, wfDefKey, wfDefVersion)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("$SYSVAR_STARTER", startProcessUserKey);
            // The caller's variables are added after the starter entry, so a caller-supplied
            // "$SYSVAR_STARTER" replaces the starter value.
            if (processVariables != null && processVariables.size() > 0) {
                params.putAll(processVariables);
            }
            ProcessInstance processInstance = this.startProcessInstance(wfDefKey, wfDefVersion, params);
            if (processInstance != null) {
                WfBusInstanceForm inst = new WfBusInstanceForm();
                inst.setMasterEntity(masterEntity);
                inst.setMasterEntityKey(masterEntityKey);
                inst.setProcInstId(processInstance.getId());
                inst.setTemplateId(wfBusTemplateForm.getId());
                // The saved instance also supplies getWfBusInstanceId() for the result below, so
                // the result carries whatever id this save leaves on inst.
                wfBusInstanceService.saveWfBusInstances(inst);
                //创建业务关联实例后查找任务
                TaskImpl task = (TaskImpl) AdsWfServiceHolder.getTaskService()
                        .getUniquePersonalTaskAfterStartProcess(processInstance.getId(), startProcessUserKey);
                // A missing task yields null even though the process and the business link both
                // exist.
                if (task != null) {
                    WfContextTaskForm result = new WfContextTaskForm();
                    result.setMasterEntity(masterEntity);
                    result.setMasterEntityKey(masterEntityKey);
                    result.setProcInstId(processInstance.getId());
                    result.setTaskInstDbid(task.getDbid());
                    result.setActivityChineseName(task.getActivityChineseName());
                    result.setActivityName(task.getActivityName());
                    result.setWfBusInstanceId(inst.getWfBusInstanceId());
                    return result;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            throw new CanNotStartProcessInstanceException(wfDefKey, wfDefVersion, startProcessUserKey);
        }
    }

    /**
     * Same flow as the key-based overload, with two differences. Here the key and version are
     * checked first and IllegalProcessDefinitionIdException is thrown for a blank key or null
     * version. The record's key is taken from form.getId(), and the form's summary fields are
     * copied into the business instance.
     */
    @Override
    public <T extends IdEntity> WfContextTaskForm startWfBusInstance(String wfBustemplateCode, T form,
                                                                     Map<String, Object> processVariables, String startProcessUserKey) {
        WfBusTemplateForm template = wfBusTemplateService.getWfBusTemplateByWfBusTemplateCode(wfBustemplateCode);
        if (template == null) {
            throw new CanNotFoundWfBusTemplateException(wfBustemplateCode);
        }
        Long wfBusTemplateId = template.getId();
        String masterEntity = template.getMasterEntity();
        String wfDefKey = template.getWfDefKey();
        Integer wfDefVersion = template.getWfDefVersion();
        if (wfDefKey == null || wfDefKey.trim().length() == 0 || wfDefVersion == null) {
            throw new IllegalProcessDefinitionIdException(wfDefKey, wfDefVersion);
        }
        if (startProcessUserKey == null || startProcessUserKey.trim().length() == 0) {
            startProcessUserKey = Struts2Utils.getLoginUser().getLoginName();
        }
        if (template != null && this.canStartProcessInstance(startProcessUserKey, wfDefKey, wfDefVersion)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("$SYSVAR_STARTER", startProcessUserKey);
            if (processVariables != null && processVariables.size() > 0) {
                params.putAll(processVariables);
            }
            ProcessInstance processInstance = this.startProcessInstance(wfDefKey, wfDefVersion, params);
            if (processInstance != null) {
                WfBusInstanceForm inst = new WfBusInstanceForm();
                // The summary is copied before the explicit setters, so masterEntity,
                // masterEntityKey, procInstId and templateId set below win over anything copied.
                WfUtils.syncSummary(form, inst, dozer);
                inst.setMasterEntity(masterEntity);

                inst.setMasterEntityKey(form.getId());
                inst.setProcInstId(processInstance.getId());
                inst.setTemplateId(wfBusTemplateId);
                //创建工作流业务实例
                wfBusInstanceService.saveWfBusInstances(inst);
                //创建业务关联实例后查找任务
                TaskImpl task = (TaskImpl) AdsWfServiceHolder.getTaskService()
                        .getUniquePersonalTaskAfterStartProcess(processInstance.getId(), startProcessUserKey);
                if (task != null) {
                    WfContextTaskForm result = new WfContextTaskForm();
                    result.setMasterEntity(masterEntity);
                    result.setMasterEntityKey(form.getId());
                    result.setProcInstId(processInstance.getId());
                    result.setTaskInstDbid(task.getDbid());
                    result.setActivityChineseName(task.getActivityChineseName());
                    result.setActivityName(task.getActivityName());
                    result.setWfBusInstanceId(inst.getWfBusInstanceId());
                    return result;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            throw new CanNotStartProcessInstanceException(wfDefKey, wfDefVersion, startProcessUserKey);
        }
    }

    /**
     * Map-based version for pages whose record is a map rather than an entity. The whole record
     * map is also stored as the process variable "form", so process expressions can read its
     * fields.
     */
    @Override
    public WfContextTaskForm startWfBusInstanceForSmartPage(String wfBustemplateCode, Map<String, ?> summary,
                                                            Map<String, ?> record, Map<String, Object> processVariables, String startProcessUserKey) {
        WfBusTemplateForm template = wfBusTemplateService.getWfBusTemplateByWfBusTemplateCode(wfBustemplateCode);
        if (template == null) {
            throw new CanNotFoundWfBusTemplateException(wfBustemplateCode);
        }
        Long templateId = template.getId();
        String masterEntity = template.getMasterEntity();
        String wfDefKey = template.getWfDefKey();
        Integer wfDefVersion = template.getWfDefVersion();
        if (startProcessUserKey == null || startProcessUserKey.trim().length() == 0) {
            startProcessUserKey = Struts2Utils.getLoginUser().getLoginName();
        }
        // No upfront key/version check here either; a blank key or null version makes the
        // privilege check fail and leads to CanNotStartProcessInstanceException.
        if (this.canStartProcessInstance(startProcessUserKey, wfDefKey, wfDefVersion)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("$SYSVAR_STARTER", startProcessUserKey);
            params.put("form", record);
            if (processVariables != null && processVariables.size() > 0) {
                // Caller variables are added last, so they can replace both "$SYSVAR_STARTER" and
                // "form".
                params.putAll(processVariables);
            }
            ProcessInstance processInstance = this.startProcessInstance(wfDefKey, wfDefVersion, params);
            if (processInstance != null) {
                WfBusInstanceForm inst = new WfBusInstanceForm();
                // The summary map is copied first, so the explicit fields set next take
                // precedence.
                WfUtils.syncSummary(summary, inst, dozer);
                inst.setMasterEntity(masterEntity);

                // The record's "ID" entry must be a Long or null; an Integer or other type there
                // throws ClassCastException, and a missing entry leaves the key null.
                inst.setMasterEntityKey((Long) record.get("ID"));
                inst.setProcInstId(processInstance.getId());
                inst.setTemplateId(templateId);
                //创建工作流业务实例
                wfBusInstanceService.saveWfBusInstances(inst);
                //创建业务关联实例后查找任务
                TaskImpl task = (TaskImpl) AdsWfServiceHolder.getTaskService()
                        .getUniquePersonalTaskAfterStartProcess(processInstance.getId(), startProcessUserKey);
                if (task != null) {
                    WfContextTaskForm result = new WfContextTaskForm();
                    result.setMasterEntity(masterEntity);
                    result.setMasterEntityKey((Long) record.get("ID"));
                    result.setProcInstId(processInstance.getId());
                    result.setTaskInstDbid(task.getDbid());
                    result.setActivityChineseName(task.getActivityChineseName());
                    result.setActivityName(task.getActivityName());
                    result.setWfBusInstanceId(inst.getWfBusInstanceId());
                    return result;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            throw new CanNotStartProcessInstanceException(wfDefKey, wfDefVersion, startProcessUserKey);
        }
    }
}
