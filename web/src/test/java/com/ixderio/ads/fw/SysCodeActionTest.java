package com.ixderio.ads.fw;

import com.ixderio.ads.test.AdsActionTestCase;

public class SysCodeActionTest extends AdsActionTestCase {

    public void testCodeTypesAndItemsAreCreatedListedAndLookedUp() throws Exception {
        loginAsAdmin();
        String created = call("/sys-code!typeGridCreate.action", "result",
                "[{\"typeCode\":\"T_COLOUR\",\"typeName\":\"Colour\",\"typeGrade\":\"1\"}]");
        assertTrue(created, created.contains("true"));
        call("/sys-code!itemGridCreate.action", "result",
                "[{\"typeCode\":\"T_COLOUR\",\"itemCode\":\"R\",\"itemName\":\"Red\",\"itemStatus\":1,\"itemSortno\":1}]");
        String types = call("/sys-code!typeGridList.action", "typeCode", "T_COLOUR", "start", "0", "limit", "10");
        assertTrue(types, types.contains("Colour"));
        String items = call("/sys-code!getItems.action", "typeCode", "T_COLOUR");
        assertTrue(items, items.contains("Red"));
    }
}
