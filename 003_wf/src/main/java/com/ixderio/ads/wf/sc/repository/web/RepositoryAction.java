/*
 * Struts2 action for the workflow repository screens. It browses a tree of process definitions and
 * versions, lists the versions of one key, and deploys definitions from uploaded XML or ZIP
 * attachments or from designer-submitted XML plus a base64 image. It also updates and deletes
 * versions, and serves definition XML back to the client. prepare() creates a fresh
 * WfProcessReleaseForm as the model, so most request values arrive through form; templateId and
 * taskInstDbid bind directly onto the action. Each deploy path deploys through
 * processRepositoryService, looks the definition up by deployment id, then has
 * wfBusTemplateService update the template named by templateId.
 */
package com.ixderio.ads.wf.sc.repository.web;

import com.ixderio.ads.fw.common.form.Attachment;
import com.ixderio.ads.fw.common.struts2.BaseAction;
import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.fw.utils.FileUtils;
import com.ixderio.ads.wf.sc.common.extmodel.ExtTreeNodeFactory;
import com.ixderio.ads.wf.sc.common.extmodel.ProcessReleaseTreeNode;
import com.ixderio.ads.wf.sc.common.extmodel.ProcessVersionTreeNodeFactory;
import com.ixderio.ads.wf.sc.monitor.convert.ConvertToExtModel;
import com.ixderio.ads.wf.sc.monitor.web.form.WfProcessReleaseForm;
import com.ixderio.ads.wf.sc.monitor.web.form.WfProcessVersionForm;
import com.ixderio.ads.wf.sc.repository.service.IProcessRepositoryService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;
import com.opensymphony.xwork2.ModelDriven;
import com.opensymphony.xwork2.Preparable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.jbpm.api.ProcessDefinition;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 流程仓储处理类
 */
@Results({ @Result(name = "reload", location = "wf-process-release.action", type = "redirect") })
public class RepositoryAction extends Ext3BaseAction implements
		ModelDriven<WfProcessReleaseForm>, Preparable {

	// Result names returned by getProcessNodeInfo and getVersionNodeInfo.
	public static final String PROCESS_NODE_INFO="proces_node_info";
	public static final String VERSION_NODE_INFO="version_node_info";
	public static final String VIEW_PROCESS_INSTANCE = "view_process_instance";
	
	@Autowired
	private IWfBusTemplateService wfBusTemplateService;

	@Autowired
	private IProcessRepositoryService processRepositoryService;

	// Turns a request's type/value pair into a tree node whose children are loaded through the
	// repository service.
	private ExtTreeNodeFactory factory = new ProcessVersionTreeNodeFactory();

	// Model object created anew by prepare for each request; every action method reads its
	// parameters from it.
	private WfProcessReleaseForm form;


	private String loadProcessDiagramUrl;

	private String processDefXmlFile;
	private String imageBase64;
	

	// Business template updated after a deployment, and skipped when checking for duplicate keys.
	private Long templateId;
	private Long taskInstDbid;

	public String list() throws Exception {

		return SUCCESS;
	}

	// Builds the node for the expanded tree entry, loads its children through the repository
	// service and renders them as Ext list JSON; returning null means no result view, since the
	// response is already written.
	public String expandProcessVersionTree() throws Exception {
		String type = getRequest().getParameter("type");
		String value = getRequest().getParameter("value");

		ProcessReleaseTreeNode processVersionTreeNode = factory
				.createTreeNode(type, value);
		List<ProcessReleaseTreeNode> nodes = processVersionTreeNode
				.getChildNodes(processRepositoryService);
		extRenderListJson(nodes, false);
		return null;
	}

	// Returns every deployed version sharing the form's process key, converted into Ext version
	// forms.
	public String getVersionListInProcess() throws Exception {
		List<ProcessDefinition> list = processRepositoryService
				.getProcessDefinitionByProcessDefinitionKey(form
						.getProcessDefKey());
		List<WfProcessVersionForm> nodes = ConvertToExtModel
				.convertProcVerListToFormList(list);
		extRenderListJson(nodes, true);
		return null;
	}

	// Each attachment is deployed in turn, but only the last deployment id is kept, so with two
	// attachments both are deployed and the template is linked to the second. Any exception is
	// caught and answered with success false instead of propagating.
	public String realseXmlProcessDefFile() throws Exception {

		try {
			List<Attachment> attachments = getAttachmentList();
			String deploymentId = "";
			if (attachments != null && attachments.size() > 0) {

				for (Attachment attachment : attachments) {
					deploymentId = processRepositoryService
							.deployByXmlFileFromAttachment(attachment);
				}
				ProcessDefinitionImpl curProcessDef = (ProcessDefinitionImpl) processRepositoryService
						.getProcessDefinitionByDeploymentId(deploymentId);
				wfBusTemplateService
						.updateWfBusTemplateCascadeWhenDeployNewProcessDefinition(
								templateId, curProcessDef);
				renderHtml("{'success':true, 'processName':'"
						+ curProcessDef.getName() + "'}");
			} else {
				renderHtml("{'success':false}");
			}
		} catch (Exception e) {
			e.printStackTrace();
			renderHtml("{'success':false}");
		}
		return null;
	}

	public String deleteProcessVersionCascade() throws Exception {
		processRepositoryService.deleteProcessVersionCascade(
				form.getProcessDefKey(), form.getProcessVersion(),
				form.getTemplateId());

		extRenderSuccess();

		return null;
	}

	// 检查流程名称是否与其他已有流程重复
	private boolean checkDuplicationKey() {

		String key = "";
		try {
			// 解析时不加载外部实体
			SAXReader reader = new SAXReader();
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document document = reader.read(new StringReader(form
					.getProcessDefXmlFile()));
			Element root = document.getRootElement();
			// 得到当前流程XML中的流程名称
			key = root.attributeValue("name");
			if (key == null){
				return false;
			}

			// 得到现在已经存在的流程列表
			List<WfBusTemplateForm> templates = wfBusTemplateService
					.getAllActiveWfBusTemplatesCascade();
			// 遍历查找key值是否相等
			if (templates != null && templates.size() > 0) {

				for (WfBusTemplateForm template : templates) {
					// 排除当前流程的更新的情况
					if (templateId.equals(template.getId())) {
						continue;
					}else if (key.equalsIgnoreCase(template.getWfDefKey())) {
						System.out.println();
						System.out.println("\u6d41\u7a0b\u540d\u79f0\u4e3a\uff1a"+key+"\u7684\u6d41\u7a0b\u5df2\u7ecf\u5b58\u5728,\u8bf7\u66f4\u6539\u6d41\u7a0b\u540d\u79f0");
						return true;
					}
				}
			}
			return false;
		} catch (Exception e) {
			// Errors here count as no duplicate, so they never block a release on their own.
			System.out.println(e.getMessage());
			return false;
		}
	}

	// Steps run in order: duplicate check, pack XML and image into a ZIP under the temp directory,
	// deploy that ZIP, reload the new definition, update the template, reply with its key and
	// version. A duplicate key replies with a false result and deploys nothing.
	public String realseProcessDefFileByXmlAndImage() throws Exception {
		
		try {
			 
			boolean keydup = checkDuplicationKey();
			if(keydup){
				writeMessageToClient(null,null,false);
				return null;
			}

			// The temp directory sits under the application's absolute path and is created on
			// first use.
			String tempDir = getAbsolutePath() + "/temp";
			File tempFile = new File(tempDir);
			if (!tempFile.exists()) {
				tempFile.mkdir();
			}
			// 把xml和png图片压缩成ZIP文件
			File zipFile = new File(tempDir + "/" + "process.zip");
			ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(
					zipFile));
			// 将流程XML压缩
			zipOut.putNextEntry(new ZipEntry("processDefXml.jpdl.xml"));
			// The XML is stored as GBK bytes, the same charset updateProcessDefinition uses and
			// loadProcessDefXmlFileOutToXml reads back with.
			zipOut.write(form.getProcessDefXmlFile().getBytes("GBK"));
			zipOut.flush();
			// 将流程图片压缩
			zipOut.putNextEntry(new ZipEntry("processDefImage.png"));
			// The MIME decoder skips line breaks and other characters outside the base64 alphabet
			// in the submitted image text.
			byte[] imageBytes = java.util.Base64.getMimeDecoder()
					.decode(form.getIamgeBase64());
			zipOut.write(imageBytes);
			zipOut.flush();
			// 收尾
			zipOut.closeEntry();
			zipOut.close();
			// 部署服务器中刚新生成的ZIP文件
			String deploymentId = processRepositoryService
					.deployByZipFileByZipInputStream(new ZipInputStream(
							new FileInputStream(tempDir + "/" + "process.zip")));
			// 重新加载包含有业务流程的数据
			ProcessDefinitionImpl curProcessDef = (ProcessDefinitionImpl) processRepositoryService
					.getProcessDefinitionByDeploymentId(deploymentId);
			// 根据新生成的流程保存更新该业务流程
			wfBusTemplateService
					.updateWfBusTemplateCascadeWhenDeployNewProcessDefinition(
							templateId, curProcessDef);
			// 添加流程要向流程设计器的流程列表提示当前流程的信息
			// 返回新部署流程定义的key,version值
			writeMessageToClient(curProcessDef.getKey(),curProcessDef.getVersion(),true);
			// 文件清理
			zipFile.delete();
		} catch (Exception e) {
			// The client gets a false result and the exception is still rethrown to the framework.
			writeMessageToClient(null,null,false);
			throw e;
		}
		return null;

	}
	
	// 流程更新
	public String updateProcessDefinition() throws Exception{
		try {
			// 取得流程XML和图片的字节
			byte[] jpdlBytes = form.getProcessDefXmlFile().getBytes("GBK");
			byte[] imageBytes = java.util.Base64.getMimeDecoder()
					.decode(form.getIamgeBase64());
			processRepositoryService.updateProcessDefinition(
					form.getProcessVersion(), form.getProcessDefKey(),
					jpdlBytes, imageBytes);
			writeMessageToClient(form.getProcessDefKey(),form.getProcessVersion(),true);
		} catch (Exception e) {
			writeMessageToClient(null,null,false);
			throw e;
		}
		return null;
	}
	//拼装一个简单的结果文档返回到客户端
	private void writeMessageToClient(String key,Integer version,boolean releaseResult){
		WfProcessReleaseForm form = new WfProcessReleaseForm();
		form.setProcessDefKey(key);
		form.setProcessVersion(version);
		form.setReleaseResult(releaseResult);
		String resultStr = renderXml(form,"result",WfProcessReleaseForm.class);
		renderXml(resultStr);
	}

	// Exactly one attachment is required; none or several answer success false without deploying.
	public String realseZipProcessDefFile() throws Exception {

		try {
			List<Attachment> attachments = getAttachmentList();
			String deploymentId = "";
			if (attachments != null && attachments.size() == 1) {

				deploymentId = processRepositoryService
						.deployByZipFileFromAttachment(attachments.get(0));

				ProcessDefinitionImpl curProcessDef = (ProcessDefinitionImpl) processRepositoryService
						.getProcessDefinitionByDeploymentId(deploymentId);
				wfBusTemplateService
						.updateWfBusTemplateCascadeWhenDeployNewProcessDefinition(
								templateId, curProcessDef);
				renderHtml("{'success':true, 'processName':'"
						+ curProcessDef.getName() + "'}");
			} else {
				renderHtml("{'success':false}");
			}
		} catch (Exception e) {
			e.printStackTrace();
			renderHtml("{'success':false}");
		}
		return null;
	}
	
	public String getProcessNodeInfo() throws Exception{
		 return PROCESS_NODE_INFO;
	}
	public String getVersionNodeInfo() throws Exception{
		 return VERSION_NODE_INFO;
	}
	
	// 加载流程定义文件
	public String loadProcessDefXmlFile() throws Exception {
		InputStream in = processRepositoryService
				.getProcessDefinitionXmlFileAsInputStream(
						form.getProcessDefKey(), form.getProcessVersion());
		if (in != null) {
			form.setProcessDefXmlFile(FileUtils.convertInputStreamToString(in));
		}
		extRenderFormJson(form);
		return null;
	}

	// Key and version come from the first source present: process instance id, then task instance
	// dbid, then definition id, else the form's own key and version. Ids are split on "-", so
	// "leave-3" gives key "leave" and version 3. Nothing is written when no XML stream is found.
	public String loadProcessDefXmlFileOutToXml() throws Exception {
		if(form.getProcessInstanceId() != null){
			String[] processDefId = processRepositoryService.getProcessDefinitionId(form.getProcessInstanceId()).split("-");
			form.setProcessDefKey(processDefId[0]);
			form.setProcessVersion(new Integer(processDefId[1]));
		}else if(taskInstDbid != null){
			ProcessDefinitionImpl processDefinitionImpl = processRepositoryService
					.getProcessDefinitionByTaskInstanceDbid(taskInstDbid);
			form.setProcessDefKey(processDefinitionImpl.getKey());
			// The definition's version is boxed into an Integer to match the form's version type.
			form.setProcessVersion(new Integer(processDefinitionImpl
					.getVersion()));
		}else if(form.getProcessDefId() != null){
			String[] processDefId = form.getProcessDefId().split("-");
			form.setProcessDefKey(processDefId[0]);
			form.setProcessVersion(new Integer(processDefId[1]));
		}
		
		InputStream in = processRepositoryService
				.getProcessDefinitionXmlFileAsInputStream(
						form.getProcessDefKey(), form.getProcessVersion());
		if (in != null) {
			renderXml(FileUtils.convertInputStreamToString(in, "GBK"));
		}
		return null;
	}

	@Override
	public void prepare() throws Exception {
		prepareModel();

	}

	protected void prepareModel() throws Exception {
		form = new WfProcessReleaseForm();
	}

	@Override
	public WfProcessReleaseForm getModel() {
		return form;
	}

	public String getLoadProcessDiagramUrl() {
		return loadProcessDiagramUrl;
	}

	public void setLoadProcessDiagramUrl(String loadProcessDiagramUrl) {
		this.loadProcessDiagramUrl = loadProcessDiagramUrl;
	}

	public String getProcessDefXmlFile() {
		return processDefXmlFile;
	}

	public void setProcessDefXmlFile(String processDefXmlFile) {
		this.processDefXmlFile = processDefXmlFile;
	}

	public String getImageBase64() {
		return imageBase64;
	}

	public void setImageBase64(String iamgeBase64) {
		this.imageBase64 = iamgeBase64;
	}

	public WfProcessReleaseForm getForm() {
		return form;
	}

	public void setForm(WfProcessReleaseForm form) {
		this.form = form;
	}

	public Long getTemplateId() {
		return templateId;
	}

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	public Long getTaskInstDbid() {
		return taskInstDbid;
	}

	public void setTaskInstDbid(Long taskInstDbid) {
		this.taskInstDbid = taskInstDbid;
	}

}
