/*
 * Exercises the code-type and code-item screens through the sys-code actions and ISysCodeService.
 * Grid create, list, update and delete take their rows as a JSON array in the parameter result.
 * The Excel import is also covered: the service answers with an empty string when every row is
 * saved, and otherwise with a list of coded refusals.
 */
package com.ixderio.ads.fw;

import com.ixderio.ads.fw.sc.syscode.service.ISysCodeService;
import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeForm;
import com.ixderio.ads.test.AdsActionTestCase;

import java.io.File;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class SysCodeActionTest extends AdsActionTestCase {

    public void testCodeTypesAndItemsAreCreatedListedAndLookedUp() throws Exception {
        loginAsAdmin();
        // The answer contains "true" when the rows are saved.
        String created = call("/sys-code!typeGridCreate.action", "result",
                "[{\"typeCode\":\"T_COLOUR\",\"typeName\":\"Colour\",\"typeGrade\":\"1\"}]");
        assertTrue(created, created.contains("true"));
        call("/sys-code!itemGridCreate.action", "result",
                "[{\"typeCode\":\"T_COLOUR\",\"itemCode\":\"R\",\"itemName\":\"Red\",\"itemStatus\":1,\"itemSortno\":1}]");
        // start and limit page the list, here the first ten rows.
        String types = call("/sys-code!typeGridList.action", "typeCode", "T_COLOUR", "start", "0", "limit", "10");
        assertTrue(types, types.contains("Colour"));
        String items = call("/sys-code!getItems.action", "typeCode", "T_COLOUR");
        assertTrue(items, items.contains("Red"));
    }

    public void testTypesAndItemsAreUpdatedAndDeleted() throws Exception {
        loginAsAdmin();
        ISysCodeService service = bean(ISysCodeService.class);
        call("/sys-code!typeGridCreate.action", "result", "[{\"typeCode\":\"T_FW_SIZE\",\"typeName\":\"Size\"}]");
        // The type is fetched back to learn its generated id.
        Long typeId = type("T_FW_SIZE").getTypeId();
        // renaming the type moves the two items a new type gets
        call("/sys-code!typeGridUpdate.action", "result",
                "[{\"typeId\":" + typeId + ",\"typeCode\":\"T_FW_SIZES\",\"typeName\":\"Sizes\"}]");
        List<SysCodeForm> items = service.getItems("T_FW_SIZES");
        assertEquals(2, items.size());
        // itemStatus 0 makes Small inactive.
        call("/sys-code!itemGridUpdate.action", "result", "[{\"itemId\":" + items.get(0).getItemId()
                + ",\"typeCode\":\"T_FW_SIZES\",\"itemCode\":\"S\",\"itemName\":\"Small\",\"itemStatus\":0}]");
        // all items and the active ones are cached apart: the inactive one is listed, not offered
        assertEquals("Small", service.getItems("T_FW_SIZES").get(0).getItemName());
        String offered = call("/sys-code!getItems.action", "typeCode", "T_FW_SIZES");
        // The action's answer reports totalItems 2 yet leaves out the inactive item.
        assertTrue(offered, offered.contains("\"totalItems\":2") && !offered.contains("Small"));
        // a rename takes the inactive item along as well
        call("/sys-code!typeGridUpdate.action", "result",
                "[{\"typeId\":" + typeId + ",\"typeCode\":\"T_FW_SIZED\",\"typeName\":\"Sizes\"}]");
        assertEquals(2, service.getItems("T_FW_SIZED").size());
        call("/sys-code!typeGridUpdate.action", "result",
                "[{\"typeId\":" + typeId + ",\"typeCode\":\"T_FW_SIZES\",\"typeName\":\"Sizes\"}]");
        // Deletes take a JSON array of ids.
        call("/sys-code!itemGridDelete.action", "result", "[" + items.get(1).getItemId() + "]");
        assertEquals(1, service.getItems("T_FW_SIZES").size());
        call("/sys-code!typeGridDelete.action", "result", "[" + typeId + "]");
        assertNull(type("T_FW_SIZES"));
        // An unknown type gives null from getItems, not an empty list.
        assertNull(service.getItems("T_FW_SIZES"));
    }

    public void testImportFromExcelAndItsRefusals() throws Exception {
        loginAsAdmin();
        ISysCodeService service = bean(ISysCodeService.class);
        // One type row (code, name, grade, memo) and item rows (type code, item code, name,
        // status, sort number, memo), all written as text.
        File ok = excel(new String[] {"T_FW_IMP", "Imported", "1", "m"},
                new String[] {"T_FW_IMP", "AB", "Alpha", "1", "2", "m"}, new String[] {"T_FW_IMP", "B", "Beta", "0", "1", "m"});
        // The empty string means every row was saved.
        assertEquals("", service.saveTypeAndItemFormExcel(ok));
        assertEquals("Imported", type("T_FW_IMP").getTypeName());
        // the file's items replace the two a new type gets
        List<SysCodeForm> items = service.getItems("T_FW_IMP");
        assertEquals(2, items.size());
        assertEquals("Beta", items.get(1).getItemName());

        // the same file again: type and items are already in the database
        assertEquals("0,2,1,dbUnique;1,2,2,dbUnique;1,3,2,dbUnique;", service.saveTypeAndItemFormExcel(ok));
        // codes that are only part of stored ones are new
        assertEquals("", service.saveTypeAndItemFormExcel(excel(new String[] {"FW_IMP", "Part", "1", "m"},
                new String[] {"FW_IMP", "A", "A", "1", "1", "m"}, new String[] {"T_FW_IMP", "A", "A", "1", "3", "m"})));
        assertEquals(3, service.getItems("T_FW_IMP").size());
        // an empty type code, an item of an unknown type, an item twice in the file: nothing is saved
        File bad = excel(new String[] {"", "No code", "1", "m"},
                new String[] {"FW_IM", "X", "X", "1", "1", "m"}, new String[] {"FW_IM", "X", "X", "1", "1", "m"});
        String refused = service.saveTypeAndItemFormExcel(bad);
        // The empty type code is reported first, on the types sheet.
        assertTrue(refused, refused.startsWith("0,2,1,tcNull;"));
        assertTrue(refused, refused.contains("1,2,1,tcNotExist;") && refused.contains("1,2,3,fileUnique;"));
        assertNull(type("FW_IM"));
        // An empty file that jxl cannot read gives parseFailure;.
        assertEquals("parseFailure;", service.saveTypeAndItemFormExcel(File.createTempFile("fw-not-excel", ".xls")));
    }

    private SysCodeForm type(String typeCode) {
        return bean(ISysCodeService.class).getType(typeCode);
    }

    /** An Excel file in the import's layout: a sheet of types (one here) and a sheet of items, each under a header row. */
    private File excel(String[] type, String[]... items) throws Exception {
        File file = File.createTempFile("fw-codes", ".xls");
        WritableWorkbook book = Workbook.createWorkbook(file);
        // The types sheet comes first at index 0 and the items sheet at index 1, each with its
        // header in row 0.
        fill(book.createSheet("types", 0), new String[][] {{"typeCode", "typeName", "typeGrade", "typeMemo"}, type});
        String[][] rows = new String[items.length + 1][];
        rows[0] = new String[] {"typeCode", "itemCode", "itemName", "itemStatus", "itemSortno", "itemMemo"};
        // Item rows follow the header, starting at index 1.
        System.arraycopy(items, 0, rows, 1, items.length);
        fill(book.createSheet("items", 1), rows);
        // write() puts the workbook into the file and close() finishes it; both must run before
        // the import reads the file.
        book.write();
        book.close();
        return file;
    }

    private static void fill(WritableSheet sheet, String[][] rows) throws Exception {
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r].length; c++) {
                // Label takes the column, then the row, so each cell holds its string as text,
                // numbers included.
                sheet.addCell(new Label(c, r, rows[r][c]));
            }
        }
    }
}
