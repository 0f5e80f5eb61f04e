/*
 * Exercises the system configuration action as the administrator. A value saved through
 * ISysConfigService is read back from the list action. A save through the action must then replace
 * it in the list even though the list is cached, while a blank value or an unknown key must leave
 * the list unchanged.
 */
package com.ixderio.ads.fw;

import com.ixderio.ads.fw.sc.sysconfig.service.ISysConfigService;
import com.ixderio.ads.fw.sc.sysconfig.web.form.SysConfigForm;
import com.ixderio.ads.test.AdsActionTestCase;

public class SysConfigActionTest extends AdsActionTestCase {

    public void testSavedValueIsReadBackThroughTheCachedList() throws Exception {
        loginAsAdmin();
        SysConfigForm form = new SysConfigForm();
        form.setKey("FW_CONFIG_KEY");
        form.setValue("first");
        bean(ISysConfigService.class).saveConfig(form);
        // the list is cached; a save evicts it
        assertTrue(call("/sys-config!list.action").contains("\"value\":\"first\""));
        // The save action answers with a bare success object, and the list read next proves that
        // the cached list was refreshed.
        assertEquals("{\"success\":true}", call("/sys-config!save.action", "key", "FW_CONFIG_KEY", "value", "second"));
        String list = call("/sys-config!list.action");
        assertTrue(list, list.contains("\"key\":\"FW_CONFIG_KEY\",\"value\":\"second\""));
        // a blank value and an unknown key change nothing
        call("/sys-config!save.action", "key", "FW_CONFIG_KEY", "value", " ");
        call("/sys-config!save.action", "key", "FW_NO_SUCH_KEY", "value", "x");
        list = call("/sys-config!list.action");
        assertTrue(list, list.contains("\"value\":\"second\"") && !list.contains("FW_NO_SUCH_KEY"));
    }
}
