package com.ixderio.ads.wf.sc.repository.service;

import com.ixderio.ads.fw.common.form.Attachment;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4Task;
import com.ixderio.ads.wf.sc.common.form.jbpm.ActivityForm;

import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipInputStream;

import javax.jws.WebService;

import org.jbpm.api.ProcessDefinition;
import org.jbpm.api.model.Activity;
import org.jbpm.pvm.internal.model.ActivityImpl;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.jbpm.pvm.internal.task.TaskDefinitionImpl;
import org.springframework.transaction.annotation.Transactional;

/**
 * 工作流部署等   流程仓库接口
 *
 */

@WebService
public interface IProcessRepositoryService {
    /**
     * Web service contract for the process repository. It covers querying, deploying, updating and
     * deleting jBPM process definitions.
     */
    List<ProcessDefinition> getAllProcessDefinitions();

    List<String> getAllProcessDefinitionKeys();

    /**
     * 根据流程定义的key和版本来查询流程定义，获取结果集中的第一个，如果没有获取到则为null
     *
     * @param processDefinitionKey
     * @param version
     * @return
     */
    public ProcessDefinition getProcessDefinitionByProcessDefinitionKeyAndVersion(String processDefinitionKey, Integer version);

    /**
     * Several lookups return the internal ProcessDefinitionImpl rather than the public
     * ProcessDefinition. That ties callers to jBPM's pvm internal classes.
     */
    ProcessDefinitionImpl getProcessDefinitionByProcessDefinitionId(String processDefinitionId);

    /**
     * 根据流程定义的key 来查询最新版本的流程定义ID
     *
     * @param processDefinitionKey
     * @return
     */
    String getProcessDefinitionId(String processDefinitionKey);

    /**
     * Can match several versions of the same key, so a List is returned.
     */
    List<ProcessDefinition> getProcessDefinitionByProcessDefinitionKey(String processDefinitionKey);

    ProcessDefinitionImpl getProcessDefinitionByProcessInstanceId(String processInstanceId);

    /**
     * 根据流程实例dbid, 获取它的流程定义对象
     *
     * @param processInstanceDbid 流程实例的主键
     * @return Jbpm4流程定义对象
     */
    ProcessDefinitionImpl getProcessDefinitionByProcessInstanceDbid(Long processInstanceDbid);

    ProcessDefinition getProcessDefinitionByDeploymentId(String deploymentId);

    /**
     * 从Jbpm4task获取流程定义对象
     *
     * @param jbpm4Task
     * @return
     */
    ProcessDefinitionImpl getProcessDefinitionByJbpm4Task(Jbpm4Task jbpm4Task);

    /**
     * 用taskInstanceDbid 获取Jbpm4流程定义对象
     *
     * @param taskInstanceDbid
     * @return
     */
    ProcessDefinitionImpl getProcessDefinitionByTaskInstanceDbid(Long taskInstanceDbid);

    /**
     * Both stream getters take a key; the XML one also takes a version, while the PNG one takes
     * only the key. The caller is responsible for closing the returned stream.
     */
    InputStream getProcessDefinitionXmlFileAsInputStream(String processDefinitionKey, Integer version);

    /**
     * This is the only method here that carries a transaction annotation, and it is read-only.
     */
    @Transactional(readOnly = true)
    InputStream getProcessDefinitionPngFileAsInputStream(String processDefinitionKey);

    /**
     * 自由流的流程定义节点都是不可以退回的活动, 普通节点也以外自由流的节点都是退回活动
     */
    List<ActivityForm> getFreeFlowActivityDefinitions(ProcessDefinitionImpl processDefinition, String aCode);

    /**
     * 从Jbpmdefi 定义流程定义对象和布尔变量
     *
     * @param processDefinition Jbpm 定义流程定义对象
     * @param isReverse         有效值false 获取正序节点活动， 有效值为true获取逆序节点活动
     * @return
     */
    List<ActivityForm> getActivityDefinitions(ProcessDefinitionImpl processDefinition, boolean isReverse);

    /**
     * @param processDefinitionKey 流程定义的key
     * @param version              流程定义的版本
     * @return 如果请求的流程定义为空，则返回null
     */
    List<? extends Activity> getAllActivityDefinitions(String processDefinitionKey, Integer version);

    /**
     * Per the note below, each process has exactly one start node.
     */
    Activity getStartTaskActivityDefinition(String processDefinitionKey);

    /**
     * 获取开始节点名称 通过key取开始节点(流程中只有一个开始节点)
     *
     * @param processDefinitionKey 流程定义的key
     * @return
     */
    String getStartTaskActivityName(String processDefinitionKey);

    /**
     * 根据流程定义或取指定的任务
     *
     * @param processDefinitionKey
     * @param taskName
     * @return
     */
    ActivityImpl getActivityDefinition(String processDefinitionKey, String taskName);

    /**
     * This overload finds the task definition by process definition dbid, while the one below
     * finds it by process key.
     */
    TaskDefinitionImpl getTaskDefinition(Long processDefinitionDbid, String taskKey);

    /**
     * 根据 任务节点的名称 关键字 etc(这里的TaskKey是需要jbpm4Task节点中定义的key字段 这里没有使用流程定义id作为key筛选条件)
     *
     * @param taskKey
     * @return
     */
    TaskDefinitionImpl getTaskDefinition(String processDefinitionKey, String taskKey);

    /**
     * 根据流程定义的key获取工作流的最高版本
     *
     * @param processDefinitionKey 流程定义的key
     * @return 如果没有数据则返回0，否则返回最大版本数
     */
    Integer getLastestVersion(String processDefinitionKey);

    /**
     * The version comes first, as a primitive int, so it cannot be null, unlike the Integer
     * version parameters elsewhere.
     */
    String updateProcessDefinition(int version, String processDefinitionKey, byte[] xmlBytes, byte[] pngBytes);

    /**
     * 通过附件部署流程
     *
     * @param attachment 工作流文件
     * @return 返回部署ID  DeploymentId
     */
    String deployByXmlFileFromAttachment(Attachment attachment);

    /**
     * @param attachment 流程附件 压缩包
     * @return 工作流部署ID   DeploymentId
     * @throws Exception ZipInputStream getNextEntry 的异常
     */
    String deployByZipFileFromAttachment(Attachment attachment) throws Exception;

    /**
     * @param zipInputStream ZipInputStream对象,通过它可以解析压缩文件
     * @return 工作流部署ID   DeploymentId
     * @throws Exception ZipInputStream getNextEntry 的异常
     */
    String deployByZipFileByZipInputStream(ZipInputStream zipInputStream) throws Exception;


    /**
     * 根据 业务流程Key 以及流程的版本 删除流程
     *
     * @param processDefinitionKey 流程Key,如果为空则删除该流程下所有版本。（慎用)
     * @param version              流程的版本号 如果为空则删除所有版本。(慎用)
     */
    public void deleteProcessVersionCascade(String processDefinitionKey, Integer version);


    /**
     * 根据 业务流程Key 以及流程的版本 及流程的dbid 删除流程
     *
     * @param processDefinitionKey 流程Key,如果为空则删除该流程下所有版本。（慎用)
     * @param version              流程的版本号 如果为空则删除所有版本（慎用)
     * @param dbid                 Jbpm4_config表的dbid
     */
    public void deleteProcessVersionCascade(String processDefinitionKey, Integer version, Long dbid);

    /**
     * Removes every definition under the key. No version filter is applied.
     */
    public void deleteProcessDefinitionByProcessDefinitionKey(String processDefinitionKey);

    /**
     * Returns the candidate users configured for the named activity of the given process key.
     */
    List<String> getCandidateUsers(String processDefinitionKey, String activityName);
}
