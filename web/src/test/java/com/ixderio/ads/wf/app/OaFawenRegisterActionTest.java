/*
 * Saves a register entry under a kind made unique with nanoTime, lists by that kind to find it,
 * reads it on input, changes only its memo and deletes it, checking each step on the list's value
 * stack.
 */
package com.ixderio.ads.wf.app;

/** The fawen register: list by kind, create, edit, delete. */
public class OaFawenRegisterActionTest extends OfficeAppTestCase {

    public void testRegister() throws Exception {
        loginAsAdmin();
        String type = "发文" + System.nanoTime();
        call("/oa-fawen-register!save.action", "docCode", "京办发〔2026〕2号", "docTitle", "关于年终检查的通知", "sendTo", "各区政府", "type", type);
        call("/oa-fawen-register!list.action", "type", type);
        // The kind is unique, so the list holds this one entry only; registerDate is filled in
        // although the save sent none.
        assertEquals("[关于年终检查的通知]", String.valueOf(findValueAfterExecute("page.result.{docTitle}")));
        assertNotNull(findValueAfterExecute("page.result[0].registerDate"));
        String id = String.valueOf(findValueAfterExecute("page.result[0].id"));

        call("/oa-fawen-register!input.action", "id", id);
        assertEquals("各区政府", findValueAfterExecute("sendTo"));
        call("/oa-fawen-register!save.action", "id", id, "memo", "已登记");
        call("/oa-fawen-register!list.action", "type", type);
        // Only memo was sent with the id, and the entry keeps its title.
        assertEquals("[已登记]", String.valueOf(findValueAfterExecute("page.result.{memo}")));

        call("/oa-fawen-register!delete.action", "id", id);
        call("/oa-fawen-register!list.action", "type", type);
        // An empty list leaves page.result null rather than an empty list.
        assertNull(findValueAfterExecute("page.result"));
    }
}
