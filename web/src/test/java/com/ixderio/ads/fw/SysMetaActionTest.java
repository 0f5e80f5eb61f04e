/*
 * Drives the import of table metadata. A real table is created in the test database, found through
 * the owner and table search actions, imported into the metadata store, resynchronised after its
 * columns change, turned into data model XML and finally deleted with its columns. The columns
 * helper turns the stored column names of one table into a single string, so each step can compare
 * the whole column set at once.
 */
package com.ixderio.ads.fw;

import com.ixderio.ads.fw.sc.sysmeta.service.ISysMetaTableService;
import com.ixderio.ads.test.AdsActionTestCase;

import javax.sql.DataSource;

import com.fasterxml.jackson.databind.JsonNode;

import org.springframework.jdbc.core.JdbcTemplate;

public class SysMetaActionTest extends AdsActionTestCase {

    public void testTablesAndColumnsImportedFromTheDictionaryViews() throws Exception {
        loginAsAdmin();
        JdbcTemplate db = new JdbcTemplate(bean(DataSource.class));
        // The table is created directly in the database so the dictionary views list it. The
        // FW_META prefix is what the searches below filter on.
        db.execute("create table FW_META_PART (ID bigint primary key, PART_NAME varchar(40), OLD_COL int)");
        assertTrue(call("/sys-meta-table!getAllOracleOwners.action").contains("\"value\":\"PUBLIC\""));
        String found = call("/sys-meta-table!getAllOracleTableMetasByOwner.action", "schema", "PUBLIC", "tableName", "FW_META");
        assertTrue(found, found.contains("\"name\":\"FW_META_PART\""));

        call("/sys-meta-table!importOracleTableMetasByOwnerAndTableNames.action", "schema", "PUBLIC", "tableNames", "FW_META_PART");
        // a table already imported is not imported twice
        call("/sys-meta-table!importOracleTableMetasByOwnerAndTableNames.action", "schema", "PUBLIC", "tableNames", "FW_META_PART");
        JsonNode tables = rows(call("/sys-meta-table!list.action", "name", "fw_meta_part", "start", "0", "limit", "10"));
        assertEquals(1, tables.size());
        // The entity name is the table name in camel case: FW_META_PART gives FwMetaPart.
        assertEquals("FwMetaPart", tables.get(0).get("entityName").asText());
        String id = tables.get(0).get("id").asText();
        assertEquals("[ID, PART_NAME, OLD_COL]", columns(id));
        assertTrue(call("/sys-meta-table!viewTree.action", "nodeId", "PUBLIC", "tableName", "FW_META").contains("\"text\":\"FW_META_PART\""));

        // Dropping one column and adding another lets the changed-column import show both cases:
        // OLD_COL disappears and NEW_COL is added after the remaining columns.
        db.execute("alter table FW_META_PART drop column OLD_COL");
        db.execute("alter table FW_META_PART add column NEW_COL date");
        assertEquals("{\"success\":true}", call("/sys-meta-table!importChangedOracleColumnMetasBySysMetaTableId.action", "id", id));
        assertEquals("[ID, PART_NAME, NEW_COL]", columns(id));

        String xml = call("/sys-meta-table!generateDataModelXml.action", "id", id);
        // Property names follow the same rule in lower camel case, so PART_NAME becomes partName.
        assertTrue(xml, xml.contains("dataModel name=FwMetaPart") && xml.contains("name=partName") && xml.contains("name=newCol"));
        // the primary key is NOT NULL, the other columns may be null
        assertTrue(xml, xml.matches(".*isNotNull=Y [^/]*name=id .*isNotNull=N [^/]*name=partName .*"));
        // An id that matches no table answers with success false instead of throwing.
        assertEquals("{\"success\":false}", call("/sys-meta-table!generateDataModelXml.action", "id", "-5"));
        ISysMetaTableService tableService = bean(ISysMetaTableService.class);
        assertTrue(tableService.saveSysMetaTables(tableService.getSysMetaTable(Long.valueOf(id))));

        assertEquals("{\"success\":true}", call("/sys-meta-table!deleteSysMetaTableCascade.action", "id", id));
        assertEquals(0, rows(call("/sys-meta-table!list.action", "name", "fw_meta_part")).size());
        // The cascade delete also removed the columns, so the helper returns empty brackets.
        assertEquals("[]", columns(id));
    }

    /**
     * Joins the name field of each column row with a comma and a space and wraps the result in
     * brackets. For example, two rows give [ID, PART_NAME], and no rows give [].
     */
    private String columns(String tableId) throws Exception {
        JsonNode rows = rows(call("/sys-meta-column!getColumnsByTableId.action", "tableId", tableId, "start", "0", "limit", "50"));
        StringBuilder names = new StringBuilder();
        for (JsonNode row : rows) {
            names.append(names.length() == 0 ? "" : ", ").append(row.get("name").asText());
        }
        return "[" + names + "]";
    }
}
