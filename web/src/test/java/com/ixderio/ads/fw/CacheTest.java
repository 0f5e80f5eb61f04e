/*
 * Checks that the system-code service keeps serving its cached list of FW_CACHE items after a row
 * is written straight through the DAO. The list is reread only after the service's saveItem runs
 * again, even when that call is given an empty list.
 */
package com.ixderio.ads.fw;

import com.ixderio.ads.fw.sc.common.dao.SysCodeItemDao;
import com.ixderio.ads.fw.sc.syscode.service.ISysCodeService;
import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeForm;
import com.ixderio.ads.test.AdsActionTestCase;

import java.util.Collections;

import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

/**
 * A cached service answer stands until the service evicts it.
 */
public class CacheTest extends AdsActionTestCase {

    public void testCachedCodeItemsStandUntilASaveEvictsThem() throws Exception {
        ISysCodeService service = bean(ISysCodeService.class);
        service.saveItem(Collections.singletonList(form("A")));
        // The count of 1 assumes type FW_CACHE had no other matching items before the test. This
        // call also fills the cached answer that the next assertion depends on.
        assertEquals(1, service.getActiveItems("FW_CACHE").size());

        // a row written past the service: the cached list is still served
        inTransaction(new TransactionCallback<Object>() {
            @Override
            public Object doInTransaction(TransactionStatus status) {
                // Item B is written through the DAO under its own transaction callback, bypassing
                // the service. Nothing drops the cached list, so the next query still returns one
                // item.
                bean(SysCodeItemDao.class).save(form("B"));
                return null;
            }
        });
        assertEquals(1, service.getActiveItems("FW_CACHE").size());

        // An empty list saves nothing, so the rise from 1 to 2 can only come from this call
        // dropping the cached answer and rereading both rows.
        service.saveItem(Collections.<SysCodeForm>emptyList());
        assertEquals(2, service.getActiveItems("FW_CACHE").size());
    }

    /**
     * Both items share the type, status 1 and sort number 1, and differ only in code and name, so
     * the counts turn only on which rows the service sees.
     */
    private static SysCodeForm form(String itemCode) {
        SysCodeForm form = new SysCodeForm();
        form.setTypeCode("FW_CACHE");
        form.setItemCode(itemCode);
        form.setItemName(itemCode);
        form.setItemStatus(1);
        form.setItemSortno(1);
        return form;
    }
}
