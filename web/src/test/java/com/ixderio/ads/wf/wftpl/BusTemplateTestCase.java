package com.ixderio.ads.wf.wftpl;

import com.ixderio.ads.fw.common.form.Attachment;
import com.ixderio.ads.fw.sc.sysmeta.service.ISysMetaTableService;
import com.ixderio.ads.test.AdsActionTestCase;
import com.ixderio.ads.wf.sc.repository.service.IProcessRepositoryService;
import com.opensymphony.xwork2.ActionContext;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jbpm.api.ProcessDefinition;

/** Sets up what a business template needs: a deployed process, a business table's metadata, a template type. */
public abstract class BusTemplateTestCase extends AdsActionTestCase {

    /** Reads what the last action put on the value stack for its page. */
    protected Object shown(String expression) {
        return ActionContext.getContext().getValueStack().findValue(expression);
    }

    /** Deploys a two-task process (draft, approve) under the key through the program's repository service. */
    protected ProcessDefinition deploy(String key) throws Exception {
        File file = File.createTempFile(key, ".jpdl.xml");
        file.deleteOnExit();
        String jpdl = "<process name=\"" + key + "\" xmlns=\"http://jbpm.org/4.3/jpdl\">"
                + "<start name=\"start1\"><transition to=\"draft\"/></start>"
                + "<task name=\"draft\" chinese-name=\"Draft\" assignee=\"aosadmin\"><transition to=\"approve\"/></task>"
                + "<task name=\"approve\" chinese-name=\"Approve\" assignee=\"aosadmin\"><transition to=\"end1\"/></task>"
                + "<end name=\"end1\"/></process>";
        Files.write(file.toPath(), jpdl.getBytes(StandardCharsets.UTF_8));
        Attachment attachment = new Attachment();
        attachment.setFile(file);
        attachment.setFileFileName(key + ".jpdl.xml");
        IProcessRepositoryService repository = bean(IProcessRepositoryService.class);
        return repository.getProcessDefinitionByDeploymentId(repository.deployByXmlFileFromAttachment(attachment));
    }

    /** Reads a table's metadata from the database as the metadata screen does, once. */
    protected void importTable(String table) throws Exception {
        List<?> known = bean(ISysMetaTableService.class).getSysMetaTablesByTableNames(new String[] {table});
        if (known == null || known.isEmpty()) {
            call("/sys-meta-table!importOracleTableMetasByOwnerAndTableNames.action", "schema", "PUBLIC", "tableNames", table);
        }
    }

    /** Adds a root template type through the template tree and returns its id. */
    protected Long newType(String name) throws Exception {
        call("/bus-template-tree!addWfBusTemplateType.action", "text", name, "parentId", "0");
        String tree = call("/bus-template-tree!expandWfBusTemplateTree.action", "entityId", "0");
        Matcher m = Pattern.compile("\"text\":\"" + name + "\",[^{}]*?\"entityId\":(\\d+)").matcher(tree);
        assertTrue(tree, m.find());
        return Long.valueOf(m.group(1));
    }

    /** Creates an active template on OA_FAWEN bound to the process, and returns its id. */
    protected Long newTemplate(String code, ProcessDefinition process) throws Exception {
        importTable("OA_FAWEN");
        String saved = call("/wf-bus-template!save.action", "templateCode", code, "templateName", code + " name",
                "templateTypeId", String.valueOf(newType(code + " type")), "isActive", "1", "masterEntity", "OA_FAWEN",
                "wfDefKey", process.getKey(), "wfDefVersion", String.valueOf(process.getVersion()));
        Matcher m = Pattern.compile("'templateId':(\\d+)").matcher(saved);
        assertTrue(saved, m.find());
        return Long.valueOf(m.group(1));
    }
}
