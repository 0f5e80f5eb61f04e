package com.ixderio.ads.wf.wftpl;

import com.ixderio.ads.fw.sc.sysmeta.service.ISysMetaTableService;
import com.ixderio.ads.wf.WfTestCase;

import java.util.List;

import org.jbpm.api.ProcessDefinition;

/** Sets up what a business template needs: a deployed process, a business table's metadata, a template type. */
public abstract class BusTemplateTestCase extends WfTestCase {

    /** Deploys a two-task process (draft, approve) under the key through the program's repository service. */
    protected ProcessDefinition deploy(String key) throws Exception {
        // Both tasks are assigned to aosadmin. chinese-name supplies the labels Draft and Approve
        // that the activity lists show.
        return deploy(key, "<process name=\"" + key + "\" xmlns=\"http://jbpm.org/4.3/jpdl\">"
                + "<start name=\"start1\"><transition to=\"draft\"/></start>"
                + "<task name=\"draft\" chinese-name=\"Draft\" assignee=\"aosadmin\"><transition to=\"approve\"/></task>"
                + "<task name=\"approve\" chinese-name=\"Approve\" assignee=\"aosadmin\"><transition to=\"end1\"/></task>"
                + "<end name=\"end1\"/></process>");
    }

    /** Reads a table's metadata from the database as the metadata screen does, once. */
    protected void importTable(String table) throws Exception {
        List<?> known = bean(ISysMetaTableService.class).getSysMetaTablesByTableNames(new String[] {table});
        // A table already in the metadata is not imported again.
        if (known == null || known.isEmpty()) {
            // Tables are read from the PUBLIC schema.
            call("/sys-meta-table!importOracleTableMetasByOwnerAndTableNames.action", "schema", "PUBLIC", "tableNames", table);
        }
    }

    /** Creates an active template on OA_FAWEN bound to the process, and returns its id. */
    protected Long newTemplate(String code, ProcessDefinition process) throws Exception {
        // Every template here uses OA_FAWEN as master table, so its metadata must exist first.
        importTable("OA_FAWEN");
        return template(code, code + " name", newType(code + " type"), "OA_FAWEN", process);
    }
}
