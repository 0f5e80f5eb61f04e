/*
 * Drives the document-number actions through call() as the administrator and checks their JSON
 * replies and value-stack results. A saved template of word, year, sequence and unit yields a
 * number one past its stored sequence, and advancing the sequence raises the next number. Edits
 * and a delete then show in the numbers produced. Each test makes its template name unique with
 * System.nanoTime(), so neither runs nor tests see each other's rows.
 */
package com.ixderio.ads.wf.app;

import java.util.Calendar;

/** Document numbers: templates, a new number from a template, its sequence advanced, list, edit, delete. */
public class OaDocCodeActionTest extends OfficeAppTestCase {

    /**
     * The current year in the full-width brackets the numbers carry; the second test shows
     * createNoByTemplate numbers only templates saved with this year.
     */
    private static final String YEAR = "〔" + Calendar.getInstance().get(Calendar.YEAR) + "〕";

    public void testNumbersFromATemplate() throws Exception {
        loginAsAdmin();
        String template = "发文" + System.nanoTime();
        // Stored sequence 0 makes the label word + YEAR + 1 + unit, as the next assertion checks,
        // so the number offered is the stored seq plus one.
        call("/oa-doc-code!save.action", "template", template, "word", "京办发", "year", YEAR, "seq", "0", "unit", "号");
        String numbers = call("/oa-doc-code!createNoByTemplate.action", "template", template);
        assertTrue(numbers, numbers.contains("\"label\":\"京办发" + YEAR + "1号\""));
        // The template row's id, read from the value field of the numbers JSON; every later call
        // addresses the row by it.
        String id = find("\"value\":\"(\\d+)\"", numbers);

        assertEquals("{\"success\":true}", call("/oa-doc-code!updateForAddSeq.action", "id", id));
        assertTrue(call("/oa-doc-code!createNoByTemplate.action", "template", template).contains(YEAR + "2号"));

        call("/oa-doc-code!list.action", "page.pageSize", "1000");
        assertTrue(String.valueOf(findValueAfterExecute("page.result.{template}")).contains(template));
        call("/oa-doc-code!input.action", "id", id);
        // One updateForAddSeq leaves the stored seq at 1 while the number offered above was 2,
        // which again shows the action adds one when offering.
        assertEquals(Long.valueOf(1), findValueAfterExecute("seq"));
        // A save with only id and unit changes the unit; the 2 in the next number shows the
        // sequence was kept.
        call("/oa-doc-code!save.action", "id", id, "unit", "号文");
        assertTrue(call("/oa-doc-code!createNoByTemplate.action", "template", template).contains(YEAR + "2号文"));

        call("/oa-doc-code!delete.action", "id", id);
        // A deleted template yields an empty body rather than an empty JSON list.
        assertEquals("", call("/oa-doc-code!createNoByTemplate.action", "template", template));
    }

    public void testOnlyThisYearsCodesAndNoBlankTemplate() throws Exception {
        loginAsAdmin();
        String template = "收文" + System.nanoTime();
        // A year other than the current one, for which createNoByTemplate returns nothing.
        call("/oa-doc-code!save.action", "template", template, "word", "收", "year", "〔2000〕", "seq", "7", "unit", "号");
        assertEquals("", call("/oa-doc-code!createNoByTemplate.action", "template", template));
        call("/oa-doc-code!save.action", "template", template, "word", "收", "year", YEAR, "seq", "7", "unit", "号");
        String numbers = call("/oa-doc-code!createNoByTemplate.action", "template", template);
        assertTrue(numbers, numbers.contains("收" + YEAR + "8号") && !numbers.contains("〔2000〕"));
        // A blank template name also gives an empty body.
        assertEquals("", call("/oa-doc-code!createNoByTemplate.action", "template", " "));
    }
}
